/*
 * Wraps a Baidu express interstitial ad as a custom interstitial loader for the mediation SDK.
 * load builds the ad from an Activity and attaches a listener that passes load, fail, show, click
 * and close events to the base-class callbacks. When client bidding is on, the success callback
 * also carries the eCPM. showAd reports the bid and then shows the ad on the main thread. Bid
 * outcomes from onBiddingResult or receiveBidResult go through handleBidResult, which reports a
 * win or a loss to the Baidu ad on a pool thread; the inherited biddingResultNotified flag lets
 * only the first report through.
 */
package org.nordaren.easyads.gm.custom.bd

import android.app.Activity
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import java.util.Random
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.ThreadUtils

class BdInterstitialLoader : BaseAdnInterstitialLoader(), BdAd {
    /**
     * Null until load runs with an Activity; also read from pool threads by isReadyCondition,
     * onDestroy and handleBidResult.
     */
    private var interstitialAd: ExpressInterstitialAd? = null

    override fun adn(): GroMoreADN? {
        // Takes the first adn entry named "baidu"; a null anywhere along the chain gives null.
        return adProvider?.data?.media?.adnList?.find { it.name == "baidu" }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The check runs on the thread pool and the caller waits at most 500 ms for it.
        val future = ThreadUtils.runOnThreadPool {
            interstitialAd?.run {
                if (isReady) MediationConstant.AdIsReadyStatus.AD_IS_READY else MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            } ?: MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }

        return try {
            future.get(500, TimeUnit.MILLISECONDS) as MediationConstant.AdIsReadyStatus
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val context = context
        // Only an Activity context builds and loads the ad; any other context fails at once with
        // code -9999.
        if (context is Activity) {
            interstitialAd = ExpressInterstitialAd(context, config.adnNetworkSlotId)
            interstitialAd?.setLoadListener(object : ExpressInterstitialListener {
                override fun onADExposed() {
                    logD("onADExposed")
                    callInterstitialShow()
                }

                override fun onADExposureFailed() {
                    logE("onADExposureFailed")
                }

                override fun onADLoaded() {
                    logD("onADLoaded")
                    if (isClientBidding) {
                        val ecpmLevel = try {
                            // A negative level is clamped to 0.0, and a throw during the read or
                            // conversion also gives 0.0, so a level of -1 reports 0.0 and 120
                            // reports 120.0.
                            interstitialAd!!.ecpmLevel.toDouble().takeIf { !(it < 0) } ?: 0.0
                        } catch (_: Throwable) {
                            0.0
                        }
                        callSuperLoadSuccess(ecpmLevel)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onAdCacheFailed() {
                    logD("onAdCacheFailed")
                }

                override fun onAdCacheSuccess() {
                    logD("onAdCacheSuccess")
                }

                override fun onAdClick() {
                    logD("onAdClick")
                    callInterstitialAdClick()
                }

                override fun onAdClose() {
                    logD("onAdClose")
                    callInterstitialClosed()
                }

                override fun onAdFailed(errorCode: Int, msg: String?) {
                    logE("onAdFailed，code = $errorCode，msg = $msg")
                    callSuperLoadFail(errorCode, msg ?: "加载失败")
                }

                override fun onLpClosed() {
                    logD("onLpClosed")
                }

                override fun onNoAd(errorCode: Int, msg: String?) {
                    logE("onNoAd，code = $errorCode，msg = $msg")
                    callSuperLoadFail(errorCode, msg ?: "没有广告返回")
                }

                @Deprecated("Deprecated")
                override fun onVideoDownloadFailed() {
                    logD("onVideoDownloadFailed")
                }

                @Deprecated("Deprecated")
                override fun onVideoDownloadSuccess() {
                    logD("onVideoDownloadSuccess")
                }
            })

            // The listener is set before load, so each callback of this load reaches it.
            interstitialAd!!.load()
        } else {
            super.callSuperLoadFail(-9999, "context is not activity")
        }
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)

        if (winner.adnName == "baidu") {
            // For a Baidu win, this loader's own ecpm is passed as the winner price, and reason -1
            // only shows up as "其他(-1)" in the lookup.
            handleBidResult(true, ecpm, -1, adnList)
            return
        }

        // This is true whenever Baidu is among the bidders; a loss after a successful load then
        // uses reason 1, and every other loss uses reason 2.
        val isVertical = adnList.find { it.adnName == "baidu" } != null

        if (!loadFailed && isVertical) {
            handleBidResult(false, winner.ecpm, 1, adnList)
        } else {
            handleBidResult(false, winner.ecpm, 2, adnList)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad is destroyed on the pool after the base cleanup has run.
        ThreadUtils.executeOnThreadPool {
            interstitialAd?.destroy()
        }
    }

    override fun receiveBidResult(
        isWin: Boolean, winnerECPM: Double, loseReason: Int, adnInfo: Map<String, Any?>?
    ) {
        // The bidder list comes from gmInterstitialAd; adnInfo is not read.
        handleBidResult(isWin, winnerECPM, loseReason, gmInterstitialAd?.sortedBiddingAdn)
    }

    override fun showAd(activity: Activity) {
        // The bid for "baidu" at this loader's ecpm is reported only when config is non-null, and
        // always before showing.
        config?.let {
            gmInterstitialAd?.notifyBiddingResult(
                it.adnNetworkSlotId,
                "baidu",
                ecpm
            )
        }
        ThreadUtils.runOnMainThread {
            interstitialAd?.show(activity)
        }
    }

    /**
     * 处理竞价结果
     * @param isWin 是否获胜
     * @param winnerECPM 获胜者价格
     * @param loseReason 失败原因
     * @param biddingAdnList 参与竞价的 adn 集合
     */
    private fun handleBidResult(
        isWin: Boolean,
        winnerECPM: Double,
        loseReason: Int,
        biddingAdnList: List<BiddingAdn>?
    ) {
        // Everything runs on the pool because the loss branch can block for up to 30 seconds.
        ThreadUtils.executeOnThreadPool {
            val reason = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }
            val extra = LinkedHashMap<String, Any>()
            extra["ad_t"] = 3
            // The timestamp is in whole seconds.
            extra["ad_time"] = System.currentTimeMillis() / 1000
            extra["bid_t"] = 3

            if (isWin) {
                // The loser is the first bidder whose codeId differs from this loader's; when none
                // exists, ecpm and adn are left out of extra.
                val loser = biddingAdnList?.firstOrNull { it.codeId != codeId }
                if (null != loser) {
                    extra["ecpm"] = loser.ecpm.toInt()
                    extra["adn"] = getAdnCode(loser.adnName)
                }
                // Checking and setting the flag under the lock means at most one biddingSuccess or
                // biddingFail call per loader, whichever path gets here first.
                synchronized(this) {
                    if (biddingResultNotified) {
                        return@executeOnThreadPool
                    }
                    biddingResultNotified = true
                }

                interstitialAd?.biddingSuccess(extra) { isSuccess, err, kv ->
                    logD("竞价获胜，价格 = $winnerECPM，反馈竞价成功，result = $isSuccess，message = $err")
                }

            } else {
                val start = System.currentTimeMillis()
                // Polls every 100 ms, for at most 30 s, until the inherited winner becomes
                // non-null.
                while (System.currentTimeMillis() - start < 30_000 && winner == null) {
                    Thread.sleep(100)
                }

                // Lose reason 1 maps to "203", 2 maps to "100", and anything else maps to "900".
                val targetReason = when (loseReason) {
                    1 -> "203"
                    2 -> "100"
                    else -> "900"
                }

                // winnerECPM is used first, with winner's ecpm as the fallback; for example, 0.0
                // and 85.6 give 85. If the price is not positive, nothing is reported and the flag
                // stays unset.
                val price = if (winnerECPM > 0) winnerECPM.toInt() else (winner?.ecpm ?: 0.0).toInt()
                if (price <= 0) {
                    return@executeOnThreadPool
                }

                extra["ecpm"] = price
                extra["adn"] = getAdnCode(winner?.adnName)
                extra["reason"] = targetReason
                extra["is_s"] = 1
                // is_c is 1 when the random int is divisible by 3, which happens on roughly a
                // third of calls.
                extra["is_c"] = if (Random().nextInt() % 3 == 0) 1 else 0

                synchronized(this) {
                    if (biddingResultNotified) {
                        return@executeOnThreadPool
                    }
                    biddingResultNotified = true
                }

                interstitialAd?.biddingFail(extra) { success, err, kv ->
                    logD("竞价失败，获胜者 = $winner，失败原因 = $reason，反馈竞价失败，result = ${success}，message = $err")
                }
            }
        }
    }
}
