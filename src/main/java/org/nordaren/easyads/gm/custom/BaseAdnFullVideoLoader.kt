/*
 * Base class for custom full-screen video ad loaders in the GroMore mediation SDK, following the
 * same load path as the feed loader. load(context, adSlot, config) checks for a GroMoreAdProvider
 * and init state 1, then reads the GMFullVideoAd stored under the "GMFullVideoAd" key of the
 * slot's extra object on a ThreadUtils worker. It then resets per-load state and calls the
 * subclass's abstract load(adSlot, config). Subclasses report through the callSuperLoad methods,
 * which pass only the first result of a load to the SDK; this class has no built-in timeout.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context

import androidx.annotation.CallSuper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.GMFullVideoAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.AdUtil
import org.nordaren.easyads.utils.ThreadUtils

abstract class BaseAdnFullVideoLoader : MediationCustomFullVideoLoader(), AdnAdLoader {
    /**
     * Once-only result guard, reset just before each subclass load.
     */
    private var hasCallLoadResult = false
    protected var context: Context? = null
    protected var config: MediationCustomServiceConfig? = null
    var adProvider: GroMoreAdProvider? = null
        protected set
    protected var gmFullVideoAd: GMFullVideoAd? = null
    /**
     * Set on every failure call, even when a result was already reported.
     */
    protected var loadFailed = false
    protected var ecpm: Double = 0.0
    protected var biddingResultNotified: Boolean = false
    protected var winner: BiddingAdn? = null

    /**
     * 保证加载结果只回调一次 callLoadFail
     */
    fun callSuperLoadFail(code: Int, msg: String?) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            if (isClientBidding()) {
                // Only client bidding registers a failure with the GMFullVideoAd, at a price of
                // 0.0.
                gmFullVideoAd?.addBiddingCallback(this, 0.0)
            }
            callLoadFail(code, msg)
        }
        loadFailed = true
    }

    /**
     * 保证加载结果只回调一次 callLoadSuccess
     */
    fun callSuperLoadSuccess() {
        // This success path carries no price, registers no bidding callback and leaves ecpm at its
        // previous value.
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            callLoadSuccess()
        }
    }

    /**
     * 保证加载结果只回调一次 callLoadSuccess
     */
    fun callSuperLoadSuccess(ecpm: Double) {
        // Stored before the guard check, so a duplicate call still updates ecpm.
        this.ecpm = ecpm
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            // This callback does not depend on isClientBidding, unlike the one on the failure
            // path.
            gmFullVideoAd?.addBiddingCallback(this, ecpm)
            callLoadSuccess(ecpm)
        }
    }

    override fun getCodeId(): String? {
        return config?.adnNetworkSlotId
    }

    fun isClientBidding(): Boolean {
        // A bidding type of 1 means client bidding and 2 means server bidding; any other value is
        // neither.
        return getBiddingType() == 1
    }

    fun isServerBidding(): Boolean {
        return getBiddingType() == 2
    }

    override fun toString(): String {
        return "${adn()?.name}【${adn()?.id}】"
    }

    @CallSuper
    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        logD("onBiddingResult，winner = $winner$adnList")
        // Subclass overrides must call super so that winner is recorded.
        this.winner = winner
    }

    override fun load(
        context: Context,
        adSlot: AdSlot,
        config: MediationCustomServiceConfig,
    ) {
        this.config = config
        this.context = context
        val provider = EasyAds.getAdProvider()
        if (provider is GroMoreAdProvider) {
            adProvider = provider
        } else {
            callSuperLoadFail(9999, "GroMoreAdProvider实例为null")
            return
        }
        val adnName = adn()?.name
        //广告源未初始化成功或者初始化错误
        if (provider.getInitState(adnName ?: "") != 1) {
            logE("$adnName")
            callSuperLoadFail(9998, "$adnName")
            return
        }
        // The lookup and the subclass load run on a ThreadUtils worker, not on the caller's
        // thread.
        ThreadUtils.execute {
            val extraObject = adSlot.mediationAdSlot?.extraObject
            val ad: GMFullVideoAd? =
                extraObject?.get("GMFullVideoAd") as? GMFullVideoAd

            if (ad == null) {
                logE("gmFullVideoAd = null")
                callSuperLoadFail(9997, "gmFullVideoAd = null")
            } else {
                gmFullVideoAd = ad

                if (adnName == "") {
                    AdUtil.setGdtUserData(provider.getConfig())
                }

                //初始化
                loadFailed = false
                // Failures earlier in this method are checked against the guard before this reset.
                biddingResultNotified = false
                hasCallLoadResult = false
                winner = null
                load(adSlot, config)
            }
        }
    }


    /**
     * Implemented for each ad network. It runs with fresh per-load state and reports through
     * callSuperLoadFail or one of the callSuperLoadSuccess overloads.
     */
    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)
}
