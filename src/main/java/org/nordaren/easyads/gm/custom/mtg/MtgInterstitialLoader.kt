/*
 * Loads and shows Mintegral interstitial ads as a custom adapter under GroMore mediation, by
 * either a direct load or client-side bidding. load builds the handler inside a task and registers
 * one listener that passes click, show, close and load results to the base class. In bidding mode
 * a bid runs first, and its token feeds loadFromBid. The bid response, kept in bidResp, is read by
 * isReadyCondition, receiveBidResult and showAd. Win or loss is reported to Mintegral at most
 * once, guarded by biddingResultNotified, from onBiddingResult or from showAd.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.runAsync
import org.nordaren.easyads.utils.runOnThreadPool
import org.nordaren.easyads.utils.runTask

internal class MtgInterstitialLoader : BaseAdnInterstitialLoader(), MtgAd {
    /**
     * Set only on the non-bidding path of load, so it stays null in bidding mode.
     */
    private var adHandler: MBNewInterstitialHandler? = null
    /**
     * Set in the bid success callback; its token decides readiness and it sends the win or loss
     * notice.
     */
    private var bidResp: BidResponsed? = null
    /**
     * Set only on the bidding path of load; it loads and shows from the bid token.
     */
    private var bidAdHandler: MBBidNewInterstitialHandler? = null

    /**
     * Resolves the unit id through MtgAd's implementation rather than the base class.
     */
    override fun getUnitId(customAdapterData: String): String {
        return super<MtgAd>.getUnitId(customAdapterData)
    }

    /**
     * First media entry named "mintegral", or null when the provider, its data, the list or a
     * match is missing.
     */
    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.find {
            it.name == "mintegral"
        }
    }

    /**
     * Readiness is checked on the thread pool and waited for up to 500 ms; a timeout or any
     * exception from get yields AD_IS_NOT_READY. In bidding mode both a non-empty bid token and
     * isBidReady are needed, so a ready handler with an empty token still counts as not ready.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val future = runOnThreadPool(Callable {
            val isReady = if (isClientBidding()) {
                val isBid = bidResp?.bidToken?.isNotEmpty() ?: false
                if (isBid) {
                    bidAdHandler?.isBidReady ?: false
                } else {
                    false
                }
            } else {
                adHandler?.isReady ?: false
            }
            if (isReady) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        })
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Both handler constructors take an Activity, so any other context fails at once with code
        // 888.
        if (context is Activity) {
            runTask {
                // Shared by the listener and the bid callback; it stays 0.0 until a bid succeeds
                // and is converted there.
                var price = 0.0
                val placementId = config.adnNetworkSlotId
                val unitId: String
                val bidManager: BidManager
                // The BidManager is built in both modes, so an error parsing the unit id or
                // constructing it ends the load with code 999.
                try {
                    val adId = getUnitId(config.customAdapterJson)
                    // also assigns unitId here, which lets the handlers below use it as a
                    // definitely assigned val.
                    bidManager = BidManager(placementId, adId.also { unitId = it })
                    logD("placementId = $placementId，unitId = $unitId")
                } catch (e: Exception) {
                    logE("代码位ID错误")
                    callSuperLoadFail(999, "代码位ID错误")
                    return@runTask
                }
                // One listener serves both the bidding and the direct handler.
                val interstitialAdListener: NewInterstitialListener =
                    object : NewInterstitialListener {
                        override fun onAdClicked(ids: MBridgeIds?) {
                            logD("onAdClicked")
                            callInterstitialAdClick()
                        }

                        override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                            logD("onAdClose")
                            callInterstitialClosed()
                        }

                        override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
                            logD("onAdCloseWithNIReward")
                        }

                        override fun onAdShow(ids: MBridgeIds?) {
                            logD("onAdShow")
                            callInterstitialShow()
                        }

                        override fun onEndcardShow(ids: MBridgeIds?) {
                            logD("onEndcardShow")
                        }

                        override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
                            logD("onLoadCampaignSuccess，price = $price")
                        }

                        override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
                            logE("onResourceLoadFail，msg = $message")
                            // Resource failures are reported with code 997.
                            callSuperLoadFail(997, message)
                        }

                        override fun onResourceLoadSuccess(ids: MBridgeIds?) {
                            logD("onResourceLoadSuccess")
                            // Only bidding mode reports its own price; otherwise GroMore's
                            // configured price applies.
                            if (isClientBidding()) {
                                callSuperLoadSuccess(price)
                            } else {
                                callSuperLoadSuccess()
                            }
                        }

                        override fun onShowFail(ids: MBridgeIds?, message: String?) {
                            logE("onShowFail，msg = $message")
                        }

                        override fun onVideoComplete(ids: MBridgeIds?) {
                            logD("onVideoComplete")
                        }
                    }

                // 是否开启竞价
                if (isClientBidding()) {
                    bidAdHandler = MBBidNewInterstitialHandler(
                        context as Activity,
                        placementId,
                        unitId
                    )
                    // The listener is set before bid() so the response always reaches it; on
                    // failure loading ends with code 998.
                    bidManager.setBidListener(object : BidListennning {
                        override fun onFailed(msg: String?) {
                            logE("竞价失败：$msg")
                            callSuperLoadFail(998, "未获取到竞价token：$msg")
                        }

                        override fun onSuccessed(responsed: BidResponsed?) {
                            logD("竞价成功，价格：${responsed?.price}美元")
                            try {
                                // A USD price is scaled by 100 and the USD to CNY rate, falling
                                // back to 7.2 when no rate is configured: 1.5 USD gives 1.5 × 100
                                // × 7.2 = 1080.0. Any other currency is only scaled by 100, so 2.0
                                // becomes 200.0.
                                price = responsed!!.price.toDouble()
                                when (responsed.cur.uppercase(Locale.ROOT)) {
                                    "USD" -> {
                                        val ecpmRate = adProvider!!.config.getCurrencyExRate(
                                            "USD",
                                            "CNY"
                                        ) ?: 7.2
                                        logD("汇率：$ecpmRate")
                                        price *= 100 * ecpmRate
                                    }

                                    else -> {
                                        price *= 100
                                    }
                                }
                            } catch (e: Throwable) {
                                logE("计算广告价格异常：${e.message}")
                            }
                            // Stored before loading so readiness checks and bid notices can read
                            // the token.
                            bidResp = responsed
                            bidAdHandler!!.loadFromBid(responsed!!.bidToken)
                        }
                    })
                    // Listener and mute mode are set before bid() so they are in place when
                    // loadFromBid runs in the callback.
                    bidAdHandler!!.setInterstitialVideoListener(interstitialAdListener)
                    // 1 = muted, 2 = sound on
                    if (gmInterstitialAd!!.option.muted) {
                        bidAdHandler!!.playVideoMute(1)
                    } else {
                        bidAdHandler!!.playVideoMute(2)
                    }
                    // Starts the asynchronous bid; loading continues in onSuccessed.
                    bidManager.bid()
                } else {
                    adHandler = MBNewInterstitialHandler(
                        context as Activity,
                        placementId,
                        unitId
                    )
                    adHandler!!.setInterstitialVideoListener(interstitialAdListener)
                    // 1 = muted, 2 = sound on
                    if (gmInterstitialAd!!.option.muted) {
                        adHandler!!.playVideoMute(1)
                    } else {
                        adHandler!!.playVideoMute(2)
                    }
                    // Direct load without a bid; success is reported without a price.
                    adHandler!!.load()
                }
            }
        } else {
            val msg = "context is not Activity"
            logE(msg)
            callSuperLoadFail(888, msg)
        }
    }

    /**
     * Maps GroMore's outcome onto Mintegral's notice. A Mintegral win sends this adapter's ecpm. A
     * loss sends the winner's ecpm with reason 2 (timeout) when this load failed or Mintegral is
     * absent from adnList, and reason 1 (lower price) otherwise.
     */
    override fun onBiddingResult(
        winner: BiddingAdn,
        adnList: MutableList<BiddingAdn>
    ) {
        super.onBiddingResult(winner, adnList)
        // 向Mintegral通知竞价结果
        if (winner.adnName == "mintegral") {
            receiveBidResult(
                isWin = true,
                ecpm = ecpm,
                loseReason = -1,
                adnInfo = null
            )
        } else {
            val exists = adnList.find {
                it.adnName == "mintegral"
            } != null
            if (loadFailed || !exists) {
                receiveBidResult(
                    isWin = false,
                    ecpm = winner.ecpm,
                    loseReason = 2,
                    adnInfo = null
                )
            } else {
                receiveBidResult(
                    isWin = false,
                    ecpm = winner.ecpm,
                    loseReason = 1,
                    adnInfo = null
                )
            }
        }
    }

    /**
     * The check and set under the lock let only the first call through, so a later call, such as
     * the one from showAd after onBiddingResult, sends nothing.
     */
    override fun receiveBidResult(
        isWin: Boolean,
        ecpm: Double,
        loseReason: Int,
        adnInfo: Map<String?, Any?>?
    ) {
        synchronized(this) {
            if (biddingResultNotified) return
            biddingResultNotified = true
        }
        // Reason 1 maps to bidPriceNotHighest, 2 to bidTimeOut and any other value to
        // bidWinButNotShow; no notice is sent when context or bidResp is null.
        runAsync {
            val (loseReasonString, bidLoseCode) = when (loseReason) {
                1 -> {
                    "价格较低(1)" to BidLossCode.bidPriceNotHighest()
                }

                2 -> {
                    "广告返回超时(2)" to BidLossCode.bidTimeOut()
                }

                else -> {
                    "其他($loseReason)" to BidLossCode.bidWinButNotShow()
                }
            }
            if (isWin) {
                logD("竞价获胜，价格 = $ecpm")
                context?.let { bidResp?.sendWinNotice(it) }
            } else {
                logD("竞价失败，获胜者 = ${winner}，失败原因 = $loseReasonString")
                context?.let {
                    bidResp?.sendLossNotice(it, bidLoseCode)
                }
            }
        }

    }

    /**
     * Reports Mintegral to the GroMore ad as the winner with its ecpm when a config is present,
     * then shows the ad from a task.
     */
    override fun showAd(activity: Activity?) {
        val config = config
        config?.run {
            gmInterstitialAd?.notifyBiddingResult(
                slotId = adnNetworkSlotId,
                adnName = "mintegral",
                ecpm = ecpm
            )
        }
        runTask {
            if (isClientBidding()) {
                // Marks the bid as won before showing; the -1.0 ecpm only appears in the log, and
                // the call does nothing if a result was already sent.
                receiveBidResult(
                    isWin = true,
                    ecpm = -1.0,
                    loseReason = -1,
                    adnInfo = null
                )
                bidAdHandler?.showFromBid()
            } else {
                adHandler?.show()
            }
        }
    }
}
