/*
 * Defines the ad service looked up through ARouter's IProvider: the host calls initialize with a
 * Controller that reports permission, channel, config and debug state, then uses the factory
 * methods to build each kind of ad, any of which may return null. The companion constants are
 * shared with the ad base classes, which read and write MMKV timestamps to space out showings.
 */
package cn.wandersnail.router

import android.app.Activity
import android.app.Application
import android.view.ViewGroup

import cn.wandersnail.widget.dialog.BaseDialog

import com.alibaba.android.arouter.facade.template.IProvider

interface AdProvider : IProvider {
    /**
     * Implemented by the host app and passed to initialize; the provider queries it for runtime
     * state.
     */
    interface Controller {
        /**
         * IMEI、IMSI
         */
        fun hasReadPhoneStatePermission(): Boolean

        /**
         * 应用渠道
         */
        fun appChannel(): String

        /**
         * 是否可以加载广告
         *
         * @return 能否加载广告
         */
        fun canAdShow(): Boolean

        /**
         * 广告配置
         */
        fun adConfig(): AdConfig

        /**
         * 是否是调试模式
         */
        fun isDebugMode(): Boolean
    }

    companion object {
        const val ACTION_CLOSE_ALL_ADS = "cn.wandersnail.router.ACTION_CLOSE_ALL_ADS"
        const val AD_PLATFORM_TENCENT = "tencent"
        const val AD_PLATFORM_BYTEDANCE = "bytedance"
        /**
         * Keys in the default MMKV instance holding System.currentTimeMillis() values; each ad
         * base class compares the stored time against its interval before loading or showing.
         */
        const val MMKV_KEY_LAST_PLAY_VIDEO_AD_TIME = "last_play_video_ad_time"
        const val MMKV_KEY_SPLASH_AD_LAST_SHOW_MILLIS = "splash_ad_last_show_millis"
        const val MMKV_KEY_INTERSTITIAL_AD_LAST_SHOW_MILLIS = "interstitial_ad_last_show_millis"
        const val MMKV_KEY_NATIVE_AD_LAST_SHOW_MILLIS = "native_ad_last_show_millis"
        const val MMKV_KEY_LAST_BANNER_AD_SHOWING_MILLIS = "last_banner_ad_showing_millis"
    }

    /**
     * 初始化广告
     */
    fun initialize(application: Application, controller: Controller)

    /**
     * 创建开屏广告
     *
     * @param height    控件高度
     */
    fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd?

    /**
     * 创建激励视频广告
     */
    fun createRewardVideoAd(
        activity: Activity,
        loadDialog: BaseDialog<*>,
        callback: RewardVideoAd.Callback,
    ): RewardVideoAd?

    /**
     * 创建插屏广告
     */
    fun createInstrlAd(activity: Activity): InstlAd?

    /**
     * 创建横幅广告
     */
    fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd?

    /**
     * 创建原生模版广告
     */
    fun createNativeAd(activity: Activity, container: ViewGroup, width: Int): NativeAd?

    /**
     * 销毁广告
     */
    fun destroy()

    /**
     * 是否初始化
     */
    fun isInitialized(): Boolean

    /**
     * 设置启动页广告是否已显示
     */
    fun setSplashAdShown(shown: Boolean)

    /**
     * 返回启动页广告是否已显示
     */
    fun isSplashAdShown(): Boolean

    /**
     * 能否显示广告
     */
    fun canShow(): Boolean

    /**
     * 获取广告配置
     */
    fun getAdConfig(): AdConfig?
}
