/*
 * Loads a Tencent splash ad into a new layout inside the container and calls handleCallback
 * whenever the flow should move on. The init block builds the SplashAD and a timeout runnable.
 * requestAd nests a FrameLayout in a RelativeLayout, fetches the ad into it and arms a 5000 ms
 * timeout. onADLoaded cancels the timeout, marks the splash as shown and stores the time in MMKV.
 * Dismissal, no ad, the timeout, or a missing activity all call handleCallback. canJump, set by
 * the resume and stop hooks, decides when a resume moves on.
 */
package cn.wandersnail.adprovider

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.router.AdAccount
import cn.wandersnail.router.SplashAd

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.tencent.mmkv.MMKV

import kotlin.math.roundToInt

internal class TencentSplashAdProvider(
    account: AdAccount,
    private val adProvider: AdProviderImpl,
    activity: Activity,
    container: ViewGroup,
    height: Int
) : SplashAd(account, activity, container, height), SplashADListener {
    private val ad: SplashAD
    /**
     * Starts false; set true on resume and false on stop.
     */
    private var canJump = false
    private val timeoutRunnable: Runnable
    
    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun defaultShowInterval(): Long {
        // Defaults to 120000 ms (2 minutes) when the config gives no value.
        return adProvider.getAdConfig()?.showInterval?.splash ?: 120000L
    }
    
    override fun onADClicked() {
        Logger.d("AdDebug", "TencentSplashAd onADClicked")
    }

    override fun onADDismissed() {
        Logger.d("AdDebug", "TencentSplashAd onADDismissed")
        handleCallback()
    }

    override fun onADExposure() {
        Logger.d("AdDebug", "TencentSplashAd onADExposure")
    }

    override fun onADLoaded(expireTimestamp: Long) {
        Logger.d("AdDebug", "TencentSplashAd onADLoaded")
        // The ad arrived in time, so the timeout no longer fires.
        handler.removeCallbacks(timeoutRunnable)
        adProvider.setSplashAdShown(true)
        MMKV.defaultMMKV().encode("splash_ad_last_show_millis", System.currentTimeMillis());
    }

    override fun onADPresent() {
        Logger.d("AdDebug", "TencentSplashAd onADPresent")
    }

    override fun onADTick(millisUntilFinished: Long) {
        Logger.d(
            "AdDebug",
            "TencentSplashAd onADTick ${(millisUntilFinished / 1000f).roundToInt()}"
        )
    }

    override fun onNoAD(error: AdError?) {
        Logger.d("AdDebug", "TencentSplashAd onNoAD: ${error?.errorMsg}")
        if (error?.errorCode == 102006) {
            //没有广告也记录一下
            MMKV.defaultMMKV().encode("splash_ad_last_show_millis", System.currentTimeMillis());
        }
        // Every no-ad result moves on, whatever the error code.
        handleCallback()
    }

    override fun requestAd() {
        if (weakActivity.get() != null) {
            val rootView = RelativeLayout(activity)
            // Both new layouts fill their parent, so the ad gets the whole container.
            container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val splashContainer = FrameLayout(activity)
            rootView.addView(splashContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            //重新创建一个容器来显示广告
            ad.fetchAndShowIn(splashContainer)
            // If onADLoaded has not come within 5000 ms, the runnable calls handleCallback.
            handler.postDelayed(timeoutRunnable, 5000)
        } else {
            handleCallback()
        }
    }

    private fun next() {
        if (canJump) {
            handleCallback()
        } else {
            canJump = true
        }
    }

    /**
     * The first resume only sets canJump to true. A second resume with no stop in between calls
     * next, which sees true and calls handleCallback. After a stop, canJump is false, so the next
     * resume again only sets it to true.
     */
    override fun onActivityResume() {
        if (canJump) {
            next()
        }
        canJump = true
    }

    override fun onActivityStop() {
        canJump = false
    }


    init {
        // Built once per provider, so the !! throws at construction if posids is missing.
        ad = SplashAD(activity, account.posids!!.splash, this, 0)
        timeoutRunnable = Runnable {
            Logger.d("AdDebug", "TencentSplashAd 加载超时")
            handleCallback()
        }
    }
    
    override fun destroy() {

    }
}
