/*
 * Plugs Mintegral splash ads into the mediation SDK's custom splash loader. load runs on the UI
 * thread and builds an MBSplashHandler. In client bidding it first runs a BidManager bid and then
 * preloads by the returned token; otherwise it preloads directly. Load callbacks report success,
 * with a price in CNY cents when bidding, or a numbered failure to the base class. adHandler and
 * bidResp are written during load and read later by isReadyCondition, showAd and receiveBidResult,
 * and win or loss notices are sent at most once.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.mbbid.out.SplashBidRequestParams
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBSplashShowListener
import com.mbridge.msdk.out.MBridgeIds
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader
import org.nordaren.easyads.utils.postToMainThread
import org.nordaren.easyads.utils.runInBackground
import org.nordaren.easyads.utils.runOnThreadPool
import org.nordaren.easyads.utils.runOnUiThread
import java.util.concurrent.TimeUnit

class MtgSplashLoader : BaseAdnSplashLoader(), MtgAd {

    /**
     * Stays null until load builds it, so readiness, show and lifecycle calls do nothing useful
     * before load.
     */
    private var adHandler: MBSplashHandler? = null
    /**
     * Set only on the client-bidding path after a successful bid; its token is needed for isReady,
     * show and the win or loss notice.
     */
    private var bidResp: BidResponsed? = null

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return try {
            // The SDK readiness check runs on the thread pool and the caller waits at most 500 ms;
            // a timeout or any exception from get falls into the catch and yields AD_IS_NOT_READY.
            runOnThreadPool {
                // In client bidding a missing or empty bid token counts as not ready even if the
                // handler exists.
                val ready = if (isClientBidding) {
                    bidResp?.bidToken?.takeIf { it.isNotEmpty() }?.let { token ->
                        adHandler?.isReady(token) ?: false
                    } ?: false
                } else {
                    adHandler?.isReady ?: false
                }
                if (ready) MediationConstant.AdIsReadyStatus.AD_IS_READY
                else MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // MBSplashHandler is built with the Activity, so any other context fails at once with code
        // 888.
        context.let { c ->
            if (c !is Activity) {
                logE("context is not Activity")
                callSuperLoadFail(888, "context is not Activity")
            } else runOnUiThread {
                val placementId = config.adnNetworkSlotId
                // Shared between the bid listener and the load listener
                var price = 0.0
                val unitId: String
                val manager: BidManager
                try {
                    // A bad unit id or BidManager construction error ends the load with code 999
                    // before any handler or listener exists.
                    unitId = config.customAdapterJson.getUnitId()
                    manager = BidManager(SplashBidRequestParams(placementId, unitId, true, 1, 0, 0))
                    logD("placementId = $placementId，unitId = $unitId")
                } catch (e: Exception) {
                    logE("代码位ID错误")
                    callSuperLoadFail(999, "代码位ID错误")
                    return@runOnUiThread
                }
                // Each load replaces any previous handler; the SDK load timeout is 4000 ms,
                // separate from the base class timeout runnable.
                adHandler = MBSplashHandler(c, placementId, unitId, true, 5)
                adHandler!!.setLoadTimeOut(4000)
                manager.setBidListener(object : BidListennning {
                    override fun onFailed(msg: String?) {
                        logE("竞价失败：" + msg)
                        // On bid failure no preload is started, so the load ends here with code
                        // 998.
                        callSuperLoadFail(998, "未获取到竞价token：" + msg)
                    }

                    override fun onSuccessed(responsed: BidResponsed?) {
                        logD("竞价成功，价格：" + (responsed?.price) + "美元")
                        try {
                            price = responsed!!.price.toDouble()
                            // Price is converted to CNY cents; USD goes through the exchange rate first
                            if ("USD" == responsed.cur.uppercase()) {
                                // Example: price 1.5 USD at rate 7.0 gives 7.0 * 100 * 1.5 = 1050;
                                // with no configured rate the fallback 7.2 gives 1080.
                                val rate = adProvider!!.config.getCurrencyExRate("USD", "CNY") ?: 7.2
                                logD("汇率：$rate")
                                price = rate * 100 * price
                            } else {
                                price *= 100
                            }
                        } catch (e: Throwable) {
                            logE("计算广告价格异常：${e.message}")
                        }

                        // The timeout runnable starts just before preloading and is cancelled by
                        // whichever load callback arrives first.
                        startTimeoutRunnable()
                        bidResp = responsed
                        adHandler!!.preLoadByToken(responsed!!.bidToken)
                    }
                })
                adHandler!!.setSplashLoadListener(object : MBSplashLoadListener {
                    override fun isSupportZoomOut(ids: MBridgeIds?, support: Boolean) {
                        logD("isSupportZoomOut，support = $support")
                    }

                    override fun onLoadFailed(ids: MBridgeIds?, msg: String?, reqType: Int) {
                        logE("onLoadFailed，msg = " + msg + "，reqType = " + reqType)
                        cancelTimeoutRunnable()
                        callSuperLoadFail(997, msg)
                    }

                    override fun onLoadSuccessed(ids: MBridgeIds?, reqType: Int) {
                        logD("onLoadSuccessed，price = " + price + "，reqType = " + reqType)
                        cancelTimeoutRunnable()
                        // Only client bidding passes the computed price; otherwise the base
                        // class's no-argument success is used.
                        if (isClientBidding) {
                            callSuperLoadSuccess(price)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }
                })
                adHandler!!.setSplashShowListener(object : MBSplashShowListener {
                    override fun onAdClicked(ids: MBridgeIds?) {
                        logD("onAdClicked")
                        callSplashAdClicked()
                    }

                    override fun onAdTick(ids: MBridgeIds?, millisUntilFinished: Long) {
                        logD("onAdTick，millisUntilFinished = $millisUntilFinished")
                    }

                    override fun onDismiss(ids: MBridgeIds?, type: Int) {
                        logD("onDismiss，type = $type")
                        // Dismiss type 1 is reported as a skip; every other type is a normal
                        // dismiss.
                        if (type == 1) callSplashAdSkip()
                        else
                            callSplashAdDismiss()
                    }

                    override fun onShowFailed(ids: MBridgeIds?, msg: String?) {
                        logE("onShowFailed，msg = $msg")
                        // A failed show is reported as a dismiss, not as a separate error.
                        callSplashAdDismiss()
                    }

                    override fun onShowSuccessed(ids: MBridgeIds?) {
                        logD("onShowSuccessed")
                        callSplashAdShow()
                    }

                    override fun onZoomOutPlayFinish(ids: MBridgeIds?) {
                        logD("onZoomOutPlayFinish")
                    }

                    override fun onZoomOutPlayStart(ids: MBridgeIds?) {
                        logD("onZoomOutPlayStart")
                    }
                })
                // Both listeners are registered before bid or preLoad starts, so no early callback
                // is missed.
                if (isClientBidding) manager.bid()
                else {
                    startTimeoutRunnable()
                    adHandler!!.preLoad()
                }
            }
        }
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        data: MutableMap<String, Any>?
    ) {
        // The flag check and set are synchronized, so only the first call from onBiddingResult or
        // showAd sends a notice.
        synchronized(this) {
            if (biddingResultNotified) return
            biddingResultNotified = true
        }
        runInBackground {
            // loseReason 1 maps to a lower-price loss and 2 to a timeout loss; any other value,
            // including -1 on a win, maps to won-but-not-shown.
            val (reason, packet) = when (loseReason) {
                1 -> "价格较低(1)" to BidLossCode.bidPriceNotHighest()
                2 -> "广告返回超时(2)" to BidLossCode.bidTimeOut()
                else -> "其他($loseReason)" to BidLossCode.bidWinButNotShow()
            }
            if (win) {
                logD("竞价获胜，价格 = " + winnerPrice)
                // Notices need both a context and bidResp; without client bidding bidResp is null
                // and nothing is sent.
                context?.also { bidResp?.sendWinNotice(it) }
            } else {
                logD("竞价失败，获胜者 = " + winner + "，失败原因 = " + reason)
                context?.also {
                    bidResp?.sendLossNotice(it, packet)
                }
            }
        }
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: MutableList<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // Another winner with mintegral in the list and no load failure counts as price loss (1);
        // a failed load or absence from the list counts as timeout (2).
        if (winner.adnName != "mintegral") {
            val participated = adnList.firstOrNull { it.adnName == "mintegral" } != null
            if (!loadFailed && participated) {
                receiveBidResult(false, winner.ecpm, 1, null)
                return
            }
            receiveBidResult(false, winner.ecpm, 2, null)
            return
        }
        // When mintegral wins, the win is reported with this loader's own ecpm.
        receiveBidResult(true, ecpm, -1, null)
    }

    override fun showAd(group: ViewGroup?) {
        config?.also {
            // Reports mintegral as the winner with this loader's ecpm to the mediation splash ad
            // before showing.
            gmSplashAd?.notifyBiddingResult(it.adnNetworkSlotId, "mintegral", ecpm)
        }
        runOnUiThread {
            // A null container means nothing is shown.
            group?.also { c ->
                c.removeAllViews()
                // In client bidding nothing is shown if no token exists.
                if (isClientBidding) bidResp?.bidToken?.also { token ->
                    receiveBidResult(true, -1.0, -1, null)
                    // The handler is resumed right before show in both paths.
                    adHandler?.onResume()
                    adHandler?.show(c, token)
                }
                else {
                    adHandler?.onResume()
                    adHandler?.show(c)
                }
            }
        }
    }

    /**
     * Returns the configured ADN entry whose name is mintegral, or null if the provider, media or
     * list is missing.
     */
    override fun adn(): GroMoreADN? = adProvider?.data?.media?.adnList?.firstOrNull { it.name == "mintegral" }

    override fun onPause() {
        super.onPause()
        adHandler?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adHandler?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Handler destruction is posted to the main thread, so it runs after this method returns.
        postToMainThread { adHandler?.onDestroy() }
    }
}
