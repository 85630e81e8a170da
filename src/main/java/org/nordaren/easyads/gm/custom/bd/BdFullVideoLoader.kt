/*
 * Adapts a Baidu full-screen video ad to the GroMore custom-adapter callbacks. load builds the
 * Baidu ad with a listener that forwards each Baidu event to the matching base-class callback,
 * then starts loading off the calling thread. showAd later tells GroMore which network was shown
 * and displays the ad on the UI thread. Bid outcomes arrive through receiveBidResult or
 * onBiddingResult, and both end in handleBidResult. handleBidResult reports a win or a loss back
 * to Baidu at most once per loader, guarded by the shared biddingResultNotified flag.
 */
package org.nordaren.easyads.gm.custom.bd

import android.app.Activity
import com.baidu.mobads.sdk.api.FullScreenVideoAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import java.util.Random
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.utils.ThreadUtils

class BdFullVideoLoader : BaseAdnFullVideoLoader(), BdAd {

    private var fullScreenVideoAd: FullScreenVideoAd? = null

    /**
     * Reads isReady on the thread pool and waits at most 500 ms for the answer; a timeout or any
     * other exception is reported as not ready rather than thrown.
     */
    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        return try {
            ThreadUtils.runOnThreadPool {
                if (fullScreenVideoAd?.isReady == true) {
                    MediationConstant.AdIsReadyStatus.AD_IS_READY
                } else {
                    MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
                }
            }.get(
                500L,
                TimeUnit.MILLISECONDS
            )
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    /**
     * The Baidu ad needs an Activity, so any other context fails at once with code -9999 and no ad
     * object is created.
     */
    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        if (context !is Activity) {
            callSuperLoadFail(-9999, "context is not activity")
            return
        }
        fullScreenVideoAd = FullScreenVideoAd(
            context as Activity,
            config.adnNetworkSlotId,
            object : FullScreenVideoAd.FullScreenVideoAdListener {
                override fun onAdClick() {
                    logD("onAdClick")
                    callFullVideoAdClick()
                }

                override fun onAdClose(f: Float) {
                    logD("onAdClose，播放进度 = $f")
                    //广告关闭的回调
                    callFullVideoAdClosed()
                }

                override fun onAdFailed(msg: String?) {
                    logE("onAdFailed，msg = $msg")
                    // A null message falls back to a fixed text, so the failure callback always
                    // receives a non-null string.
                    callSuperLoadFail(-9999, msg ?: "加载失败")
                }

                override fun onAdLoaded() {
                    logD("onAdLoaded")
                    // 客户端竞价时上报 ecpm，解析失败或为负数时按 0 处理
                    if (isClientBidding()) {
                        // With client bidding, a negative level such as -5 is reported as 0, and
                        // anything that throws while reading or converting the level is also
                        // reported as 0.
                        callSuperLoadSuccess(
                            try {
                                val ecpm = fullScreenVideoAd!!.ecpmLevel.toDouble()
                                if (ecpm < 0) 0.toDouble() else ecpm
                            } catch (e: Throwable) {
                                0.toDouble()
                            }
                        )
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onAdShow() {
                    logD("onAdShow")
                    callFullVideoAdShow()
                }

                override fun onAdSkip(f: Float) {
                    logD("onAdSkip，播放进度 = $f")
                    //用户点击跳过
                    callFullVideoSkippedVideo()
                }

                override fun onVideoDownloadFailed() {
                    logD("onVideoDownloadFailed")
                    //广告物料下载失败
                    callFullVideoError()
                }

                override fun onVideoDownloadSuccess() {
                    logD("onVideoDownloadSuccess")
                }

                override fun playCompletion() {
                    logD("playCompletion")
                    //视频播放完成
                    callFullVideoComplete()
                }
            })
        // Loading starts off the calling thread; the listener above then reports success or
        // failure.
        ThreadUtils.runInBackground { fullScreenVideoAd!!.load() }
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extra: Map<String, Any>?
    ) {
        // Passes on the ranked bidding list from the GroMore ad wrapper, which may be null.
        handleBidResult(
            win,
            winnerPrice,
            loseReason,
            gmFullVideoAd?.sortedBiddingAdn
        )
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: MutableList<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // A Baidu win reports this loader's own ecpm with reason -1. Otherwise the loss reason is
        // 1 (lower price) when loading did not fail and Baidu is still in the list, else 2
        // (timeout). Example: another network wins at 300 while Baidu loaded and is listed, so
        // Baidu is told it lost on price, with price 300.
        if (winner.adnName == "baidu") {
            // 1，bidding 成功
            handleBidResult(true, ecpm, -1, adnList)
        } else {
            // 2，bidding 失败
            val isBaiduAdLive = adnList?.find { it.adnName == "baidu" } != null
            val reason = if (!loadFailed && isBaiduAdLive) {
                1
            } else {
                2
            }
            handleBidResult(false, winner.ecpm, reason, adnList)
        }
    }

    private fun handleBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        adnList: MutableList<BiddingAdn>?
    ) {
        ThreadUtils.runInBackground {
            // This text is used only in the log message of the loss report.
            val reason = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($loseReason)"
            }
            val bidEcpm: Int
            val extra = linkedMapOf<String, Any>()
            // ad_t is 4 for a vertical option and 3 otherwise; ad_time is in seconds.
            extra["ad_t"] = if (gmFullVideoAd?.option?.vertical == true) 4 else 3
            extra["ad_time"] = System.currentTimeMillis() / 1000
            extra["bid_t"] = 3
            if (win) {
                val winner =
                    adnList?.firstOrNull { bdAdn -> bdAdn.codeId != codeId }
                if (winner != null) {
                    extra["ecpm"] = winner.ecpm.toInt()
                    extra["adn"] = getAdnCode(winner.adnName)
                }
                // The flag is shared by the win and loss paths, so only the first report per
                // loader reaches Baidu and later calls return silently.
                synchronized(this@BdFullVideoLoader) {
                    if (biddingResultNotified) {
                        return@runInBackground
                    }
                    biddingResultNotified = true
                }
                fullScreenVideoAd?.biddingSuccess(
                    extra
                ) { result, message, _ ->
                    logD("竞价获胜，价格 = $winnerPrice，反馈竞价成功，result = $result，message = $message")
                }
                return@runInBackground
            }
            // 等待竞价获胜者，最多 30 秒
            val startTime = System.currentTimeMillis()
            // Polls every 100 ms for up to 30 seconds until the class-level winner is set; the
            // local winner from the win branch is out of scope here.
            while ((System.currentTimeMillis() - startTime) < 30000L && winner == null) {
                Thread.sleep(100)
            }
            val baiduReason = when (loseReason) {
                1 -> "203"
                2 -> "100"
                else -> "900"
            }
            // Example: a winnerPrice of 0 with a winner ecpm of 152.7 gives 152. If both are
            // missing or not positive, nothing is reported.
            bidEcpm = if (winnerPrice > 0) {
                winnerPrice.toInt()
            } else {
                winner?.ecpm?.toInt() ?: 0
            }
            if (bidEcpm <= 0) {
                return@runInBackground
            }
            extra["ecpm"] = bidEcpm
            extra["adn"] = getAdnCode(winner?.adnName)
            extra["reason"] = baiduReason
            extra["is_s"] = 1   // 统一传 1
            // True for roughly one call in three, since only multiples of three leave a remainder
            // of 0.
            extra["is_c"] = (Random().nextInt() % 3 == 0).let {
                if (it) 1 else 0
            }
            synchronized(this@BdFullVideoLoader) {
                if (biddingResultNotified) {
                    return@runInBackground
                }
                biddingResultNotified = true
            }
            fullScreenVideoAd?.biddingFail(
                extra
            ) { result, message, _ ->
                logD("竞价失败，获胜者 = $winner，失败原因 = $reason，反馈竞价失败，result = $result，message = $message")
            }
        }
    }

    /**
     * Finds the entry named baidu in the provider's media configuration, or returns null when any
     * link in that chain is missing.
     */
    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.find {
            it.name == "baidu"
        }
    }

    /**
     * Before showing, this tells GroMore that baidu is the shown network, at this loader's ecpm;
     * that step is skipped when config or the GroMore ad is null. The show itself is posted to the
     * UI thread.
     */
    override fun showAd(activity: Activity) {
        // 通知 gromore 展示的 adn 信息
        config?.let { config ->
            gmFullVideoAd?.let { ad ->
                config.adnNetworkSlotId.let { bdSlotId ->
                    ad.notifyBiddingResult(
                        slotId = bdSlotId,
                        showedAdnName = "baidu",
                        winnerPrice = ecpm
                    )
                }
            }
        }
        ThreadUtils.runOnUiThread { fullScreenVideoAd?.show(activity) }
    }
}
