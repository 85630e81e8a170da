/*
 * Adapts a Baidu ExpressResponse into a mediation express native ad. The view comes straight from
 * the response. Rendering is posted to the main thread, and destroy removes the view from its
 * container on the UI thread. Readiness is checked on a pool thread with a bounded wait.
 */
package org.nordaren.easyads.gm.custom.bd

import android.view.View

import com.baidu.mobads.sdk.api.ExpressResponse
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd

import java.util.concurrent.TimeUnit

import org.nordaren.easyads.utils.ThreadUtils
import org.nordaren.easyads.utils.UiUtils

class BdFeedExpressAd(private val response: ExpressResponse) : MediationCustomNativeAd() {

    init {
        setExpressAd(true)
    }

    override fun hasDislike(): Boolean {
        return true
    }

    override fun getExpressView(): View? = response.expressAdView

    override fun render() {
        ThreadUtils.postToMainThread {
            try {
                // Exceptions from render are swallowed, so a failing render does not propagate on
                // the main thread.
                response.render()
            } catch (e: Exception) {

            }
        }
    }

    override fun onDestroy() {
        ThreadUtils.runOnUiThread {
            expressView?.let { UiUtils.removeFromContainer(it) }
        }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        // The caller blocks for at most 500 ms; a timeout or any exception from the future gives
        // AD_IS_NOT_READY.
        val future = ThreadUtils.runOnThreadPool {
            if (response.isAdAvailable)
                MediationConstant.AdIsReadyStatus.AD_IS_READY
            else
                MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
        return try {
            future.get(500, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
        }
    }
}
