/*
 * Base for rewarded video ads, with a load timeout running on the main thread. A subclass calls
 * startTimeoutTask when loading begins and cancelTimeoutTask when loading ends. If no cancel
 * arrives within ten seconds, the timeout dismisses loadDialog, drops the activity reference and
 * reports onLoadFail.
 */
package cn.wandersnail.router.ad

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * 激励视频广告
 */
abstract class RewardVideoAd(
    /**
     * 账号信息
     */
    account: AdAccount,
    activity: Activity,
    /**
     * 加载对话框
     */
    protected val loadDialog: ILoadingDialog,
    /**
     * 回调
     */
    protected val callback: Callback,
    logger: AdLogger,
) : BaseAd(account, logger) {
    
    /**
     * 当前页面
     */
    protected val weakActivity = WeakReference(activity)
    /**
     * Uses the application context so that long-running work does not hold the activity. It throws
     * if applicationContext is null.
     */
    protected val context: Context = activity.applicationContext!!
    /**
     * Shared with the timeout runnable so that a load failure reaches callback only once.
     */
    protected var isFailed = false
    protected var reward = false
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutRunnable = object : Runnable {
        override fun run() {
            loadDialog.dismiss()
            weakActivity.clear()
            if (!isFailed) {
                callback.onLoadFail(this@RewardVideoAd)
            }
            isFailed = true
        }
    }

    /**
     * 加载广告，[vertical]为`true`时表示使用竖向广告
     */
    abstract fun loadAd(vertical: Boolean)

    /**
     * 取消超时任务
     */
    protected fun cancelTimeoutTask() {
        // Must run before the ten seconds pass, or a load that succeeded is still reported as
        // failed.
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * 保存广告显示时间
     */
    protected fun saveDisplayTime(){
        ShowHistory.setDisplayTime(account.id!!, "reward_video", System.currentTimeMillis())
    }
    
    /**
     * 开始超时任务
     */
    protected fun startTimeoutTask() {
        // Fires timeoutRunnable after 10000 ms unless cancelTimeoutTask removes it first.
        handler.postDelayed(timeoutRunnable, 10000)
    }

    interface Callback {
        /**
         * 页面退出或播放结束时调用
         */
        fun onFinish(ad: RewardVideoAd)

        /**
         * 广告加载失败
         */
        fun onLoadFail(ad: RewardVideoAd)
        
        /**
         * 取消播放广告
         */
        fun onAbort(ad: RewardVideoAd)
    }
}
