/*
 * Loads a Mintegral native-advanced feed ad for a custom mediation slot, either by a client-side
 * bid token or by a direct load, and reports the result to the base loader. load checks that the
 * context is an Activity, then on the main thread builds the handler and bid manager, sizes the
 * view and wires the listeners. On bid success the price is converted, the handler is wrapped in
 * an MtgFeedExpressAd and loaded by token; without client bidding the express ad is built without
 * a bid response and loaded directly. The handler, bid response and price are shared by these
 * callbacks, and the load timeout is started before each load and cancelled by the load callbacks.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.mbridge.msdk.MBridgeConstans
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidLossCode
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import com.mbridge.msdk.out.MBMultiStateEnum
import com.mbridge.msdk.out.MBNativeAdvancedHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.NativeAdvancedAdListener
import java.util.Locale
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.ThreadUtils
import org.nordaren.easyads.utils.UiUtils

class MtgFeedLoader : BaseAdnFeedLoader(), MtgAd {

    /**
     * Created in load and then used by the listeners, the lifecycle methods and onDestroy, which
     * releases it.
     */
    private var adHandler: MBNativeAdvancedHandler? = null

    /**
     * Kept from a successful bid so that receiveBidResult can send a win or loss notice; it stays
     * null when the ad was loaded without bidding, so no notice goes out then.
     */
    private var bidResp: BidResponsed? = null

    override fun adn(): GroMoreADN? {
        // Returns null when the provider chain is missing or no entry is named "mintegral".
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "mintegral" }
    }

    override fun getUnitId(adapterJson: String): String {
        // Uses the MtgAd implementation explicitly instead of the base class's.
        return super<MtgAd>.getUnitId(adapterJson)
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {

        val tempContext = context
        // The Mintegral handler is built with an Activity, so any other context fails at once with
        // code 888.
        if (tempContext !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(888, "context is not Activity")
            return
        }

        ThreadUtils.runOnMain {

            val placementId = config.adnNetworkSlotId
            var bidPrice = 0.0
            val unitId: String
            val bidManager: BidManager
            // Any exception while reading the unit ID or creating the BidManager fails the load
            // with 999 and stops the main-thread block.
            try {
                val jsonStr = config.customAdapterJson
                unitId = getUnitId(jsonStr)
                bidManager = BidManager(placementId, unitId)
                logD("placementId = $placementId，unitId = $unitId")
            } catch (e: Exception) {
                logE("代码位ID错误")
                callSuperLoadFail(999, "代码位ID错误")
                return@runOnMain
            }

            val activity = context as Activity

            adHandler = MBNativeAdvancedHandler(activity, placementId, unitId)

            // Height is 25/32 of the accepted image width
            val adViewWidth = adSlot.imgAcceptedWidth
            // For example, an accepted width of 640 gives a height of 500.0, which is later
            // truncated to an Int for setNativeViewSize.
            val adViewHeight = 25.0f * adViewWidth / 32

            var expressAd: MtgFeedExpressAd? = null
            val adList = ArrayList<MtgFeedExpressAd>()

            // This listener fires only when the client-bidding path below calls bid().
            bidManager.setBidListener(object : BidListennning {
                override fun onFailed(msg: String?) {
                    logE("竞价失败：$msg")
                    callSuperLoadFail(998, "未获取到竞价token：$msg")
                }

                override fun onSuccessed(responsed: BidResponsed?) {
                    logD("竞价成功，价格：${responsed?.price}美元")

                    try {
                        // A USD price is multiplied by the exchange rate (7.2 unless the config
                        // supplies a USD to CNY rate) and by 100, so 0.5 USD gives 360.0. Any
                        // other currency is only multiplied by 100. If a step throws, the error is
                        // logged and bidPrice keeps whatever was last assigned to it.
                        val p = responsed!!.price.toDouble()
                        bidPrice = p
                        val cur = responsed.cur
                        val curUpper = cur.uppercase(Locale.ROOT)
                        if ("USD" == curUpper) {
                            var exchangeRate = 7.2
                            val exRate =
                                adProvider!!.config.getCurrencyExRate(
                                    "USD",
                                    "CNY"
                                )
                            if (exRate != null) {
                                exchangeRate = exRate
                            }
                            logD("汇率：$exchangeRate")
                            bidPrice = exchangeRate * 100 * bidPrice
                        } else {
                            bidPrice = p * 100
                        }
                    } catch (t: Throwable) {
                        logE("计算广告价格异常：" + t.message)
                    }
                    // Built after pricing, so the express ad carries the converted bidding price.
                    expressAd = MtgFeedExpressAd(
                        adHandler!!, responsed!!, adViewWidth.toFloat(), adViewHeight
                    )
                    expressAd!!.setBiddingPrice(bidPrice)
                    adList.add(expressAd!!)

                    // The timeout runs until onLoadSuccessed or onLoadFailed cancels it.
                    startLoadTimeoutRunnable()
                    bidResp = responsed
                    adHandler!!.loadByToken(responsed.bidToken)

                    // Reports the bidding price to the feed ad only when the view about to be
                    // shown is this handler's view group.
                    gmFeedAd?.addShowListener(object : GMFeedAd.ShowListener {
                        override fun onBeforeShow(view: View) {
                            if (view == adHandler?.adViewGroup) {
                                gmFeedAd?.notifyBiddingResult(placementId, "mintegral", bidPrice)
                            }
                        }
                    })
                }
            })

            adHandler!!.setAdListener(object : NativeAdvancedAdListener {
                override fun closeFullScreen(ids: MBridgeIds?) {
                    logD("closeFullScreen")
                }

                override fun onClick(ids: MBridgeIds?) {
                    logD("onClick")
                    expressAd?.callAdClick()
                }

                override fun onClose(ids: MBridgeIds?) {
                    logD("onClose")
                    expressAd?.callDislikeSelected(-1, "无关闭原因")
                    // After a close, a preload is requested for the same placement and unit, as it
                    // is after a load failure.
                    preLoad(placementId, unitId)
                }

                override fun onLeaveApp(ids: MBridgeIds?) {
                    logD("onLeaveApp")
                }

                override fun onLoadFailed(ids: MBridgeIds?, msg: String?) {
                    logE("onLoadFailed，msg = $msg")
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(997, msg)
                    preLoad(placementId, unitId)
                }

                override fun onLoadSuccessed(ids: MBridgeIds?) {
                    logD("onLoadSuccessed，price = $bidPrice，creativeId = ${adHandler!!.creativeIdWithUnitId}")
                    cancelLoadTimeoutRunnable()
                    // A load without ids is reported as a failure with code 996.
                    if (ids == null) {
                        callSuperLoadFail(996, "ids = null")
                        return
                    }
                    // Delivers the one-item list. Without client bidding, bidPrice is still 0.0
                    // here.
                    callSuperLoadSuccess(adList, bidPrice)
                }

                override fun onLogImpression(ids: MBridgeIds?) {
                    logD("onLogImpression")
                    expressAd?.callAdShow()
                }

                override fun showFullScreen(ids: MBridgeIds?) {
                    logD("showFullScreen")
                }
            })
            // These settings are applied before either load path starts.
            adHandler!!.setCloseButtonState(MBMultiStateEnum.positive)
            adHandler!!.setPlayMuteState(1)
            adHandler!!.autoLoopPlay(3)
            adHandler!!.setNativeViewSize(adViewWidth, adViewHeight.toInt())

            if (isClientBidding) {
                bidManager.bid()
            } else {
                // Without bidding there is no bid response, so the express ad gets null for it.
                expressAd = MtgFeedExpressAd(
                    adHandler!!, null, adViewWidth.toFloat(), adViewHeight
                )
                adList.add(expressAd!!)
                startLoadTimeoutRunnable()
                adHandler!!.load()
            }
        }
    }

    fun preLoad(placementId: String, unitId: String) {
        val sdk: MBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        val params = HashMap<String, Any>()
        // Asks the SDK to preload one ad for the given placement and unit.
        params["layout_type"] = 0
        params["unit_id"] = unitId
        params["ad_num"] = 1
        params[MBridgeConstans.PLACEMENT_ID] = placementId
        sdk.preload(params)
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // Loss code 2 is used when this load failed or mintegral is absent from the list, and 1
        // when it took part but lost. A win passes -1, whose reason receiveBidResult does not use.
        if (winner.adnName != "mintegral") {
            val lostAdn = adnList.find { it.adnName == "mintegral" }
            if (loadFailed || lostAdn == null) {
                receiveBidResult(false, winner.ecpm, 2, null)
            } else {
                receiveBidResult(false, winner.ecpm, 1, null)
            }
        } else {
            receiveBidResult(true, ecpm, -1, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted to the main thread; the ad view is detached from its container before the handler
        // is released.
        ThreadUtils.postOnMain {
            adHandler?.apply {
                val viewGroup = adViewGroup
                UiUtils.removeFromContainer(viewGroup)
                release()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        adHandler?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adHandler?.onResume()
    }

    override fun receiveBidResult(
        isWin: Boolean, winnerPrice: Double, expNum: Int, otherInfo: Map<String?, Any?>?
    ) {
        // Only the first call sends a notice; later calls return here because the flag is already
        // set.
        synchronized(this) {
            if (biddingResultNotified) return else biddingResultNotified = true
        }

        // Maps expNum to a Mintegral loss code: 1 means a lower price, 2 means a timeout, and any
        // other value counts as won but not shown.
        ThreadUtils.runInBackground {
            val msg: String
            val reason: BidLossCode
            when (expNum) {
                1 -> { // 价格较低(1)
                    reason = BidLossCode.bidPriceNotHighest()
                    msg = "价格较低(1)"
                }

                2 -> { // 广告返回超时(2)
                    reason = BidLossCode.bidTimeOut()
                    msg = "广告返回超时(2)"
                }

                else -> {
                    reason = BidLossCode.bidWinButNotShow()
                    msg = "其他($expNum)"
                }
            }

            // Nothing is sent when either context or bidResp is null.
            if (isWin) {
                logD("竞价获胜，价格 = $winnerPrice")
                context?.apply {
                    bidResp?.sendWinNotice(this)
                }
            } else {
                logD("竞价失败，获胜者 = $winner，失败原因 = $msg")
                context?.apply {
                    bidResp?.sendLossNotice(this, reason)
                }
            }
        }
    }


}
