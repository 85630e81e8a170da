/*
 * Base for native ads. A subclass loads one or more ads, reports them through listener, and then
 * places an ad view into a container through show. The activity is held weakly so that a loaded ad
 * does not keep the page alive. The click and close hooks in Listener default to doing nothing.
 */
package cn.wandersnail.router.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * 原生广告
 */
abstract class NativeAd(account: AdAccount, activity: Activity, protected val width: Int, logger: AdLogger) : BaseAd(account, logger) {
    protected val weakActivity = WeakReference(activity)
    var listener: Listener? = null

    /**
     * 加载广告
     */
    abstract fun load(count: Int = 1)

    /**
     * 展示广告
     */
    abstract fun show(container: ViewGroup, adView: View)

    /**
     * 保存广告显示时间
     */
    protected fun saveDisplayTime(){
        // Records the current time as the last native display for this account. It throws if
        // account.id is null.
        ShowHistory.setDisplayTime(account.id!!, "native", System.currentTimeMillis())
    }
    
    interface Ad {
        /**
         * 获取广告View
         */
        val view: View?
    }

    interface Listener {

        /**
         * 广告加载失败
         */
        fun onFail()

        /**
         * 广告缓存完成
         */
        fun onCached(adView: View)

        /**
         * 广告加载成功
         */
        fun onLoad(adList: List<Ad>)

        /**
         * 广告显示
         */
        fun onShow(adView: View)

        /**
         * 广告点击
         */
        fun onClicked(adView: View) {}

        /**
         * 关闭广告
         */
        fun onClosed(adView: View) {}
    }
}
