/*
 * Chooses between a ByteDance and a Tencent ad account and builds banner, interstitial, native,
 * reward-video and splash ads from the chosen one. initialize must run first: it stores the
 * controller and its AdConfig, resolves at most one account per platform from the comma-separated
 * available indexes, and starts a platform's SDK only when that platform's account was found.
 * Every create call then checks canShow, draws one of the two cached accounts by the configured
 * platform ratio, and returns null when that account has no position id for the requested ad type.
 * The cached accounts are not recomputed if adConfig is replaced later.
 */
package cn.wandersnail.adprovider

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.router.AdAccount
import cn.wandersnail.router.AdConfig
import cn.wandersnail.router.AdProvider
import cn.wandersnail.router.BannerAd
import cn.wandersnail.router.InstlAd
import cn.wandersnail.router.NativeAd
import cn.wandersnail.router.RewardVideoAd
import cn.wandersnail.router.SplashAd
import cn.wandersnail.widget.dialog.BaseDialog

import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.embedapplog.AppLog
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.managers.setting.GlobalSetting

import java.util.Random

/**
 * description: 广告服务提供类。
 */
@Route(path = "/ad/provider")
class AdProviderImpl : AdProvider {
    /**
     * Null until initialize; its presence alone decides isInitialized, and it is the first gate in
     * canShow.
     */
    private var controller: AdProvider.Controller? = null
    private var splashAdShown = false
    /**
     * Both account fields are set once by initialize and stay null when no available index belongs
     * to that platform; randomAccount reads them on every ad request.
     */
    private var byteDanceAccount: AdAccount? = null
    private var tencentAccount: AdAccount? = null
    /**
     * Public and settable, so replacing it later changes what availableAdIds and the ratio read,
     * but not the two cached accounts.
     */
    override var adConfig: AdConfig? = null
        get() {
            return field
        }
    private val availableAdIds: List<String>
        private get() {
            // The empty check matters because splitting an empty string yields one empty entry,
            // which toInt would reject. With "1,3" the result is ["1","3"]; entries are not
            // trimmed, so "1, 3" gives " 3", which makes toInt fail in the callers.
            val availableAccounts = adConfig?.availableAccounts ?: ""
            return if (availableAccounts.isNotEmpty()) {
                availableAccounts.split(",")
            } else ArrayList()
        }

    /**
     * This only needs some available index to belong to a ByteDance account. It then returns the
     * first ByteDance account in the list whose index is available. A non-numeric index
     * throws out of here and out of initialize.
     */
    private fun getByteDanceAccount(): AdAccount? {
        val availableAdIds = availableAdIds
        //可用账号中是否有穿山甲账号
        val has = availableAdIds.any { idStr ->
            val id = idStr.toInt()
            val account = adConfig?.accounts?.firstOrNull { it.index == id && it.adPlatform == "bytedance" }
            account != null
        }
        return if (has) {
            adConfig?.accounts?.firstOrNull { account -> account.adPlatform == "bytedance" && availableAdIds.any { it.toInt() == account.index } }
        } else null
    }

    /**
     * Unlike the ByteDance lookup, this keeps drawing random available indexes until the account
     * with that index is a Tencent one. With "1,2,3", account 1 ByteDance and accounts 2 and 3
     * Tencent, every draw of 1 is redrawn, so 2 and 3 end up with even odds. The loop can end only
     * because `has` found at least one Tencent index.
     */
    private fun getTencentAccount(): AdAccount? {
        try {
            val availableAdIds = availableAdIds
            //可用账号中是否有腾讯账号
            val has = availableAdIds.any { idStr ->
                val id = idStr.toInt()
                val account = adConfig?.accounts?.firstOrNull { it.index == id && it.adPlatform == "tencent" }
                account != null
            }
            if (has) {
                var adId = randomAccountId()
                // The lookup matches on index alone and the loop condition filters by platform; a
                // -1 from randomAccountId matches no account and simply causes another draw.
                var account = adConfig?.accounts?.firstOrNull { it.index == adId }
                while (account?.adPlatform != "tencent") {
                    adId = randomAccountId()
                    account = adConfig?.accounts?.firstOrNull { it.index == adId }
                }
                return account
            }
            return null
        } catch (e: Exception) {
            // A non-numeric index throws from toInt, lands here, and leaves the Tencent account
            // null rather than failing initialize.
            Logger.d("AdDebug", "获取腾讯广告账号失败：" + e.message)
        }
        return null
    }

    /**
     * Runs on every create call, so consecutive ads may come from different platforms. When only
     * one platform has an account, that account is returned and the ratio is never read.
     */
    private fun randomAccount(): AdAccount? {
        if (byteDanceAccount == null && tencentAccount == null) {
            Logger.d("AdDebug", "随机广告APPID：没有可用广告")
            return null
        }
        if (byteDanceAccount == null) {
            Logger.d("AdDebug", "随机广告APPID：" + tencentAccount!!.appid)
            return tencentAccount
        }
        if (tencentAccount == null) {
            Logger.d("AdDebug", "随机广告APPID：" + byteDanceAccount!!.appid)
            return byteDanceAccount
        }
        val list: MutableList<AdAccount?> = ArrayList()
        val ratioStr = adConfig?.adPlatformRatio
        // The ratio is split on ":", so "2:1" gives two parts. A null ratio falls back to "1:1",
        // an even split.
        var files = (ratioStr ?: "1:1").split(":")
        // With "2:1" the list becomes [ByteDance, ByteDance, Tencent], and nextInt(3) picks
        // ByteDance two times in three. A ratio without ":" has a single part and falls back to
        // ByteDance; any parts after the second are ignored.
        if (files.isNotEmpty() && files.size != 1) {
            return try {
                var times = files[0].toInt()
                for (i in 0 until times) {
                    list.add(byteDanceAccount)
                }
                times = files[1].toInt()
                for (i in 0 until times) {
                    list.add(tencentAccount)
                }
                // With "0:0" or negative counts the list stays empty, so nextInt(0) throws and the
                // catch returns ByteDance; a non-numeric part ends the same way.
                val account = list[Random().nextInt(list.size)]
                Logger.d("AdDebug", "随机广告APPID：" + account!!.appid)
                account
            } catch (e: Exception) {
                Logger.d("AdDebug", "随机广告APPID：" + byteDanceAccount!!.appid)
                byteDanceAccount
            }
        } else {
            Logger.d("AdDebug", "随机广告APPID：" + byteDanceAccount!!.appid)
            return byteDanceAccount
        }
    }

    /**
     * Returns -1 when the available list is empty, because nextInt(0) throws, or when the drawn
     * entry is not a number.
     */
    private fun randomAccountId(): Int {
        var accountId = -1
        try {
            val availableIds = availableAdIds
            val id = availableIds[Random().nextInt(availableIds.size)]
            accountId = id.toInt()
        } catch (ignore: Exception) {
        }
        return accountId
    }

    override fun canShow(): Boolean {
        // The controller's answer is requested again on each call, so ad creation can be switched
        // on or off after initialize.
        return controller != null && controller!!.canAdShow()
    }

    /**
     * Every create method repeats these steps: null if ads cannot show, otherwise a freshly drawn
     * account whose position id for this ad type must be non-empty. adPlatform then picks the
     * provider class, and any value other than the two handled strings returns null.
     */
    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        if (!canShow()) {
            return null
        }
        var ad: BannerAd? = null
        val account = randomAccount()
        if (account != null) {
            val positions = account.posids
            if (TextUtils.isEmpty(positions?.banner)) {
                return null
            }
            when (account.adPlatform) {
                "bytedance" -> ad = ByteDanceBannerAdProvider(account, this, activity, container)
                "tencent" -> ad = TencentBannerAdProvider(account, this, activity, container)
            }
        }
        return ad
    }

    override fun createInstrlAd(activity: Activity): InstlAd? {
        if (!canShow()) {
            return null
        }
        var ad: InstlAd? = null
        val account = randomAccount()
        if (account != null) {
            val positions = account.posids
            if (TextUtils.isEmpty(positions?.instl)) {
                return null
            }
            when (account.adPlatform) {
                "bytedance" -> ad = ByteDanceInstlAdProvider(account, this, activity)
                "tencent" -> ad = TencentInstlAdProvider(account, this, activity)
            }
        }
        return ad
    }

    override fun createNativeAd(activity: Activity, container: ViewGroup, width: Int): NativeAd? {
        if (!canShow()) {
            return null
        }
        var ad: NativeAd? = null
        val account = randomAccount()
        if (account != null) {
            val positions = account.posids
            if (TextUtils.isEmpty(positions?.native)) {
                return null
            }
            when (account.adPlatform) {
                "tencent" -> ad = TencentNativeAdProvider(account, this, activity, container, width)
                "bytedance" -> ad = ByteDanceNativeAdProvider(account, this, activity, container, width)
            }
        }
        return ad
    }

    override fun createRewardVideoAd(activity: Activity, loadDialog: BaseDialog<*>, callback: RewardVideoAd.Callback): RewardVideoAd? {
        if (!canShow()) {
            return null
        }
        var ad: RewardVideoAd? = null
        val account = randomAccount()
        if (account != null) {
            val positions = account.posids
            if (TextUtils.isEmpty(positions?.rewardVideo)) {
                return null
            }
            when (account.adPlatform) {
                "bytedance" -> ad = ByteDanceRewardVideoAdProvider(account, this, activity, loadDialog, callback)
                "tencent" -> ad = TencentRewardVideoAdProvider(account, this, activity, loadDialog, callback)
            }
        }
        return ad
    }

    /**
     * The splash height is only passed on to the provider; the splashAdShown flag is neither
     * checked nor set here.
     */
    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        if (!canShow()) {
            return null
        }
        var ad: SplashAd? = null
        val account = randomAccount()
        if (account != null) {
            val positions = account.posids
            if (TextUtils.isEmpty(positions?.splash)) {
                return null
            }
            when (account.adPlatform) {
                "bytedance" -> ad = ByteDanceSplashAdProvider(account, this, activity, container, height)
                "tencent" -> ad = TencentSplashAdProvider(account, this, activity, container, height)
            }
        }
        return ad
    }

    override fun destroy() {
    }

    override val isInitialized: Boolean
        get() = controller != null

    override fun initialize(application: Application, controller: AdProvider.Controller) {
        // The controller and adConfig must be set before the account lookups, because
        // availableAdIds and both lookups read adConfig. A throw from the ByteDance lookup leaves
        // the controller set but neither account resolved.
        this.controller = controller
        //初始化配置也存一份，为了访问方便
        adConfig = controller.adConfig()
        byteDanceAccount = getByteDanceAccount()
        // A platform's SDK is started only when its account exists. Because randomAccount returns
        // only resolved accounts, no provider is built for a platform whose SDK was skipped.
        if (byteDanceAccount != null) {
            val appName = byteDanceAccount!!.appName
            //初始化穿山甲
            TTAdSdk.init(application,
                    TTAdConfig.Builder()
                            .appId(byteDanceAccount!!.appid)
                            .useTextureView(false)
                            .appName(appName)
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .debug(controller.isDebugMode())
                            .directDownloadNetworkType(4, 5, 3)
                            .supportMultiProcess(false)
                            .build())
            AppLog.setEnableLog(controller.isDebugMode())
            Logger.d("AdDebug", "穿山甲初始化，name = $appName")
        }
        tencentAccount = getTencentAccount()
        if (tencentAccount != null) {
            //初始化广点通
            GDTADManager.getInstance().initWith(application, tencentAccount!!.appid)
            // The app channel string maps to a fixed Tencent channel code; any channel not listed
            // gets 999.
            val appChannel = controller.appChannel()
            when (appChannel) {
                "tencent" -> GlobalSetting.setChannel(9)
                "huawei" -> GlobalSetting.setChannel(8)
                "xiaomi" -> GlobalSetting.setChannel(10)
                "vivo" -> GlobalSetting.setChannel(7)
                "baidu" -> GlobalSetting.setChannel(12)
                else -> GlobalSetting.setChannel(999)
            }
            Logger.d("AdDebug", "优量汇初始化，appid = " + tencentAccount!!.appid)
        }
    }

    /**
     * A plain flag kept for callers: this class only stores and returns it and never reads it
     * anywhere else.
     */
    override var isSplashAdShown: Boolean
        get() = splashAdShown
        set(splashAdShown) {
            this.splashAdShown = splashAdShown
        }

    override fun init(context: Context?) {
    }

}
