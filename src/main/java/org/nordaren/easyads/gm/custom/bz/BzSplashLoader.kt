/*
 * Bridges a beizi SplashAd into the mediation custom splash loader. load builds the ad on the UI
 * thread and forwards its listener events to the base-class callbacks. showAd reports the bid and
 * then places the ad in a container. onBiddingResult and onDestroy release the ad. load must run
 * before showAd, because splashAd is the state the other methods share.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import android.view.ViewGroup

import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader
import org.nordaren.easyads.utils.ThreadUtils
import org.nordaren.easyads.utils.UiUtils

/**
 * @Description: com.beizi.fusion.SplashAd 加载桥接
 */
class BzSplashLoader : BaseAdnSplashLoader() {
    /**
     * Picks the first adn entry named "beizi" from the provider's media list; the result is null
     * if any link in the chain is null or no entry matches.
     */
    override fun adn(): GroMoreADN? = adProvider?.data?.media?.adnList?.firstOrNull { it.name == "beizi" }

    private var splashAd: SplashAd? = null

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A null or non-Activity context fails at once with code 1002, and no SplashAd is created.
        if (context !is Activity) {
            callSuperLoadFail(1002, "context not activity")
            return
        }
        ThreadUtils.runOnUiThread {
            // The is-check above has already ruled out null, because null is not an Activity.
            splashAd = SplashAd(context!!, null, config.adnNetworkSlotId, object : AdListener {
                override fun onAdLoaded() {
                    callLoadSuccess()
                }

                override fun onAdShown() {
                    callSplashAdShow()
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    callSuperLoadFail(errorCode, "load fail")
                }

                override fun onAdClosed() {
                    callSplashAdDismiss()
                }

                override fun onAdTick(millisUnitFinished: Long) {
                }

                override fun onAdClicked() {
                    callSplashAdClicked()
                }
            }, 4000L)
            // The timeout starts after the listener is attached and just before loading begins.
            startTimeoutRunnable()
            // The slot sizes come in pixels and are converted to dp before the load request.
            splashAd!!.loadAd(
                UiUtils.px2dp(context!!, adSlot.imgAcceptedWidth),
                UiUtils.px2dp(context!!, adSlot.imgAcceptedHeight)
            )
        }
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // 杀死失败的 beizi
        if (winner.adnName != "beizi") {
            // Locking on this with the flag means only the first losing result calls
            // reportNotShow, even if two calls race.
            synchronized(this) {
                if(biddingResultNotified) return // 已经回调过了，就不再回调
                else biddingResultNotified = true
            }
            splashAd?.reportNotShow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling the ad after cancelling it makes a later showAd do nothing.
        splashAd?.cancel(null)
        splashAd = null
    }

    override fun showAd(group: ViewGroup?) {
        // Reports beizi as the bidding winner with this slot id and the config's ecpm; this is
        // skipped when config is null.
        config?.apply { gmSplashAd?.notifyBiddingResult(adnNetworkSlotId, "beizi", ecpm) }
        ThreadUtils.runOnUiThread {
            if (group != null) {
                // The container is cleared first, so the splash ad becomes its only child.
                group.removeAllViews()
                splashAd?.show(group)
            }
        }
    }
}
