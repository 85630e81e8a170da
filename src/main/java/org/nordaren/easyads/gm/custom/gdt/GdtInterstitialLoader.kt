/*
 * Loads and shows a GDT unified interstitial ad as a custom GroMore network, passing the SDK's
 * listener events on to the base loader's call methods. load needs an Activity context: it builds
 * the listener, creates the ad from either the server-bid adm or the plain slot id, sets video
 * options and then starts the fetch. Bidding outcomes arrive through onBiddingResult and showAd,
 * and both end in receiveBidResult. receiveBidResult sends a single win or loss notice to the SDK,
 * guarded by the shared biddingResultNotified flag under a lock on the loader. onDestroy releases
 * the ad on a background thread.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.ThreadUtils

/**
 * GroMore自定义插屏广告
 */
class GdtInterstitialLoader : BaseAdnInterstitialLoader() {

    private var interstitialAd: UnifiedInterstitialAD? = null

    /**
     * Returns the first adn entry named "gdt" from the provider data, or null if any link in the
     * chain is null or nothing matches.
     */
    override fun adn(): GroMoreADN? = adProvider?.data?.media?.adnList?.firstOrNull { it.name == "gdt" }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The SDK constructors used below take an Activity, so any other context fails the load at
        // once.
        val activity = context as? Activity
        if (activity != null) {
            val listener = object : UnifiedInterstitialADListener {
                override fun onADClicked() {
                    logD("onADClicked")
                    callInterstitialAdClick()
                }

                override fun onADClosed() {
                    logD("onADClosed")
                    callInterstitialClosed()
                }

                override fun onADExposure() {
                    logD("onADExposure")
                    callInterstitialShow()
                }

                override fun onADLeftApplication() {
                    logD("onADLeftApplication")
                    callInterstitialAdLeftApplication()
                }

                override fun onADOpened() {
                    logD("onADOpened")
                    callInterstitialAdOpened()
                }

                override fun onADReceive() {
                    logD("onADReceive，ecpm = ${interstitialAd?.ecpm}")

                    // A negative ecpm is clamped, so -1 becomes 0.0 and 350 becomes 350.0. The
                    // price is passed on only for client bidding.
                    val ecpm = if (interstitialAd!!.ecpm < 0) 0.0 else interstitialAd!!.ecpm.toDouble()
                    if (isClientBidding) {
                        //这里传入竞价信息
                        callSuperLoadSuccess(ecpm)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onNoAD(error: AdError?) {
                    logE("onNoAD，code = ${error?.errorCode}，msg = ${error?.errorMsg}")
                    // A null error falls back to code 40000 and a default message.
                    callSuperLoadFail(error?.errorCode ?: 40000, error?.errorMsg ?: "没有广告返回")
                }

                // Render and video-cache events are only logged and do not change the load state.
                override fun onRenderFail() {
                    logD("onRenderFail")
                }

                override fun onRenderSuccess() {
                    logD("onRenderSuccess")
                }

                override fun onVideoCached() {
                    logD("onVideoCached")
                }
            }
            // Server bidding hands the bid payload adm to the five-argument constructor. Otherwise
            // only the slot id and listener are given.
            interstitialAd = if (isServerBidding) {
                UnifiedInterstitialAD(
                    activity,
                    config.adnNetworkSlotId,
                    listener,
                    null,
                    adm
                )
            } else {
                UnifiedInterstitialAD(
                    activity,
                    config.adnNetworkSlotId,
                    listener
                )
            }
            // Video options are set before loadAD so they apply to this fetch. The muted flag
            // comes from gmInterstitialAd's option.
            interstitialAd!!.setVideoOption(
                VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(gmInterstitialAd!!.option.muted)
                    .build()
            )
            interstitialAd!!.loadAD() //调用 loadAD 方法后，将尝试拉取广告。
        } else {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
        }
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // When GDT lost, reason 1 is sent if GDT was in the bidding list and its load had not
        // failed, otherwise reason 2. A win reports this loader's own ecpm with reason -1.
        if ("gdt" != winner.adnName) {
            val adn = adnList.firstOrNull {
                it.adnName == "gdt"
            }
            if (!loadFailed && adn != null) {
                //竞败
                receiveBidResult(false, winner.ecpm, 1, null)
            } else {
                //无广告
                receiveBidResult(false, winner.ecpm, 2, null)
            }
        } else {
            //竞胜
            receiveBidResult(true, ecpm, -1, null)
        }
    }

    /**
     * apply runs after super.onDestroy returns. The SDK destroy call and the reset to null then
     * happen off the caller's thread.
     */
    override fun onDestroy() = super.onDestroy().apply {
        ThreadUtils.doInBackground {
            interstitialAd?.destroy()
            interstitialAd = null
        }
    }

    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, ext: Map<String, Any>?) =
        ThreadUtils.doInBackground {
            val reason = when (loseReason) {
                1 -> "价格较低($loseReason)"
                2 -> "广告返回超时($loseReason)"
                else -> "其他($loseReason)"
            }
            if (win) {
                logD("竞价获胜，价格 = $winnerPrice")
                // Whichever win or loss call reaches this lock first sets the flag, and any later
                // call returns without notifying.
                synchronized(this@GdtInterstitialLoader) {
                    if (biddingResultNotified) {
                        return@doInBackground
                    }
                    biddingResultNotified = true
                }
                interstitialAd?.sendWinNotification(mapOf(
                    "expectCostPrice" to winnerPrice   //竞胜出价
                )
                )

            } else {
                //等待竞价结果，最多 30 秒
                val start = System.currentTimeMillis()
                // Polls every 100 ms for up to 30 s until the base winner field is set.
                while (System.currentTimeMillis() - start < 30_000 && winner == null) {
                    Thread.sleep(100)
                }
                // A positive winnerPrice is truncated to an int, otherwise the winner's ecpm is
                // used. For example, 0.0 with a winner ecpm of 12.7 gives 12. If both are 0,
                // nothing is sent and the flag stays unset.
                val price = if (winnerPrice > 0) winnerPrice.toInt() else (winner?.ecpm ?: 0.0).toInt()
                if (price <= 0) {
                    return@doInBackground
                }
                val lossParams = HashMap<String, Any>()
                lossParams["lossReason"] = loseReason
                lossParams["adnId"] = 2   //竞胜方所属 ADN
                lossParams["winPrice"] = price   //获取竞胜方出价

                logD("竞价失败，获胜者 = $winner，失败原因 = $reason")
                synchronized(this@GdtInterstitialLoader) {
                    if (biddingResultNotified) {
                        //通知过了
                        return@doInBackground
                    }
                    biddingResultNotified = true
                }
                interstitialAd?.sendLossNotification(lossParams)
            }
        }

    override fun showAd(activity: Activity?) {
        // GroMore is told the bidding result, with this loader's ecpm, before the ad is displayed.
        config?.let { conf ->
            gmInterstitialAd?.let {
                //展示前，通知 GroMore 本次广告的竞价结果
                it.notifyBiddingResult(conf.adnNetworkSlotId, "gdt", ecpm)
            }
        }
        // Showing happens on the main thread. A client-bidding win sent here still passes the
        // once-only flag, so it is skipped if a loss was already sent.
        ThreadUtils.doInMainThread {
            interstitialAd?.run {
                if (isServerBidding) {
                    //服务端竞价，广告展示时，需要调用该方法通知渠道竞胜；
                    setBidECPM(this.ecpm)
                } else if (isClientBidding) {
                    //客户端竞价，广告展示时，告知渠道方此次竞价结果
                    receiveBidResult(true, this.ecpm.toDouble(), -1, null)
                }
                show(activity)
            }
        }
    }
}
