/*
 * Loads a BeiZi interstitial on the main thread and bridges its callbacks to the base interstitial
 * loader. On load, success carries a clamped eCPM when client bidding is on, and plain success
 * otherwise. SDK failure codes are mapped to messages. showAd first sends the bidding result using
 * the base class's config and ecpm, then shows the ad on the main thread. The interstitialAd field
 * ties load, show and destroy together.
 */
package org.nordaren.easyads.gm.custom.bz

import android.app.Activity
import com.beizi.fusion.InterstitialAd
import com.beizi.fusion.InterstitialAdListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import org.nordaren.easyads.gm.custom.BaseAdnInterstitialLoader
import org.nordaren.easyads.utils.ThreadUtils

class BzInterstitialLoader : BaseAdnInterstitialLoader() {

    /**
     * Assigned before loadAd so onAdLoaded can read the price; nulled on destroy, so a later
     * showAd does nothing.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun adn() = adProvider?.data?.media?.adnList?.find { it.name == "beizi" }

    override fun load(adSlot: AdSlot, config: MediationCustomServiceConfig) {
        // A non-Activity context fails immediately with code 111.
        if (context !is Activity) {
            logE("context is not Activity")
            callSuperLoadFail(111, "context is not Activity")
            return
        }
        ThreadUtils.runOnMain {
            val ad = InterstitialAd(context, config.adnNetworkSlotId, object : InterstitialAdListener {
                override fun onAdLoaded() {
                    logD("onAdLoaded，ecpm = ${interstitialAd?.ecpm}")
                    if (isClientBidding) {
                        // Any exception while reading the price, including a null ad, yields 0.0,
                        // and negatives are clamped. For example, -5 becomes 0.0.
                        val price = try {
                            interstitialAd!!.ecpm.toDouble().let {
                                if (it < 0.0) 0.0 else it
                            }
                        } catch (ignore: Throwable) {
                            0.0
                        }
                        callSuperLoadSuccess(price)
                    } else {
                        callSuperLoadSuccess()
                    }
                }

                override fun onAdFailed(code: Int) {
                    // Known SDK codes map to messages, and anything else gets the generic one.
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
                    callLoadFail(code, msg)
                }

                // Show, click and close events are forwarded to the matching base-class callbacks.
                override fun onAdShown() {
                    logE("onAdShown")
                    callInterstitialShow()
                }

                override fun onAdClick() {
                    logE("onAdClicked")
                    callInterstitialAdClick()
                }

                override fun onAdClosed() {
                    logE("onAdClosed")
                    callInterstitialClosed()
                }
            }, 5 * 1000L, 0)
            interstitialAd = ad
            ad.setAdVersion(1)
            ad.loadAd()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun showAd(activity: Activity) {
        // The bidding result is sent only when config is set, using the ecpm held by the base
        // loader.
        config?.let {
            gmInterstitialAd?.notifyBiddingResult(
                adnNetworkSlotId = it.adnNetworkSlotId,
                adnName = "beizi",
                ecpm = ecpm
            )
        }
        // Shown on the main thread; if the ad was never created or is already destroyed, nothing
        // is shown.
        ThreadUtils.runOnMain {
            interstitialAd?.showAd(activity)
        }
    }
}
