/*
 * Adapts a KsAdSDK rewarded video to the openadsdk mediation custom-network contract. load parses
 * the slot ID, requests an ad and keeps the first one returned in rewardAd. It also forwards that
 * ad's play, click, close and reward events to the base loader. showAd plays the stored ad on the
 * UI thread, so a successful load must come first. Bid outcomes arrive through receiveBidResult or
 * onBiddingResult, and both pass them to handleBidResult, which reports a win price or a loss
 * reason to the ad on a pool thread, at most once per loader.
 */
package org.nordaren.easyads.gm.custom.ks

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.utils.ThreadUtils

class KsRewardLoader: BaseAdnRewardLoader() {
    /**
     * Set only when a load returns at least one ad; while it is null, showing, readiness and bid
     * reports act on nothing.
     */
    private var rewardAd: KsRewardVideoAd? = null
    /**
     * Shared by both onRewardVerify overloads, so the reward reaches the mediation layer once even
     * if the SDK fires both.
     */
    private var rewardVerified = false

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // The KsScene builder needs a numeric code ID; a slot ID such as "abc" throws here,
        // reports failure code 9999 and returns before any request is made.
        val codeId = try {
            config.adnNetworkSlotId.toLong()
        }catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(9999, "代码位ID错误")
            return
        }
        // 1：竖屏，2：横屏
        val orientation = if (gmRewardAd?.option?.vertical == false) 2 else 1

        // Only an explicit vertical == false gives orientation 2; a null gmRewardAd or option
        // gives 1. Because of the safe call, a null load manager skips the request, and no
        // callback fires.
        KsAdSDK.getLoadManager()?.loadRewardVideoAd(
            KsScene.Builder(codeId).apply {
                screenOrientation(orientation)
            }.build(), object : KsLoadManager.RewardVideoAdListener {
                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")
                    callSuperLoadFail(code, msg)
                }

                override fun onRewardVideoResult(result: MutableList<KsRewardVideoAd>?) {
                    logD("onRewardVideoResult")
                }

                override fun onRewardVideoAdLoad(rewardVideoAdList: MutableList<KsRewardVideoAd>?) {
                    // Only the first ad is kept; a null or empty list counts as a load failure
                    // with code -2.
                    if (rewardVideoAdList != null && rewardVideoAdList.isNotEmpty()) {
                        val ad = rewardVideoAdList[0].apply {
                            rewardAd = this
                        }
                        logD("onRewardVideoAdLoad，ecpm = ${ad.ecpm}")
                        if (isClientBidding) {
                            // Client bidding gets a non-negative price: an ecpm of -1 is reported
                            // as 0.0, while 350 becomes 350.0.
                            val ecpm = if (ad.ecpm < 0) 0.0 else ad.ecpm.toDouble()
                            callSuperLoadSuccess(ecpm)
                        }else {
                            callSuperLoadSuccess()
                        }
                        // Attached after success is reported; each SDK playback event maps to one
                        // base-loader callback.
                        ad.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdClicked() {
                                logD("onAdClicked")
                                callRewardVideoAdClick()
                            }

                            override fun onPageDismiss() {
                                logD("onPageDismiss")
                                callRewardVideoAdClosed()
                            }

                            override fun onVideoPlayError(code: Int, msg: Int) {
                                logE("onVideoPlayError，code = $code，msg = $msg")
                                callRewardVideoError()
                            }

                            override fun onVideoPlayEnd() {
                                logD("onVideoPlayEnd")
                                callRewardVideoComplete()
                            }

                            override fun onVideoPlayStart() {
                                logD("onVideoPlayStart")
                                callRewardVideoAdShow()
                            }

                            override fun onVideoSkipToEnd(playDuration: Long) {
                                logD("onVideoSkipToEnd")
                                callRewardVideoSkippedVideo()
                            }

                            // Amount and name come from the requesting AdSlot, and a null name
                            // becomes an empty string; this overload sends no custom data.
                            override fun onRewardVerify() {
                                logD("onRewardVerify")
                                if (rewardVerified) return
                                rewardVerified = true
                                callRewardVideoRewardVerify(object : MediationRewardItem{
                                    override fun rewardVerify() = true
                                    override fun getAmount() = adSlot.rewardAmount
                                    override fun getRewardName() = adSlot.rewardName ?: ""
                                    override fun getCustomData() = null
                                })
                            }

                            override fun onRewardStepVerify(
                                taskType: Int,
                                currentTaskStatus: Int
                            ) {
                                logD("onRewardStepVerify，taskType = $taskType，currentTaskStatus = $currentTaskStatus")
                            }

                            override fun onExtraRewardVerify(extraRewardType: Int) {
                                logD("onExtraRewardVerify，extraRewardType = $extraRewardType")
                            }

                            // Same once-only guard as the other overload, but the SDK's rewardInfo
                            // map is passed through as custom data.
                            override fun onRewardVerify(rewardInfo: MutableMap<String, Any>?) {
                                logD("onRewardVerify(MutableMap<String, Any>)")
                                if (rewardVerified) return
                                rewardVerified = true
                                callRewardVideoRewardVerify(object : MediationRewardItem{
                                    override fun rewardVerify() = true
                                    override fun getAmount() = adSlot.rewardAmount
                                    override fun getRewardName() = adSlot.rewardName ?: ""
                                    override fun getCustomData() = rewardInfo
                                })
                            }
                        })
                    }else {
                        logE("onRewardVideoAdLoad，没有广告数据")
                        callSuperLoadFail(-2, "没有广告数据")
                    }
                }
        })
    }

    override fun showAd(activity: Activity) {
        // With a null config the bid notification is skipped, but the ad is still shown.
        config?.let {
            gmRewardAd?.notifyBiddingResult(it.adnNetworkSlotId, "ks", ecpm)
        }

        ThreadUtils.runOnUiThread {
            // Sound stays on unless muted is explicitly true; landscape follows the same vertical
            // == false rule as load.
            val config = KsVideoPlayConfig.Builder()
                .showLandscape(gmRewardAd?.option?.vertical == false)
                .videoSoundEnable(gmRewardAd?.option?.muted != true)
                .build()
            rewardAd?.showRewardVideoAd(activity, config)
        }
    }

    override fun adn(): GroMoreADN? {
        // Yields null if any link in the provider chain is null or no entry is named ks.
        return adProvider?.data?.media?.adnList?.find { it.name == "ks" }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        winEcpm: Double,
        loseReason: Int,
        adnInfo: MutableMap<String, Any>?
    ) {
        // Uses gmRewardAd's sortedBiddingAdn as the list of competing bidders.
        handleBidResult(isWin, winEcpm, loseReason, gmRewardAd?.sortedBiddingAdn)
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // When another network wins, loss reason 1 is used if ks took part and loaded, and 2 if
        // loading failed or ks is absent from adnList. The -1 on a win is never read on the win
        // path.
        if (winner.adnName == "ks") {
            handleBidResult(true, ecpm, -1, adnList)
        }else {
            val target = adnList.find {
                it.adnName == "ks"
            } != null
            if (loadFailed || !target) {
                handleBidResult(false, winner.ecpm, 2, adnList)
            }else {
                handleBidResult(false, winner.ecpm, 1, adnList)
            }
        }
    }

    override fun isReadyCondition(): AdIsReadyStatus {
        // The caller blocks for at most 500 ms; a timeout or any exception from the future yields
        // not ready.
        val future = ThreadUtils.runOnThreadPool {
            if (rewardAd == null || rewardAd?.isAdEnable == false) AdIsReadyStatus.AD_IS_NOT_READY else AdIsReadyStatus.AD_IS_READY
        }
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        }catch (e: Exception) {
            e.printStackTrace()
            AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    private fun handleBidResult(isWin: Boolean, winEcpm: Double, loseReason: Int, biddingAdnList: List<BiddingAdn>?) {
        ThreadUtils.runOnThreadPool {
            val loseReasonString = when(loseReason) {
                1 -> {
                    "价格较低(1)"
                }
                2 -> {
                    "广告返回超时(2)"
                }
                else -> {
                    "其他($loseReason)"
                }
            }
            if (isWin) {
                logD("竞价获胜，价格 = $winEcpm")
                // The second price is the first bidder whose codeId differs from this loader's; if
                // there is no such entry or the list is null, 0 is sent.
                val winner = biddingAdnList?.firstOrNull {
                    it.codeId != codeId
                }
                // Checking and setting the flag inside one synchronized block lets only the first
                // report through; later calls return without touching the ad.
                synchronized(this) {
                    if (biddingResultNotified) return@runOnThreadPool
                    biddingResultNotified = true
                }
                // 通知广告源竞胜价格和竞败者最高价
                rewardAd?.setBidEcpm(winEcpm.toLong(), winner?.ecpm?.toLong() ?: 0L)
            }else {
                // Polls the inherited winner every 100 ms and blocks this pool thread meanwhile;
                // if the limit passes, the loss path still runs with winner null.
                val time = System.currentTimeMillis()
                // 在竞价过程中等待获胜者信息，超时时间30s
                while (System.currentTimeMillis() - time < 30 * 1000 && winner == null) {
                    Thread.sleep(100)
                }
                // winEcpm takes priority: 12.7 gives 12; with winEcpm 0 and a winner ecpm of 8.9
                // the result is 8; if both are 0, nothing is reported and the flag stays unset.
                val maxEcpm = if (winEcpm > 0) {
                    winEcpm.toInt()
                }else {
                    (winner?.ecpm ?: 0.0).toInt()
                }
                if (maxEcpm <= 0) return@runOnThreadPool
                val failedReason = AdExposureFailedReason()
                failedReason.winEcpm = maxEcpm
                // A null winner or an unlisted adnName gives "other".
                val lossAdnName = when(winner?.adnName) {
                    "pangle" -> {
                        "chuanshanjia"
                    }
                    "gdt" -> {
                        "guangdiantong"
                    }
                    "baidu" -> {
                        "baidu"
                    }
                    else -> {
                        "other"
                    }
                }
                // 竞胜广告源名称
                failedReason.adnName = lossAdnName
                failedReason.adnType = 2
                // Converts this class's loseReason values into the code sent with
                // reportAdExposureFailed: 1 becomes 2, 2 becomes 3 and anything else becomes 0.
                val reason = when(loseReason) {
                    1 -> 2
                    2 -> 3
                    else -> 0
                }
                logD("竞价失败，获胜者 = $winner，失败原因 = $loseReasonString")

                // Checked only after the wait, so a report that lands during the wait suppresses
                // this loss report.
                synchronized(this) {
                    // 该广告源已经通知过竞价结果
                    if (biddingResultNotified) return@runOnThreadPool
                    biddingResultNotified = true
                }
                // 通知广告源竞败信息
                rewardAd?.reportAdExposureFailed(reason, failedReason)
            }
        }
    }
}
