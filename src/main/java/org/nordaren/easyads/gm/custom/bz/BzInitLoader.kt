/*
 * Integrates the BeiZi network into GroMore mediation. Both the version query and initialization
 * bail out when the "baidu" SDK check fails. Initialization then polls the GroMore provider's
 * recorded init state for "beizi" on a background thread and reports success only if that state
 * becomes 1.
 */
package org.nordaren.easyads.gm.custom.bz

import android.content.Context
import com.beizi.fusion.BeiZis
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.ThreadUtils

class BzInitLoader : MediationCustomInitLoader() {
    override fun getNetworkSdkVersion(): String {
        // An empty string is returned as the version when the SDK check fails.
        if (!EasyAds.isSdkExists("baidu")) return ""
        return BeiZis.getSdkVersion()
    }

    override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        map: MutableMap<String, Any>?
    ) {
        if (!EasyAds.isSdkExists("baidu")) return
        val adProvider = EasyAds.adProvider
        // If the app's provider is not a GroMoreAdProvider, initialization is never reported.
        val gmProvider = if (adProvider is GroMoreAdProvider) adProvider else null
        if (gmProvider == null) return
        ThreadUtils.runInBackground {
            // Wait up to 5 seconds for the SDK to report its init state
            var success = false
            val starTime = System.currentTimeMillis()
            // A state of -1 keeps polling every 50 ms, so at most about 100 checks fit in the
            // window. A state of 1 means success, and any other value stops at once.
            while (System.currentTimeMillis() - starTime < 5 * 1000L) {
                when (gmProvider.getInitState("beizi")) {
                    1 -> {
                        success = true
                        break
                    }

                    -1 -> Thread.sleep(50L)
                    else -> {
                        success = false
                        break
                    }
                }
            }
            // Timeouts and other states end silently, with no failure callback.
            if (success) {
                callInitSuccess()
            }
        }
    }
}
