/*
 * Adapts Kuaishou full-screen video and interstitial ads to the GroMore custom full-video loader.
 * The load method parses the slot ID and reads "adType" from the custom adapter JSON to choose the
 * interstitial or the full-screen path. That choice is stored in isNewInterstitialAd, which
 * readiness checks, showing and bid reporting all branch on afterwards. The load callbacks keep
 * the first returned ad, report success (with eCPM floored at zero under client bidding) and
 * attach an interaction listener. Bid outcomes from receiveBidResult or onBiddingResult go through
 * handleBidResult on a background thread, where a lock on biddingResultNotified lets only the
 * first report reach the Kuaishou ad.
 */
package org.nordaren.easyads.gm.custom.ks

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.model.AdExposureFailedReason

import java.util.concurrent.TimeUnit

import kotlin.math.max

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnFullVideoLoader
import org.nordaren.easyads.utils.ThreadUtils
import org.json.JSONObject

class KsFullVideoLoader : BaseAdnFullVideoLoader() {

    private var fullScreenVideoAd: KsFullScreenVideoAd? = null

    private var interstitialAd: KsInterstitialAd? = null

    // 是否是新版插屏广告
    private var isNewInterstitialAd = false

    /**
     * The interstitial path returns ADN_NO_READY_API. Otherwise isAdEnable is read on a pool
     * thread and the wait is capped at 500 ms, so a timeout or any exception counts as not ready.
     */
    override fun isReadyCondition(): AdIsReadyStatus {
        if (isNewInterstitialAd) return AdIsReadyStatus.ADN_NO_READY_API

        val future = ThreadUtils.runOnThreadPool {
            if (fullScreenVideoAd?.isAdEnable == true) {
                AdIsReadyStatus.AD_IS_READY
            } else {
                AdIsReadyStatus.AD_IS_NOT_READY
            }
        }

        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-numeric slot ID such as "abc" makes toLong throw, which reports load failure -2
        // and returns before any request is made.
        val adnSlotId = try {
            config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(-2, "代码位ID错误")
            return
        }

        // The flag must be set before loading, because showAd, isReadyCondition and
        // handleBidResult read it later to pick the stored ad.
        this.isNewInterstitialAd = isNewInterstitialAd(config.customAdapterJson)

        if (this.isNewInterstitialAd) {
            loadInterstitialAd(adnSlotId)
        } else {
            loadFullVideo(adnSlotId)
        }
    }

    override fun showAd(activity: Activity) {
        // The bidding result is passed on only when both config and gmFullVideoAd are non-null.
        config?.run {
            val ad = gmFullVideoAd ?: return@run
            ad.notifyBiddingResult(
                adnNetworkSlotId,
                "ks",
                ecpm
            )
        }

        ThreadUtils.runOnUiThread {
            // Landscape is used only when option.vertical is exactly false. Sound stays on unless
            // muted is true, so a null option means portrait with sound.
            val config = KsVideoPlayConfig.Builder()
                .showLandscape(gmFullVideoAd?.option?.vertical?.not() == true)
                .videoSoundEnable(gmFullVideoAd?.option?.muted != true)
                .build()

            if (this.isNewInterstitialAd) {
                interstitialAd?.showInterstitialAd(activity, config)
            } else {
                fullScreenVideoAd?.showFullScreenVideoAd(activity, config)
            }
        }
    }

    override fun receiveBidResult(
        isWin: Boolean,
        secondPriceCPM: Double,
        loseReason: Int,
        adnExtras: MutableMap<String, Any>?
    ) {
        handleBidResult(isWin, secondPriceCPM, loseReason, gmFullVideoAd?.sortedBiddingAdn)
    }

    /**
     * If the winner is "ks", a win is reported with this loader's ecpm and reason -1. Otherwise
     * the reason is 1 (lower price) when this loader loaded and "ks" is in adnList, and 2
     * (timeout) in every other case.
     */
    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)

        // 获胜的不是自己，才上报竞胜失败信息
        if (winner.adnName == "ks") {
            handleBidResult(true, ecpm, -1, adnList)
        } else {
            val hasOne = adnList.any { it.adnName == "ks" }

            if (loadFailed.not() && hasOne) {
                handleBidResult(false, winner.ecpm, 1, adnList)
            } else {
                handleBidResult(false, winner.ecpm, 2, adnList)
            }
        }
    }

    private fun loadFullVideo(adnSlotId: Long) {
        // The orientation is 2 only when vertical is explicitly false, so a missing option falls
        // back to 1.
        val videoLandscape = this.gmFullVideoAd?.option?.vertical == false
        KsAdSDK.getLoadManager()?.loadFullScreenVideoAd(
            KsScene.Builder(adnSlotId)
                .screenOrientation(if (videoLandscape) 2 else 1)
                .build(),
            object : KsLoadManager.FullScreenVideoAdListener {
                override fun onError(errCode: Int, message: String?) {
                    logE("onError，code = $errCode，msg = $message")
                    callSuperLoadFail(errCode, message)
                }

                override fun onFullScreenVideoAdLoad(list: MutableList<KsFullScreenVideoAd>?) {
                    if (list.isNullOrEmpty()) {
                        logE("没有广告数据")
                        callSuperLoadFail(-2, "没有广告数据")
                        return
                    }
                    // Only the first ad is kept and any extra ads are ignored.
                    fullScreenVideoAd = list[0]

                    fullScreenVideoAd?.let {
                        logD("onFullScreenVideoAdLoad，ecpm = ${it.ecpm}")
                        if (isClientBidding) {
                            // A negative eCPM is clamped, so -5 is reported as 0.0.
                            callSuperLoadSuccess(max(it.ecpm.toDouble(), 0.0))
                        } else {
                            callSuperLoadSuccess()
                        }

                        it.setFullScreenVideoAdInteractionListener(
                            FullScreenVideoAdInteractionListener(this@KsFullVideoLoader)
                        )
                    }
                }

                // The fill count is only logged here; the ad itself is handled in
                // onFullScreenVideoAdLoad.
                override fun onFullScreenVideoResult(list: MutableList<KsFullScreenVideoAd>?) {
                    logD("onFullScreenVideoResult，求填充个数 = ${list?.size}")
                }
            }
        )
    }

    /**
     * Same flow as loadFullVideo, but it stores an interstitial ad and attaches an interstitial
     * listener.
     */
    private fun loadInterstitialAd(adnSlotId: Long) {
        val videoLandscape = this.gmFullVideoAd?.option?.vertical == false
        KsAdSDK.getLoadManager()?.loadInterstitialAd(
            KsScene.Builder(adnSlotId)
                .screenOrientation(if (videoLandscape) 2 else 1)
                .build(),
            object : KsLoadManager.InterstitialAdListener {
                override fun onError(errCode: Int, message: String?) {
                    logE("onError，code = $errCode，msg = $message")
                    callSuperLoadFail(errCode, message)
                }

                override fun onRequestResult(adNumber: Int) {
                    logD("onRequestResult，求填充个数 = $adNumber")
                }

                override fun onInterstitialAdLoad(list: MutableList<KsInterstitialAd>?) {
                    if (list.isNullOrEmpty()) {
                        logE("没有广告数据")
                        callSuperLoadFail(-2, "没有广告数据")
                        return
                    }

                    interstitialAd = list[0]

                    interstitialAd?.let {
                        logD("onInterstitialAdLoad，ecpm = ${it.ecpm}")

                        val eCpm = max(it.ecpm.toDouble(), 0.0)
                        if (isClientBidding) {
                            callSuperLoadSuccess(eCpm)
                        } else {
                            callSuperLoadSuccess()
                        }

                        it.setAdInteractionListener(InterstitialAdInteractionListener(this@KsFullVideoLoader))
                    }
                }
            }
        )
    }

    override fun adn(): GroMoreADN? {
        // Returns null if any link in the chain is missing or no entry is named "ks".
        return adProvider?.data?.media?.adnList?.find { it.name == "ks" }
    }

    private fun handleBidResult(
        isWin: Boolean,
        secondPriceCPM: Double,
        biddingLossReason: Int,
        sortedBiddingAdn: List<BiddingAdn>?
    ) {
        // This runs in the background because the loss branch can block for up to 30 s.
        ThreadUtils.runInBackground {
            val reason = when (biddingLossReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他($biddingLossReason)"
            }
            if (isWin) {
                logD("竞价获胜，价格 = $secondPriceCPM")
                // The runner-up is the first entry whose codeId differs from this loader's, and it
                // falls back to 0 when there is none.
                val biddingAdn = sortedBiddingAdn?.find { it.codeId != this@KsFullVideoLoader.codeId }

                // Check-and-set under the loader's lock, so only the first of concurrent win or
                // loss reports reaches the ad.
                synchronized(this@KsFullVideoLoader) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }

                if (this@KsFullVideoLoader.isNewInterstitialAd) {
                    // Prices are truncated to Long, so 12.9 becomes 12.
                    this@KsFullVideoLoader.interstitialAd?.setBidEcpm(
                        secondPriceCPM.toLong(),
                        biddingAdn?.ecpm?.toLong() ?: 0
                    )
                } else {
                    this@KsFullVideoLoader.fullScreenVideoAd?.setBidEcpm(
                        secondPriceCPM.toLong(),
                        biddingAdn?.ecpm?.toLong() ?: 0
                    )
                }

            } else {
                // Polls every 100 ms until a winner is set or 30 s pass.
                val startTime = System.currentTimeMillis()
                val timeout = 30 * 1000

                // 在此最多等待竞胜回调的 30s
                while (System.currentTimeMillis() - startTime < timeout && this@KsFullVideoLoader.winner == null) {
                    Thread.sleep(100)
                }

                // An explicit second price is preferred over the winner's ecpm, and the result is
                // truncated. For example, 0.0 with a winner ecpm of 35.7 gives 35.
                val winnerEcpm = if (secondPriceCPM > 0) {
                    secondPriceCPM
                } else {
                    this@KsFullVideoLoader.winner?.ecpm ?: 0.0
                }.toInt()

                // With no positive price, nothing is reported and the notified flag stays unset.
                if (winnerEcpm <= 0) return@runInBackground

                val exposureFailedReason = AdExposureFailedReason()
                exposureFailedReason.winEcpm = winnerEcpm
                val winnerAdn = this@KsFullVideoLoader.winner?.adnName
                // Mediation network names are mapped to the names sent to Kuaishou, and an unknown
                // or null winner becomes "other".
                exposureFailedReason.adnName = if (winnerAdn != null) {
                    when (winnerAdn) {
                        "pangle" -> "chuanshanjia"
                        "gdt" -> "guangdiantong"
                        "baidu" -> "baidu"
                        else -> "other"
                    }
                } else {
                    "other"
                }

                exposureFailedReason.adnType = 2
                // 转换为快手的曝光失败原因码
                val biddingLossReason1 = when (biddingLossReason) {
                    1 -> 2
                    2 -> 3
                    else -> 0
                }

                logD("竞价失败，获胜者 = ${this@KsFullVideoLoader.winner}，失败原因 = $reason")

                // The flag is checked after the wait, so a win that was reported during the wait
                // suppresses this loss report.
                synchronized(this@KsFullVideoLoader) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }

                if (this@KsFullVideoLoader.isNewInterstitialAd) {
                    this@KsFullVideoLoader.interstitialAd?.reportAdExposureFailed(
                        biddingLossReason1,
                        exposureFailedReason
                    )
                } else {
                    this@KsFullVideoLoader.fullScreenVideoAd?.reportAdExposureFailed(
                        biddingLossReason1,
                        exposureFailedReason
                    )
                }
            }
        }
    }

    private fun isNewInterstitialAd(adapterJson: String?): Boolean {
        return try {
            // A null string throws at !!, which the catch turns into false, as it does for invalid
            // JSON. A missing adType also yields false.
            JSONObject(adapterJson!!).optString("adType") == "new_interstitial"
        } catch (e: Throwable) {
            false
        }
    }
}
