/*
 * Loads and shows rewarded video ads from the mbridge SDK as a custom network inside the ByteDance
 * mediation layer, choosing between two paths on isClientBidding. In the bidding path, load runs a
 * BidManager auction, turns the returned price into the mediation price, loads the ad from the bid
 * token, and stores the BidResponsed that later drives readiness checks and win or loss notices.
 * In the plain path, a single MBRewardVideoHandler loads and shows the ad. Both paths share one
 * RewardVideoListener that forwards SDK events to the base class callbacks.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus.AD_IS_READY
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

import java.util.concurrent.TimeUnit

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.utils.ThreadUtils

class MtgRewardLoader : BaseAdnRewardLoader(), MtgAd {

    /**
     * Used only when isClientBidding is false; it is created in load and read by isReadyCondition
     * and showAd.
     */
    private var adHandler: MBRewardVideoHandler? = null

    /**
     * Set in the bid success callback; its token gates readiness, and receiveBidResult uses it to
     * send the win or loss notice.
     */
    internal var bidResp: BidResponsed? = null
    internal var bidAdHandler: MBBidRewardVideoHandler? = null

    override fun adn(): GroMoreADN? {
        // Returns the first network entry whose name is "mintegral", or null if there is no
        // provider, no list, or no match.
        return this.adProvider?.data?.media?.adnList?.firstOrNull {
            it.name == "mintegral"
        }
    }

    /**
     * Runs the readiness check on the thread pool and waits at most 500 ms; a timeout or any
     * exception from the wait reports AD_IS_NOT_READY instead of blocking the caller.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        val task = ThreadUtils.runOnThreadPool {
            // In the bidding path, the handler is asked only after a non-empty bid token exists,
            // so a missing or empty token counts as not ready.
            val b = if (isClientBidding) {
                val token = bidResp?.bidToken ?: ""
                if (token.isNotEmpty()) {
                    bidAdHandler?.isBidReady == true
                } else {
                    false
                }
            } else {
                adHandler?.isReady == true
            }
            return@runOnThreadPool if (b) {
                AD_IS_READY
            } else {
                AD_IS_NOT_READY
            }
        }

        return try {
            task[500, TimeUnit.MILLISECONDS]
        } catch (e: Exception) {
            e.printStackTrace()
            AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The SDK handlers are built with an Activity, so any other context fails at once with
        // code 888.
        if (context is Activity) {
            ThreadUtils.runOnBackground {
                val placementId = config.adnNetworkSlotId
                var unitId: String
                val bidManager: BidManager
                try {
                    val json = config.customAdapterJson
                    // getUnitId parses the adapter JSON; any exception there or in the BidManager
                    // constructor ends the load with code 999.
                    unitId = getUnitId(json)
                    bidManager = BidManager(placementId, unitId)
                    logD("placementId = $placementId，unitId = $unitId")
                } catch (e: Exception) {
                    val msg = "代码位ID错误"
                    logE(msg)
                    callSuperLoadFail(999, msg)
                    return@runOnBackground
                }

                // Shared by the bid callback and onLoadSuccess: the bid callback writes it before
                // loadFromBid, so the load success that follows reports the converted price.
                var price: Double = 0.0

                val listener = object : RewardVideoListener {
                    override fun onLoadSuccess(units: MBridgeIds?) {
                        logD("onLoadSuccess，price = $price")
                        // A success with null ids is treated as a failure with code 996.
                        if (units == null) {
                            callSuperLoadFail(996, "ids = null")
                            return
                        }

                        if (isClientBidding) {
                            callSuperLoadSuccess(price)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }

                    override fun onVideoLoadFail(units: MBridgeIds?, errorMsg: String?) {
                        logE("onVideoLoadFail，msg = $errorMsg")
                        callSuperLoadFail(997, errorMsg)
                    }

                    override fun onShowFail(units: MBridgeIds?, errorMsg: String?) {
                        logE("onShowFail，errorMsg = $errorMsg")
                        callRewardVideoError()
                    }

                    override fun onAdShow(ids: MBridgeIds?) {
                        logD("onAdShow")
                        callRewardVideoAdShow()
                    }

                    override fun onAdClose(ids: MBridgeIds?, reward: RewardInfo?) {
                        logD("onAdClose，reward = ${reward?.isCompleteView}")
                        // A null RewardInfo gives amount 0, an empty name and rewardVerify false.
                        // The reward is reported before the close callback.
                        callRewardVideoRewardVerify(object : MediationRewardItem {
                            override fun getAmount(): Float {
                                return reward?.rewardAmount?.toFloat() ?: 0F
                            }

                            override fun getRewardName(): String {
                                return reward?.rewardName ?: ""
                            }

                            override fun rewardVerify(): Boolean {
                                return reward?.isCompleteView ?: false
                            }

                            override fun getCustomData(): MutableMap<String, Any>? {
                                return null
                            }
                        })
                        callRewardVideoAdClosed()
                    }

                    override fun onVideoComplete(ids: MBridgeIds?) {
                        logD("onVideoComplete")
                        callRewardVideoComplete()
                    }

                    override fun onVideoLoadSuccess(units: MBridgeIds?) {
                        logD("onVideoLoadSuccess")
                        callAdVideoCache()
                    }

                    override fun onVideoAdClicked(ids: MBridgeIds?) {
                        logD("onVideoAdClicked")
                        callRewardVideoAdClick()
                    }

                    override fun onEndcardShow(ids: MBridgeIds?) {
                        logD("onEndcardShow")
                    }
                }

                if (isClientBidding) {
                    bidAdHandler = MBBidRewardVideoHandler(context as Activity, placementId, unitId)
                    // The bid listener and the reward listener are both attached before bid()
                    // runs, so no callback from the auction or the load that follows can be
                    // missed.
                    bidManager.setBidListener(object : BidListennning {
                        override fun onFailed(msg: String?) {
                            logE("竞价失败：$msg")
                            // An auction failure ends the load with code 998, and no ad is loaded.
                            callSuperLoadFail(998, "未获取到竞价token：$msg")
                        }

                        override fun onSuccessed(result: BidResponsed?) {
                            logD("竞价成功，价格：${result?.price}美元")

                            try {
                                // Example: a bid of 1.5 with currency "usd" is uppercased to USD
                                // and multiplied by 100 × 7.2 when no rate is configured, giving
                                // 1080. A bid of 1.5 in any other currency gives 150.
                                price = result!!.price.toDouble()

                                val cur = result.cur.uppercase()
                                if ("USD" == cur) {
                                    val exRate = adProvider!!.config
                                        .getCurrencyExRate("USD", "CNY") ?: 7.2

                                    logD("汇率：$exRate")

                                    price *= 100 * exRate
                                } else {
                                    price *= 100
                                }
                            } catch (e: Throwable) {
                                val msg = "计算广告价格异常：${e.message}"
                                logE(msg)
                            }

                            bidResp = result
                            bidAdHandler!!.loadFromBid(result!!.bidToken)
                        }
                    })

                    bidAdHandler!!.setRewardVideoListener(listener)

                    // The muted option is passed as 1, and unmuted as 2.
                    if (gmRewardAd!!.option.muted) {
                        bidAdHandler!!.playVideoMute(1)
                    } else {
                        bidAdHandler!!.playVideoMute(2)
                    }

                    bidManager.bid()
                } else {
                    adHandler = MBRewardVideoHandler(context as Activity, placementId, unitId)
                    adHandler!!.setRewardVideoListener(listener)

                    if (gmRewardAd!!.option.muted) {
                        adHandler!!.playVideoMute(1)
                    } else {
                        adHandler!!.playVideoMute(2)
                    }

                    adHandler!!.load()
                }
            }
        } else {
            val msg = "context is not Activity"
            logE(msg)
            callSuperLoadFail(888, msg)
        }
    }

    override fun getUnitId(placementId: String): String {
        // Uses the default getUnitId from MtgAd.
        return super<MtgAd>.getUnitId(placementId)
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)

        // If another network won, the loss reason is 2 when this loader failed to load or is
        // absent from the bidding list, and 1 otherwise; the winner's ecpm is passed as the price.
        if (winner.adnName != "mintegral") {
            val find = adnList.firstOrNull {
                it.adnName == "mintegral"
            }
            if (loadFailed || find == null) {
                receiveBidResult(false, winner.ecpm, 2, null)
                return
            }

            receiveBidResult(false, winner.ecpm, 1, null)
            return
        }

        // If this network won, its own ecpm is reported with loss reason -1.
        receiveBidResult(true, this.ecpm, -1, null)
    }

    override fun receiveBidResult(
        win: Boolean,
        price: Double,
        loseReason: Int,
        extra: Map<String, Any>?
    ) {
        // Whichever call first finds the flag unset sets it, and every later call returns here.
        // This keeps showAd and onBiddingResult from sending a second notice.
        synchronized(this) {
            if (biddingResultNotified) {
                return
            }
            biddingResultNotified = true
        }

        ThreadUtils.runOnMainThread {
            var msg: String
            val reason: BidLossCode
            // Maps the reason to the SDK's loss code: 1 becomes bidPriceNotHighest, 2 becomes
            // bidTimeOut, and any other value becomes bidWinButNotShow. The message is used only
            // for logging.
            when (loseReason) {
                1 -> {
                    msg = "价格较低"
                    reason = BidLossCode.bidPriceNotHighest()
                    msg += "($loseReason)"
                }

                2 -> {
                    msg = "广告返回超时"
                    reason = BidLossCode.bidTimeOut()
                    msg += "($loseReason)"
                }

                else -> {
                    msg = "其他"
                    reason = BidLossCode.bidWinButNotShow()
                    msg += "($loseReason)"
                }
            }

            if (win) {
                logD("竞价获胜，价格 = $price")
                // A notice is sent only when both the context and the bid response exist;
                // otherwise nothing is reported to the SDK.
                if (context != null) {
                    bidResp?.sendWinNotice(context!!)
                }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $msg")
                if (context != null) {
                    bidResp?.sendLossNotice(context!!, reason)
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        config?.let {
            val unitId = it.adnNetworkSlotId
            // Passes adnNetworkSlotId as the unit id, together with the current ecpm, to the
            // reward ad's bidding notification.
            gmRewardAd?.notifyBiddingResult(unitId, "mintegral", ecpm)
        }

        ThreadUtils.runOnBackground {
            if (isClientBidding) {
                // Reports a win with price -1.0 before showing. Because of the guard in
                // receiveBidResult, this does nothing if a result has already been sent.
                receiveBidResult(true, -1.0, -1, null)

                bidAdHandler?.showFromBid()
            } else {
                adHandler?.show()
            }
        }
    }
}
