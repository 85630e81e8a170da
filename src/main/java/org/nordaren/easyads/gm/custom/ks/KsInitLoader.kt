/*
 * Registers Kuaishou as a GroMore custom ad network. It reports the SDK version and signals init
 * success once the GroMore provider reports Kuaishou as initialized.
 */
package org.nordaren.easyads.gm.custom.ks

import android.content.Context

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.kwad.sdk.api.KsAdSDK

import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.ThreadUtils

class KsInitLoader : MediationCustomInitLoader() {
    override fun getNetworkSdkVersion(): String {
        // The SDK version is returned only under GroMoreAdProvider, with the ks SDK present and no
        // ks adapter; every other case returns an empty string.
        return when(EasyAds.adProvider) {
            is GroMoreAdProvider -> if (
                EasyAds.isSdkExists("ks")
                && !(EasyAds.adProvider as GroMoreAdProvider).isKsAdapterExists()
            ) KsAdSDK.getSDKVersion() else ""

            else -> ""
        }
    }

    override fun initializeADN(
        context: Context?,
        config: MediationCustomInitConfig?,
        extra: Map<String, Any>?
    ) {
        // Nothing is signalled when the ks SDK is absent or the provider is not GroMore.
        if (!EasyAds.isSdkExists("ks")) return
        val provider = EasyAds.adProvider as? GroMoreAdProvider ?: return

        ThreadUtils.runInBackground {
            val responseTimeout = 5000L
            val startTime = System.currentTimeMillis()
            var isSuccess = false
            // Polls every 50 ms for up to 5 s. State -1 keeps waiting, 1 means success, and any
            // other value stops without success.
            while (System.currentTimeMillis() - startTime < responseTimeout) {
                when (provider.getInitState("ks")) {
                    -1 -> {
                        Thread.sleep(50)
                    }

                    1 -> {
                        isSuccess = true
                        break
                    }

                    else -> {
                        isSuccess = false
                        break
                    }
                }
            }

            // Failure or a timeout leaves callInitSuccess uncalled, and no failure is reported.
            if (isSuccess) {
                callInitSuccess()
            }
        }
    }
}
