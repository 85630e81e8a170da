/*
 * Base for splash ads: show() stores the completion callback, then either requests an ad or, when
 * the interval gate blocks it, finishes at once through handleCallback(). handleCallback() hides
 * the container, clears pending handler work and runs the callback only on its first call.
 */
package cn.wandersnail.router

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper

import com.tencent.mmkv.MMKV

import java.lang.ref.WeakReference

abstract class SplashAd(account: AdAccount, protected val activity: Activity, protected val container: ViewGroup, protected val height: Int) :
    BaseAd(account) {
    protected val handler = Handler(Looper.getMainLooper())
    protected var showRequested = false
        private set
    protected var isHandled = false
        private set
    protected val weakActivity = WeakReference(activity)
    private var callback: () -> Unit = {}

    /**
     * 请求广告
     */
    protected abstract fun requestAd()

    @CallSuper
    open fun handleCallback() {
        container.visibility = View.INVISIBLE
        // Null drops every pending runnable and message on this handler, so nothing posted earlier
        // fires after completion.
        handler.removeCallbacksAndMessages(null)
        if (!isHandled) {
            callback()
        }
        isHandled = true
    }

    /**
     * 显示开屏广告
     */
    fun show(callback: () -> Unit) {
        this.callback = callback
        val decodeLong = MMKV.defaultMMKV().decodeLong(AdProvider.MMKV_KEY_SPLASH_AD_LAST_SHOW_MILLIS)
        val interval = if (showInterval > 0) showInterval else defaultShowInterval()
        // showRequested stays false on the blocked path, letting subclasses tell a real request
        // from a skipped one.
        if (showInterval < 0 || (interval >= 0L && canShow() && System.currentTimeMillis() - decodeLong > interval)) {
            showRequested = true
            requestAd()
        } else {
            handleCallback()
        }
    }
}
