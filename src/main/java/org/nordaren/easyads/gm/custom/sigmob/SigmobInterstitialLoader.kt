/*
 * Connects a Sigmob interstitial ad to the mediation loader contract of BaseAdnInterstitialLoader.
 * load builds the Sigmob ad and stores it in interstitialAd, and its listener forwards load, show,
 * click and close events to the base callbacks. Bidding outcomes come in through onBiddingResult
 * or receiveBidResult and go to handleBidResult, which reports a win or loss back to the Sigmob ad
 * on a background thread. showAd first reports this adapter's price to gmInterstitialAd, then
 * shows the ad on the UI thread. The win and loss paths share the biddingResultNotified flag, so
 * at most one result notice is sent.
 */
package org.nordaren.easyads.gm.custom.sigmob

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.ThreadUtils

internal class SigmobInterstitialLoader : BaseAdnInterstitialLoader() {
    /**
     * Set in load before the listener is attached; the callbacks, readiness check, bid reports and
     * destroy all read it, so calls before load do nothing.
     */
    private var interstitialAd: WindNewInterstitialAd? = null

    /**
     * Runs entirely on a background thread because the loss path may block while it waits for a
     * winner.
     */
    private fun handleBidResult(
        win: Boolean,
        ecpm: Double,
        lossReason: Int,
        biddingAdnList: List<BiddingAdn>?
    ) {
        ThreadUtils.runInBackground {
            // 竞败的原因
            val reasonStr = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }
            // 其他广告平台出价
            var lowerPriceOtherAdn: BiddingAdn? = null
            if (win) {
                logD("竞价获胜，价格 = $ecpm")
                // Takes the first entry whose codeId differs from this loader's, so this loader's
                // own bid is never reported as the highest losing price.
                lowerPriceOtherAdn =
                    biddingAdnList?.find { biddingAdn -> biddingAdn.codeId != codeId }
                // 返回给Sigmob竞价结果
                val map = HashMap<String, Any>()
                // 竞胜内容
                map["AUCTION_PRICE"] = ecpm
                // 其他平台的最高出价
                if (null != lowerPriceOtherAdn) {
                    map["HIGHEST_LOSS_PRICE"] = lowerPriceOtherAdn.ecpm
                }
                map["CURRENCY"] = "CNY"
                // The flag is checked and set under one lock, so when several results arrive, only
                // the first to reach this point sends a notice.
                synchronized(this) {
                    // 竞价结果仅通知一次
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                interstitialAd?.sendWinNotificationWithInfo(map)
            } else {
                // 最多等待30秒获胜者
                val start = System.currentTimeMillis()
                // Polls every 100 ms until winner is set or 30 s pass; after a timeout, winner may
                // still be null.
                while (System.currentTimeMillis() - start < 30000L && null == winner) {
                    Thread.sleep(100)
                }
                // 竞败信息
                val price = if (ecpm > 0) {
                    ecpm.toInt()
                } else {
                    winner?.ecpm?.toInt() ?: 0
                }
                if (price <= 0) return@runInBackground
                val map: HashMap<String, Any> = HashMap()
                // 竞败价格取整数
                map["AUCTION_PRICE"] = price
                map["CURRENCY"] = "CNY"
                // 竞败原因
                map["LOSS_REASON"] = when (lossReason) {
                    1 -> WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
                    2 -> WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.code
                    else -> WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
                }
                // 竞胜方Id
                val adnName = winner?.adnName
                // A missing winner or any name not in this list maps to "10001".
                val adnId = if (null != adnName) {
                    when (adnName) {
                        "pangle" -> "2"
                        "gdt" -> "3"
                        "ks" -> "4"
                        "baidu" -> "5"
                        "mintegral" -> "6"
                        else -> "10001"
                    }
                } else {
                    "10001"
                }
                map["ADN_ID"] = adnId
                logD("竞价失败，获胜者 = $winner，失败原因 = $reasonStr")
                synchronized(this) {
                    // 竞价结果仅通知一次
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                interstitialAd?.sendLossNotificationWithInfo(map)
            }
        }
    }

    override fun adn(): GroMoreADN? {
        // Returns null when there is no provider data or no entry named "sigmob".
        return adProvider?.data?.media?.adnList?.find { adn -> adn.name == "sigmob" }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The isReady check runs on the thread pool, and the caller waits at most 500 ms.
        val future = ThreadUtils.runOnThreadPool {
            val ready = interstitialAd?.isReady == true
            val status =
                if (ready) MediationConstant.AdIsReadyStatus.AD_IS_READY else MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            status
        }
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            // A timeout or any failure while waiting counts as not ready.
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Uses the slot id from the mediation config.
        val request = WindNewInterstitialAdRequest(config.adnNetworkSlotId, null, null)
        request.setEnableKeepOn(true)
        val ad = WindNewInterstitialAd(request)
        interstitialAd = ad
        ad.setWindNewInterstitialAdListener(object : WindNewInterstitialAdListener {
            override fun onInterstitialAdClicked(id: String?) {
                logD("onInterstitialAdClicked")
                callInterstitialAdClick()
            }

            override fun onInterstitialAdClosed(id: String?) {
                logD("onInterstitialAdClosed")
                callInterstitialClosed()
            }

            override fun onInterstitialAdLoadError(error: WindAdError?, id: String?) {
                logE("onInterstitialAdLoadError，$error")
                callSuperLoadFail(error?.errorCode ?: -1, error?.message ?: "")
            }

            override fun onInterstitialAdLoadSuccess(id: String?) {
                val ecpm = interstitialAd?.ecpm
                // An empty or null ecpm string counts as 0.0.
                val ecpmValue = if (!ecpm.isNullOrEmpty()) interstitialAd!!.ecpm.toDouble() else 0.0
                logD("onInterstitialAdLoadSuccess，ecpm = $ecpmValue")
                // Only passes the price on when this loader takes part in client bidding.
                if (isClientBidding) {
                    callSuperLoadSuccess(ecpmValue)
                } else {
                    callSuperLoadSuccess()
                }
            }

            override fun onInterstitialAdPreLoadFail(id: String?) {
                logE("onInterstitialAdPreLoadFail")
                // A preload failure is reported as load failure code 998.
                callSuperLoadFail(998, "广告无填充")
            }

            // Only logs the price; success is reported from onInterstitialAdLoadSuccess.
            override fun onInterstitialAdPreLoadSuccess(id: String?) {
                val ecpm = interstitialAd?.ecpm
                val ecpmValue = if (!ecpm.isNullOrEmpty()) interstitialAd!!.ecpm.toDouble() else 0.0
                logD("onInterstitialAdPreLoadSuccess，ecpm = $ecpmValue")
            }

            override fun onInterstitialAdShow(id: String?) {
                logD("onInterstitialAdShow")
                callInterstitialShow()
            }

            override fun onInterstitialAdShowError(error: WindAdError?, id: String?) {
                logE("onInterstitialAdShowError，$error")
            }
        })
        // loadAd runs after the listener is set, so no load callback can be missed.
        interstitialAd!!.loadAd()
    }

    override fun onBiddingResult(
        winner: BiddingAdn,
        adnList: List<BiddingAdn>
    ) {
        super.onBiddingResult(winner, adnList)
        // Sigmob wins only when the winner's adnName is exactly "sigmob"; it then reports its own
        // ecpm with no loss reason (-1).
        val win = winner.adnName == "sigmob"
        if (win) {
            receiveBidResult(true, ecpm, -1, null)
        } else {
            val contains = adnList.find { b -> b.adnName == "sigmob" } != null
            // A loss counts as low price (1) only when this ad loaded and Sigmob is in the bid
            // list; otherwise it counts as a timeout (2).
            if (!loadFailed && contains) {
                receiveBidResult(false, winner.ecpm, 1, null)
            } else {
                receiveBidResult(false, winner.ecpm, 2, null)
            }
        }
    }

    override fun onDestroy() {
        // The base class is torn down first, then the Sigmob ad is destroyed.
        super.onDestroy()
        interstitialAd?.destroy()
    }

    /**
     * extra is ignored; the bid list is fetched again from gmInterstitialAd on each call.
     */
    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        lossReason: Int,
        extra: Map<String, Any>?
    ) {
        val biddingAdnList = gmInterstitialAd?.getSortedBiddingAdn()
        handleBidResult(win, winnerPrice, lossReason, biddingAdnList)
    }

    override fun showAd(activity: Activity?) {
        val config = config
        val ad = gmInterstitialAd
        // Reports Sigmob as the winner with this loader's own ecpm, and only when both config and
        // gmInterstitialAd are set.
        if (config != null && ad != null) {
            ad.notifyBiddingResult(config.adnNetworkSlotId, "sigmob", ecpm)
        }
        // Any exception from show is caught and logged on the UI thread, so it is not passed to
        // the caller.
        ThreadUtils.runOnUiThread {
            try {
                interstitialAd?.show(null)
            } catch (e: Exception) {
                logE("播放失败：${e.message}")
            }
        }
    }
}
