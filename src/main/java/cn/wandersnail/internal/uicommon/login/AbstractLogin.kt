/*
 * Base for third-party sign-ins. A subclass's login first calls super.login to store the caller's
 * LoginCallback, then starts the platform flow and reports the outcome through the protected on*
 * helpers. Every helper passes through one private dispatcher. On the main thread it calls the
 * callback directly; on any other thread it posts the call to a main-looper Handler, so
 * LoginCallback methods always run on the main thread. After destroy, pending posts are dropped
 * and every helper does nothing.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq

/**
 * 第三方登录基类：保存回调，把结果在主线程转给回调
 */
abstract class AbstractLogin(protected val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var callback: LoginCallback? = null

    /**
     * Subclasses must call this before reporting anything. A second login replaces the stored
     * callback, so results still pending from an earlier flow go to the newest caller.
     */
    open fun login(activity: Activity, callback: LoginCallback) {
        this.callback = callback
    }

    abstract fun loginType(): String

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    open fun destroy() {
        handler.removeCallbacksAndMessages(null)
        callback = null
    }

    /**
     * The callback field is read when the block runs, not when it is posted. A destroy in between
     * therefore turns a queued call into a no-op.
     */
    private fun callback(block: (LoginCallback) -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback?.let(block)
        } else {
            handler.post { callback?.let(block) }
        }
    }

    protected fun onError(code: Int, msg: String?) {
        callback { it.onError(code, msg) }
    }

    protected fun onCancel() {
        callback { it.onCancel() }
    }

    protected fun onAppNotInstall(msg: String) {
        callback { it.onAppNotInstall(msg) }
    }

    protected fun onQQSuccess(req: TencentLoginReq) {
        callback { it.onQQSuccess(req) }
    }

    protected fun onWeiXinSuccess(req: TencentLoginReq) {
        callback { it.onWeiXinSuccess(req) }
    }

    protected fun onWeiBoSuccess(req: WeiBoLoginReq) {
        callback { it.onWeiBoSuccess(req) }
    }

    protected fun onDouYinSuccess(req: DouYinLoginReq) {
        callback { it.onDouYinSuccess(req) }
    }

    protected fun onBaiDuSuccess(req: BaiDuLoginReq) {
        callback { it.onBaiDuSuccess(req) }
    }
}
