/*
 * Adapts a rewarded-video SDK ad to the mediation loader base class by forwarding each SDK
 * callback to the matching base-class call. load creates the RewardVideoAD, with the adm bid
 * payload only when server bidding, and starts loading. onADLoad then reports success, with the
 * ecpm when client bidding. Bid outcomes from onBiddingResult or showAd go through
 * receiveBidResult, which sends at most one win or loss notification, guarded by the shared
 * biddingResultNotified flag.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationRewardItem
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnRewardLoader
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.utils.ThreadUtils

class GdtRewardLoader : BaseAdnRewardLoader() {

    private var rewardAd: RewardVideoAD? = null

    override fun adn(): GroMoreADN? {
        // Takes the first entry named "gdt", or null when the provider, data, media or list is
        // absent.
        return adProvider?.data?.media?.adnList?.find { it.name == "gdt" }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val activity = context
        // The SDK constructor needs an Activity, so any other context fails the load at once with
        // code 40000.
        if (activity is Activity) {
            val listener = object : RewardVideoADListener {
                override fun onADClick() {
                    logD("onADClick")
                    callRewardVideoAdClick()
                }

                override fun onADClose() {
                    logD("onADClose")
                    callRewardVideoAdClosed()
                }

                override fun onADExpose() {
                    logD("onADExpose")
                }

                override fun onADLoad() {
                    logD("onADReceive，ecpm = ${rewardAd?.ecpm}")
                    if (isClientBidding) {
                        // A negative ecpm is clamped before being reported as the bid price: -1
                        // gives 0.0, while 350 gives 350.0.
                        callSuperLoadSuccess(if (rewardAd!!.ecpm < 0) 0.0 else rewardAd!!.ecpm.toDouble())
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onADShow() {
                    logD("onADShow")
                    callRewardVideoAdShow()
                }

                override fun onError(error: AdError?) {
                    logE("onError，code = ${error?.errorCode}，msg = ${error?.errorMsg}")
                    // A null error still fails the load, using code 40000 and a default message.
                    callSuperLoadFail(
                        error?.errorCode ?: 40000,
                        error?.errorMsg ?: "没有广告返回"
                    )
                }

                override fun onReward(map: MutableMap<String, Any>?) {
                    logD("onReward")
                    callRewardVideoRewardVerify(object : MediationRewardItem {
                        // Verification always passes. Amount and name come from the request's
                        // mediation slot, and the callback map is passed through as custom data.
                        override fun rewardVerify(): Boolean = true

                        override fun getAmount(): Float = adSlot.mediationAdSlot?.rewardAmount?.toFloat() ?: 0f

                        override fun getRewardName(): String = adSlot.mediationAdSlot?.rewardName ?: ""

                        override fun getCustomData(): MutableMap<String, Any>? = map
                    })
                }

                override fun onVideoCached() {
                    logD("onVideoCached")
                    callAdVideoCache()
                }

                override fun onVideoComplete() {
                    logD("onVideoComplete")
                    callRewardVideoComplete()
                }
            }
            // Both branches throw if gmRewardAd is null.
            rewardAd =
                if (isServerBidding) RewardVideoAD(
                    activity,
                    config.adnNetworkSlotId,
                    listener,
                    gmRewardAd!!.option.muted,
                    adm
                )
                else RewardVideoAD(
                    activity,
                    config.adnNetworkSlotId,
                    listener,
                    gmRewardAd!!.option.muted
                )
            rewardAd!!.loadAD()
        } else {
            logE("context is not Activity")
            callSuperLoadFail(40000, "context is not Activity")
        }
    }

    override fun onBiddingResult(
        winner: BiddingAdn,
        adnList: List<BiddingAdn>
    ) {
        super.onBiddingResult(winner, adnList)
        // A win reports this loader's ecpm with reason -1. On a loss, reason 1 (lower price)
        // applies if this loader did not fail and was in the bidding list. Otherwise reason 2
        // (timeout) applies, and both loss cases use the winner's ecpm.
        if (winner.adnName == "gdt") {
            receiveBidResult(true, ecpm, -1, null)
        } else {
            val isContains = adnList.find { it.adnName == "gdt" } != null
            if (!loadFailed && isContains) {
                receiveBidResult(false, winner.ecpm, 1, null)
            } else {
                receiveBidResult(false, winner.ecpm, 2, null)
            }
        }
    }

    override fun receiveBidResult(
        won: Boolean,
        price: Double,
        reason: Int,
        map: MutableMap<String, Any>?,
    ) {
        // This runs off the caller's thread because the loss path may sleep for up to 30 seconds.
        ThreadUtils.runInBackground {
            val reasonDesc = when (reason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($reason)"
            }
            if (won) {
                logD("竞价获胜，价格 = $price")
                // Win and loss share one flag, so only the first notification is sent. A later win
                // from showAd after onBiddingResult returns without sending.
                synchronized(this) {
                    if (biddingResultNotified) {
                        return@runInBackground
                    }
                    biddingResultNotified = true
                }
                rewardAd?.sendWinNotification(mapOf("expectCostPrice" to price))
            } else {
                // 等待获胜者信息，最多 30 秒
                val time = System.currentTimeMillis()
                // Polls every 100 ms and stops early once the winner property is set.
                while (System.currentTimeMillis() - time < 30 * 1000L && winner == null) {
                    Thread.sleep(100)
                }
                // A positive price is used first and truncated, so 12.7 gives 12. A price of 0
                // with a winner ecpm of 8.9 gives 8. With neither, the result is 0 and no
                // notification is sent.
                val lossPrice = if (price > 0) price.toInt() else winner?.ecpm?.toInt() ?: 0
                if (lossPrice <= 0) {
                    return@runInBackground
                }
                val ext: MutableMap<String, Any> = HashMap()
                ext["lossReason"] = reason
                ext["adnId"] = 2
                ext["winPrice"] = lossPrice
                logD("竞价失败，获胜者 = $winner，失败原因 = $reasonDesc")
                synchronized(this) {
                    if (biddingResultNotified) {
                        return@runInBackground
                    }
                    biddingResultNotified = true
                }
                rewardAd?.sendLossNotification(ext)
            }
        }
    }

    override fun showAd(activity: Activity) {
        config?.let { gmRewardAd?.notifyBiddingResult(it.adnNetworkSlotId, "gdt", ecpm) }
        ThreadUtils.runOnUiThread {
            rewardAd?.run {
                // With server bidding, the ecpm is set on the ad itself. With client bidding, a
                // win is reported instead, and the flag blocks a duplicate.
                if (isServerBidding) {
                    setBidECPM(ecpm)
                } else if (isClientBidding) {
                    receiveBidResult(true, ecpm.toDouble(), -1, null)
                }
                showAD(activity)
            }
        }
    }
}
