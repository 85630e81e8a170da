/*
 * Holds the app's remote configuration (share and policy links, ad settings, update, banner and
 * recommendation data) and keeps the raw config text in MMKV under one key. saveConfig stores the
 * text and then calls load. load reads it back, lets ConfigParser fill this object's fields, then
 * initializes the application's ad provider on the main thread. If that step throws, the stored
 * text is deleted. getDefaultConfig builds a separate fallback AdConfig from fixed accounts and
 * intervals, without touching this object's fields.
 */
package cn.melbevel.netdebugger.entity

import android.os.Looper

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.router.AdAccount
import cn.wandersnail.router.AdConfig
import cn.wandersnail.router.AdShowInterval
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.data.remote.entity.RecommendApp
import cn.melbevel.netdebugger.data.remote.entity.TextBanner
import cn.melbevel.netdebugger.helper.ConfigParser

import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers

class NetInfo {
    var appShareUrl: String? = ""
    var policyUrl: String? = ""
    var adConfig: AdConfig? = null
    var apkInfo: ApkInfo? = null
    var textBanners: List<TextBanner>? = null
    var recommendApps: List<RecommendApp>? = null
    var needUpdateApp = false
    var canShowAd = true
    var available = false

    /**
     * Sets index to the account's position in the list, so calls in order get indexes 0, 1, 2.
     * native, rewardVideo and banner default to empty strings.
     */
    private fun addAccount(
        accounts: MutableList<AdAccount>,
        platform: String,
        appName: String,
        appid: String,
        splash: String,
        instl: String,
        native: String = "",
        rewardVideo: String = "",
        banner: String = ""
    ) {
        val account = AdAccount()
        account.index = accounts.size
        val posIds = AdAccount.PosIds()
        account.posids = posIds
        account.adPlatform = platform
        account.appName = appName
        account.appid = appid
        posIds.splash = splash
        posIds.rewardVideo = rewardVideo
        posIds.native = native
        posIds.instl = instl
        posIds.banner = banner
        accounts.add(account)
    }

    /**
     * 默认广告账号列表
     */
    private fun getDefaultAdAccounts(): List<AdAccount> {
        // Builds one bytedance account and two tencent accounts. None passes rewardVideo or
        // banner, so those stay empty.
        val accounts = mutableListOf<AdAccount>()
        addAccount(
            accounts, "bytedance",
            "网络通信调试助手_android", "YOUR_BYTEDANCE_APP_ID",
            "YOUR_BYTEDANCE_SPLASH_ID", "YOUR_BYTEDANCE_INSTL_ID", "YOUR_BYTEDANCE_NATIVE_ID",
        )
        addAccount(
            accounts, "tencent", "",
            "YOUR_TENCENT_APP_ID_1", "YOUR_TENCENT_SPLASH_ID_1", "YOUR_TENCENT_INSTL_ID_1", "YOUR_TENCENT_NATIVE_ID_1",
        )
        addAccount(
            accounts, "tencent", "",
            "YOUR_TENCENT_APP_ID_2", "YOUR_TENCENT_SPLASH_ID_2", "YOUR_TENCENT_INSTL_ID_2", "YOUR_TENCENT_NATIVE_ID_2",
        )
        return accounts
    }

    /**
     * 默认广告免打扰间隔
     */
    private fun getDefaultAdShowInterval(): AdShowInterval {
        return AdShowInterval().apply {
            // banner works out to 1800000 / 20 = 90000 and splash to 1800000 / 12 = 150000, while
            // instl and rewardVideo keep 1800000 and native is 1.
            banner = 1800000L / 20
            instl = 1800000L
            native = 1L
            rewardVideo = 1800000L
            splash = 1800000L / 12
        }
    }

    /**
     * 默认广告配置
     */
    fun getDefaultConfig(): AdConfig {
        return AdConfig().also { config ->
            val accounts = getDefaultAdAccounts()
            config.accounts = accounts
            config.showInterval = getDefaultAdShowInterval()
            // With the three default accounts this gives "0,1,2", naming each account by its
            // index.
            config.availableAccounts =
                accounts.mapIndexed { index, _ -> index.toString() }.joinToString(",")
            config.adPlatformRatio = "1:1"
            Logger.d("AdDebug", "默认：${JSON.toJSONString(config)}")
        }
    }

    private fun initAdProvider() {
        val application = MyApplication.instance
        val adProvider = application.adProvider
        // Comparing to false skips both a null provider and one that is already initialized.
        if (adProvider?.isInitialized == false) {
            adProvider.initialize(application, application)
        }
    }

    companion object {
        private const val MMKV_KEY_APP_CONFIG = "app_config"
    }

    fun load() {
        // decodeString returns null when nothing has been saved, and then load does nothing.
        val config = MMKV.defaultMMKV().decodeString(MMKV_KEY_APP_CONFIG)
        if (config != null) {
            try {
                ConfigParser.parse(this, config)
                //解析后更新AdProvider的配置（如果已初始化，则不会产生作用）
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    AndroidSchedulers.mainThread().scheduleDirect {
                        initAdProvider()
                    }
                } else {
                    initAdProvider()
                }
            } catch (e: Exception) {
                // Deleting the stored text means the next load finds nothing instead of failing
                // again. This catch also covers an exception from a direct initAdProvider call.
                MMKV.defaultMMKV().removeValueForKey(MMKV_KEY_APP_CONFIG)
                Logger.e("AdDebug", "配置解析失败: ${e.message}")
            }
        }
    }

    fun saveConfig(data: String) {
        // The text is written before load so that load reads this new value.
        MMKV.defaultMMKV().encode(MMKV_KEY_APP_CONFIG, data)
        // The saved data is parsed into this object at once; load() initializes the provider
        // only while it exists and is not yet initialized.
        load()
    }
}
