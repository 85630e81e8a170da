/*
 * Wraps a SplashAD from the com.qq.e SDK in the BaseAdnSplashLoader contract. load builds the ad
 * and fetches it without showing it, and the listener turns SDK callbacks into the base class's
 * success, failure, show, click and dismiss calls. A timeout runnable is started before the fetch
 * and cancelled when the SDK answers either way. Bidding outcomes go from onBiddingResult into
 * receiveBidResult, which sends at most one win or loss notification per instance, guarded by
 * biddingResultNotified. showAd renders nothing unless load has set splashAd.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.os.SystemClock
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import java.util.concurrent.TimeUnit
import org.nordaren.easyads.bean.GroMoreADN
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.custom.BaseAdnSplashLoader
import org.nordaren.easyads.utils.AdUtil
import org.nordaren.easyads.utils.ThreadUtils
import org.nordaren.easyads.utils.UiUtils

class GdtSplashLoader : BaseAdnSplashLoader() {

    private var splashAd: SplashAD? = null

    /**
     * The slot counts as full screen only when its height equals the display height; with no
     * context this is false and the regular fetch and show paths are used.
     */
    private fun isFullScreen(): Boolean {
        return context?.let { it -> height == UiUtils.getDisplayScreenHeight(it) } ?: false
    }

    override fun adn(): GroMoreADN? {
        return adProvider?.data?.media?.adnList?.firstOrNull { it.name == "gdt" }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The validity check runs on a pool thread and the caller waits at most 500 ms; a timeout
        // or any exception from get reports not ready.
        val task = ThreadUtils.runOnThreadPool {
            val ad = splashAd
            if (ad == null || !ad.isValid) {
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
            } else {
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            }
        }
        return try {
            task.get(500, TimeUnit.MILLISECONDS)
        } catch (exception: Exception) {
            exception.printStackTrace()
            // 超时默认为false
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        val listener = object : SplashADListener {
            override fun onADClicked() {
                logD("onADClicked")
                callSplashAdClicked()
            }

            override fun onADDismissed() {
                logD("onADDismissed")
                callSplashAdDismiss()
            }

            override fun onADExposure() {
                logD("onADExposure")
                callSplashAdShow()
            }

            override fun onADLoaded(expireTimestamp: Long) {
                logD("onADLoaded，expireTimestamp = $expireTimestamp，ecpm = ${splashAd!!.ecpm}")
                cancelTimeoutRunnable()
                // When extraInfo or its request_id entry is absent, an empty string is used and
                // still goes through the shown check.
                val requestId = splashAd!!.extraInfo?.get("request_id")?.toString().orEmpty()
                // 判断是否已展示过该requestId的广告
                if (AdUtil.isGdtAdShown("splash", requestId)) {
                    callSuperLoadFail(-1, "广告重复加载")
                    return
                }
                // The ad is accepted only if more than one second remains before expiry on the
                // elapsedRealtime clock; for example, expireTimestamp 5000 at elapsed 4500 leaves
                // 500 ms and fails with 40000.
                if (expireTimestamp - SystemClock.elapsedRealtime() > 1000L) {
                    if (isClientBidding()) {
                        // A negative ecpm is clamped to 0.0 before it becomes the client-bidding
                        // price.
                        val ecpm = if (splashAd!!.ecpm < 0) 0.0 else splashAd!!.ecpm.toDouble()
                        callSuperLoadSuccess(ecpm)
                    } else {
                        callSuperLoadSuccess()
                    }
                } else {
                    callSuperLoadFail(40000, "ad has expired")
                }
            }

            override fun onADPresent() {
                logD("onADPresent")
            }

            override fun onADTick(millisUntilFinished: Long) {
                logD("onADTick，millisUntilFinished = $millisUntilFinished")
            }

            override fun onNoAD(error: AdError?) {
                logE("onNoAD，msg = ${error?.errorMsg}")
                cancelTimeoutRunnable()
                callSuperLoadFail(error?.errorCode ?: -1, error?.errorMsg.orEmpty())
            }
        }

        // The timeout is armed before the constructor so that the fetch is covered; both
        // onADLoaded and onNoAD cancel it.
        startTimeoutRunnable()
        splashAd = if (isServerBidding()) {
            // Server bidding passes the adm payload into the constructor; other modes use the
            // plain slot-id constructor.
            SplashAD(context, config.adnNetworkSlotId, listener, 0, adm)
        } else {
            SplashAD(context, config.adnNetworkSlotId, listener)
        }
        if (isFullScreen()) {
            splashAd!!.fetchFullScreenAdOnly()
        } else {
            splashAd!!.fetchAdOnly()
        }
    }

    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        super.onBiddingResult(winner, adnList)
        if (winner.adnName == "gdt") {
            // 获胜
            receiveBidResult(true, ecpm, -1, null)
        } else {
            // 失败
            val involved = adnList.firstOrNull { it.adnName == "gdt" } != null
            // A loss counts as reason 2 when this loader failed to load or was absent from the
            // bidder list, and as reason 1 otherwise.
            if (loadFailed || !involved) {
                // 未参竞 或 加载失败，按“广告返回超时(2)”上报
                receiveBidResult(false, winner.ecpm, 2, null)
            } else {
                // 参竞价但由于“价格较低(1)”失败
                receiveBidResult(false, winner.ecpm, 1, null)
            }
        }
    }

    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, extra: Map<String?, Any?>?) {
        val lossReasonDesc = when (loseReason) {
            1 -> "价格较低(1)"
            2 -> "广告返回超时(2)"
            else -> "其他($loseReason)"
        }
        ThreadUtils.runInBackground {
            if (win) {
                logD("竞价获胜，价格 = $winnerPrice")
                synchronized(this) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                splashAd?.sendWinNotification(mapOf("expectCostPrice" to winnerPrice))
            } else {
                // 最多等待30秒，直到获胜者确定
                val timeout = 30000L
                val start = System.currentTimeMillis()
                // Polls every 100 ms for up to 30 s until winner is set, so that a loss can fall
                // back to the winner's price.
                while (System.currentTimeMillis() - start < timeout && winner == null) {
                    Thread.sleep(100)
                }
                // For example, winnerPrice 0 with a winner ecpm of 12.7 gives 12; because of the
                // Int truncation, any price below 1 ends the task without sending a loss.
                val finalPrice = winnerPrice.takeIf { it > 0 } ?: winner?.ecpm ?: 0.0
                val winPrice = finalPrice.toInt()
                if (winPrice <= 0) return@runInBackground
                val data = hashMapOf<String, Any>(
                    "lossReason" to loseReason,
                    "adnId" to 2,
                    "winPrice" to winPrice
                )
                logD("竞价失败，获胜者 = $winner，失败原因 = $lossReasonDesc")
                // The flag is checked only after the wait, so whichever notification reaches this
                // lock first is the only one sent.
                synchronized(this) {
                    if (biddingResultNotified) return@runInBackground
                    biddingResultNotified = true
                }
                splashAd?.sendLossNotification(data)
            }
        }
    }

    override fun showAd(container: ViewGroup?) {
        // 曝光前通知竞价结果
        config?.let {
            // This call runs on the calling thread, before the main-thread post, and passes the
            // stored ecpm.
            gmSplashAd?.notifyBiddingResult(it.adnNetworkSlotId, "gdt", ecpm)
        }
        // 在主线程中展示
        ThreadUtils.runOnMainThread {
            if (container != null) {
                container.removeAllViews()
                splashAd?.let { ad ->
                    if (isServerBidding()) {
                        ad.setBidECPM(ad.ecpm)
                    } else if (isClientBidding()) {
                        // Client bidding reports its own win at show time; if a result was already
                        // notified, receiveBidResult sends nothing.
                        receiveBidResult(true, ad.ecpm.toDouble(), -1, null)
                    }
                    if (isFullScreen()) {
                        ad.showFullScreenAd(container)
                    } else {
                        ad.showAd(container)
                    }
                }
            }
        }
    }
}
