/*
 * Base for interstitial ads; show() checks the stored last-show time against the interval and
 * returns whether doShow() was called.
 */
package cn.wandersnail.router

import android.app.Activity

import com.tencent.mmkv.MMKV

import java.lang.ref.WeakReference

abstract class InstlAd(account: AdAccount, activity: Activity) : BaseAd(account) {
    protected val weakActivity = WeakReference(activity)

    protected abstract fun doShow()

    fun show(): Boolean {
        val last = MMKV.defaultMMKV().decodeLong(AdProvider.MMKV_KEY_INTERSTITIAL_AD_LAST_SHOW_MILLIS, 0)
        val interval = if (showInterval > 0) showInterval else defaultShowInterval()
        // Same gate as the other ad types, inverted: a negative showInterval always reaches
        // doShow().
        if (showInterval >= 0 && (interval < 0L || !canShow() || System.currentTimeMillis() - last <= interval)) {
            return false
        }
        doShow()
        return true
    }
}
