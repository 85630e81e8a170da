/*
 * Adapts a GDT unified interstitial ad into a full-screen video network for the mediation layer.
 * load builds a listener that forwards the SDK's load, exposure, click, close, cache and video
 * events to the base class callbacks. It then creates the ad, with adm in server bidding, sets the
 * play options and starts loading. showAd reports this network's ecpm, then on the main thread
 * either sets the bid price or reports a win, and shows the ad. Bidding outcomes arrive through
 * onBiddingResult and receiveBidResult, where biddingResultNotified lets through at most one win
 * or loss notice per loader; onDestroy releases the ad on the main thread.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.utils.ThreadUtils

class GdtFullVideoLoader: BaseAdnFullVideoLoader() {

    /**
     * Assigned in load before loading starts, read by the listener, showAd and the bid notices,
     * and cleared in onDestroy; it stays null when the context is not an Activity.
     */
    private var interstitialAD: UnifiedInterstitialAD? = null

    override fun adn(): GroMoreADN? {
        // Takes the first adn entry named "gdt" from the provider's media config; any null link in
        // the chain, or no match, yields null.
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "gdt" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Copied to a local val so the is-check can smart-cast it to Activity for the ad
        // constructor.
        val context = context
        if (context is Activity) {
            val adListener = object: UnifiedInterstitialADListener {

                override fun onADClicked() {
                    logD("onADClicked")
                    callFullVideoAdClick()
                }

                override fun onADClosed() {
                    logD("onADClosed")
                    callFullVideoAdClosed()
                }

                override fun onADExposure() {
                    logD("onADExposure")
                    // Exposure, not onADOpened, is what the base class is told counts as the show.
                    callFullVideoAdShow()
                }

                override fun onADLeftApplication() {
                    logD("onADLeftApplication")
                }

                override fun onADOpened() {
                    logD("onADOpened")
                }

                override fun onADReceive() {
                    logD("onADReceive，ecpm = ${interstitialAD?.ecpm}")
                    // In client bidding the loaded ecpm becomes the bid price, with negatives
                    // clamped, e.g. -1 gives 0.0 and 350 gives 350.0; interstitialAD is already
                    // assigned because loading starts only after the assignment.
                    if (isClientBidding) {
                        callSuperLoadSuccess(interstitialAD!!.let {
                            if (it.ecpm < 0) 0.0 else it.ecpm.toDouble()
                        })
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onNoAD(p0: AdError?) {
                    logE("onNoAD，code = ${p0?.errorCode}，msg = ${p0?.errorMsg}")
                    // When the SDK supplies no error object, a fixed code and message are used so
                    // the failure still reaches the base class.
                    callSuperLoadFail(p0?.errorCode ?: 40000, p0?.errorMsg ?: "没有广告返回")
                }

                override fun onRenderFail() {
                    logE("onRenderFail")
                }

                override fun onRenderSuccess() {
                    logD("onRenderSuccess")
                }

                override fun onVideoCached() {
                    logD("onVideoCached")
                    callAdVideoCache()
                }
            }
            // Server bidding passes the base class's adm as the extra constructor argument; other
            // modes build the ad from the slot id alone.
            interstitialAD = if (isServerBidding) {
                UnifiedInterstitialAD(context, config.adnNetworkSlotId, adListener, null, adm)
            } else {
                UnifiedInterstitialAD(context, config.adnNetworkSlotId, adListener)
            }
            interstitialAD?.run {
                setMediaListener(object: UnifiedInterstitialMediaListener {
                    override fun onVideoComplete() {
                        logD("onVideoComplete")
                        callFullVideoComplete()
                    }

                    override fun onVideoError(p0: AdError?) {
                        logE("onVideoError，code = ${p0?.errorCode}，msg = ${p0?.errorMsg}")
                        callFullVideoError()
                    }

                    override fun onVideoInit() {
                        logD("onVideoInit")
                    }

                    override fun onVideoLoading() {
                        logD("onVideoLoading")
                    }

                    override fun onVideoPageClose() {
                        logD("onVideoPageClose")
                    }

                    override fun onVideoPageOpen() {
                        logD("onVideoPageOpen")
                    }

                    override fun onVideoPause() {
                        logD("onVideoPause")
                    }

                    override fun onVideoReady(p0: Long) {
                        logD("onVideoReady")
                    }

                    override fun onVideoStart() {
                        logD("onVideoStart")
                    }
                })
                // Autoplay is forced on, and mute follows gmFullVideoAd's option; that !! throws
                // if gmFullVideoAd is unset at load time.
                val builder = VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                setVideoOption(builder.setAutoPlayMuted(gmFullVideoAd!!.option.muted).build())
                // Both listeners and the video options are set before loading, so no early event
                // or setting is missed.
                loadFullScreenAD()
            }
        } else {
            logE("context is not Activity")
            // A non-Activity context fails the load at once, because the ad constructor needs an
            // Activity.
            callSuperLoadFail(40000, "context is not Activity")
        }
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // When another network wins, reason 1 is sent if gdt took part and did not fail to load,
        // otherwise reason 2; when gdt wins, the win is reported at its own ecpm with reason -1.
        if (winner.adnName != "gdt") {
            val item = adnList.firstOrNull { it.adnName == "gdt" }
            if (!loadFailed && item != null) {
                receiveBidResult(false, winner.ecpm, 1, null)
            } else {
                receiveBidResult(false, winner.ecpm, 2, null)
            }
        } else {
            receiveBidResult(true, ecpm, -1, null)
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        winPrice: Double,
        lossReason: Int,
        losers: Map<String, Any>?
    ) {
        // Runs off the calling thread because the loss branch can block for up to 30 seconds.
        ThreadUtils.runInBackground {
            val lossReasonDesc = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }
            if (isWin) {
                logD("竞价获胜，价格 = $winPrice")
                // The check-and-set under the loader's lock lets only the first of the win or loss
                // calls, from showAd or onBiddingResult, send a notice.
                synchronized(this@GdtFullVideoLoader) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                interstitialAD?.sendWinNotification(mapOf("expectCostPrice" to winPrice))
            } else  {
                // Wait up to 30 seconds for the bidding winner to become known
                val timeout = 30000
                val time = System.currentTimeMillis()
                // Checks every 100 ms until the base class's winner is non-null or the timeout
                // runs out.
                while (System.currentTimeMillis() - time < timeout) {
                    if (winner != null) break
                    Thread.sleep(100)
                }
                // A positive winPrice is used, otherwise the winner's ecpm, truncated to Int, e.g.
                // winPrice 0.0 with winner ecpm 512.7 gives 512. If the result is not positive,
                // nothing is sent and the flag stays unset, so a later call can still notify.
                val maxPrice = if (winPrice > 0) winPrice.toInt() else (winner?.ecpm?.toInt() ?: 0)
                if (maxPrice <= 0) return@runInBackground
                val map = hashMapOf<String, Any>(
                    "lossReason" to lossReason,
                    "adnId" to 2,
                    "winPrice" to maxPrice
                )
                logD("竞价失败，获胜者 = $winner，失败原因 = $lossReasonDesc")
                synchronized(this@GdtFullVideoLoader) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                interstitialAD?.sendLossNotification(map)
            }
        }
    }

    override fun onDestroy() {
        // The base cleanup runs first, then the ad is destroyed on the main thread.
        super.onDestroy()
        ThreadUtils.runOnMainThread {
            interstitialAD?.destroy()
            interstitialAD = null
        }
    }

    override fun showAd(activity: Activity?) {
        config?.let {
            // Reports this slot's ecpm under "gdt" before showing, only when config is set.
            gmFullVideoAd?.notifyBiddingResult(it.adnNetworkSlotId, "gdt", ecpm)
        }
        ThreadUtils.runOnMainThread {
            interstitialAD?.also { ad ->
                if (isServerBidding) {
                    ad.setBidECPM(ad.ecpm)
                } else if (isClientBidding) {
                    receiveBidResult(true, ad.ecpm.toDouble(), -1, null)
                }
                ad.showFullScreenAD(activity)
            }
        }
    }
}
