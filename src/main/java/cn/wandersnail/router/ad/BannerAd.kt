/*
 * Base for banner ads that platform modules subclass. It holds the activity weakly and the
 * container strongly, and reports showing state from the container's children. It also records the
 * banner show time, which AdProvider later reads to enforce the banner interval.
 */
package cn.wandersnail.router.ad

import android.app.Activity
import android.view.ViewGroup

import java.lang.ref.WeakReference

/**
 * 横幅广告，广告平台SDK需要继承实现这个类
 */
abstract class BannerAd(account: AdAccount, activity: Activity, container: ViewGroup, logger: AdLogger) : BaseAd(account, logger) {
    /**
     * Weak, so a held ad does not keep a finished activity alive, and subclasses must handle get()
     * returning null.
     */
    protected val weakActivity: WeakReference<Activity>
    protected val container: ViewGroup

    init {
        weakActivity = WeakReference(activity)
        this.container = container
    }

    /**
     * 加载广告内容
     */
    abstract fun load()

    /**
     * 是否加载失败
     */
    abstract fun isLoadFailed(): Boolean

    /**
     * 是否正在显示
     */
    fun isShowing(): Boolean {
        // True whenever the container has any child view, whatever code added it.
        return container.childCount > 0
    }

    /**
     * 记录广告展示时间
     */
    protected fun saveDisplayTime() {
        // Writes under the "banner" key that randomPlatformAd reads. Throws if the account id is
        // null.
        ShowHistory.setDisplayTime(account.id!!, "banner", System.currentTimeMillis())
    }
}
