/*
 * Loads a BeiZi native express ad on the main thread and hands it to the GroMore mediation layer
 * as a one-element list of custom native ads. load starts a timeout and creates the NativeAd. Its
 * listener wraps the returned View in a BzFeedExpressAd, clamps the eCPM at zero and reports
 * success or failure to the base loader. Show, click and close events from the SDK are then
 * forwarded to that wrapper. The nativeAd and adView fields let onResume and onDestroy reach the
 * SDK object and detach the view afterwards.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import android.view.View
import com.beizi.fusion.NativeAd
import com.beizi.fusion.NativeAdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.gm.GMFeedAd
import org.nordaren.easyads.gm.custom.BaseAdnFeedLoader
import org.nordaren.easyads.utils.ThreadUtils
import org.nordaren.easyads.utils.UiUtils

class BzFeedLoader : BaseAdnFeedLoader() {

    /**
     * Assigned right after construction and before loadAd, so onAdLoaded can read its ecpm through
     * it; cleared in onDestroy.
     */
    private var nativeAd: NativeAd? = null

    /**
     * The SDK's rendered view; compared by identity in the show listener and removed from its
     * parent on destroy.
     */
    private var adView: View? = null

    override fun adn() = adProvider?.data?.media?.adnList?.find { it.name == "beizi" }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity context fails at once with code 111 and never touches the SDK.
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(111, "context is not Activity")
            return
        }
        ThreadUtils.runOnMain {
            // Started before the request. Both the loaded and the failed callbacks cancel it
            // before reporting, so only one outcome is reported.
            startLoadTimeoutRunnable()
            // Captured by the listener and only set on a successful load, so show, click and close
            // events before that are dropped by the safe calls.
            var bzExpressAd: BzFeedExpressAd? = null
            val nativeAd = NativeAd(context, config.adnNetworkSlotId, object : NativeAdListener {

                override fun onAdLoaded(view: View?) {
                    logD("onAdLoaded，ecpm = ${this@BzFeedLoader.nativeAd?.ecpm}")
                    cancelLoadTimeoutRunnable()
                    val bzAd = this@BzFeedLoader.nativeAd
                    // A missing view or SDK object is reported as a load failure with code 111,
                    // even though the SDK called onAdLoaded.
                    if (view == null || bzAd == null) {
                        callSuperLoadFail(111, "view = null")
                        return
                    }
                    adView = view
                    val ads = mutableListOf<MediationCustomNativeAd>()
                    val ad = BzFeedExpressAd(view)
                    bzExpressAd = ad
                    ads.add(ad)
                    // Negative prices become 0.0. For example, an ecpm of -1 is reported as 0.0
                    // both as the bid and as the success price.
                    var ecpm = bzAd.ecpm.toDouble()
                    if (ecpm < 0) ecpm = 0.0
                    if (isClientBidding) {
                        ad.setBiddingPrice(ecpm)
                        // With client bidding, the bidding result is sent only when the feed view
                        // about to be shown is this loader's own view, not another network's.
                        gmFeedAd?.addShowListener(object : GMFeedAd.ShowListener {
                            override fun onBeforeShow(view: View) {
                                if (view == adView) {
                                    gmFeedAd?.notifyBiddingResult(
                                        adnNetworkSlotId = config.adnNetworkSlotId,
                                        adnName = "beizi",
                                        ecpm = ecpm
                                    )
                                }
                            }
                        })
                    }
                    callSuperLoadSuccess(ads, ecpm)
                }

                override fun onAdFailed(code: Int) {
                    // Maps known SDK failure codes to messages, with a generic message for any
                    // other code. The original code is passed on unchanged.
                    val msg = when (code) {
                        3 -> "广告未填充"
                        10001 -> "配置文件错误"
                        10000 -> "广告未初始化或初始化失败"
                        9999 -> "广告请求超时"
                        10150 -> "没有广告位信息"
                        10120 -> "广告请求时间过短"
                        10110 -> "广告类型不匹配"
                        10100 -> "未发现此广告位"
                        else -> "加载失败"
                    }
                    logE("onAdFailed，code = $code，msg = $msg")
                    cancelLoadTimeoutRunnable()
                    callSuperLoadFail(code, msg)
                }

                override fun onAdShown() {
                    logD("onAdShown")
                    bzExpressAd?.callAdShow()
                }

                override fun onAdClick() {
                    logD("onAdClick")
                    bzExpressAd?.callAdClick()
                }

                override fun onAdClosed() {
                    logD("onAdClosed")
                }

                // Only the view variant of close reports a dislike, with index 0; the no-argument
                // variant just logs.
                override fun onAdClosed(p0: View?) {
                    logD("onAdClosed")
                    bzExpressAd?.callDislikeSelected(0, "onAdClosed")
                }
            }, 5 * 1000L, 1)
            this.nativeAd = nativeAd
            // Requests an ad sized to the slot's accepted image width, converted from pixels to
            // dp.
            nativeAd.loadAd(UiUtils.px2dpF(context!!, adSlot.imgAcceptedWidth), 0f)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached from its container before the SDK object is destroyed and the
        // reference dropped.
        adView?.let { UiUtils.removeFromContainer(it) }
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onResume() {
        super.onResume()
        nativeAd?.resume()
    }
}
