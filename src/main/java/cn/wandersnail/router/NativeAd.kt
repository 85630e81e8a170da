/*
 * Base for native template ads rendered into a container at a given width, reporting load, click,
 * close and failure through an optional Listener.
 */
package cn.wandersnail.router

import android.app.Activity
import android.view.ViewGroup

import com.tencent.mmkv.MMKV

import java.lang.ref.WeakReference

abstract class NativeAd(account: AdAccount, activity: Activity, protected val container: ViewGroup, protected val width: Int) : BaseAd(account) {
    interface Listener {
        fun onClosed()
        fun onClicked()
        fun onLoad()
        fun onFail()
    }

    protected val weakActivity = WeakReference(activity)
    var listener: Listener? = null

    protected abstract fun doLoad()

    fun load() {
        val last = MMKV.defaultMMKV().decodeLong(AdProvider.MMKV_KEY_NATIVE_AD_LAST_SHOW_MILLIS)
        val interval = if (showInterval > 0) showInterval else defaultShowInterval()
        if (showInterval < 0 || (interval >= 0L && canShow() && System.currentTimeMillis() - last > interval)) {
            doLoad()
        } else {
            // When the interval gate blocks loading, onClosed is reported, so the listener still
            // hears an outcome without any load attempt.
            listener?.onClosed()
        }
    }
}
