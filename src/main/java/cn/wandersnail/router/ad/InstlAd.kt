/*
 * Base for interstitial ads. show stores the full-screen flag and then calls the platform's
 * doShow, and saveDisplayTime records the time that AdProvider checks against the interstitial
 * interval.
 */
package cn.wandersnail.router.ad

import android.app.Activity

import java.lang.ref.WeakReference

/**
 * 插屏广告，广告平台SDK需要继承实现这个类
 */
abstract class InstlAd(account: AdAccount, activity: Activity, logger: AdLogger) : BaseAd(account, logger) {
    protected val weakActivity: WeakReference<Activity>
    protected var fullScreen = false

    init {
        weakActivity = WeakReference(activity)
    }

    /**
     * 显示广告
     *
     * @param fullScreen 是否全屏
     * @param vertical   是否竖屏，为false是横屏
     */
    fun show(fullScreen: Boolean, vertical: Boolean) {
        // Set before doShow so the subclass can read fullScreen while showing.
        this.fullScreen = fullScreen
        doShow(vertical)
    }

    /**
     * 子类需要实现这个方法来显示广告
     *
     * @param vertical 是否竖屏，为false是横屏
     */
    protected abstract fun doShow(vertical: Boolean)

    /**
     * 记录广告展示时间
     */
    protected fun saveDisplayTime() {
        // The "instl" key must match the type string AdProvider uses for interstitials, or its
        // interval check would not see this time. The !! throws if the account id is null.
        ShowHistory.setDisplayTime(account.id!!, "instl", System.currentTimeMillis())
    }
}
