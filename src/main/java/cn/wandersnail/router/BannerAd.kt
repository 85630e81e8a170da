/*
 * Base for banner ads that fill a caller-supplied container and load only when the shared interval
 * gate allows it.
 */
package cn.wandersnail.router

import android.app.Activity
import android.view.ViewGroup

import com.tencent.mmkv.MMKV

import java.lang.ref.WeakReference

abstract class BannerAd(account: AdAccount, activity: Activity, protected val container: ViewGroup) :
    BaseAd(account) {
    protected val weakActivity = WeakReference(activity)

    fun isShowing() = container.childCount > 0

    abstract fun doLoad()
    abstract fun isLoadFailed(): Boolean

    fun load() {
        var last = MMKV.defaultMMKV().decodeLong(AdProvider.MMKV_KEY_LAST_BANNER_AD_SHOWING_MILLIS)
        val interval = if (showInterval > 0) showInterval else defaultShowInterval()
        // A negative showInterval bypasses the gate; otherwise, with interval 30000, last 100000
        // and now 120000, the elapsed 20000 is not above 30000, so nothing loads.
        if (showInterval < 0 || (interval >= 0L && canShow() && System.currentTimeMillis() - last > interval)) {
            doLoad()
        }
    }
}
