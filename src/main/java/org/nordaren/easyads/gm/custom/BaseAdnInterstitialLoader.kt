/*
 * Adapts a custom ad network's interstitial loading to the mediation SDK's custom loader contract.
 * The public load checks that the app's provider is a GroMoreAdProvider and that this network
 * reports init state 1. It then runs a ThreadUtils-posted block that takes the GMInterstitialAd
 * from the slot extras, clears the per-load state and calls the subclass's two-argument load.
 * Subclasses report back through callSuperLoadSuccess or callSuperLoadFail, which pass only the
 * first report to the SDK and register this loader with the GMInterstitialAd for bidding.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import androidx.annotation.CallSuper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.GMInterstitialAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.AdUtil
import org.nordaren.easyads.utils.ThreadUtils

internal abstract class BaseAdnInterstitialLoader : MediationCustomInterstitialLoader(), AdnAdLoader {

    //错误码统一在9990~10000之间

    protected var context: Context? = null

    /**
     * Set on each load once the provider check passes, and left unchanged when that check fails.
     */
    var adProvider: GroMoreAdProvider? = null
        protected set

    override val codeId: String?
        get() = config?.adnNetworkSlotId

    /**
     * Holds the winner from the last onBiddingResult and is cleared inside each posted load.
     */
    protected var winner: BiddingAdn? = null

    protected var loadFailed = false

    protected var biddingResultNotified = false

    protected var config: MediationCustomServiceConfig? = null
    protected var gmInterstitialAd: GMInterstitialAd? = null
    protected var ecpm: Double = 0.0

    /**
     * 是否回调过load结果。可能多次回调，只生效第一次。
     */
    private var hasCallLoadResult: Boolean = false

    /**
     * The network-specific request. It only runs inside the posted block after gmInterstitialAd is
     * set and the flags are cleared.
     */
    abstract fun load(
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    )

    override fun load(
        context: Context,
        adSlot: AdSlot,
        config: MediationCustomServiceConfig
    ) {
        this.config = config
        this.context = context

        val adnAdProvider = EasyAds.adProvider

        if (adnAdProvider !is GroMoreAdProvider) {
            callSuperLoadFail(9999, "GroMoreAdProvider实例为null")
            return
        }
        adProvider = adnAdProvider

        val adnName = adn?.name
        // A null network name is looked up as the empty string, and any state other than 1 fails
        // with 9998.
        if (adnAdProvider.getInitState(adnName ?: "") != 1) {
            logE("$adnName")
            callSuperLoadFail(9998, "$adnName")
            return
        }

        // The flags are cleared only in this block, so the 9999 and 9998 failures above are
        // checked against hasCallLoadResult left over from any earlier load.
        ThreadUtils.post {
            // 获取gmInterstitialAd
            val gmInterstitialAdOtherValue = adSlot.mediationAdSlot?.extraObject?.get("GMInterstitialAd")
            if (gmInterstitialAdOtherValue != null && gmInterstitialAdOtherValue is GMInterstitialAd) {
                gmInterstitialAd = gmInterstitialAdOtherValue
            } else {
                logE("gmInterstitialAd = null")
                callSuperLoadFail(9997, "gmInterstitialAd = null")
                return@post
            }

            // This matches only a name that is exactly empty; a null name does not reach this
            // call, even though it was looked up as "".
            if (adnName == "") {
                AdUtil.setGdtUserData(adnAdProvider.config)
            }

            loadFailed = false
            biddingResultNotified = false
            hasCallLoadResult = false
            winner = null

            load(adSlot, config)
        }
    }

    override fun toString() = "${adn?.name}【${adn?.id}】"

    override fun logD(msg: String) {
        super<AdnAdLoader>.logD(msg)
    }

    override fun logE(msg: String) {
        super<AdnAdLoader>.logE(msg)
    }

    /**
     * Overrides must call this so that winner is recorded.
     */
    @CallSuper
    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn?>) {
        logD("onBiddingResult，winner = $winner$adnList")
        this.winner = winner
    }

    fun isClientBidding() = biddingType == 1

    fun isServerBidding() = biddingType == 2

    /**
     * 仅回调一次
     */
    fun callSuperLoadSuccess() {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            super.callLoadSuccess()
        }
    }

    /**
     * 带ecpm回调加载成功，仅回调一次
     */
    fun callSuperLoadSuccess(ecpm: Double) {
        // The ecpm is stored on every call, while the callback and the SDK see only the first
        // value. For example, calls with 5.0 and then 8.0 report 5.0 but leave ecpm at 8.0.
        this.ecpm = ecpm

        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            gmInterstitialAd?.addBiddingCallback(this, ecpm)
            super.callLoadSuccess(ecpm)
        }
    }

    fun callSuperLoadFail(
        code: Int,
        msg: String?
    ) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            // Under client bidding, a failure is registered with an ecpm of 0.0; other bidding
            // types register nothing on failure.
            if (isClientBidding()) {
                gmInterstitialAd?.addBiddingCallback(this, 0.0)
            }
            super.callLoadFail(code, msg)
            // Set only by the first report, so a fail call made after a success leaves it false.
            loadFailed = true
        }
    }
}
