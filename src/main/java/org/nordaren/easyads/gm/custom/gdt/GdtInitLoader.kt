/*
 * Connects GDT SDK setup and bidding data to the mediation custom-network interface. Each of the
 * four entry points first checks that the gdt SDK exists and, if not, returns early or returns "".
 * initializeADN does not start the SDK itself; on a background thread it waits for the
 * GroMoreAdProvider's reported gdt init state and signals success only for state 1. getSdkInfo and
 * getBiddingToken each make the SDK call on a single-use executor and block until the result
 * arrives, returning "" if the call fails.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.content.Context
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.status.SDKStatus
import org.nordaren.easyads.EasyAds
import org.nordaren.easyads.gm.GroMoreAdProvider
import org.nordaren.easyads.utils.ThreadUtils
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class GdtInitLoader: MediationCustomInitLoader() {

    override fun initializeADN(
        context: Context?,
        configuration: MediationCustomInitConfig?,
        extra: Map<String, Any>?
    ) {
        if (!EasyAds.isSdkExists("gdt")) return
        val easyProvider = EasyAds.adProvider ?: return
        val provider = easyProvider as? GroMoreAdProvider ?: return
        ThreadUtils.runInBackground {
            // Poll the init state for up to 5 seconds while it is still pending (-1)
            val time = System.currentTimeMillis()
            var isSucceed = false
            // State -1 means keep polling every 50 ms, and any other state ends the loop; a
            // timeout or any state other than 1 produces no callback at all.
            while (System.currentTimeMillis() - time < 5 * 1000L) {
                val state = provider.getInitState("gdt")
                if (state == -1) {
                    Thread.sleep(50)
                    continue
                }
                isSucceed = state == 1
                break
            }
            if (isSucceed) callInitSuccess()
        }
    }

    override fun getSdkInfo(context: Context?, extra: Map<String, Any>): String {
        if (!EasyAds.isSdkExists("gdt")) return ""
        // A new single-thread executor is made for each call; shutting it down right after submit
        // lets the task finish and the thread exit, while get blocks the caller until then.
        val executor = Executors.newSingleThreadExecutor()
        val SDKInfoFuture = executor.submit(Callable {
            // A non-String slot_id throws inside the task, which surfaces as ExecutionException,
            // so the method returns "".
            GDTAdSdk.getGDTAdManger().getSDKInfo(extra["slot_id"] as String?)
        })
        executor.shutdown()
        try {
            return SDKInfoFuture.get()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun getBiddingToken(context: Context?, extra: Map<String, Any>?): String {
        if (!EasyAds.isSdkExists("gdt")) return ""
        val executor = Executors.newSingleThreadExecutor()
        val future = executor.submit(Callable {
            GDTAdSdk.getGDTAdManger().getBuyerId(null)
        })
        executor.shutdown()
        try {
            return future.get()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return ""
    }

    override fun getNetworkSdkVersion(): String {
        val easyProvider = EasyAds.adProvider ?: return ""
        val provider = easyProvider as? GroMoreAdProvider ?: return ""
        // The integration version is returned only when the gdt SDK is present and the provider
        // reports no gdt adapter; otherwise the result is "".
        if (EasyAds.isSdkExists("gdt") && !provider.isGdtAdapterExists) {
            return SDKStatus.getIntegrationSDKVersion()
        }
        return ""
    }
}
