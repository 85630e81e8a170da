/*
 * Loads one Tencent express native ad into the given container and reports the outcome to the
 * inherited listener. doLoad clears any earlier view, builds a NativeExpressAD with full width,
 * auto height and muted video, then starts the request. The SDK answers through the listener
 * methods: onADLoaded swaps the container's content for the first returned view and renders it,
 * and onRenderSuccess stores the time in MMKV and reports onLoad. onNoAD or an empty list reports
 * onFail. adView is the only state; it is destroyed before each new request and in destroy.
 */
package cn.wandersnail.adprovider

import android.app.Activity
import android.view.ViewGroup

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.router.AdAccount
import cn.wandersnail.router.NativeAd

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.tencent.mmkv.MMKV

internal class TencentNativeAdProvider(
    account: AdAccount,
    private val adProvider: AdProviderImpl,
    activity: Activity,
    container: ViewGroup,
    width: Int
) : NativeAd(account, activity, container, width), NativeExpressAD.NativeExpressADListener {

    /**
     * The view now in the container, or null; it is replaced on each successful load.
     */
    private var adView: NativeExpressADView? = null
    
    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun defaultShowInterval(): Long {
        // Falls back to 0 when there is no config or it has no native interval.
        return adProvider.getAdConfig()?.showInterval?.native ?: 0
    }

    override fun destroy() {
        adView?.destroy()
    }

    override fun doLoad() {
        // Destroys the previous view before a new request, so a reload does not leave the old one
        // alive.
        adView?.destroy()
        // The activity is held weakly; if it is gone, the listener gets onFail and no request is
        // made.
        if (weakActivity.get() == null) {
            listener?.onFail()
            return
        }
        NativeExpressAD(
            weakActivity.get(), 
            ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), 
            account.posids!!.native, 
            this
        ).apply {
            setVideoOption(
                VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(true)
                    .build()
            )
        }.loadAD(1)
    }

    override fun onADClicked(adView: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADClicked")
        listener?.onClicked()
    }

    override fun onADCloseOverlay(adView: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADCloseOverlay")
    }

    override fun onADClosed(adView: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADClosed")
        listener?.onClosed()
    }

    override fun onADExposure(adView: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADExposure")
    }

    override fun onADLeftApplication(adView: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADLeftApplication")
    }

    override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
        Logger.d("AdDebug", "TencentNativeAd onADLoaded, size: ${adList?.size}")
        // A null or empty list is treated the same as no ad.
        if (adList.isNullOrEmpty()) {
            listener?.onFail()
        } else {
            adView?.destroy()
            // Only the first returned view is used.
            adView = if (adList.isEmpty()) null else adList[0]
            adView?.let {
                // The container is cleared so the new ad is its only child.
                if (container.childCount > 0) {
                    container.removeAllViews()
                }
                // An exception while adding or rendering is caught and no listener method is
                // called for it.
                try {
                    container.addView(adView)
                    adView!!.render()
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onADOpenOverlay(adView: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADOpenOverlay")
    }

    override fun onNoAD(e: AdError?) {
        Logger.d("AdDebug", "TencentNativeAd onNoAD: ${e?.errorCode}, ${e?.errorMsg}")
        listener?.onFail()
    }

    override fun onRenderFail(adView: NativeExpressADView?) {
        // A render failure is only logged; the listener is not told.
        Logger.d("AdDebug", "TencentNativeAd onRenderFail")
    }

    override fun onRenderSuccess(adView: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onRenderSuccess")
        // The time is stored only after rendering succeeds, just before the listener's onLoad.
        MMKV.defaultMMKV().encode("native_ad_last_show_millis", System.currentTimeMillis())
        listener?.onLoad()
    }
}
