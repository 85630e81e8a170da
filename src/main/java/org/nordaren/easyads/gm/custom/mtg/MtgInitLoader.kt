/*
 * Hooks Mintegral into GroMore's custom network init, and reports success only after the
 * provider's own background init succeeds.
 */
package org.nordaren.easyads.gm.custom.mtg

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.ThreadUtils

/**
 * mtg SDK初始化
 */
class MtgInitLoader : MediationCustomInitLoader() {
    /**
     * Returns a fixed string only for a GroMore provider where the Mintegral SDK exists but its
     * adapter does not; otherwise it returns an empty string.
     */
    override fun getNetworkSdkVersion(): String {
        val ep = EasyAds.getAdProvider() as? GroMoreAdProvider ?: return ""
        val adn = "mintegral"
        if (EasyAds.isSdkExists(adn) && !ep.isMintegralAdapterExists()) {
            return "MAL_16.8.91"
        }
        return ""
    }

    /**
     * Polls every 50 ms: -1 keeps waiting, 1 calls callInitSuccess, and any other value or a
     * timeout ends without a callback.
     */
    override fun initializeADN(context: Context?, config: MediationCustomInitConfig?, map: MutableMap<String, Any>?) {
        val adn = "mintegral"
        if (!EasyAds.isSdkExists(adn)) {
            return
        }
        val ep = EasyAds.getAdProvider() as? GroMoreAdProvider ?: return
        ThreadUtils.execute {
            val cur = System.currentTimeMillis()
            var initSuccess = false
            // 等待后台初始化，最多等待5秒
            while (System.currentTimeMillis() - cur < 5000) {
                val state = ep.getInitState(adn)
                if (state == -1) {
                    Thread.sleep(50)
                } else {
                    initSuccess = state == 1
                    break
                }
            }
            if (initSuccess) {
                callInitSuccess()
            }
        }
    }

}
