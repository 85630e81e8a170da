/*
 * Loads one Baidu express feed ad for a GroMore custom network slot, wraps it in a BdFeedExpressAd
 * and forwards the ad's render, exposure, click and dislike events to that wrapper. A load timeout
 * is armed before the request, and every load callback cancels it before reporting success or
 * failure to the base loader. With client bidding, the ad's eCPM becomes the bid price. Bidding
 * outcomes arrive through onBiddingResult or receiveBidResult and end in handleBidResult, which
 * reports a win or loss to the stored ExpressResponse. Nothing is reported when no ad has loaded,
 * because response is then still null.
 */
package org.nordaren.easyads.gm.custom.bd

import android.view.View

import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.ExpressResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import java.util.Random

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.ThreadUtils

class BdFeedLoader : BaseAdnFeedLoader(), BdAd {

    /**
     * Kept from the last successful load so that handleBidResult can later call biddingSuccess or
     * biddingFail on the same ad.
     */
    private var response: ExpressResponse? = null
    private var feedExpressAd: BdFeedExpressAd? = null

    override fun adn(): GroMoreADN? {
        // Returns the first entry named "baidu" from the provider's media adn list, or null when
        // the provider, its data, media or list is missing, or when no entry has that name.
        val provider = adProvider ?: return null
        val adnList = provider.data?.media?.adnList ?: return null
        for (adn in adnList) {
            if (adn.name == "baidu")
                return adn
        }
        return null
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val adManager = BaiduNativeManager(context?.applicationContext, config.adnNetworkSlotId)
        //设置请求参数
        val requestParameters = RequestParameters.Builder()
            .build()
        // The timeout runs from here until one of the listener callbacks cancels it; each of
        // onNativeLoad, onNativeFail and onNoAd cancels it first.
        startLoadTimeoutRunnable()
        adManager.loadExpressAd(
            requestParameters,
            object : BaiduNativeManager.ExpressAdListener {
                override fun onNativeLoad(adList: List<ExpressResponse>?) {
                    cancelLoadTimeoutRunnable()
                    if (!adList.isNullOrEmpty()) {
                        // Only the first ad of the returned list is used; any others are ignored.
                        val adData = adList[0]
                        response = adData
                        // A missing adProvider is reported as the same -9999 no-data failure as an
                        // empty list.
                        if (adProvider != null) {
                            logD("onNativeLoad，ecpm = ${adData.eCPMLevel}")
                            val list = ArrayList<BdFeedExpressAd>()
                            val feedAd = BdFeedExpressAd(adData).apply { feedExpressAd = this }
                            list.add(feedAd)
                            var ecpm = 0.0
                            // eCPMLevel is parsed to a price and floored at zero, so "-5" gives
                            // 0.0; a value that cannot be parsed throws, the exception is
                            // swallowed, and ecpm stays 0.0.
                            if (isClientBidding) {
                                try {
                                    ecpm = adData.eCPMLevel.toDouble()
                                    if (ecpm < 0.0)
                                        ecpm = 0.0
                                } catch (_: Throwable) {
                                }
                                feedAd.setBiddingPrice(ecpm)
                                // The view comparison makes only this ad's own express view
                                // trigger the bidding notification for this slot.
                                gmFeedAd?.addShowListener(object : GMFeedAd.ShowListener {
                                    override fun onBeforeShow(view: View) {
                                        if (view == adData.expressAdView) {
                                            gmFeedAd?.notifyBiddingResult(
                                                config.adnNetworkSlotId,
                                                "baidu",
                                                ecpm
                                            )
                                        }
                                    }
                                })
                            }
                            // Without client bidding, success is reported with an ecpm of 0.0.
                            callSuperLoadSuccess(list, ecpm)
                            adData.setInteractionListener(object : ExpressResponse.ExpressInteractionListener {
                                //模版渲染失败
                                override fun onAdRenderFail(view: View?, reason: String?, code: Int) {
                                    logD("onAdRenderFail，code = $code，reason = $reason")
                                    feedAd.callRenderFail(view, code, reason)
                                }

                                //模版渲染成功
                                override fun onAdRenderSuccess(view: View?, width: Float, height: Float) {
                                    logD("onAdRenderSuccess，width = $width，height = $height")
                                    feedAd.callRenderSuccess(width, height)
                                }

                                //广告展现
                                override fun onAdExposed() {
                                    logD("onAdExposed")
                                    feedAd.callAdShow()
                                }

                                //广告点击
                                override fun onAdClick() {
                                    logD("onAdClick")
                                    feedAd.callAdClick()
                                }

                                //联盟广告点击
                                override fun onAdUnionClick() {
                                    logD("onAdUnionClick")
                                }
                            })
                            adData.setAdDislikeListener(object : ExpressResponse.ExpressDislikeListener{
                                //用户选择了关闭此条广告的不喜欢的原因
                                override fun onDislikeItemClick(reason: String?) {
                                    // Dislike selections are always forwarded with index 0,
                                    // whatever reason text is given.
                                    feedAd.callDislikeSelected(0, reason)
                                }

                                //用户点击了不喜欢
                                override fun onDislikeWindowShow() {

                                }

                                //用户点击了不喜欢的关闭按钮
                                override fun onDislikeWindowClose() {

                                }
                            })
                        } else {
                            callSuperLoadFail(-9999, "没有广告数据")
                        }
                    } else {
                        logE("没有广告数据")
                        callSuperLoadFail(-9999, "没有广告数据")
                    }
                }

                //视频流广告加载失败
                override fun onNativeFail(code: Int, msg: String?, adData: ExpressResponse?) {
                    cancelLoadTimeoutRunnable()
                    logE("code = $code，msg = ${msg ?: "加载失败"}")
                    callSuperLoadFail(code, msg ?: "加载失败")
                }

                //视频流广告无填充
                override fun onNoAd(code: Int, msg: String?, adData: ExpressResponse?) {
                    cancelLoadTimeoutRunnable()
                    logE("code = $code，msg = ${msg?: "没有广告数据"}")
                    callSuperLoadFail(code, msg ?: "没有广告数据")
                }

                override fun onVideoDownloadSuccess() {}

                override fun onVideoDownloadFailed() {}

                override fun onLpClosed() {
                    logD("onLpClosed")
                }
            })
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // A non-Baidu winner yields loss reason 2 when this load failed or Baidu is absent from
        // the bid list, and reason 1 otherwise. A Baidu win passes -1, which is not used on the
        // win path.
        if (winner.adnName != "baidu") {
            val found = adnList.find {
                it.adnName == "baidu"
            } != null
            if (loadFailed || !found) {
                handleBidResult(
                    false,
                    winner.ecpm,
                    2,/* "广告返回超时(2)" */
                    adnList
                )
            } else {
                handleBidResult(
                    false,
                    winner.ecpm,
                    1,/* "价格较低(1)" */
                    adnList
                )
            }
        } else {
            handleBidResult(
                true,
                ecpm,
                -1,/* "竞价获胜" */
                adnList
            )
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        ecpm: Double,
        lossReason: Int,
        adnInfo: Map<String?, Any>?
    ) {
        // The sorted bidding list from gmFeedAd is passed on; when gmFeedAd is null the list is
        // null and the win path sends no competitor price.
        handleBidResult(isWin, ecpm, lossReason, gmFeedAd?.sortedBiddingAdn)
    }

    private fun handleBidResult(
        isWin: Boolean,
        ecpm: Double,
        lossReason: Int,
        adnList: List<BiddingAdn>?
    ) {
        // Runs off the caller's thread because the loss path can sleep for up to 30 seconds while
        // it waits for a winner.
        ThreadUtils.runInBackground {
            // This text is only for the loss log; the code sent to Baidu comes from the separate
            // mapping further down.
            val reasonLog: String = when (lossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($lossReason)"
            }
            // Base fields shared by win and loss reports; ad_time is in whole seconds.
            val bidResult = linkedMapOf<String?, Any>(
                "ad_t" to 3,
                "ad_time" to System.currentTimeMillis() / 1000,
                "bid_t" to 3
            )
            if (isWin) {
                logD("竞价获胜，价格 = $ecpm")
                // On a win, the first bidder whose codeId differs from this loader's supplies the
                // reported price. For example, with this slot and another at 120.9 in the list,
                // ecpm 120 and that bidder's adn code are added.
                val adn = adnList?.firstOrNull {
                    it.codeId != codeId
                }
                if (adn != null) {
                    bidResult["ecpm"] = adn.ecpm.toInt()
                    bidResult["adn"] = getAdnCode(adn.adnName)
                }
                // The flag is checked and set under the lock, so only the first call to reach this
                // point reports to Baidu while the flag stays true. Any later call returns without
                // reporting.
                synchronized(this) {
                    if (biddingResultNotified) {
                        return@runInBackground
                    }
                    biddingResultNotified = true
                }
                response?.biddingSuccess(bidResult) { isSuccess, message, _ ->
                    logD("竞价获胜，价格 = $ecpm，反馈竞价成功，result = $isSuccess，message = $message")
                }
            } else {
                // 最多等待 30 秒，直到竞价获胜者确定
                val now = System.currentTimeMillis()
                // The loop exits early as soon as winner becomes non-null, checking every 100 ms.
                while (System.currentTimeMillis() - now < 30000L && winner == null) {
                    Thread.sleep(100L)
                }
                // Loss reason 1 is sent as "203" and reason 2 as "100"; any other value, including
                // -1, is sent as "900".
                val reason = when (lossReason) {
                    1 -> "203"
                    2 -> "100"
                    else -> "900"
                }
                // The passed ecpm takes precedence, otherwise the winner's price is used. For
                // example, ecpm 0.0 with a winner at 150.7 gives 150. If neither gives a positive
                // value, nothing is reported and the notified flag is left unchanged.
                val price = if (ecpm > 0) ecpm.toInt() else winner?.ecpm?.toInt() ?: 0
                if (price <= 0)
                    return@runInBackground
                bidResult["ecpm"] = price
                bidResult["adn"] = getAdnCode(winner?.adnName)
                bidResult["reason"] = reason
                bidResult["is_s"] = 1
                // is_c is 1 when the random int is divisible by three, so in about one report in
                // three.
                bidResult["is_c"] = if (Random().nextInt() % 3 == 0) 1 else 0
                synchronized(this) {
                    if (biddingResultNotified) {
                        return@runInBackground
                    }
                    biddingResultNotified = true
                }
                response?.biddingFail(bidResult) { isSuccess, message, _ ->
                    logD("竞价失败，获胜者 = $winner，失败原因 = $reasonLog，反馈竞价失败，result = $isSuccess，message = $message")
                }
            }
        }
    }
}
