/*
 * Loads a GDT native express feed ad as a custom mediation source and reports the outcome to the
 * base loader. load starts a timeout, then requests ads, passing the bid markup when server
 * bidding is on. Its listener wraps the first returned view in a GdtFeedExpressAd and forwards
 * click, close, exposure and render events to it. The view is kept in feedAd so that
 * receiveBidResult can later send a win or loss notification on a background thread. The
 * biddingResultNotified flag, checked under a lock, lets at most one such notification through.
 */
package org.nordaren.easyads.gm.custom.gdt

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import android.view.View
import kotlin.math.max
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.AdUtil
import org.nordaren.easyads.utils.ThreadUtils

class GdtFeedLoader : BaseAdnFeedLoader() {
    /**
     * View from the latest onADLoaded; win and loss notifications are sent to it.
     */
    private var feedAd: NativeExpressADView? = null
    /**
     * Built only in onADLoaded, so any event that arrives before it exists is dropped by the safe
     * calls.
     */
    private var feedExpressAd: GdtFeedExpressAd? = null

    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.find { it.name == "gdt" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        startLoadTimeoutRunnable()
        val listener = object : NativeExpressAD.NativeExpressADListener {
            override fun onADClicked(view: NativeExpressADView?) {
                logD("onADClicked")
                feedExpressAd?.callAdClick()
            }

            override fun onADClosed(view: NativeExpressADView?) {
                logD("onADClosed")
                feedExpressAd?.callDislikeSelected(-1, "无关闭原因")
            }

            override fun onADExposure(view: NativeExpressADView?) {
                logD("onADExposure")
                feedExpressAd?.callAdShow()
            }

            override fun onADLeftApplication(view: NativeExpressADView?) {
                logD("onADLeftApplication")
            }

            override fun onADLoaded(list: MutableList<NativeExpressADView>?) {
                // Cancelled on both the loaded and the no-ad path, so the timeout cannot also
                // report a result.
                cancelLoadTimeoutRunnable()
                if (list.isNullOrEmpty()) {
                    logE("没有广告数据")
                    callSuperLoadFail(40000, "没有广告数据")
                    return
                }
                // Only the first view is used, even when adSlot.adCount requested more.
                val view = list[0]
                feedAd = view
                // Skip ads whose request id was already shown
                val requestId = view.extraInfo?.get("request_id")?.toString() ?: ""
                if (AdUtil.isGdtAdShown("feed", requestId)) {
                    logE("重复广告，不展示")
                    callSuperLoadFail(9999, "重复广告，不展示")
                    return
                }
                // feedAd is already assigned when this check fails, so a later bid notification
                // can still reach the view.
                if (adProvider == null || gmFeedAd == null) {
                    logE("${if (adProvider == null) "adProvider = null" else ""}，${if (gmFeedAd == null) "gmFeedAd = null" else ""}")
                    callSuperLoadFail(40000, "没有广告数据")
                    return
                }

                logD("onADLoaded，ecpm = ${view.eCPM}")
                val feedAds = mutableListOf<GdtFeedExpressAd>()
                val expressAd = GdtFeedExpressAd(view).apply { feedExpressAd = this }
                feedAds.add(expressAd)

                // A negative eCPM is clamped, so -5 becomes 0.0 for both the bidding price and the
                // success report.
                val ecpm = max(view.eCPM.toDouble(), 0.0)
                // With client bidding, the price is reported only when this exact view is about to
                // be shown, not when it loads.
                if (isClientBidding) {
                    expressAd.setBiddingPrice(ecpm)
                    gmFeedAd?.addShowListener(object : GMFeedAd.ShowListener {
                        override fun onBeforeShow(shownView: View) {
                            if (shownView == view) {
                                gmFeedAd?.notifyBiddingResult(config.adnNetworkSlotId, "gdt", ecpm)
                            }
                        }
                    })
                }
                callSuperLoadSuccess(feedAds, ecpm)
            }

            override fun onNoAD(e: AdError?) {
                cancelLoadTimeoutRunnable()
                logE("onNoAD，code = ${e?.errorCode}，msg = ${e?.errorMsg ?: "没有广告数据"}")
                callSuperLoadFail(e?.errorCode ?: 40000, e?.errorMsg ?: "没有广告数据")
            }

            override fun onRenderFail(view: NativeExpressADView?) {
                logE("onRenderFail")
                feedExpressAd?.callRenderFail(null, 9999, "GDT渲染失败")
            }

            override fun onRenderSuccess(view: NativeExpressADView?) {
                logD("onRenderSuccess")
                feedExpressAd?.callRenderSuccess(-1F, -2F)
            }
        }
        val videoOption = VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true)
            .build()
        // The slot width is used only when positive, so a width of 0 is sent as -1.
        val adSize = ADSize(if (adSlot.imgAcceptedWidth > 0) adSlot.imgAcceptedWidth else -1, -2)
        // With server bidding, the adm markup is passed so the SDK loads the ad that already won.
        val nativeExpressAd = if (isServerBidding) {
            NativeExpressAD(context, adSize, config.adnNetworkSlotId, listener, adm)
        } else {
            NativeExpressAD(context, adSize, config.adnNetworkSlotId, listener)
        }
        nativeExpressAd.setVideoOption(videoOption)
        nativeExpressAd.loadAD(adSlot.adCount)
    }

    @Suppress("DuplicatedCode")
    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // If GDT won, it reports its own ecpm. Otherwise it reports reason 1 when GDT took part
        // and did not fail to load, and reason 2 in every other case.
        if (winner.adnName == "gdt") {
            receiveBidResult(true, ecpm, -1, null)
        } else {
            val hasGdt = adnList.find { it.adnName == "gdt" } != null
            if (!loadFailed && hasGdt) {
                receiveBidResult(false, winner.ecpm, 1, null)
            } else {
                receiveBidResult(false, winner.ecpm, 2, null)
            }
        }
    }

    override fun receiveBidResult(
        isWinner: Boolean,
        winnerPrice: Double,
        lossReason: Int,
        extraInfo: Map<String?, Any?>?
    ) {
        // Runs off the caller's thread because the loss path can sleep for up to 30 seconds.
        ThreadUtils.execute {
            val lossReasonString = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他(${lossReason})"
            }
            if (isWinner) {
                logD("竞价获胜，价格 = $winnerPrice")
                // The check and set happen under one lock, so concurrent win and loss calls send
                // only one notification.
                synchronized(this) {
                    if (biddingResultNotified) return@execute
                    biddingResultNotified = true
                }
                feedAd?.sendWinNotification(mapOf(
                    "expectCostPrice" to winnerPrice
                ))
            } else {
                // Wait up to 30 seconds for the bidding winner to be known
                val starTime = System.currentTimeMillis()
                // Polls every 100 ms until a winner is recorded or 30 seconds pass.
                while (System.currentTimeMillis() - starTime < 30000L && winner == null) {
                    Thread.sleep(100L)
                }
                // A positive winnerPrice is used first, so 12.7 becomes 12. Otherwise the winner's
                // ecpm is truncated, and 0 is used if there is none.
                val winPrice = if (winnerPrice > 0) winnerPrice.toInt() else winner?.ecpm?.toInt() ?: 0
                // This return happens before the flag is set, so a later call can still send a
                // notification.
                if (winPrice <= 0) return@execute
                val map = HashMap<String, Any>()
                map["lossReason"] = lossReason
                map["adnId"] = 2
                map["winPrice"] = winPrice
                logD("竞价失败，获胜者 = $winner，失败原因 = $lossReasonString")
                synchronized(this) {
                    if (biddingResultNotified) return@execute
                    biddingResultNotified = true
                }
                feedAd?.sendLossNotification(map)
            }
        }
    }

}
