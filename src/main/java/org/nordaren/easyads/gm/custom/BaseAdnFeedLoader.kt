/*
 * Base class for custom native (feed) ad loaders plugged into the GroMore mediation SDK. The SDK
 * calls load(context, adSlot, config), which needs the current EasyAds provider to be a
 * GroMoreAdProvider and this ad network's init state to be 1. It then fetches the GMFeedAd from
 * the slot's extra object on a ThreadUtils worker, resets per-load state and hands off to the
 * subclass's abstract load(adSlot, config). Subclasses report back through callSuperLoadFail or
 * callSuperLoadSuccess, which pass only the first result of a load to the SDK and, under client
 * bidding, register this loader with the GMFeedAd. A main-thread timeout, which the subclass
 * starts and cancels, turns a load that never reports into a failure.
 */
package org.nordaren.easyads.gm.custom

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.BiddingAdn
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.AdUtil
import org.nordaren.easyads.utils.ThreadUtils

abstract class BaseAdnFeedLoader : MediationCustomNativeLoader(), AdnAdLoader {
    /**
     * Set by every callSuperLoadFail call, even when a result was already reported, and cleared
     * just before the subclass load runs.
     */
    protected var loadFailed = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * If this fires before cancelLoadTimeoutRunnable, it reports code 9999 through the once-only
     * guard. A load that already reported only gets loadFailed set.
     */
    private val loadTimeoutRunnable = Runnable {
        logE("")
        callSuperLoadFail(9999, "广告加载超时")
    }

    protected var config: MediationCustomServiceConfig? = null
    /**
     * Once-only guard, reset right before each subclass load, so it covers one load attempt.
     */
    private var hasCallLoadResult = false
    protected var biddingResultNotified: Boolean = false
    protected var winner: BiddingAdn? = null
    var adProvider: GroMoreAdProvider? = null
        protected set
    var gmFeedAd: GMFeedAd? = null
        protected set
    protected var context: Context? = null
    protected var ecpm: Double = 0.0

    /**
     * 保证加载结果只回调一次 callLoadFail
     */
    fun callSuperLoadFail(code: Int, msg: String?) {
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            //客户端竞价才回调给客户端
            if (isClientBidding()) {
                // A failed load is offered to the GMFeedAd with a price of 0.0.
                gmFeedAd?.addBiddingCallback(this, 0.0)
            }
            callLoadFail(code, msg)
        }
        loadFailed = true
    }

    /**
     * 保证加载结果只回调一次 callLoadSuccess
     */
    fun callSuperLoadSuccess(list: List<MediationCustomNativeAd>, ecpm: Double) {
        // The price is stored before the guard check, so even a duplicate call updates ecpm.
        this.ecpm = ecpm
        if (!hasCallLoadResult) {
            hasCallLoadResult = true
            //客户端竞价才回调给客户端
            if (isClientBidding()) {
                gmFeedAd?.addBiddingCallback(this, ecpm)
            }
            callLoadSuccess(list)
        }
    }

    fun cancelLoadTimeoutRunnable() {
        logD("cancelLoadTimeoutRunnable")
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    /**
     * With the default of 3000, the timeout fires three seconds after startLoadTimeoutRunnable
     * unless it is cancelled first.
     */
    open val timeoutMillis: Long
        get() = 3000

    fun startLoadTimeoutRunnable() {
        logD("startLoadTimeoutRunnable")
        handler.postDelayed(loadTimeoutRunnable, timeoutMillis)
    }

    override fun getCodeId(): String? {
        return config?.adnNetworkSlotId
    }

    fun isClientBidding(): Boolean {
        // getBiddingType() comes from the SDK base loader: 1 means client bidding here, 2 means
        // server bidding below, and any other value is neither.
        return getBiddingType() == 1
    }

    fun isServerBidding(): Boolean {
        return getBiddingType() == 2
    }

    override fun load(context: Context, adSlot: AdSlot, config: MediationCustomServiceConfig) {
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
        // The slot lookup and the subclass load run off the calling thread, so the subclass
        // load(adSlot, config) does not run on the main thread here.
        ThreadUtils.execute {
            val extraObject = adSlot.mediationAdSlot?.extraObject
            val ad: GMFeedAd? = extraObject?.get("") as? GMFeedAd

            if (ad == null) {
                logE("gmFeedAd = null")
                callSuperLoadFail(9997, "gmFeedAd = null")
            } else {
                gmFeedAd = ad

                if (adnName == "") {
                    AdUtil.setGdtUserData(provider.getConfig())
                }

                //初始化
                loadFailed = false
                // The reset happens only after the GMFeedAd is found, so a reused loader reports
                // one fresh result per load. Earlier failures in this method go through the guard
                // as it stood.
                biddingResultNotified = false
                hasCallLoadResult = false
                winner = null
                load(adSlot, config)
            }
        }
    }

    @CallSuper
    override fun onBiddingResult(winner: BiddingAdn, adnList: List<BiddingAdn>) {
        logD("onBiddingResult，winner = $winner$adnList")
        // Subclass overrides must call super so that winner is recorded.
        this.winner = winner
    }

    override fun toString(): String {
        return "${adn()?.name}【${adn()?.id}】"
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending timeout so it cannot fire after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    abstract fun load(adSlot: AdSlot, config: MediationCustomServiceConfig)
}
