/*
 * Adapts a Sigmob reward video ad to GroMore's custom ADN loader. load builds a WindRewardVideoAd
 * and hands it a listener that forwards each Sigmob event to the matching base-class callback. The
 * bidding outcome enters through onBiddingResult, passes through receiveBidResult to
 * handleBidResult, and there a background task builds win or loss extras and sends at most one
 * notification to Sigmob. showAd reports the bid to GroMore and then shows the ad on the UI
 * thread. rewardAd is shared by all of these and stays null until load runs, so the other methods
 * only act on it after load.
 */
package org.nordaren.easyads.gm.custom.sigmob

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem
import com.sigmob.windad.WindAdBiddingLossReason
import com.sigmob.windad.WindAdError
import com.sigmob.windad.rewardVideo.WindRewardAdRequest
import com.sigmob.windad.rewardVideo.WindRewardInfo
import com.sigmob.windad.rewardVideo.WindRewardVideoAd
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener

import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.utils.runAsync
import org.nordaren.easyads.utils.runOnThreadPool
import org.nordaren.easyads.utils.runOnUiThread

/**
 * 竞价结果返回 -> [onBiddingResult]、[receiveBidResult]
 *
 * 展示竞价成功/失败 -> [showAd]
 */
class SigmobRewardLoader : BaseAdnRewardLoader() {

    /**
     * Set by load and read by the readiness check, the bid notifications and showAd; while it is
     * null, the safe calls on it do nothing.
     */
    private var rewardAd: WindRewardVideoAd? = null

    override fun adn(): GroMoreADN? {
        // Picks the adn entry named exactly "sigmob" from the provider's media list; the result is
        // null if any link in the chain is null or no entry matches.
        return adProvider?.data?.media?.adnList?.find { it.name == "sigmob" }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The readiness check runs on a pool thread and the caller waits at most 500 ms; a timeout
        // or any exception gives AD_IS_NOT_READY instead of blocking longer.
        val future: Future<MediationConstant.AdIsReadyStatus> = runOnThreadPool(Callable {
            if (rewardAd?.isReady == true) {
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
        val request = WindRewardAdRequest(config.adnNetworkSlotId, null, null)
        request.isEnableKeepOn = true
        // Each load replaces the previous ad object, so later callbacks, notifications and show
        // calls all target the latest request.
        rewardAd = WindRewardVideoAd(request)
        rewardAd!!.setWindRewardVideoAdListener(object : WindRewardVideoAdListener {

            override fun onRewardAdLoadSuccess(p0: String?) {
                val ecpm = rewardAd?.ecpm
                // Sigmob gives ecpm as a string; a null or empty value becomes 0.0, while "12.5"
                // becomes 12.5.
                val price = if (ecpm.isNullOrEmpty()) 0.0 else ecpm.toDouble()
                logD("onRewardAdLoadSuccess，ecpm = $price")
                // In client bidding the price goes along with the success so the mediation can
                // rank this ADN; otherwise success is reported without a price.
                if (isClientBidding()) {
                    callSuperLoadSuccess(price)
                } else {
                    callSuperLoadSuccess()
                }
                callAdVideoCache()
            }

            override fun onRewardAdPreLoadSuccess(p0: String?) {
                val ecpm = rewardAd?.ecpm
                val price = if (ecpm.isNullOrEmpty()) 0.0 else ecpm.toDouble()
                logD("onRewardAdPreLoadSuccess，ecpm = $price")
            }

            // A preload failure is reported as a load failure with a fixed code and a no-fill
            // message.
            override fun onRewardAdPreLoadFail(p0: String?) {
                logD("onRewardAdPreLoadFail")
                callSuperLoadFail(998, "广告无填充")
            }

            override fun onRewardAdLoadError(p0: WindAdError?, p1: String?) {
                logE("onRewardAdLoadError，$p0")
                // If the error object is missing, the code falls back to -1 and the message to an
                // empty string.
                callSuperLoadFail(p0?.errorCode ?: -1, p0?.message ?: "")
            }

            override fun onRewardAdPlayStart(p0: String?) {
                logD("onRewardAdPlayStart")
                callRewardVideoAdShow()
            }

            override fun onRewardAdPlayEnd(p0: String?) {
                logD("onRewardAdPlayEnd")
                callRewardVideoComplete()
            }

            override fun onRewardAdPlayError(p0: WindAdError?, p1: String?) {
                logE("onRewardAdPlayError，$p0")
                callRewardVideoError()
            }

            override fun onRewardAdRewarded(p0: WindRewardInfo?, p1: String?) {
                logD("onRewardAdRewarded")
                //奖励验证（这里将服务端回调，转发到客户端）
                callRewardVideoRewardVerify(object : MediationRewardItem {
                    override fun getAmount(): Float {
                        return adSlot.rewardAmount.toFloat()
                    }

                    override fun getRewardName(): String {
                        return adSlot.rewardName ?: ""
                    }

                    override fun getCustomData(): Map<String, Any>? {
                        // toMutableMap returns a new mutable copy; a null info or null options
                        // gives null.
                        return p0?.options?.toMutableMap()
                    }

                    override fun rewardVerify(): Boolean {
                        return p0?.isReward == true
                    }
                })
            }

            override fun onRewardAdClosed(p0: String?) {
                logD("onRewardAdClosed")
                callRewardVideoAdClosed()
            }

            override fun onRewardAdClicked(p0: String?) {
                logD("onRewardAdClicked")
                callRewardVideoAdClick()
            }
        })

        //加载广告
        rewardAd!!.loadAd()
    }

    /**
     * GroMore 接收全部竞胜ADN排序的回调
     *
     * @param winner 竞胜ADN
     * @param adnList 全部竞胜ADN
     */
    override fun onBiddingResult(winner: BiddingAdn, adnList: MutableList<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // Whether Sigmob won is decided only by comparing the winner's adnName with "sigmob".
        when {

            //竞胜判断 false
            winner.adnName != "sigmob" -> {
                //sigmob 在竞价列表中
                val bidding = adnList.find { it.adnName == "sigmob" }

                //sigmob 在竞价列表中，但失败了
                if (!loadFailed && bidding != null) {
                    // Reason 1 (low price) is used only when this loader did not fail and "sigmob"
                    // is in the list; otherwise reason 2 (timeout) is used. For example, a failed
                    // load reports 2 even when it is listed. In both cases the price is the
                    // winner's ecpm.
                    receiveBidResult(false, winner.ecpm, 1, null)
                } else {
                    receiveBidResult(false, winner.ecpm, 2, null)
                }
            }

            //竞胜判断 true
            else -> {
                // On a win, the price passed is this loader's own ecpm.
                receiveBidResult(true, ecpm, -1, null)
            }
        }
    }

    /**
     * 调用 ADN 接收竞价结果
     *
     * @param isWin 竞胜判断
     * @param price 竞价价格
     * - 若为竞胜
     *    - 则为获得的胜出价格
     * - 若为竞价失败
     *    - 则为获胜者的价格
     *
     * @param reasonCode 竞价失败原因
     *
     * @param extra ADN 的其他信息
     */
    override fun receiveBidResult(isWin: Boolean, price: Double, reasonCode: Int, extra: MutableMap<String, Any>?) {
        // The extra argument is dropped, and gmRewardAd's sortedBiddingAdn list is passed so the
        // win branch can look up a runner-up.
        handleBidResult(isWin, price, reasonCode, gmRewardAd?.sortedBiddingAdn)
    }

    private fun handleBidResult(isWin: Boolean, price: Double, reasonCode: Int, list: MutableList<BiddingAdn>?) {
        // This runs off the caller's thread because the loss branch can sleep for up to 30
        // seconds.
        runAsync {
            val lossReason = when (reasonCode) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($reasonCode)"
            }

            if (isWin) {
                logD("竞价获胜，价格 = $price")

                val extras = HashMap<String, Any>()

                //竞价成功，上传价格
                extras["AUCTION_PRICE"] = price
                // Takes the first entry in list order whose codeId differs from this loader's and
                // reports its ecpm as the highest losing price.
                val nextHighestPrice = list?.find { it.codeId != codeId }

                //参与竞价的其他失败方的最高出价
                if (nextHighestPrice != null) {
                    extras["HIGHEST_LOSS_PRICE"] = nextHighestPrice.ecpm
                }

                //广告交易的货币单位
                extras["CURRENCY"] = "CNY"

                // The check-and-set runs under a lock, so only the first of the win and loss
                // notifications reaches Sigmob, even if this method runs more than once.
                synchronized(this) {
                    if (biddingResultNotified) return@runAsync
                    biddingResultNotified = true
                }

                rewardAd?.sendWinNotificationWithInfo(extras)
            } else {
                val start = System.currentTimeMillis()

                //尝试 30 秒获取到竞价获胜者
                while (System.currentTimeMillis() - start < 1000 * 30 && winner == null) {
                    Thread.sleep(100)
                }
                // A positive price is truncated and used, so 35.8 gives 35; otherwise the winner's
                // ecpm is used, or 0. A result of zero or below ends the task without any
                // notification.
                val bidFloor = if (price > 0) {
                    price.toInt()
                } else {
                    winner?.ecpm?.toInt() ?: 0
                }
                if (bidFloor <= 0) return@runAsync
                // Maps the winner's name to an ADN id string; a null or unlisted name falls to the
                // shared catch-all id.
                val adIdString = when (winner?.adnName) {
                    "gdt" -> "3"
                    "pangle" -> "2"
                    "ks" -> "4"
                    "baidu" -> "5"
                    "mintegral" -> "6"
                    else -> {//其他 adn 统一上报
                        "10001"
                    }
                }
                val extras: HashMap<String, Any> = HashMap<String, Any>()

                //获胜者的出价
                extras["AUCTION_PRICE"] = bidFloor

                //竞价获胜方类型
                extras["ADN_ID"] = adIdString

                //竞价失败原因
                extras["LOSS_REASON"] = when (reasonCode) {
                    1 -> {//价格较低
                        WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
                    }
                    2 -> {//广告返回超时
                        WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.code
                    }
                    else -> {
                        WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.code
                    }
                }

                //广告交易的货币单位
                extras["CURRENCY"] = "CNY"
                logD("竞价失败，获胜者 = $winner，失败原因 = $lossReason")

                synchronized(this) {
                    if (biddingResultNotified) return@runAsync
                    biddingResultNotified = true
                }

                rewardAd?.sendLossNotificationWithInfo(extras)
            }
        }
    }

    /**
     * 吊起广告
     *
     * @param activity Activity
     */
    override fun showAd(activity: Activity?) {
        // Before showing, reports the slot id, "sigmob" and ecpm to GroMore; this step is skipped
        // when config is null.
        config?.let {
            gmRewardAd?.notifyBiddingResult(
                it.adnNetworkSlotId, "sigmob", ecpm
            )
        }
        // Show runs on the UI thread, and any exception it throws is logged but not rethrown to
        // the caller.
        runOnUiThread {
            try {
                rewardAd?.show(null)
            } catch (e: Exception) {
                logE("播放失败：" + e.message)
            }
        }
    }
}
