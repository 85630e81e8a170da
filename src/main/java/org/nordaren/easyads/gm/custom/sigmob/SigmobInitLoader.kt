/*
 * Connects the Sigmob network to GroMore's custom init. The SDK version is reported only when the
 * Sigmob SDK is present and the provider has no Sigmob adapter. Initialization does not start the
 * SDK; it waits on the provider's own Sigmob init state and reports success from that.
 */
package org.nordaren.easyads.gm.custom.sigmob

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.sigmob.windad.WindAds
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.ThreadUtils

class SigmobInitLoader: MediationCustomInitLoader() {
  override fun getNetworkSdkVersion(): String {
    val adProvider = EasyAds.adProvider as? GroMoreAdProvider ?: return ""
    // Returns an empty string when the provider is not a GroMoreAdProvider, Sigmob is missing, or
    // an adapter already exists.
    return if (EasyAds.isSdkExists("sigmob") && !adProvider.isSigmobAdapterExists) {
      WindAds.getVersion()
    } else {
      ""
    }
  }

  override fun initializeADN(
    context: Context?,
    adnConfig: MediationCustomInitConfig?,
    map: Map<String, Any>?
  ) {
    if (!EasyAds.isSdkExists("sigmob")) {
      return
    }
    // Returns silently when the provider is not a GroMoreAdProvider, so init success is never
    // reported.
    val gromoreProvider = EasyAds.adProvider as? GroMoreAdProvider ?: return
    ThreadUtils.execute {
      // Poll the provider's sigmob init state for up to 5 seconds
      val start = System.currentTimeMillis()
      var success = false
      while (System.currentTimeMillis() - start < 5000) {
        // State -1 keeps polling every 50 ms and state 1 marks success. Any other state stops the
        // loop without success, and so does the 5-second timeout, so callInitSuccess is not called
        // in either case.
        when (gromoreProvider.getInitState("sigmob")) {
          -1 -> {
            Thread.sleep(50)
            continue
          }
          1 -> success = true
        }
        break
      }

      if (success) {
        callInitSuccess()
      }
    }
  }
}
