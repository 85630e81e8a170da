/*
 * Wraps a ks feed ad as a mediation express native ad. The constructor marks the ad as express and
 * relays the ks click, show and dislike events to the mediation callbacks. render() gets the feed
 * view on the main thread, keeps it, and starts rendering with a RenderListener. onDestroy removes
 * the express view from its container on the main thread.
 */
package org.nordaren.easyads.gm.custom.ks

import android.content.Context
import android.view.View

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.kwad.sdk.api.KsFeedAd

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.utils.UiUtils
import org.nordaren.easyads.utils.ThreadUtils

class KsFeedExpressAd(
    val context: Context,
    private val feedAd: KsFeedAd,
    val logPrefix: String
) : MediationCustomNativeAd() {
    private var feedView: View? = null

    var dislikeCallback: IMediationDislikeCallback? = null

    init {
        setExpressAd(true)
        feedAd.setAdInteractionListener(object : KsFeedAd.AdInteractionListener {

            override fun onAdClicked() {
                EasyAds.logger.d("$logPrefix onAdClicked")
                callAdClick()
            }

            override fun onDislikeClicked() {
                EasyAds.logger.d("$logPrefix onDislikeClicked")
                // A dislike is reported, with reason code -1, only once a dislike callback has
                // been assigned; otherwise it is only logged.
                dislikeCallback?.let {
                    callDislikeSelected(-1, "无关闭原因")
                }
            }

            override fun onAdShow() {
                EasyAds.logger.d("$logPrefix onAdShow")
                callAdShow()
            }

            override fun onDownloadTipsDialogShow() {
                EasyAds.logger.d("$logPrefix onDownloadTipsDialogShow")
            }

            override fun onDownloadTipsDialogDismiss() {
                EasyAds.logger.d("$logPrefix onDownloadTipsDialogDismiss")
            }

        })
    }

    override fun getExpressView(): View? {
        // Until render has stored a view, every call asks the SDK for a view instead of reusing
        // one.
        return feedView ?: feedAd.getFeedView(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThreadUtils.runOnMainThread {
            // expressView goes through getExpressView, so without an earlier render a view is
            // fetched from the SDK here.
            expressView?.let { UiUtils.removeFromContainer(it) }
        }
    }


    override fun render() {
        super.render()
        ThreadUtils.runOnMainThreadAsync {
            // The view is stored before rendering starts, so later getExpressView calls return
            // this same instance.
            feedView = feedAd.getFeedView(context)
            feedAd.render(RenderListener(this))
            EasyAds.logger.d("$logPrefix 开始渲染广告")
        }
    }

}
