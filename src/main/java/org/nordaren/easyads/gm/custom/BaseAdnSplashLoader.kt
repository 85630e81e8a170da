/*
 * Bridges the mediation SDK's custom splash loading to subclass ad networks. load() first checks
 * that EasyAds' provider is a GroMoreAdProvider and that this adn's init state is 1. On the main
 * thread it then takes the GMSplashAd from the slot's extra object, resets the per-load state and
 * hands off to the abstract load(adSlot, config). Subclasses report back through the callSuperLoad
 * methods. hasCallLoadResult lets only the first result of a load reach the mediation SDK and
 * gmSplashAd. An optional 5000 ms main-thread timeout fails the load, and onDestroy drops anything
 * still pending on the handler.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.GMSplashAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.AdUtil
import org.nordaren.easyads.utils.ThreadUtils

abstract class BaseAdnSplashLoader : MediationCustomSplashLoader(), AdnAdLoader {

    protected var gmSplashAd: GMSplashAd? = null
    protected var biddingResultNotified: Boolean = false
    var adProvider: GroMoreAdProvider? = null
        protected set
    protected var config: MediationCustomServiceConfig? = null
    protected var context: Context? = null
    private val handler = Handler(Looper.getMainLooper())
    protected var height = 0
    protected var winner: BiddingAdn? = null
    protected var ecpm: Double = 0.0
    private var hasCallLoadResult = false
    protected var loadFailed = false

    val isClientBidding: Boolean
        get() = biddingType == 1

    val isServerBidding: Boolean
        get() = biddingType == 2

    /**
     * Reports failure only for the first result of a load; under client bidding it also gives
     * gmSplashAd a 0.0 price for this loader. loadFailed is set even when a result was already
     * reported, so a timeout after success still marks the loader failed.
     */
    fun callSuperLoadFail(code: Int, msg: String?) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            if (isClientBidding) gmSplashAd?.addBiddingCallback(this, 0.0)
            callLoadFail(code, msg)
        }
        loadFailed = true
    }

    /**
     * ecpm is stored even after a result was already reported, while the bidding callback and
     * callLoadSuccess happen only for the first result.
     */
    fun callSuperLoadSuccess(ecpm: Double) {
        this.ecpm = ecpm
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            gmSplashAd?.addBiddingCallback(this, ecpm)
            callLoadSuccess(ecpm)
        }
    }

    /**
     * Variant without a price: it leaves ecpm and gmSplashAd untouched.
     */
    fun callSuperLoadSuccess() {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadSuccess()
        }
    }

    /**
     * config and context are stored before any check, so codeId works even when the load fails
     * early.
     */
    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
        this.config = config
        this.context = context
        EasyAds.adProvider.let { provider ->
            if (provider !is GroMoreAdProvider) {
                callSuperLoadFail(9999, "GroMoreAdProvider实例为null")
                return
            }
            adProvider = provider
            val appId = adn()?.name
            val initState = provider.getInitState(appId.orEmpty())
            if (initState != 1) {
                logE("$appId")
                callSuperLoadFail(9998, "$appId")
                return
            }
            ThreadUtils.runOnMainThread {
                // The GMSplashAd must sit under the key "GMSplashAd" in the slot's extra object;
                // if it is missing or of another type, the load fails with 9997 and stops.
                gmSplashAd = adSlot.mediationAdSlot?.extraObject?.get("GMSplashAd") as? GMSplashAd ?: run {
                    logE("gmSplashAd = null")
                    callSuperLoadFail(9997, "gmSplashAd = null")
                    return@runOnMainThread
                }
                if (appId == "") AdUtil.setGdtUserData(provider.config)
                height = adSlot.imgAcceptedHeight
                // Flags are reset only after the lookup succeeds, right before delegating, so the
                // subclass starts with a clean result state and no winner.
                loadFailed = false
                biddingResultNotified = false
                hasCallLoadResult = false
                winner = null
                load(adSlot, config)
            }
        }
    }

    override val codeId: String?
        get() = config?.adnNetworkSlotId

    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)

    /**
     * Overrides must call super, or winner stays null.
     */
    @CallSuper
    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        logD("onBiddingResult，winner = $winner$adnList")
        this.winner = winner
    }

    fun cancelTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        handler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Pair this with cancelTimeoutRunnable once a result arrives; otherwise the load is failed
     * after 5000 ms.
     */
    fun startTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        handler.postDelayed(timeoutRunnable, 5000L)
    }

    // Fails the load once the timeout elapses without a result
    private val timeoutRunnable: Runnable = Runnable {
        logE("")
        callSuperLoadFail(-1, "广告加载超时")
    }

    override fun toString(): String {
        return "${adn()?.name}【${adn()?.id}】"
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending timeout and any other posted callbacks so none run after destroy.
        handler.removeCallbacksAndMessages(null)
    }
}
