/*
 * Adapts a splash ad SDK to the mediation layer's custom splash loader. load turns the configured
 * slot id into a scene and requests one splash ad, then tells the base class whether it succeeded,
 * adding the price when client bidding is on. showAd first passes the bid result to gmSplashAd,
 * then on the main thread builds the ad view and puts it in the container in place of its old
 * contents, passing on click, show, skip and end events. Bid outcomes from onBiddingResult and
 * receiveBidResult both go through handleBidResult, which runs in the background and uses the
 * shared biddingResultNotified flag to report at most one win or loss to the loaded ad.
 */
package org.nordaren.easyads.gm.custom.ks

import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.model.AdExposureFailedReason
import com.kwad.sdk.api.model.SplashAdExtraData

import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader
import org.nordaren.easyads.utils.UiUtils
import org.nordaren.easyads.utils.ThreadUtils

import kotlin.math.max

class KsSplashLoader : BaseAdnSplashLoader() {
    /**
     * Set only by a successful load, so after a failed load showAd and handleBidResult find
     * nothing to act on.
     */
    private var splashAd: KsSplashScreenAd? = null

    override fun adn(): GroMoreADN? {
        // Returns the first entry named "ks"; a null anywhere along the chain gives null.
        return adProvider?.data?.media?.adnList?.firstOrNull {
            it.name == "ks"
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A slot id that is not a whole number, such as "abc", throws here and ends the load with
        // code -1 before the timeout starts.
        val codeId = try {
            config.adnNetworkSlotId.toLong()
        } catch (e: Exception) {
            logE("代码位ID错误")
            callSuperLoadFail(-1, "代码位ID错误")
            return
        }
        val builder = KsScene.Builder(codeId)
        // Only a known, non-shakable config turns off the interactive splash gestures
        if (adProvider?.config?.shakable() == false) {
            builder.setSplashExtraData(SplashAdExtraData().apply {
                setDisableRotateStatus(true)
                setDisableShakeStatus(true)
                setDisableSlideStatus(true)
            })
        }
        // Started just before the request; both ending callbacks, onError and
        // onSplashScreenAdLoad, cancel it before they report.
        startTimeoutRunnable()
        val loadManager = KsAdSDK.getLoadManager()
        // With a null load manager no request is sent and no listener callback runs.
        loadManager?.loadSplashScreenAd(
            builder.build(),
            object : KsLoadManager.SplashScreenAdListener {
                override fun onError(code: Int, msg: String?) {
                    logE("onError，code = $code，msg = $msg")
                    cancelTimeoutRunnable()
                    callSuperLoadFail(code, msg)
                }

                override fun onRequestResult(adNumber: Int) {
                    logD("onRequestResult：$adNumber")
                }

                override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                    cancelTimeoutRunnable()
                    if (ksSplashScreenAd == null) {
                        logD("没有广告数据")
                        callSuperLoadFail(-1, "没有广告数据")
                        return
                    }
                    logD("onSplashScreenAdLoad，ecpm = ${ksSplashScreenAd.ecpm}")
                    splashAd = ksSplashScreenAd
                    if (isClientBidding) {
                        // Negative prices are clamped, so an ecpm of -5 is reported as 0.0.
                        callSuperLoadSuccess(max(ksSplashScreenAd.ecpm.toDouble(), 0.0))
                    } else {
                        callSuperLoadSuccess()
                    }
                }
            })
    }

    override fun onBiddingResult(
        winner: BiddingAdn,
        adnList: MutableList<BiddingAdn>
    ) {
        super.onBiddingResult(winner, adnList)
        // When another network wins, the reason is 2 if this load failed or "ks" is missing from
        // the list, and 1 otherwise; when "ks" wins, its own ecpm is passed as the winning price.
        if (winner.adnName != "ks") {
            val ts = adnList.firstOrNull { it.adnName == "ks" }
            val loss = ts != null
            if (loadFailed || !loss) {
                handleBidResult(false, winner.ecpm, 2, adnList)
            } else {
                handleBidResult(false, winner.ecpm, 1, adnList)
            }
        } else {
            handleBidResult(true, ecpm, -1, adnList)
        }
    }

    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        extraInfo: Map<String?, Any?>?
    ) {
        // Uses the bid order held by gmSplashAd, which may be null; on a win a null list only
        // leaves the second price at 0.
        handleBidResult(win, winnerPrice, loseReason, gmSplashAd?.sortedBiddingAdn)
    }

    override fun showAd(container: ViewGroup?) {
        config?.apply {
            // Reports this slot and ecpm before rendering, even when no ad was loaded.
            gmSplashAd?.notifyBiddingResult(
                adnNetworkSlotId,
                "ks",
                ecpm
            )
        }
        ThreadUtils.runOnMainThread {
            // Views are touched only on the main thread; without a loaded ad or a container
            // nothing is shown.
            if (splashAd == null || container == null) return@runOnMainThread
            // The context property is preferred, falling back to the container's context, and its
            // application context is used.
            val view: View = splashAd!!.getView((context ?: container.context)?.applicationContext, object :
                KsSplashScreenAd.SplashScreenAdInteractionListener {
                override fun onAdClicked() {
                    logD("onAdClicked")
                    callSplashAdClicked()
                }

                override fun onAdShowEnd() {
                    logD("onAdShowEnd")
                    callSplashAdDismiss()
                }

                override fun onAdShowError(code: Int, msg: String) {
                    logE("onAdShowError，code = $code，msg = $msg")
                }

                override fun onAdShowStart() {
                    logD("onAdShowStart")
                    callSplashAdShow()
                }

                override fun onDownloadTipsDialogCancel() {
                    logD("onDownloadTipsDialogCancel")
                }

                override fun onDownloadTipsDialogDismiss() {
                    logD("onDownloadTipsDialogDismiss")
                }

                override fun onDownloadTipsDialogShow() {
                    logD("onDownloadTipsDialogShow")
                }

                override fun onSkippedAd() {
                    logD("onSkippedAd")
                    callSplashAdSkip()
                }
            })
            // The view goes through removeFromContainer before addView, because addView rejects a
            // view that still has a parent.
            UiUtils.removeFromContainer(view)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            container.removeAllViews()
            container.addView(view)
        }
    }

    private fun handleBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        bidAdnList: MutableList<BiddingAdn>?
    ) {
        // Runs off the main thread because the loss branch may sleep for up to 30 seconds.
        ThreadUtils.runOnBackground {
            val lossReason = when (loseReason) {
                1 -> "价格较低(1)"
                2 -> "广告返回超时(2)"
                else -> "其他(${loseReason})"
            }

            if (win) {
                logD("竞价获胜，价格 = $winnerPrice")
                // The first other bidder's price is reported as the second price
                val secEcpm = bidAdnList?.firstOrNull {
                    // codeId here is the loader's property, not the local variable in load.
                    it.codeId != codeId
                }?.ecpm
                // The flag is checked and set under the lock just before reporting, so when win
                // and loss calls race, only the first reaches the SDK.
                synchronized(this) { if (biddingResultNotified) return@runOnBackground else biddingResultNotified = true }
                splashAd?.setBidEcpm(winnerPrice.toLong(), secEcpm?.toLong() ?: 0)
            } else {
                // Wait up to 30 seconds for the winner to become known
                val start = System.currentTimeMillis()
                // Checks every 100 ms and stops as soon as winner is set or 30 s have passed.
                while (System.currentTimeMillis() - start < 30000 && winner == null) {
                    Thread.sleep(100)
                }
                // A positive winnerPrice is used, truncated, so 85.7 gives 85; otherwise the
                // winner's ecpm is used, and a result of 0 or less reports nothing.
                val e = if (winnerPrice > 0) winnerPrice.toInt() else (winner?.ecpm ?: 0).toInt()
                if (e <= 0) return@runOnBackground
                val badReason = AdExposureFailedReason()
                badReason.winEcpm = e
                // Network names other than the three mapped ones are reported as "other".
                val adnName = when (winner?.adnName) {
                    "pangle" -> "chuanshanjia"
                    "gdt" -> "guangdiantong"
                    "baidu" -> "baidu"
                    else -> "other"
                }
                badReason.adnName = adnName
                badReason.adnType = 2
                // Loss reason 1 becomes 2, reason 2 becomes 3, and any other value becomes 0.
                val reason =
                    if (loseReason == 1) 2
                    else if (loseReason == 2) 3
                    else 0
                logD("竞价失败，获胜者 = ${winner}，失败原因 = ${lossReason}")
                synchronized(this) { if (biddingResultNotified) return@runOnBackground else biddingResultNotified = true }
                splashAd?.reportAdExposureFailed(reason, badReason)
            }
        }
    }
}
