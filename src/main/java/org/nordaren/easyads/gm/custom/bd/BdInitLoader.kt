/*
 * Connects Baidu SDK initialization to GroMore's custom init loader. It reports Baidu's SDK
 * version, and signals init success only when the GroMore provider is active and the Baidu SDK is
 * present. It waits briefly for the provider's own Baidu init result before signalling.
 */
package org.nordaren.easyads.gm.custom.bd

import android.content.Context
import com.baidu.mobads.sdk.api.AdSettings
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.ThreadUtils

class BdInitLoader : MediationCustomInitLoader() {

    /**
     * Returns the version only under the GroMore provider, when no separate Baidu adapter exists
     * and the Baidu SDK is present; every other case yields an empty string.
     */
    override fun getNetworkSdkVersion(): String  = EasyAds.adProvider.let { provider ->
        if (provider is GroMoreAdProvider) {
            if (!provider.isBdAdapterExists()
                && EasyAds.isSdkExists("baidu")
            ) {
                AdSettings.getSDKVersion()
            } else {
                ""
            }
        } else {
            ""
        }
    }

    override fun initializeADN(
        context: Context?,
        configInit: MediationCustomInitConfig?,
        extra: MutableMap<String, Any>?
    ) {
        // Without the Baidu SDK or the GroMore provider, this returns without ever calling
        // callInitSuccess.
        if (!EasyAds.isSdkExists("baidu")) {
            return
        }

        val provider = EasyAds.adProvider
        if (provider !is GroMoreAdProvider) {
            return
        }
        // 最多等待 5 秒，直到百度 SDK 初始化有结果
        ThreadUtils.runInBackground {
            val startTime = System.currentTimeMillis()
            var result = false
            // State -1 means init is still pending, so the loop sleeps 50 ms and checks again.
            // State 1 ends the loop as success, and any other value ends it as failure. A failure
            // or the 5 second timeout leaves callInitSuccess uncalled.
            while ((System.currentTimeMillis() - startTime) < 5000L) {
                result = when (provider.getInitState("baidu")) {
                    -1 -> {
                        Thread.sleep(50)
                        continue
                    }
                    1 -> {
                        true
                    }
                    else -> {
                        false
                    }
                }
                break
            }
            if (result) {
                callInitSuccess()
            }
        }
    }
}
