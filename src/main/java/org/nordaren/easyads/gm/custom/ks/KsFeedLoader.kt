/*
 * Loads one ks feed ad for a mediation slot, wraps it in a KsFeedExpressAd and reports success or
 * failure to the base loader. A load timeout is started before the request, and every SDK callback
 * cancels it before reporting. When client bidding is on, the ad's ecpm is set as its bidding
 * price, and a show listener is added that reports the ecpm when the ad is shown. Bid results
 * arrive through onBiddingResult or receiveBidResult. Both go to handleBidResult, which reports a
 * win or a loss back to the ks ad once per loader.
 */
package org.nordaren.easyads.gm.custom.ks

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.ThreadUtils

class KsFeedLoader : BaseAdnFeedLoader() {
    private var feedAd: KsFeedAd? = null

    override fun adn(): GroMoreADN? {
        // Finds the "ks" entry in the provider's media ADN list, or null if the list or the entry
        // is missing.
        return adProvider?.data?.media?.adnList?.firstOrNull {
            it.name == "ks"
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A slot ID that is not numeric ends the load with code 9999, before any timeout is
        // started.
        val adId = try {
            config.getADNNetworkSlotId().toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(9999, "代码位ID错误")
            return
        }
        startLoadTimeoutRunnable()
        KsAdSDK.getLoadManager()?.loadConfigFeedAd(
            KsScene.Builder(adId)
                .adNum(adSlot.getAdCount())
                .build(), object : KsLoadManager.FeedAdListener {
                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(code, msg)
                }

                override fun onFeedAdLoad(list: List<KsFeedAd>?) {
                    cancelLoadTimeoutRunnable()
                    // A null or empty list reaches the failure at the end. Only the first ad is
                    // used, even when more were requested.
                    list?.let {
                        if (it.isNotEmpty()) {
                            val feedAd = it[0]
                            this@KsFeedLoader.feedAd = feedAd
                            val context = this@KsFeedLoader.context
                            // The context comes from the base loader, so it is checked here before
                            // the wrapper is built.
                            if (feedAd == null || context == null) {
                                logE("没有广告数据")
                                callSuperLoadFail(9999, "没有广告数据")
                                return
                            }
                            try {
                                val arrayList = arrayListOf<MediationCustomNativeAd>()
                                val expressAd = KsFeedExpressAd(
                                    context,
                                    feedAd,
                                    "[${this@KsFeedLoader.codeId}]"
                                )
                                arrayList.add(expressAd)

                                // A negative ecpm is clamped, so -5 becomes 0.0, while the log
                                // below still prints the raw value.
                                var ecpm = feedAd.getECPM().toDouble()
                                if (ecpm < 0) {
                                    ecpm = 0.0
                                }
                                if (isClientBidding) {
                                    expressAd.setBiddingPrice(ecpm)
                                    gmFeedAd?.addShowListener(
                                        FeedAdShowListener(expressAd, this@KsFeedLoader, config, ecpm)
                                    )
                                }
                                logD("onFeedAdLoad，ecpm = ${feedAd.getECPM()}")
                                callSuperLoadSuccess(arrayList, ecpm)
                            } catch (e: Exception) {
                                logE("加载失败：${e.message}")
                                callSuperLoadFail(9999, "加载失败")
                            }
                            return
                        }
                    }
                    logE("没有广告数据")
                    callSuperLoadFail(9999, "没有广告数据")
                }
            })
    }

    /**
     * If ks lost, the reason is 2 when its load failed or ks is not in the list, and 1 otherwise.
     * If ks won, its own ecpm is reported.
     */
    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        if (winner.adnName != "ks") {
            val ksAdData = adnList.firstOrNull { it.adnName == "ks" }
            if (loadFailed || ksAdData == null) {
                handleBidResult(false, winner.ecpm, 2, adnList)
            } else {
                handleBidResult(false, winner.ecpm, 1, adnList)
            }
        } else {
            handleBidResult(true, ecpm, -1, adnList)
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        winEcpm: Double,
        loseReason: Int,
        extra: MutableMap<String, Any>?
    ) {
        // The ADN list comes from the feed ad's sorted bidding list and is null when there is no
        // feed ad.
        handleBidResult(isWin, winEcpm, loseReason, gmFeedAd?.getSortedBiddingAdn())
    }

    private fun handleBidResult(
        isWin: Boolean,
        winEcpm: Double,
        loseReason: Int,
        adnList: List<BiddingAdn>?
    ) {
        // Only the first result, from either entry point, gets past this flag; later calls return
        // here.
        synchronized(this) {
            if (biddingResultNotified) {
                return
            }
            biddingResultNotified = true
        }
        ThreadUtils.runInBackground {
            val loseReasonStr = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }
            if (isWin) {
                logD("竞价获胜，价格 = $winEcpm")
                // The second price is the ecpm of the first entry whose code ID differs from this
                // loader's, or 0 if there is none.
                val adnAdData = adnList?.firstOrNull { it.codeId != codeId }
                feedAd?.setBidEcpm(winEcpm.toLong(), if (adnAdData == null) 0 else adnAdData.ecpm.toLong())
            } else {
                var startTime = System.currentTimeMillis()

                // 最多等待30秒，直到竞价获胜者确定
                while (System.currentTimeMillis() - startTime < 30 * 1000 && winner == null) {
                    Thread.sleep(100)
                }
                // A positive winEcpm is truncated, so 12.7 becomes 12. Otherwise the winner's ecpm
                // is used, and a price of 0 or less skips the report.
                val lossPrice = if (winEcpm > 0) {
                    winEcpm.toInt()
                } else {
                    winner?.ecpm ?: 0.0
                }.toInt()
                if (lossPrice <= 0) {
                    return@runInBackground
                }
                val exposureFailedReason = AdExposureFailedReason().apply {
                    this.winEcpm = lossPrice
                    // Winner names not listed here, or no winner at all, are reported as "other".
                    adnName = when (winner?.adnName) {
                        null -> "other"
                        "baidu" -> "baidu"
                        "gdt" -> "guangdiantong"
                        "pangle" -> "chuanshanjia"
                        else -> "other"
                    }
                    adnType = 2
                }
                // Maps the internal lose reason to the SDK code: 1 becomes 2, 2 becomes 3, and any
                // other value becomes 0.
                val reason = when (loseReason) {
                    1 -> 2
                    2 -> 3
                    else -> 0
                }
                logD("竞价失败，获胜者 = $winner，失败原因 = $loseReasonStr")
                feedAd?.reportAdExposureFailed(reason, exposureFailedReason)
            }
        }
    }
}
