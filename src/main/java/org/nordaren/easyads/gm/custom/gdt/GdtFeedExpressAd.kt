/*
 * Wraps a GDT NativeExpressADView as a GroMore express native ad. The constructor reads the bound
 * data to set the image mode, title and description. For the video pattern it also preloads the
 * video and relays video events. The mediation layer then calls render, takes the view from
 * getExpressView and checks readiness. Finally it calls onDestroy, which detaches and destroys the
 * view.
 */
package org.nordaren.easyads.gm.custom.gdt

import android.view.View

import com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError

import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import org.nordaren.easyads.utils.ThreadUtils
import org.nordaren.easyads.utils.UiUtils

/**
 *@Description --> 广点通模板信息流广告，桥接为 GroMore 自定义原生广告
 */
class GdtFeedExpressAd(private val feedAd: NativeExpressADView):MediationCustomNativeAd() {

    init {
        isExpressAd = true
        val adData = feedAd.boundData
        // 图片模式：3 大图，4 组图，5 视频
        when(adData.adPatternType){
            1 -> {
                adImageMode = 3
            }
            2 -> {
                // Only pattern 2 preloads video and registers a media listener. Start, pause,
                // complete and error are forwarded, and the other events are ignored.
                feedAd.preloadVideo()
                feedAd.setMediaListener(object : NativeExpressMediaListener {
                    override fun onVideoInit(view: NativeExpressADView?) {

                    }

                    override fun onVideoLoading(view: NativeExpressADView?) {
                    }

                    override fun onVideoReady(view: NativeExpressADView?, videoDuration: Long) {
                    }

                    override fun onVideoStart(view: NativeExpressADView?) {
                        callVideoStart()
                    }

                    override fun onVideoPause(view: NativeExpressADView?) {
                        callVideoPause()
                    }

                    override fun onVideoComplete(view: NativeExpressADView?) {
                        callVideoCompleted()
                    }

                    override fun onVideoError(view: NativeExpressADView?, error: AdError?) {
                        // A null error or null fields fall back to code 9999 and "video error".
                        callVideoError(error?.errorCode?:9999, error?.errorMsg?:"video error")
                    }

                    override fun onVideoPageOpen(view: NativeExpressADView?) {
                    }

                    override fun onVideoPageClose(view: NativeExpressADView?) {
                    }

                    override fun onVideoCached(view: NativeExpressADView?) {
                    }

                })
                adImageMode = 5
            }
            3 -> {
                adImageMode = 4
            }
            else -> {
                adImageMode = 3
            }
        }
        title = adData.title
        description = adData.desc
        // interactionType is set to 3 whatever the pattern.
        interactionType = 3
    }

    override fun getExpressView(): View = feedAd

    override fun isReadyCondition(): AdIsReadyStatus {
        // Validity is checked on the thread pool, and the caller waits at most 500 ms for the
        // answer. A timeout, an interruption or any failure reports not ready instead of blocking
        // longer.
        val isValid = ThreadUtils.runOnThreadPool(Callable {
            if (feedAd.isValid) AdIsReadyStatus.AD_IS_READY
            else AdIsReadyStatus.AD_IS_NOT_READY
        })
       return try {
            isValid.get(500, TimeUnit.MILLISECONDS) as AdIsReadyStatus
        } catch (e: Exception) {
            e.printStackTrace()
            AdIsReadyStatus.AD_IS_NOT_READY
        }
    }

    override fun hasDislike(): Boolean = true


    override fun onDestroy() {
        // Removal from the parent is posted to the main thread while destroy runs in the
        // background, and the two are not ordered against each other.
        ThreadUtils.runOnMainThread { UiUtils.removeFromContainer(feedAd) }
        ThreadUtils.runOnBackground { feedAd.destroy() }
    }

    override fun render() {
        ThreadUtils.runOnUiThread {
            try {
                // Render exceptions are swallowed, so a failed render raises no callback here.
                feedAd.render()
            } catch (ignored: Exception) {}
        }
    }


}
