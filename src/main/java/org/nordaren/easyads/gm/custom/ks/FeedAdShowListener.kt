/*
 * Reports this ad's bidding result, with its slot ID, "ks" and its ecpm, to the loader's feed ad
 * when the view about to be shown is this ad's express view.
 */
package org.nordaren.easyads.gm.custom.ks

import android.view.View

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

import org.nordaren.easyads.gm.GMFeedAd

class FeedAdShowListener(
    private val ad: KsFeedExpressAd,
    private val loader: KsFeedLoader,
    private val config: MediationCustomServiceConfig,
    private val ecpm: Double
) : GMFeedAd.ShowListener {
    override fun onBeforeShow(adView: View) {
        // Any other view is ignored, so the result is only reported for the view this listener was
        // created for.
        if (adView == ad.expressView) {
            loader.gmFeedAd?.apply {
                notifyBiddingResult(config.getADNNetworkSlotId(), "ks", ecpm)
            }
        }
    }
}
