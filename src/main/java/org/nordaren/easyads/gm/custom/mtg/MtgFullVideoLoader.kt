/*
 * Loads and shows a Mintegral interstitial video as a custom network inside the GroMore mediation
 * layer, either through client bidding or through a plain load, depending on isClientBidding. load
 * builds the handler on the UI thread. In bidding mode a BidManager fetches a bid first, the bid
 * price is converted, and the creative is then loaded from the bid token. SDK listener events are
 * forwarded to the base class's call methods. onBiddingResult and showAd both send win or loss
 * outcomes through receiveBidResult, which notifies the SDK at most once.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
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
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.utils.ThreadUtils

/**
 * mtg全屏视频广告加载器。就绪状态在线程池中查询，并自行控制超时
 */
class MtgFullVideoLoader : BaseAdnFullVideoLoader(), MtgAd {

    /**
     * Used only in plain mode; created in load and read by isReadyCondition and showAd.
     */
    private var adHandler: MBNewInterstitialHandler? = null
    /**
     * Used only in bidding mode; it loads from the bid token and shows through showFromBid.
     */
    private var bidAdHandler: MBBidNewInterstitialHandler? = null
    /**
     * Set when the bid succeeds; its token gates readiness, and it carries the win and loss
     * notices.
     */
    private var bidResp: BidResponsed? = null

    /**
     * Returns the media entry named mintegral, or null when the provider, its data or its list is
     * missing or has no such entry.
     */
    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "mintegral" }
    }

    /**
     * Runs the SDK check on the thread pool and blocks the caller for at most 500 ms. A timeout or
     * any exception leaves the result as not ready. In bidding mode, both a non-empty stored token
     * and the handler's own flag are required.
     */
    override fun isReadyCondition(): AdIsReadyStatus {
        val future = ThreadUtils.runOnThreadPool {
            val res = if (isClientBidding) {
                bidResp?.bidToken?.isNotEmpty() == true && bidAdHandler?.isBidReady == true
            } else {
                adHandler?.isReady == true
            }
            if (res) AdIsReadyStatus.AD_IS_READY else AdIsReadyStatus.AD_IS_NOT_READY
        }
        var status = AdIsReadyStatus.AD_IS_NOT_READY
        try {
            status = future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * Both handler types are built with an Activity, so any other context fails the load at once.
     * The rest runs on the UI thread, so later failures arrive asynchronously.
     */
    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val act = context
        if (act !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(888, "context is not Activity")
            return
        }

        ThreadUtils.runOnUiThread {
            val placementId = config.adnNetworkSlotId
            val unitId: String
            // Any exception while parsing the unit id from the adapter JSON or while building the
            // BidManager fails the load and stops here.
            val bidManager = try {
                unitId = getUnitId(config.customAdapterJson)
                BidManager(placementId, unitId)
            } catch (e: Exception) {
                logE("代码位ID错误")
                callSuperLoadFail(999, "代码位ID错误")
                return@runOnUiThread
            }
            logD("placementId = $placementId，unitId = $unitId")
            // Captured by the bid callback and read later in onLoadCampaignSuccess, so success
            // reports whatever value the bid callback left here.
            var price = 0.0
            if (isClientBidding) {
                bidAdHandler = MBBidNewInterstitialHandler(context as Activity, placementId, unitId)
                bidManager.setBidListener(object : BidListennning {
                    override fun onFailed(msg: String?) {
                        logE("竞价失败：$msg")
                        callSuperLoadFail(998, "未获取到竞价token：$msg")
                    }

                    // A USD price is multiplied by the configured USD to CNY rate (fallback 7.2)
                    // and by 100; for example, 1.5 at rate 7.2 gives 1080. Any other currency is
                    // only multiplied by 100. A conversion error is only logged, leaving price
                    // unchanged, and the token load below still runs.
                    override fun onSuccessed(ad: BidResponsed?) {
                        logD("竞价成功，价格：${ad?.price}美元")
                        try {
                            price = ad!!.price.toDouble()
                            val rCur = ad.cur
                            if ("USD" == rCur.uppercase()) {
                                val rate =
                                    adProvider!!.config.getCurrencyExRate("USD", "CNY") ?: 7.2
                                logD("汇率：$rate")
                                price = rate * 100 * price
                            } else {
                                price *= 100
                            }
                        } catch (e: Throwable) {
                            logE("计算广告价格异常：${e.message}")
                        }
                        bidResp = ad
                        bidAdHandler!!.loadFromBid(ad!!.bidToken)
                    }
                })
                val handler = bidAdHandler!!
                // A resource load marks the video as cached, a campaign load reports success with
                // the converted price, and load or show failures report errors. End card and
                // reward-close events are only logged.
                handler.setInterstitialVideoListener(object : NewInterstitialListener {
                    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
                        logD("onResourceLoadSuccess")
                        callAdVideoCache()
                    }

                    override fun onResourceLoadFail(ids: MBridgeIds?, msg: String?) {
                        logE("onResourceLoadFail，msg = $msg")
                        callSuperLoadFail(997, msg)
                    }

                    override fun onAdShow(ids: MBridgeIds?) {
                        logD("onAdShow")
                        callFullVideoAdShow()
                    }

                    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                        logD("onAdClose")
                        callFullVideoAdClosed()
                    }

                    override fun onAdClicked(ids: MBridgeIds?) {
                        logD("onAdClicked")
                        callFullVideoAdClick()
                    }

                    override fun onVideoComplete(ids: MBridgeIds?) {
                        logD("onVideoComplete")
                        callFullVideoComplete()
                    }

                    override fun onEndcardShow(ids: MBridgeIds?) {
                        logD("onEndcardShow")
                    }

                    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
                        logD("onLoadCampaignSuccess，price = $price")
                        if (isClientBidding) {
                            callSuperLoadSuccess(price)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }

                    override fun onShowFail(ids: MBridgeIds?, msg: String?) {
                        logE("onShowFail，msg = $msg")
                        callFullVideoError()
                    }

                    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
                        logD("onAdCloseWithNIReward")
                    }

                })
                // When muted, playVideoMute gets 1, otherwise 2. gmFullVideoAd must be set before
                // load.
                if (gmFullVideoAd!!.option.muted) {
                    handler.playVideoMute(1)
                } else {
                    handler.playVideoMute(2)
                }
                // The creative is loaded only later, from onSuccessed, once a token exists.
                bidManager.bid()
            } else {
                // Same listener mapping as the bidding branch, except that success is reported
                // without a price.
                adHandler = MBNewInterstitialHandler(act, placementId, unitId)
                val handler = adHandler!!
                handler.setInterstitialVideoListener(object : NewInterstitialListener {
                    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
                        logD("onResourceLoadSuccess")
                        callAdVideoCache()
                    }

                    override fun onResourceLoadFail(ids: MBridgeIds?, msg: String?) {
                        logE("onResourceLoadFail，msg = $msg")
                        callSuperLoadFail(997, msg)
                    }

                    override fun onAdShow(ids: MBridgeIds?) {
                        logD("onAdShow")
                        callFullVideoAdShow()
                    }

                    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
                        logD("onAdClose")
                        callFullVideoAdClosed()
                    }

                    override fun onAdClicked(ids: MBridgeIds?) {
                        logD("onAdClicked")
                        callFullVideoAdClick()
                    }

                    override fun onVideoComplete(ids: MBridgeIds?) {
                        logD("onVideoComplete")
                        callFullVideoComplete()
                    }

                    override fun onEndcardShow(ids: MBridgeIds?) {
                        logD("onEndcardShow")
                    }

                    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
                        logD("onLoadCampaignSuccess，price = $price")
                        if (isClientBidding) {
                            callSuperLoadSuccess(price)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }

                    override fun onShowFail(ids: MBridgeIds?, msg: String?) {
                        logE("onShowFail，msg = $msg")
                        callFullVideoError()
                    }

                    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
                        logD("onAdCloseWithNIReward")
                    }

                })
                if (gmFullVideoAd!!.option.muted) {
                    handler.playVideoMute(1)
                } else {
                    handler.playVideoMute(2)
                }
                handler.load()
            }
        }
    }

    /**
     * A win reports this loader's ecpm. A loss uses reason 1 (price) when this network took part
     * and did not fail to load, otherwise reason 2 (timeout); both carry the winner's ecpm.
     */
    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        if (winner.adnName == "mintegral") {
            receiveBidResult(true, ecpm, -1, null)
        } else {
            val ads = adnList.firstOrNull { it.adnName == "mintegral" }
            if (!loadFailed && ads != null) {
                receiveBidResult(false, winner.ecpm, 1, null)
            } else {
                receiveBidResult(false, winner.ecpm, 2, null)
            }
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        ecpm: Double,
        reason: Int,
        adnIdAndEcpmMap: Map<String, Any>?
    ) {
        // Only the first call sends anything, whether it comes from onBiddingResult or showAd. The
        // flag is set under the lock so concurrent callers cannot both pass.
        synchronized(this@MtgFullVideoLoader) {
            if (biddingResultNotified) {
                return
            }
            biddingResultNotified = true
        }
        // Sent on a background thread. Reason 1 maps to a price loss and 2 to a timeout; any other
        // value, including the -1 used for wins, maps to win-but-not-shown, which only a loss
        // sends. Nothing is sent when context or the bid response is null.
        ThreadUtils.execute {
            val lossCode: BidLossCode
            val lossReason: String
            when (reason) {
                1 -> {
                    lossReason = "价格较低(1)"
                    lossCode = BidLossCode.bidPriceNotHighest()
                }

                2 -> {
                    lossReason = "广告返回超时(2)"
                    lossCode = BidLossCode.bidTimeOut()
                }

                else -> {
                    lossReason = "其他($reason)"
                    lossCode = BidLossCode.bidWinButNotShow()
                }
            }
            if (isWin) {
                logD("竞价获胜，价格 = $ecpm")
                context?.apply {
                    bidResp?.sendWinNotice(this)
                }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $lossReason")
                context?.apply {
                    bidResp?.sendLossNotice(this, lossCode)
                }
            }
        }
    }

    /**
     * Reports this slot and its ecpm to the mediation layer, then shows on the UI thread. In
     * bidding mode it first sends a win notice, which does nothing if a result was already
     * reported.
     */
    override fun showAd(act: Activity?) {
        config?.also {
            gmFullVideoAd?.notifyBiddingResult(it.adnNetworkSlotId, "mintegral", ecpm)
        }
        ThreadUtils.runOnUiThread {
            if (isClientBidding) {
                receiveBidResult(true, -1.0, -1, null)
                bidAdHandler?.showFromBid()
            } else {
                adHandler?.show()
            }
        }
    }

}
