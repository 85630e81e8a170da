/*
 * Adapts a Baidu rewarded video to a custom mediation loader. load builds a RewardVideoAd when the
 * context is an Activity and forwards each Baidu callback to the matching base-class call, and it
 * reports ecpm on load when client bidding is on. isReadyCondition checks readiness on a thread
 * pool and waits at most 500 ms. Bidding outcomes arrive through onBiddingResult or
 * receiveBidResult, and both end in handleBidResult, which builds a report map on a background
 * thread and sends biddingSuccess or biddingFail to Baidu. A shared biddingResultNotified flag,
 * checked and set under the loader's lock, stops a second report once one has been sent.
 */
package org.nordaren.easyads.gm.custom.bd

import android.app.Activity
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.utils.ThreadUtils
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * 百度激励视频加载器
 */
class BdRewardLoader : BaseAdnRewardLoader(), BdAd {

    /**
     * Set only by load. Until then it is null, so readiness reads not-ready and the show and
     * bidding calls on it do nothing.
     */
    private var rewardAd: RewardVideoAd? = null

    /**
     * Picks the entry named "baidu" from the provider's adn list, and yields null if any link in
     * the chain is null or no entry matches.
     */
    override fun adn() = adProvider?.data?.media?.adnList?.find { it.name == "baidu" }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return ThreadUtils.runOnThreadPool {
            val isReady = rewardAd?.isReady == true
            val status = if (isReady) {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
            status
        }.run {
            // A timeout, an interruption or an exception inside the task all fall back to
            // AD_IS_NOT_READY, so the caller waits no more than 500 ms.
            try {
                get(500, TimeUnit.MILLISECONDS) as MediationConstant.AdIsReadyStatus
            } catch (e: Exception) {
                e.printStackTrace()
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            }
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // Baidu's reward video is built from an Activity, so any other context fails at once with
        // code 40000 and Baidu is never called.
        if (context is Activity) {
            rewardAd = RewardVideoAd(
                context as Activity,
                config.adnNetworkSlotId,
                object : RewardVideoAd.RewardVideoAdListener {
                    override fun onVideoDownloadSuccess() {
                        logD("onVideoDownloadSuccess")
                    }

                    override fun onVideoDownloadFailed() {
                        logE("onVideoDownloadFailed")
                        // A download failure is reported as a playback error, not as a load
                        // failure.
                        callRewardVideoError()
                    }

                    override fun playCompletion() {
                        logD("playCompletion")
                        callRewardVideoComplete()
                    }

                    override fun onAdShow() {
                        logD("onAdShow")
                        callRewardVideoAdShow()
                    }

                    override fun onAdClick() {
                        logD("onAdClick")
                        callRewardVideoAdClick()
                    }

                    override fun onAdClose(playScale: Float) {
                        logD("onAdClose， playScale = $playScale")
                        callRewardVideoAdClosed()
                    }

                    override fun onRewardVerify(rewardVerify: Boolean) {
                        logD("onRewardVerify，rewardVerify = $rewardVerify")
                        // The amount and name come from the mediation AdSlot, and only the verify
                        // flag comes from Baidu. A null reward name becomes an empty string.
                        callRewardVideoRewardVerify(object : MediationRewardItem {
                            override fun getAmount(): Float {
                                return adSlot.rewardAmount
                            }

                            override fun getRewardName(): String {
                                return adSlot.rewardName ?: ""
                            }

                            override fun rewardVerify(): Boolean {
                                return rewardVerify
                            }

                            override fun getCustomData(): MutableMap<String, Any?>? {
                                return null
                            }
                        })
                    }

                    override fun onAdFailed(msg: String?) {
                        logE("onAdFailed，msg = $msg")
                        // A null message is replaced, so the failure always carries text.
                        callSuperLoadFail(-9999, msg ?: "baidu onAdFailed")
                    }

                    override fun onAdSkip(playScale: Float) {
                        logD("onAdSkip，playScale = $playScale")
                        callRewardVideoSkippedVideo()
                    }

                    override fun onAdLoaded() {
                        logD("onAdLoaded")
                        if (isClientBidding) {
                            // A level below zero is clamped to 0.0, and any exception during
                            // conversion, including a null rewardAd, also yields 0.0.
                            val ecpm = runCatching {
                                rewardAd!!.ecpmLevel.toDouble().let {
                                    if (it < 0) 0.0 else it
                                }
                            }.getOrElse { 0.0 }
                            callSuperLoadSuccess(ecpm)
                        } else {
                            callSuperLoadSuccess()
                        }
                    }
                })
            rewardAd!!.setShowDialogOnSkip(true)
            rewardAd!!.load()
        } else {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
        }
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: MutableList<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // When another source won, lose reason 2 is sent if this load failed or Baidu is absent
        // from the list; otherwise reason 1 is sent.
        if (winner.adnName != "baidu") {
            val baiduBiddingAdn = adnList.find { it.adnName == "baidu" }

            if (loadFailed || baiduBiddingAdn == null) {
                // 无出价，或加载失败
                handleBidResult(
                    false, winner.ecpm,
                    2, adnList
                )
            } else {
                // 有出价
                handleBidResult(
                    false, winner.ecpm,
                    1, adnList
                )
            }
        } else {
            // On a Baidu win, this loader's own ecpm is passed as the winner price.
            handleBidResult(true, ecpm, -1, adnList)
        }
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        ext: MutableMap<String, Any>?
    ) {
        // Result path driven by mediation, using gmRewardAd's sorted list. If that list is null, a
        // winning report carries no runner-up fields.
        handleBidResult(win, winnerPrice, loseReason, gmRewardAd?.sortedBiddingAdn)
    }

    private fun handleBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        adnList: List<BiddingAdn>?
    ) {
        ThreadUtils.runInBackground {
            val reason = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }
            // ad_t is 4 when the reward option is vertical and 3 otherwise, and ad_time is in
            // seconds.
            val map = mutableMapOf<String, Any>(
                "ad_t" to if (gmRewardAd?.option?.vertical == true) 4 else 3,
                "ad_time" to System.currentTimeMillis() / 1000,
                "bid_t" to 3
            )
            if (win) {   // 广告代码位所属adn出价较高，获胜
                // The first entry whose codeId differs from this loader's supplies the reported
                // ecpm, truncated to Int, and its adn code.
                adnList?.find { it.codeId != codeId }?.let {
                    map["ecpm"] = it.ecpm.toInt()
                    map["adn"] = getAdnCode(it.adnName)
                }
                // The check and the set happen together under the lock, so when calls run
                // concurrently only the first sends a result.
                synchronized(this@BdRewardLoader) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                rewardAd?.run {
                    biddingSuccess(map) { result, message, _ ->
                        logD(
                            "竞价获胜，价格 = $winnerPrice，反馈竞价成功，" +
                                    "result = $result，message = $message"
                        )
                    }
                }
            } else {
                // 最多等待30秒，直到获胜者确定
                val currentTimeMillis = System.currentTimeMillis()
                // Polls every 100 ms for up to 30 seconds until winner is set. This blocks the
                // background thread, not the caller.
                while (
                    (System.currentTimeMillis() - currentTimeMillis < 30 * 1000) && winner == null
                ) {
                    Thread.sleep(100)
                }
                // Lose reason 1 maps to "203", 2 maps to "100" and any other value maps to "900".
                val rsn = when (loseReason) {
                    1 -> "203"
                    2 -> "100"
                    else -> "900"
                }
                val battled = winnerPrice > 0
                // A positive winnerPrice is used directly; otherwise the winner's ecpm is used,
                // truncated. For example, winnerPrice 0.0 and winner ecpm 12.7 give 12.
                val price = if (battled) winnerPrice.toInt() else (winner?.ecpm ?: 0.0).toInt()
                // With no positive price the loss is not reported, and the flag stays unset, so a
                // later call can still report.
                if (price <= 0) {
                    return@runInBackground
                } else {
                    map["ecpm"] = price
                    map["adn"] = getAdnCode(winner?.adnName)
                    map["reason"] = rsn
                    map["is_s"] = 1
                    // is_c is 1 when nextInt is a multiple of three, which holds for negative
                    // values too, so it is 1 about a third of the time.
                    map["is_c"] = if (Random().nextInt() % 3 == 0) 1 else 0
                    synchronized(this@BdRewardLoader) {
                        if (biddingResultNotified) return@runInBackground
                        biddingResultNotified = true
                    }
                    rewardAd?.biddingFail(map) { result, message, _ ->
                        logD(
                            "竞价失败，获胜者 = $winner，失败原因 = $reason，" +
                                    "反馈竞价失败，result = $result，message = $message"
                        )
                    }
                }
            }
        }
    }

    override fun showAd(activity: Activity) {
        // Reports this slot's ecpm under the name "baidu" to gmRewardAd before showing; nothing is
        // reported when config is null.
        config?.let { config ->
            gmRewardAd?.notifyBiddingResult(config.adnNetworkSlotId, "baidu", ecpm)
        }
        // show runs on the UI thread and does nothing if load never created the ad.
        ThreadUtils.runOnUiThread { rewardAd?.show() }
    }

    /**
     * 根据联盟名称获取联盟编码
     */
    override fun getAdnCode(adnName: String?) = super.getAdnCode(adnName)
}
