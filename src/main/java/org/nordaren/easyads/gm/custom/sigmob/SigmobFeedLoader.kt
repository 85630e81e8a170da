/*
 * Loads one Sigmob unified native ad for the GroMore custom feed adapter, wraps it as an express
 * ad and takes part in client-side bidding. load builds the request and arms a timeout; on the
 * first returned ad it parses the ecpm, creates a SigmobFeedExpressAd and reports success with
 * that price. Bidding outcomes arrive through onBiddingResult or receiveBidResult and go to
 * handleBidResult. handleBidResult sends at most one win or loss notice to Sigmob on a background
 * thread, guarded by the shared biddingResultNotified flag. The request and the ad data are kept
 * in fields so that bidding notices and onDestroy can reach them after load returns.
 */
package org.nordaren.easyads.gm.custom.sigmob

import android.app.Activity
import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError
import com.sigmob.windad.natives.WindNativeAdData
import com.sigmob.windad.natives.WindNativeAdRequest
import com.sigmob.windad.natives.WindNativeUnifiedAd

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.ThreadUtils

class SigmobFeedLoader : BaseAdnFeedLoader() {

    private var feedAd: WindNativeUnifiedAd? = null
    private var adData: WindNativeAdData? = null

    override fun adn(): GroMoreADN? {
        // Picks the first configured network named sigmob, or null if the provider, media or
        // network list is missing.
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "sigmob" }
    }

    override fun receiveBidResult(
        win: Boolean, winnerPrice: Double, reason: Int, adn: Map<String, Any>?
    ) {
        // The adn map from the mediation layer is ignored; the rival list comes from the feed ad's
        // sorted bidding entries instead.
        handleBidResult(win, winnerPrice, reason, gmFeedAd?.sortedBiddingAdn)
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // An Activity is required because the express ad inflates views and shows the dislike
        // dialog with it; any other context fails with code 888.
        if (context is Activity) {
            val nativeAdRequest = WindNativeAdRequest(config.adnNetworkSlotId, null, null)
            feedAd = WindNativeUnifiedAd(nativeAdRequest).apply {
                setNativeAdLoadListener(object : WindNativeUnifiedAd.WindNativeAdLoadListener {
                    override fun onAdError(error: WindAdError?, placementId: String?) {
                        logE("onAdError，$error")
                        cancelLoadTimeoutRunnable()
                        // The timeout is cancelled on both the error path and the load path before
                        // the result is reported; a null error maps to code 998.
                        callLoadFail(error?.errorCode ?: 998, "加载失败：$error")
                    }
                    override fun onAdLoad(dataList: List<WindNativeAdData>?, placementId: String?) {
                        cancelLoadTimeoutRunnable()
                        if (dataList.isNullOrEmpty()) {
                            logE("没有广告数据")
                            callSuperLoadFail(999, "没有广告数据")
                        } else {
                            // Only the first ad is used, even if the list holds more.
                            val data = dataList[0]
                            adData = data
                            // The SDK gives ecpm as a string: "350" becomes 350.0, and a null or
                            // empty value becomes 0.0.
                            val ecpm = if (data.ecpm.isNullOrEmpty()) 0.0 else data.ecpm.toDouble()
                            logD("onAdLoad，ecpm = ${data.ecpm}")
                            val tag = "[$codeId]"
                            val adList = arrayListOf<MediationCustomNativeAd>()
                            val sigmobFeedExpressAd = SigmobFeedExpressAd(context as Activity, data, tag)
                            adList.add(sigmobFeedExpressAd)
                            // With client bidding, the price is attached to the ad, and a show
                            // listener reports the bidding result to the feed ad just before this
                            // ad's own express view is shown.
                            if (isClientBidding) {
                                sigmobFeedExpressAd.setBiddingPrice(ecpm)
                                gmFeedAd?.addShowListener(object : GMFeedAd.ShowListener {
                                    override fun onBeforeShow(ad: View) {
                                        if (ad == sigmobFeedExpressAd.expressView) {
                                            gmFeedAd?.notifyBiddingResult(config.adnNetworkSlotId, "sigmob", ecpm)
                                        }
                                    }
                                })
                            }
                            callSuperLoadSuccess(adList, ecpm)
                        }
                    }
                })
            }
            // Armed after the listener is set and before loadAd, so the timeout covers the whole
            // request.
            startLoadTimeoutRunnable()

            // Requests a single ad, which matches the use of dataList[0] only.
            feedAd!!.loadAd(1)
        } else {
            logE("context is not Activity")
            callSuperLoadFail(888, "context is not Activity")
        }
    }

    /**
     * 向 Sigmob 上报竞价结果
     */
    private fun handleBidResult(
        win: Boolean, winnerPrice: Double, reason: Int, adList: List<BiddingAdn>?
    ) {
        // Runs off the caller's thread because the loss path can sleep for up to 30 seconds while
        // waiting for a winner.
        ThreadUtils.execute {
            // This text is used only in logs; 1 and 2 are the reasons onBiddingResult passes.
            val reasonTxt = when (reason) {
                1 -> "价格较低($reason)"
                2 -> "广告返回超时($reason)"
                else -> "其他($reason)"
            }
            if (win) {
                logD("竞价获胜，价格 = $winnerPrice")
                // The highest loss price is taken from the first list entry whose codeId differs
                // from this loader's, so the result depends on the list order.
                val rivalAd = adList?.firstOrNull { it.codeId != codeId }
                val map = HashMap<String, Any>().apply {
                    put("AUCTION_PRICE", winnerPrice)
                    if (rivalAd != null) {
                        put("HIGHEST_LOSS_PRICE", rivalAd.ecpm)
                    }
                    put("CURRENCY", "CNY")
                }
                // The check and set happen under one lock, so only the first win or loss call
                // sends a notice and later calls return silently.
                synchronized(this) {
                    if (biddingResultNotified) {
                        return@execute
                    }
                    biddingResultNotified = true
                }
                feedAd?.sendWinNotificationWithInfo(map)
            } else {
                //等待一定时间，反馈竞败结果
                val start = System.currentTimeMillis()
                // Polls every 100 ms until a winner is set or 30 seconds pass.
                while (System.currentTimeMillis() - start < 30000L && winner == null) {
                    Thread.sleep(100)
                }
                // Uses the passed price and otherwise the winner's ecpm, then truncates to Int:
                // 12.9 becomes 12. A result of 0 or below sends no loss notice at all.
                val price = if (winnerPrice > 0) {
                    winnerPrice
                } else {
                    winner?.ecpm ?: 0.0
                }.toInt()
                if (price <= 0) {
                    return@execute
                }
                val map = HashMap<String, Any>().apply {
                    put("AUCTION_PRICE", price)
                    put("CURRENCY", "CNY")
                    // Reason 2 is reported as a return timeout, and every other reason as a low
                    // price.
                    put(
                        "LOSS_REASON",
                        if (reason == 2) {
                            WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.code
                        } else {
                            WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
                        }
                    )

                    // Maps the winner's network name to a numeric id string; unknown names and a
                    // null winner get 10001.
                    val adnId = when (winner?.adnName) {
                        "pangle" -> "2"
                        "ks" -> "4"
                        "gdt" -> "3"
                        "baidu" -> "5"
                        "mintegral" -> "6"
                        else -> "10001"
                    }
                    put("ADN_ID", adnId)
                }
                logD("竞价失败，获胜者 = $winner，失败原因 = $reasonTxt")
                synchronized(this) {
                    if (biddingResultNotified) {
                        return@execute
                    }
                    biddingResultNotified = true
                }
                feedAd?.sendLossNotificationWithInfo(map)
            }
        }
    }

    /**
     * When another network wins, reason 1 is used if this loader did not fail and sigmob is in the
     * list, otherwise reason 2. When sigmob wins, this loader's own ecpm is reported as the
     * winning price.
     */
    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        if (winner.adnName != "sigmob") {
            val rivalAd = adnList.firstOrNull { it.adnName == "sigmob" }
            if (!loadFailed && rivalAd != null) {
                receiveBidResult(false, winner.ecpm, 1, null)
            } else {
                receiveBidResult(false, winner.ecpm, 2, null)
            }
        } else {
            receiveBidResult(true, ecpm, -1, null)
        }
    }


    /**
     * Destroys the ad data and then the request after the base class cleanup; either field is
     * still null if load never got that far.
     */
    override fun onDestroy() {
        super.onDestroy()
        adData?.destroy()
        feedAd?.destroy()
    }
}
