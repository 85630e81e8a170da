/*
 * Base for splash ads. The show method stores the caller's completion callback and calls
 * requestAd, which a subclass implements. Subclasses end the flow through handleCallback, which
 * hides the container, clears any pending handler work and runs the callback only once.
 */
package cn.wandersnail.router.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import java.lang.ref.WeakReference

/**
 * 开屏广告
 */
abstract class SplashAd(
    account: AdAccount,
    /**
     * 当前页面
     */
    protected val activity: Activity,
    /**
     * 广告显示的ViewGroup
     */
    protected val container: ViewGroup,
    /**
     * 开屏广告高度
     */
    protected val height: Int,
    logger: AdLogger
) : BaseAd(account, logger) {
    /**
     * Makes repeated calls to handleCallback still hide the container without running the callback
     * again.
     */
    private var isHandled = false
    protected var showRequested = false
        private set
    /**
     * 回调
     */
    private var callback: () -> Unit = {}
    protected val handler = Handler(Looper.getMainLooper())
    protected val weakActivity = WeakReference<Activity>(activity)

    /**
     * 请求开屏广告进行显示
     */
    protected abstract fun requestAd()

    @CallSuper
    open fun handleCallback() {
        container.visibility = View.INVISIBLE
        // Removes every queued runnable and message on this handler so that none fire after the ad
        // has finished.
        handler.removeCallbacksAndMessages(null)
        if (!isHandled) {
            callback()
        }
        isHandled = true
    }

    /**
     * 保存广告显示时间
     */
    protected fun saveDisplayTime(){
        ShowHistory.setDisplayTime(account.id!!, "splash", System.currentTimeMillis())
    }
    
    /**
     * 请求开屏广告，处理结束后回调[callback]
     */
    fun show(callback: () -> Unit) {
        // Stored before requestAd so that a subclass calling handleCallback synchronously still
        // reaches the caller's callback.
        this.callback = callback
        requestAd()
    }
}
