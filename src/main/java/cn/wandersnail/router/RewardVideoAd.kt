/*
 * Base for rewarded video ads: subclasses load through loadAd(), can arm a 10-second main-thread
 * timeout with startTimeoutTask() and disarm it with cancelTimeoutTask(), and report through
 * Callback. needShow() spaces showings using the time written by onVideoCompletePlayed().
 */
package cn.wandersnail.router

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper

import cn.wandersnail.widget.dialog.BaseDialog

import com.tencent.mmkv.MMKV

import java.lang.ref.WeakReference

abstract class RewardVideoAd(account: AdAccount, activity: Activity, protected val loadDialog: BaseDialog<*>, protected val callback: Callback) :
    BaseAd(account) {
    interface Callback {
        fun onAbort()
        fun onFinish()
        fun onLoadFail()
    }

    protected val context: Context = activity.applicationContext!!
    protected val weakActivity = WeakReference(activity)
    /**
     * 是否发放奖励
     */
    protected var reward = false
    protected var isFailed = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fires on the main looper 10000 ms after startTimeoutTask(); the isFailed check keeps
     * onLoadFail from firing if failure was already marked.
     */
    private val timeoutRunnable = Runnable {
        loadDialog.dismiss()
        weakActivity.clear()
        if (!isFailed) {
            callback.onLoadFail()
        }
        isFailed = true
    }

    /**
     * 加载广告
     */
    abstract fun loadAd()

    @CallSuper
    protected fun onVideoCompletePlayed() {
        MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_LAST_PLAY_VIDEO_AD_TIME, System.currentTimeMillis())
    }

    protected fun cancelTimeoutTask() {
        handler.removeCallbacks(timeoutRunnable)
    }

    protected fun startTimeoutTask() {
        handler.postDelayed(timeoutRunnable, 10000)
    }

    fun needShow(): Boolean {
        // A negative default interval disables the ad even when showInterval is positive; only a
        // negative showInterval overrides it.
        if (showInterval < 0L) {
            return true
        } else if (defaultShowInterval() < 0L) {
            return false
        }
        val playTime = MMKV.defaultMMKV().decodeLong(AdProvider.MMKV_KEY_LAST_PLAY_VIDEO_AD_TIME)
        val interval = if (showInterval > 0) showInterval else defaultShowInterval()
        // With last play 1000 and interval 5000, this is true only once now exceeds 6000; with no
        // stored time MMKV returns 0.
        return System.currentTimeMillis() > playTime + interval
    }
}
