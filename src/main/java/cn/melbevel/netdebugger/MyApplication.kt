/*
 * Application entry point that gates ad SDK and device-identifier access behind privacy-policy
 * consent and tracks whether any activity is visible. onCreate initializes MMKV, restores
 * policyAgreed from a stored timestamp, initializes Api with a config that reads that same flag,
 * then registers lifecycle callbacks and runs consent-dependent setup. onPolicyAgreed persists
 * consent and reruns that setup later in the session. The AdController overrides answer ad and
 * privacy queries from policyAgreed, PrivacyMgr and AppConfigHelper, while device identifiers are
 * read once and cached in phoneInfo.
 */
package cn.melbevel.netdebugger

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import cn.wandersnail.ad.core.AdController
import cn.wandersnail.ad.core.AdProvider
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.NetworkUtils
import cn.wandersnail.commons.util.SystemUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.uicommon.privacy.PermissionInfo
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.SysInfoUtil
import cn.melbevel.netdebugger.entity.PhoneInfo
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.main.MainActivity
import com.google.gson.GsonBuilder
import com.tencent.mmkv.MMKV
import adapter.DateAdapter
import config.InitConfig
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 应用入口
 */
class MyApplication: Application(), Application.ActivityLifecycleCallbacks, AdController {

    var adProvider: AdProvider? = null

    /**
     * Set on the first full trip to background and never reset, so the hourly interstitial cannot
     * fire on the very first launch.
     */
    private var hadToBackground = false
    private var leftForegroundTime = 0L
    val executor: ExecutorService = Executors.newCachedThreadPool()//维护了用于在后台执行简单任务的线程池,并且灵活地根据需要进行扩展
    var policyAgreed = false
    var isOnForeground = true
        private set
    /**
     * Number of started but not yet stopped activities; zero means the app is in background.
     */
    private var foregroundCount = 0
    /**
     * Cache where null means not read yet and an empty string means read but unavailable, so
     * failed reads are not repeated.
     */
    private val phoneInfo = PhoneInfo()

    override fun initTimeoutMillis(): Int {
        return super.initTimeoutMillis()
    }

    override fun canAdShow(): Boolean {
        // Each call also pushes the result into PrivacyMgr, overriding the true defaults set in
        // initSysPermissions.
        return AppConfigHelper.canAdShow().also {
            PrivacyMgr.setShowPersonalAdsSetting(it)
            PrivacyMgr.setShowProgrammaticAdsSetting(it)
        }
    }

    override fun canReadAppList() = policyAgreed

    override fun canReadLocation(): Boolean {
        return false
    }

    /**
     * Allowed only with consent, on API levels below 30, and while macAddress is still null or
     * empty.
     */
    override fun canReadMacAddress() = policyAgreed && (Build.VERSION.SDK_INT < 30 && macAddress.isNullOrEmpty())

    override fun canReadPhoneState(): Boolean {
        return false
    }

    override fun canUseAndroidId() = policyAgreed

    override fun canUseStorage() = policyAgreed && PrivacyMgr.hasStoragePermission(this)

    override fun geoAddress(): String {
        return Api.instance().ipGeoAddress
    }

    /**
     * Polls every 100 ms on the executor until ipGeoAddress is non-empty or 2000 ms pass. An
     * address arriving after 350 ms gives a callback at about 400 ms. The callback runs on the
     * worker thread, not the main thread.
     */
    fun getClientIpGeo(callback: (() -> Unit)? = null) {
        executor.execute {
            val time = System.currentTimeMillis()
            while (Api.instance().ipGeoAddress.isEmpty()) {
                if (System.currentTimeMillis() - time < 2000) {
                    try {
                        Thread.sleep(100)
                    } catch (_: Throwable) {}
                } else {
                    break
                }
            }
            callback?.invoke()
        }
    }

    override fun getImei(): String? {
        // Returns null without consent or permission. Otherwise the first read is cached, with a
        // failure stored as an empty string.
        if (policyAgreed && PrivacyMgr.hasReadPhoneStatePermission(this)
        ) {
            if (phoneInfo.imei == null) {
                phoneInfo.imei = SysInfoUtil.getImei(this) ?: ""
            }
            return phoneInfo.imei
        }
        return null
    }

    override fun getMacAddress(): String? {
        if (policyAgreed
        ) {
            if (phoneInfo.mac == null) {
                phoneInfo.mac = NetworkUtils.getMacAddress(this) ?: ""
            }
            return phoneInfo.mac
        }
        return null
    }

    override fun getOaid(): String? {
        // Unlike getImei and getMacAddress, refusal here yields an empty string rather than null.
        if (!policyAgreed) {
            return ""
        }
        if (phoneInfo.oaid == null) {
            phoneInfo.oaid = SysInfoUtil.getOaid(this) ?: ""
        }
        // The fallback order is the system OAID, then the stored OAID, then the stored client id.
        // Because this runs on every call while the value is empty, the fallbacks are retried each
        // time.
        if (phoneInfo.oaid == "") {
            phoneInfo.oaid = SysInfoUtil.getOaidFromSharedPreferences(this) ?: SysInfoUtil.getClientIdFromSharedPreferences(this) ?: phoneInfo.oaid
        }
        Logger.d("MyApplication", "OAID = ${phoneInfo.oaid}")
        return phoneInfo.oaid
    }

    override fun isDebugMode(): Boolean {
        return SystemUtils.isRunInDebug(this)
    }

    override fun isLogEnabled(): Boolean {
        return SystemUtils.isRunInDebug(this)
    }

    override fun isPersonalAdsEnabled() = policyAgreed && PrivacyMgr.isPersonalAdsEnabled()

    override fun isProgrammaticAdsEnabled() = policyAgreed && PrivacyMgr.isProgrammaticAdsEnabled()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        // Flags a pending interstitial only when ads are allowed, the app has been in background
        // before, and more than 3,600,000 ms passed since the last stop. Nothing happens if
        // MainActivity is not held by AppHolder.
        if (canAdShow() && !isOnForeground && System.currentTimeMillis() - leftForegroundTime > 1000 * 60 * 60 && hadToBackground) {
            //超过一个小时，每次回到前台前台显示一次插屏
            (AppHolder.getInstance().getActivity(MainActivity::class.java.name) as MainActivity?)?.waitShowInstl = true
        }
        leftForegroundTime = System.currentTimeMillis()
        // Only the first started activity switches the app back to foreground.
        foregroundCount++
        if (foregroundCount == 1) {
            isOnForeground = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Reaching zero records the time of leaving foreground, which the next start compares
        // against.
        foregroundCount--
        if (foregroundCount <= 0) {
            hadToBackground = true
            isOnForeground = false
            leftForegroundTime = System.currentTimeMillis()
        }
    }

    override fun onCreate() {
        super.onCreate()
        inst = this
        cn.wandersnail.internal.utils.AppInfoUtil.setAppInfo(53, "2.3.5", "tencent", 1)
        // Must precede mmkv() below and Api initialization, both of which use MMKV.
        MMKV.initialize(this)//直接或间接调用api前必须初始化
        if (isLogEnabled()) {
            Logger.setPrintLevel(62)
        }
        AppHolder.initialize(this)
        // A missing key decodes as 0, so consent counts only once onPolicyAgreed has stored a
        // timestamp.
        policyAgreed = mmkv().decodeLong("privacy_policy_shown_time") > 0
        // The config reads policyAgreed on each call, so a later onPolicyAgreed is visible to Api.
        val res = Api.instance().initialize(this, "YOUR_API_APP_KEY", object : InitConfig {
            override fun getMMKV() = mmkv()
            override fun logEnabled() = isLogEnabled()
            override fun policyAgreed() = policyAgreed
        })
        Logger.d("MyApplication", "api初始化结果：$res")
        registerActivityLifecycleCallbacks(this)
        // This does nothing until consent exists; on agreement onPolicyAgreed calls it again.
        initPolicyRequire()
        AppConfigHelper.load()//加载配置
        initSysPermissions()
    }

    override fun onInitComplete() {
        super.onInitComplete()
    }

    fun onPolicyAgreed(){
        policyAgreed = true
        // Persisting the time lets the next launch restore consent in onCreate.
        mmkv().encode("privacy_policy_shown_time", System.currentTimeMillis())
        initPolicyRequire()
    }

    override fun supportMultiProcess(): Boolean {
        return super.supportMultiProcess()
    }

    override fun useHttps(): Boolean {
        return super.useHttps()
    }

    /**
     * 根据隐私策略同意情况初始化
     */
    private fun initPolicyRequire() {
        // Routing, the ad provider and the client id are set up only after consent.
        if (policyAgreed) {
            if (isLogEnabled()) {
                com.alibaba.android.arouter.launcher.ARouter.openLog()
            }
            if (isDebugMode()) {
                com.alibaba.android.arouter.launcher.ARouter.openDebug()
            }
            com.alibaba.android.arouter.launcher.ARouter.init(this)//初始化开源框架：路由跳转
            AppConfigHelper.createAdProvider()
            SysInfoUtil.getClientId(this)
        }
    }

    /**
     * 设置权限
     */
    private fun initSysPermissions() {
        val permissions = ArrayList<PermissionInfo>()
        permissions.add(
            PermissionInfo(
                WRITE_EXTERNAL_STORAGE, "存储权限", "用于应用运行日志、通信日志存储、日志导出到手机等存储相关。"
            )
        )
        permissions.add(
            PermissionInfo(
                CAMERA, "相机权限", "使用文件快传功能时，发送端需要开启摄像头扫描接收端的二维码。"
            )
        )
        // Each entry pairs a permission with the title and reason text handed to PrivacyMgr.
        PrivacyMgr.setSysPermissions(permissions)
        //设置默认值
        PrivacyMgr.setShowPersonalAdsSetting(true)
        PrivacyMgr.setShowProgrammaticAdsSetting(true)
    }

    companion object{
        /**
         * Assigned in onCreate; reading instance before that throws a NullPointerException.
         */
        private var inst: MyApplication? = null
        /**
         * 获取自定义Gson
         */
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapter(Date::class.java, DateAdapter())
            .create()

        /**
         * 获取Application实例
         */
        val instance: MyApplication
            get() = inst!!


        /**
         * 获取KV存储实例
         */
        fun mmkv() = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)!!
    }
}
