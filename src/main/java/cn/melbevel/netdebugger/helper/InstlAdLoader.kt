package cn.melbevel.netdebugger.helper

import android.app.Activity
import android.view.ViewGroup
import cn.wandersnail.ad.core.AdBean
import cn.wandersnail.ad.core.AdPlatform
import cn.wandersnail.ad.core.AdProvider
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.BannerAd
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.ad.core.SplashAd
import cn.melbevel.netdebugger.MyApplication

/**
 * 广告加载：开屏、横幅、插屏、信息流。不能显示广告或广告还未初始化时直接走无广告的回调
 */
object InstlAdLoader {
    /**
     * 可以显示广告时返回已初始化的广告提供者
     */
    private fun getProvider(): AdProvider? {
        val app = MyApplication.instance
        val provider = app.adProvider
        return if (provider != null && provider.isInitialized && app.canAdShow()) provider else null
    }

    /**
     * 开屏广告
     *
     * @param height 广告区域高度
     * @param onLoaded 广告加载结果
     * @param onFinish 开屏结束（关闭、跳过、失败或超时）
     */
    fun loadSplashAd(
        activity: Activity, container: ViewGroup, height: Int, fullScreen: Boolean, timeoutMillis: Int,
        onLoaded: (AdBean<SplashAd>) -> Unit, onFinish: () -> Unit
    ) {
        val provider = getProvider()
        if (provider == null) {
            onLoaded(AdBean(null))
            onFinish()
            return
        }
        onLoaded(provider.loadSplash(activity, container, height, fullScreen, timeoutMillis) { onFinish() })
    }

    /**
     * 横幅广告，显示在container中
     */
    fun loadBanner(
        activity: Activity, container: ViewGroup, autoRefresh: Boolean, timeoutMillis: Int,
        onLoaded: (AdBean<BannerAd>) -> Unit, callback: AdStateListener, latestShowAdPlatform: AdPlatform?
    ) {
        val provider = getProvider()
        if (provider == null) {
            callback.onLoadFail()
            onLoaded(AdBean(null))
            return
        }
        onLoaded(provider.loadBanner(activity, container, autoRefresh, timeoutMillis, callback, latestShowAdPlatform))
    }

    /**
     * 插屏广告
     *
     * @param autoShow 加载成功后立即显示
     */
    fun loadInstlAd(
        activity: Activity, autoShow: Boolean, useOpenApp: Boolean, cachePreload: Boolean, timeoutMillis: Int,
        onLoaded: (AdBean<InstlAd>) -> Unit, callback: AdStateListener, latestShowAdPlatform: AdPlatform?
    ) {
        val provider = getProvider()
        if (provider == null) {
            callback.onLoadFail()
            onLoaded(AdBean(null))
            return
        }
        onLoaded(provider.loadInstl(activity, autoShow, useOpenApp, cachePreload, timeoutMillis, callback, latestShowAdPlatform))
    }

    /**
     * 信息流广告
     *
     * @param width 广告宽度
     * @param count 请求的广告条数
     */
    fun loadNativeAd(
        activity: Activity, width: Int, autoShow: Boolean, count: Int, timeoutMillis: Int,
        onLoaded: (AdBean<NativeAd>) -> Unit, listener: NativeAd.Listener, latestShowAdPlatform: AdPlatform?
    ) {
        val provider = getProvider()
        if (provider == null) {
            listener.onFail()
            onLoaded(AdBean(null))
            return
        }
        onLoaded(provider.loadNative(activity, width, autoShow, count, timeoutMillis, listener, latestShowAdPlatform))
    }
}
