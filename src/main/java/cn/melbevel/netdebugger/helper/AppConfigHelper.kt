/*
 * Keeps the app's remote configuration (ad data plus universal app settings) in one in-memory
 * AppConfig and caches it as JSON in MMKV. load() first restores the cached config, then requests
 * fresh ad data and universal settings; each callback updates the shared object and saves it back.
 * createAdProvider builds the ad provider on the application executor after deciding which ad
 * accounts stay enabled. The query methods read the shared appConfig and return false or null
 * while it, or its universal part, is absent.
 */
package cn.melbevel.netdebugger.helper

import cn.wandersnail.ad.core.AdData
import cn.wandersnail.ad.core.AdPlatform
import cn.wandersnail.ad.core.AdProvider
import cn.wandersnail.ad.core.AdUtil
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import cn.wandersnail.internal.entity.AppConfig
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.MyApplication.Companion.gson
import cn.melbevel.netdebugger.MyApplication.Companion.mmkv
import cn.melbevel.netdebugger.util.Utils
import com.google.gson.Gson

object AppConfigHelper {
    private const val MMKV_KEY_AD_DATA = "app_config::ad_data"
    private const val MMKV_KEY_APP_CONFIG = "app_config::config"
    private const val MMKV_KEY_LAST_CHANNEL = "app_config::last_channel"
    /**
     * Shared by every method here; null until load() or setAppConfig() assigns it.
     */
    private var appConfig: AppConfig? = null

    fun createAdProvider() {
        MyApplication.instance.executor.execute {
            // Locks on this object so two executor tasks cannot both see adProvider as null and
            // build two providers.
            synchronized(this) {
                MyApplication.instance.apply {
                    // If any condition fails, such as ad data not yet loaded or the policy not
                    // agreed, the task does nothing.
                    if (adProvider == null && policyAgreed && appConfig?.ad != null && canAdShow()) {
                        appConfig?.ad?.accounts?.forEach {
                            when {
                                // The branches are exclusive and the first match wins. In debug
                                // mode on the huawei channel, only Huawei accounts stay enabled
                                // and all others are disabled.
                                isDebugMode && "huawei" == AppInfoUtil.getChannel(this) -> {
                                    it.isEnabled = it.platform == AdPlatform.HUAWEI.value
                                }
                                it.platform == AdPlatform.HUAWEI.value && !AdUtil.isSupportHuaweiAd(this) -> {
                                    //不支持华为广告就直接禁用华为广告
                                    it.isEnabled = false
                                }
                                // Elvis binds tighter than >=, so this compares versionCode with
                                // (versionOnMarket ?: 0). For example, with installed 120 and
                                // market 118, an account is disabled unless availableAdPlatforms
                                // lists its platform. Accounts that match no branch keep their
                                // isEnabled value.
                                AppInfoUtil.getVersionCode(this) >= appConfig!!.universal?.versionOnMarket ?: 0 && !isAdPlatformAvailable(
                                    it.platform
                                ) -> {
                                    it.isEnabled = false
                                }
                            }
                        }
                        adProvider = AdProvider(this, mmkv(), this, appConfig?.ad!!, AppInfoUtil.getChannel())
                    }
                }
            }
        }
    }


    private fun isAdPlatformAvailable(platform: String?): Boolean {
        platform ?: return false
        // The match is exact with no trimming, so the list "a, b" does not match platform "b". A
        // null list returns false.
        appConfig?.universal?.availableAdPlatforms?.split(",")?.forEach {
            if (it == platform) {
                return true
            }
        }
        return false
    }

    private fun loadAdData(useCache: Boolean, callback: (AdData) -> Unit) {
        // Reads 0 when the key is missing, so the first run always counts as expired.
        val lastGetAdDataMillis = mmkv().decodeLong("last_get_ad_data_millis")
        // Fetches only when 1,800,000 ms (30 minutes) have passed and useCache is false, or always
        // in debug mode. Otherwise the cached string is parsed.
        if ((System.currentTimeMillis() - lastGetAdDataMillis >= (1000 * 60 * 30) && !useCache)
            || MyApplication.instance.isDebugMode
        ) {
            Api.instance().getAdData(object : RespDataCallback<Map<String, Any>> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    data: Map<String, Any>?
                ) {
                    // Stamped even when the request fails, so a failed fetch also waits out the
                    // 30-minute window.
                    mmkv().encode("last_get_ad_data_millis", System.currentTimeMillis())
                    if (success && data != null && data.isNotEmpty()) {
                        val adDataStr = gson.toJson(data)
                        Logger.d("AppConfig", "服务器广告数据 = $adDataStr")
                        mmkv().encode(MMKV_KEY_AD_DATA, adDataStr)
                        parseAdData(adDataStr)?.run { callback(this) }
                    } else {
                        Logger.e("AppConfig", "服务器广告数据获取失败：$msg")
                    }
                }
            })
        } else {
            // When parseAdData yields null, the callback is skipped.
            val adDataStr = mmkv().decodeString(MMKV_KEY_AD_DATA, "")!!
            parseAdData(adDataStr)?.run { callback(this) }
        }
    }

    private fun loadAppUniversal(useCache: Boolean, callback: (AppUniversal) -> Unit) {
        val lastGetAppUniversalMillis = mmkv().decodeLong("last_get_app_universal_millis")
        // Uses the same expiry rule as loadAdData, inverted. Unlike loadAdData, the request is
        // always made, with !cacheValid passed as its first argument.
        val cacheValid =
            !((System.currentTimeMillis() - lastGetAppUniversalMillis >= (1000 * 60 * 30) && !useCache)
                    || MyApplication.instance.isDebugMode)
        Api.instance().queryInitData(
            !cacheValid,
            object : RespDataCallback<AppUniversal> {
                override fun onResponse(
                    success: Boolean,
                    code: Int,
                    msg: String,
                    data: AppUniversal?
                ) {
                    // The timestamp advances only on a refreshing call, whether or not it
                    // succeeds.
                    if (!cacheValid) {
                        mmkv().encode("last_get_app_universal_millis", System.currentTimeMillis())
                    }
                    if (data != null) {
                        callback(data)
                        Logger.d("AppConfig", "服务器App配置 = ${gson.toJson(data)}")
                    } else {
                        Logger.e("AppConfig", "服务器App配置获取失败：$msg")
                    }
                }
            },
        )
    }

    /**
     * Any parse error is logged and turned into null, so callers just skip their callback.
     */
    private fun parseAdData(data: String): AdData? {
        return try {
            gson.fromJson(data, AdData::class.java)
                .apply { Logger.d("AppConfig", "解析服务器广告数据 = ${gson.toJson(this)}") }
        } catch (e: Throwable) {
            Logger.e("AppConfig", "服务器广告数据解析失败：${e.message ?: e::class.java.simpleName}")
            null
        }
    }

    fun canAdShow(): Boolean {
        // Returns false until universal is loaded. Otherwise it needs a non-VIP user, canShowAd
        // explicitly true, and the Api check.
        return appConfig?.universal?.let {
            if (!Utils.isVip() && it.canShowAd == true) Api.instance()
                .canPayOrShowAd(MyApplication.instance.isDebugMode) else false
        } ?: false
    }

    fun canPay(): Boolean {
        // Both the universal flag and the Api check must pass.
        return appConfig?.universal?.canPay() == true && Api.instance()
            .canPayOrShowAd(MyApplication.instance.isDebugMode)
    }

    /**
     * 返回 加载到的App配置
     */
    fun getAppConfig(): AppConfig? {
        return appConfig
    }

    fun getNewestApkInfo(): VersionInfo? {
        return appConfig?.universal?.updateInfo
    }

    fun getPolicyUrl(): String? {
        return appConfig?.universal?.policyUrl
    }

    fun getUserAgreementUrl(): String? {
        return appConfig?.universal?.agreementUrl
    }

    /**
     * 配置是否就绪
     */
    fun isReady(): Boolean {
        // Only universal counts; ad data may still be missing when this returns true.
        return appConfig?.universal != null
    }

    /**
     * 加载配置
     */
    fun load() {
        val lastChannel = mmkv().decodeString(MMKV_KEY_LAST_CHANNEL, "")!!
        // When the channel changes, clearing the timestamp makes the next loadAppUniversal(false)
        // treat its cache as expired.
        if (lastChannel != AppInfoUtil.getChannel()) {
            mmkv().remove("last_get_app_universal_millis")
        }
        mmkv().encode(MMKV_KEY_LAST_CHANNEL, AppInfoUtil.getChannel())
        val appConfigStr = mmkv().decodeString(MMKV_KEY_APP_CONFIG)
        if (appConfigStr != null) {
            try {
                appConfig = Gson().fromJson(appConfigStr, AppConfig::class.java)
                // Fills gaps in the cached config from the cached sources (useCache true). In
                // debug mode the server is still queried.
                if (appConfig!!.ad == null) {
                    loadAdData(true) { appConfig?.ad = it }
                }
                if (appConfig!!.universal == null) {
                    loadAppUniversal(true) { appConfig?.universal = it }
                }
                createAdProvider()
            } catch (e: Throwable) {
                // On a parse failure, keeps any config already assigned or falls back to an empty
                // one, then deletes the bad cache entry.
                if (appConfig == null) {
                    appConfig = AppConfig()
                }
                createAdProvider()
                mmkv().removeValueForKey(MMKV_KEY_APP_CONFIG)
                Logger.e("AppConfig", "配置加载失败：${e.message ?: e::class.java.name}")
            }
            // Updates the privacy URLs from the cached config before the network refresh finishes.
            PrivacyMgr.apply {
                userAgreementUrl = getUserAgreementUrl()
                policyUrl = getPolicyUrl()
            }
        } else {
            appConfig = AppConfig()
            createAdProvider()
        }
        // Always refreshes both parts after the cache step. Each callback saves the whole config,
        // so ad data and universal settings persist together.
        loadAdData(false) {
            appConfig?.ad = it
            appConfig?.run { mmkv().encode(MMKV_KEY_APP_CONFIG, gson.toJson(this)) }
        }
        loadAppUniversal(false) {
            appConfig?.universal = it
            appConfig?.run {
                PrivacyMgr.apply {
                    userAgreementUrl = getUserAgreementUrl()
                    policyUrl = getPolicyUrl()
                }
                mmkv().encode(MMKV_KEY_APP_CONFIG, gson.toJson(this))
            }
        }
    }

    fun marketHasNew(): Boolean {
        // Returns false when versionOnMarket or universal is null.
        return appConfig?.universal?.versionOnMarket?.let {
            AppInfoUtil.getVersionCode(MyApplication.instance) < it
        } ?: false
    }

    /**
     * 需要强制更新App
     */
    fun needForceUpdateApp(): Boolean {
        // Returns true if a forced update is newer than the installed version, or if the installed
        // version is below minVersion and the market has something newer. For example, installed
        // 100, minVersion 105, market 110 gives true; with market 100 instead, it gives false.
        return appConfig?.universal?.let {
            val minVersion = it.minVersion ?: 0
            val versionOnMarket = it.versionOnMarket ?: 0
            val versionInfoVersion = it.updateInfo?.versionCode ?: 0
            val versionCode = AppInfoUtil.getVersionCode(MyApplication.instance)
            ((versionCode < versionInfoVersion && it.updateInfo?.force == true)
                    || (minVersion > versionCode && versionOnMarket > versionCode))
        } ?: false
    }

    fun setAppConfig(appConfig: AppConfig?) {
        // Replacing this with null makes every query return false or null until load() runs again.
        this.appConfig = appConfig
    }
}
