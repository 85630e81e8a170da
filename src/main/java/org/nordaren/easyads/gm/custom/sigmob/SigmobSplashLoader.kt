/*
 * Adapts a Sigmob splash ad to the GroMore custom-network loader: load builds a WindSplashAD whose
 * listener forwards load, show, click, skip and close events to the base loader's callbacks, and
 * showAd later draws it into a container on the UI thread. Client bidding runs through
 * onBiddingResult, which picks a win or a loss reason and calls receiveBidResult, which hands off
 * to handleBidResult on a background thread. There the win or loss notice is sent to Sigmob, and
 * the biddingResultNotified flag lets at most one of these notices go out. splashAd is shared by
 * every method and stays null until load runs.
 */
package org.nordaren.easyads.gm.custom.sigmob

import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.sigmob.windad.Splash.WindSplashAD
import com.sigmob.windad.Splash.WindSplashADListener
import com.sigmob.windad.Splash.WindSplashAdRequest
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError

import java.util.concurrent.TimeUnit

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader
import org.nordaren.easyads.utils.ThreadUtils

class SigmobSplashLoader : BaseAdnSplashLoader() {
    /**
     * Set by load; while it is null, readiness reports not ready and show, destroy and the bidding
     * notices do nothing.
     */
    private var splashAd: WindSplashAD? = null

    /**
     * Finds the network entry whose name is "sigmob"; it yields null if any link in the chain is
     * missing or no entry matches.
     */
    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.find {
            it.name == "sigmob"
        }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // Checks isReady on a pool thread and waits for it at most 500 ms; a timeout or any other
        // exception from get is reported as not ready.
        val future = ThreadUtils.runOnThreadPool {
            if (splashAd?.isReady == true) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val request = WindSplashAdRequest(
            /* placementId = */ config.adnNetworkSlotId,
            /* userId = */ null,
            /* anyData = */ null
        )
        // isDisableAutoHideAd keeps the ad on screen after it finishes; onSplashAdClose then
        // reports the dismissal.
        request.fetchDelay = 5
        request.isDisableAutoHideAd = true

        splashAd = WindSplashAD(
            request,
            object : WindSplashADListener {
                override fun onSplashAdLoadSuccess(placementId: String?) {
                    // A null or empty ecpm string becomes 0.0, and "350" becomes 350.0. The price
                    // is passed on only when client bidding is on.
                    val ecpm = splashAd?.ecpm?.takeUnless {
                        it.isNullOrEmpty()
                    }?.toDouble() ?: 0.0
                    logD("onSplashAdLoadSuccess，ecpm = $ecpm")
                    if (isClientBidding) {
                        callSuperLoadSuccess(ecpm)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onSplashAdLoadFail(error: WindAdError?, placementId: String?) {
                    logE("onSplashAdLoadFail，$error")
                    // A missing error is reported as code -1 with an empty message.
                    callSuperLoadFail(
                        error?.errorCode ?: -1,
                        error?.message ?: ""
                    )
                }

                override fun onSplashAdShow(placementId: String?) {
                    logD("onSplashAdShow")
                    callSplashAdShow()
                }

                override fun onSplashAdClick(placementId: String?) {
                    logD("onSplashAdClick")
                    callSplashAdClicked()
                }

                override fun onSplashAdSkip(placementId: String?) {
                    logD("onSplashAdSkip")
                    callSplashAdSkip()
                }

                override fun onSplashAdShowError(error: WindAdError?, placementId: String?) {
                    logE("onSplashAdShowError，$error")
                    // A failed show is reported as a dismissal, the same way as a normal close.
                    callSplashAdDismiss()
                }

                override fun onSplashAdClose(placementId: String?) {
                    logD("onSplashAdClose")
                    callSplashAdDismiss()
                }
            }
        )
        splashAd?.loadAd()
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // If Sigmob won, it reports a win at its own ecpm. If it lost but loaded and took part in
        // the bidding, it reports reason 1 (low price). Otherwise it reports reason 2 (return
        // timeout). Both losses pass the winner's ecpm.
        if (winner.adnName == "sigmob") {
            receiveBidResult(true, ecpm, -1, null)
        } else if (!loadFailed && adnList.any { it.adnName == "sigmob" }) {
            receiveBidResult(false, winner.ecpm, 1, null)
        } else {
            receiveBidResult(false, winner.ecpm, 2, null)
        }
    }

    override fun showAd(container: ViewGroup?) {
        config?.let {
            // The bidding result goes to the GroMore splash ad before drawing, and only when
            // config is set.
            gmSplashAd?.notifyBiddingResult(it.adnNetworkSlotId, "sigmob", ecpm)
        }
        ThreadUtils.runOnUiThread {
            // A null container means nothing is shown; otherwise the container is cleared first so
            // the splash view is its only child.
            if (container != null) {
                container.removeAllViews()
                splashAd?.show(container)
            }
        }
    }

    override fun onDestroy() {
        // The base cleanup runs first, then the Sigmob ad is released.
        super.onDestroy()
        splashAd?.destroy()
    }

    private fun handleBidResult(
        isWinner: Boolean,
        price: Double,
        lossReason: Int,
        biddingList: List<BiddingAdn>?
    ) {
        ThreadUtils.runInBackground {
            val reason = when (lossReason) {
                1 -> "价格较低($lossReason)"
                2 -> "广告返回超时($lossReason)"
                else -> "其他($lossReason)"
            }
            if (isWinner) {
                logD("竞价获胜，价格 = $price")
                // The first entry whose codeId differs from this loader's codeId gives
                // HIGHEST_LOSS_PRICE; without one, that key is left out.
                val loser = biddingList?.find {
                    it.codeId != codeId
                }
                val biddingInfo = hashMapOf<String, Any?>().apply {
                    this["AUCTION_PRICE"] = price
                    if (loser != null) {
                        this["HIGHEST_LOSS_PRICE"] = loser.ecpm
                    }
                    this["CURRENCY"] = "CNY"
                }
                // The flag is checked and set under a lock, so if a win and a loss run at the same
                // time, the later one returns without sending.
                synchronized(this) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                splashAd?.sendWinNotificationWithInfo(biddingInfo)
            } else {
                // Wait up to 30 seconds for the winner to become known
                val start = System.currentTimeMillis()
                // Polls every 100 ms for up to 30 s; after the timeout the code goes on even if
                // winner is still null.
                while (System.currentTimeMillis() - start < 30 * 1000 && winner == null) {
                    Thread.sleep(100)
                }
                // The given price wins over the winner's ecpm. For example, 12.7 becomes 12. If
                // both give 0 or nothing, no loss notice is sent.
                val realPrice = if (price > 0) price.toInt() else winner?.ecpm?.toInt() ?: 0
                if (realPrice <= 0) return@runInBackground
                val biddingInfo = hashMapOf<String, Any?>().apply {
                    this["AUCTION_PRICE"] = realPrice
                    this["CURRENCY"] = "CNY"
                    when (lossReason) {
                        1 -> {
                            this["LOSS_REASON"] = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
                        }
                        2 -> {
                            this["LOSS_REASON"] = WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.code
                        }
                        else -> {
                            // Any reason other than 1 or 2 is sent as low price.
                            this["LOSS_REASON"] = WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
                        }
                    }
                    // The winner's network name picks a fixed id string; an unknown or null winner
                    // takes the else value.
                    val adnId = when (winner?.adnName) {
                        "gdt" -> "3"
                        "ks" -> "4"
                        "baidu" -> "5"
                        "pangle" -> "2"
                        "mintegral" -> "6"
                        else -> "10001"
                    }
                    this["ADN_ID"] = adnId
                }
                logD("竞价失败，获胜者 = $winner，失败原因 = $reason")
                synchronized(this) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                splashAd?.sendLossNotificationWithInfo(biddingInfo)
            }
        }
    }

    override fun receiveBidResult(
        isWinner: Boolean,
        price: Double,
        reason: Int,
        extraParams: Map<String, Any>?
    ) {
        // Forwards the result to handleBidResult along with the GroMore splash ad's
        // sortedBiddingAdn list, which the win branch searches for the loser's price.
        handleBidResult(isWinner, price, reason, gmSplashAd?.sortedBiddingAdn)
    }
}
