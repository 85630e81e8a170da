/*
 * Connects the KsAdSDK interstitial ad to the base custom interstitial loader. load turns the
 * configured slot id into a numeric scene, requests an ad, keeps the first result in
 * interstitialAd and reports success or failure to the base class. showAd reports the bidding
 * result, then shows that stored ad on the main thread using the orientation and sound settings
 * from the ad options. Bid outcomes arrive through onBiddingResult or receiveBidResult, and both
 * go to handleBidResult. handleBidResult runs in the background and checks and sets the inherited
 * biddingResultNotified flag under a lock, so a later report is skipped once the flag is set.
 */
package org.nordaren.easyads.gm.custom.ks

import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.ThreadUtils

class KsInterstitialLoader : BaseAdnInterstitialLoader() {
    /**
     * Null until a load succeeds; while it is null, showAd and the bid reports call nothing on it.
     */
    private var interstitialAd: KsInterstitialAd? = null

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A slot id that does not parse as a long, such as "abc", fails the load with code -2 and
        // sends no request.
        val adId = try {
            config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(-2, "代码位ID错误")
            return
        }
        // 1 = portrait, 2 = landscape
        val orientation =
            if ((gmInterstitialAd?.option?.vertical ?: true)) 1
            else 2
        // With no options set, vertical counts as true, so the scene asks for orientation 1. If
        // getLoadManager returns null, no request is made and no success or failure reaches the
        // base class.
        KsAdSDK.getLoadManager()
            ?.loadInterstitialAd(
                KsScene.Builder(adId).screenOrientation(orientation).build(),
                object : KsLoadManager.InterstitialAdListener {
                    override fun onError(code: Int, msg: String?) {
                        logE("onError，code = $code，msg = $msg")
                        callSuperLoadFail(code, msg)
                    }

                    override fun onRequestResult(adNumber: Int) {
                        logD("onRequestResult，请求填充个数 = $adNumber")
                    }

                    override fun onInterstitialAdLoad(adList: MutableList<KsInterstitialAd>?) {
                        // A null or empty list counts as a failed load with code -2, and only the
                        // first ad is kept.
                        if (adList.isNullOrEmpty()) {
                            logE("没有广告数据")
                            callSuperLoadFail(-2, "没有广告数据")
                            return
                        }
                        val ad = adList[0]
                        interstitialAd = ad
                        logD("onInterstitialAdLoad，ecpm = ${ad.ecpm}")
                        // A negative ecpm is clamped to 0, so -5 becomes 0.0, and the price is
                        // passed on only for client bidding.
                        val ecpm = ad.ecpm.coerceAtLeast(0).toDouble()
                        if (isClientBidding()) {
                            callSuperLoadSuccess(ecpm)
                        } else {
                            callSuperLoadSuccess()
                        }
                        ad.setAdInteractionListener(InterstitialAdInteractionListener(this@KsInterstitialLoader))
                    }
                }
            )
    }

    override fun showAd(activity: Activity?) {
        config?.let {
            // Reports the inherited ecpm under the name ks before showing, and is skipped when
            // config is null.
            gmInterstitialAd?.notifyBiddingResult(it.adnNetworkSlotId, "ks", ecpm)
        }
        // Landscape is used only when vertical is explicitly false, and sound stays on unless
        // muted is explicitly true.
        ThreadUtils.runOnMainThread {
            interstitialAd?.showInterstitialAd(
                activity,
                KsVideoPlayConfig.Builder()
                    .showLandscape(gmInterstitialAd?.option?.vertical == false)
                    .videoSoundEnable(gmInterstitialAd?.option?.muted != true)
                    .build()
            )
        }
    }

    override fun adn(): GroMoreADN? {
        // Returns null when no network entry is named ks.
        return adProvider?.data?.media?.adnList?.find {
            it.name == "ks"
        }
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: MutableList<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        // If another network won, the loss reason is 1 when this loader did not fail and ks is in
        // the bid list, and 2 otherwise. A win reports this loader's own ecpm with reason -1.
        if (winner.adnName != "ks") {
            val hasBidding = adnList.find { it.adnName == "ks" } != null
            if (!loadFailed && hasBidding) {
                handleBidResult(false, winner.ecpm, 1, adnList)
            } else {
                handleBidResult(false, winner.ecpm, 2, adnList)
            }
        } else {
            handleBidResult(true, ecpm, -1, adnList)
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        secondPrice: Double,
        failureReason: Int,
        mapExt: Map<String, Any>?
    ) {
        handleBidResult(isWin, secondPrice, failureReason, gmInterstitialAd?.sortedBiddingAdn)
    }

    private fun handleBidResult(
        isWin: Boolean,
        secondPrice: Double,
        failureReason: Int,
        bidAdnList: List<BiddingAdn>?
    ) {
        ThreadUtils.runInBackground {
            val reasonText = when (failureReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($failureReason)"
            }
            if (isWin) {
                // The second price given to the ad is the ecpm of the first entry whose codeId
                // differs from this loader's, or 0 if there is none.
                val adn = bidAdnList?.firstOrNull { it.codeId != codeId }
                logD("竞价获胜，价格 = $secondPrice")
                synchronized(this) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                interstitialAd?.setBidEcpm(secondPrice.toLong(), adn?.ecpm?.toLong() ?: 0)
            } else {
                // Wait up to 30 s for the bidding winner to be known
                val startTime = System.currentTimeMillis()
                // Polls every 100 ms for up to 30 seconds until the inherited winner is set,
                // blocking this background thread meanwhile.
                while (System.currentTimeMillis() - startTime < 30 * 1000) {
                    if (winner != null) {
                        break
                    }
                    Thread.sleep(100)
                }
                // A positive secondPrice is used first, then the winner's ecpm: 0.0 with a winner
                // at 12.7 gives 12. If neither is positive, nothing is reported and the flag stays
                // unset.
                val winEcpm = secondPrice.takeIf { it > 0 }?.toInt()
                    ?: winner?.ecpm?.toInt() ?: 0
                if (winEcpm <= 0) return@runInBackground
                logD("竞价失败，获胜者 = $winner，失败原因 = $reasonText")
                synchronized(this) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                interstitialAd?.reportAdExposureFailed(
                    when (failureReason) {
                        // Loss reason 1 is sent as code 2, reason 2 as code 3, and any other
                        // reason as 0.
                        1 -> 2
                        2 -> 3
                        else -> 0
                    },
                    AdExposureFailedReason().apply {
                        this.winEcpm = winEcpm
                        // A null winner, as after a timed-out wait, is sent as other.
                        this.adnName =
                            when (winner?.adnName) {
                                "gdt" -> "guangdiantong"
                                "pangle" -> "chuanshanjia"
                                "baidu" -> "baidu"
                                else -> "other"
                            }
                        this.adnType = 2
                    }
                )
            }
        }
    }
}
