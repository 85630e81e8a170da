/*
 * Offers logging at verbose, debug, info, warning and error levels behind one enabled switch.
 * AdProvider creates one instance, sets enabled from its debug flag and passes it to each platform
 * provider.
 */
package cn.wandersnail.router.ad

/**
 * 广告日志
 */
class AdLogger {
    companion object {
        private const val TAG = "AdDebug"
    }

    var tag = TAG
    /**
     * Off by default, and every level method checks it first.
     */
    var enabled = false

    fun v(msg: String) {
        if (enabled) {
        }
    }

    fun v(msg: String, tr: Throwable?) {
        if (enabled) {
        }
    }

    fun d(msg: String) {
        if (enabled) {
        }
    }

    fun d(msg: String, tr: Throwable?) {
        if (enabled) {
        }
    }

    fun i(msg: String) {
        if (enabled) {
        }
    }

    fun i(msg: String, tr: Throwable?) {
        if (enabled) {
        }
    }

    fun w(msg: String) {
        if (enabled) {
        }
    }

    fun w(msg: String, tr: Throwable?) {
        if (enabled) {
        }
    }

    fun e(msg: String) {
        if (enabled) {
        }
    }

    fun e(msg: String, tr: Throwable?) {
        if (enabled) {
        }
    }
}
