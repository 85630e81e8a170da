/*
 * Chooses which ad platform serves each ad request. The constructor parses the platform ratio
 * string and picks one account per platform: the first listed account for bytedance, and a
 * weighted random one for tencent and kuaishou. It then loads each platform's provider through
 * ARouter and keeps the ones that load in ads. Each create method copies ads and hands the copy to
 * randomPlatformAd. That method draws a provider by weight and checks that its account has a slot
 * of the type and that the type's interval since the last ShowHistory entry has passed. If either
 * check fails it drops that provider and draws again, and the chosen provider builds the concrete
 * ad.
 */
package cn.wandersnail.router.ad

import android.app.Activity
import android.app.Application
import android.view.ViewGroup

import com.alibaba.android.arouter.launcher.ARouter

import java.util.Random

/**
 * 广告平台启动和展示广告
 */
class AdProvider(application: Application, controller: AdController, adData: AdData, channel: String, debug: Boolean) {
    private val controller: AdController
    private val adData: AdData
    /**
     * Providers in initialization order. The list is not changed after the constructor, because
     * randomPlatformAd only removes from copies.
     */
    private val ads: ArrayList<PlatformAdProvider?>
    /**
     * Fallback intervals, used when the config gives none for a type.
     */
    private val defaultShowInterval: DefaultShowInterval
    val logger: AdLogger

    init {
        this.controller = controller
        this.adData = adData
        ads = ArrayList()
        defaultShowInterval = DefaultShowInterval()
        logger = AdLogger()
        logger.enabled = debug
        val ratios = ArrayList<Int>()
        var ratio = adData.config?.adPlatformRatio ?: ""
        // Only a colon-separated list of digits with no empty parts is used, e.g. "3:1:2" gives
        // ratios [3, 1, 2]. Anything else, including an empty or missing value, leaves ratios
        // empty, so every platform gets ratio 1.
        if (ratio.matches(Regex("[\\d:]+")) && !ratio.startsWith(":") && !ratio.endsWith(":") && ratio.indexOf("::") == -1) {
            ratio.split(":").forEach {
                ratios.add(it.toInt())
            }
        }
        // Ratio positions are fixed per platform and do not depend on which accounts exist: index
        // 0 is bytedance, 1 is tencent and 2 is kuaishou. So with "3:1:2" and no bytedance
        // account, tencent still gets 1.
        getSingleAccount("bytedance")?.also { account ->
            val provider = ARouter.getInstance().build("/bytedancead/provider").navigation(application) as? PlatformAdProvider
            if (provider == null) {
                logger.e("穿山甲SDK未接入")
            } else {
                provider.initialize(application, account, if (ratios.size > 0) ratios[0] else 1, channel, this.logger)
                ads += provider
            }
        }
        getMultiSupportAccount("tencent")?.also { account ->
            val provider = ARouter.getInstance().build("/tencentad/provider").navigation(application) as? PlatformAdProvider
            if (provider == null) {
                logger.e("优量汇SDK未接入")
            } else {
                provider.initialize(application, account, if (ratios.size > 1) ratios[1] else 1, channel, this.logger)
                ads += provider
            }
        }
        getMultiSupportAccount("kuaishou")?.also { account ->
            val provider = ARouter.getInstance().build("/kuaishouad/provider").navigation(application) as? PlatformAdProvider
            if (provider == null) {
                logger.e("快手联盟SDK未接入")
            } else {
                provider.initialize(application, account, if (ratios.size > 2) ratios[2] else 1, channel, this.logger)
                ads += provider
            }
        }
    }

    /**
     * 获取可用的广告平台账号id列表
     */
    private fun getAvailableAdIds(): List<String> {
        // A missing or empty list means no account is allowed, so no platform is set up. "1,2"
        // becomes ["1", "2"] with no trimming.
        val available = adData.config?.availableAccounts ?: ""
        return if (available.isNotEmpty()) {
            available.split(",")
        } else {
            // 均不显示广告
            ArrayList()
        }
    }

    /**
     * 获取支持显示多平台广告的可用广告账号列表
     */
    private fun getAvailableMultiSupportAccounts(platform: String): List<AdAccount> {
        val result = mutableListOf<AdAccount>()
        val available = adData.config?.availableAccounts ?: ""
        val accounts = adData.accounts
        if (!accounts.isNullOrEmpty() && available.isNotEmpty()) {
            val ids = available.split(",")
            accounts.forEach { account ->
                val platform = account.platform == platform
                // Ids are compared as strings against the split list.
                val pass = account.id != null && ids.contains(account.id.toString())
                if (platform && pass) {
                    result += account
                }
            }
        }
        return result
    }

    /**
     * 获取支持显示多平台广告的可用广告账号
     */
    private fun getMultiSupportAccount(platform: String): AdAccount? {
        // Exceptions are caught so one bad platform does not stop the constructor. All weights 0
        // give no account.
        return try {
            randomByWeight(getAvailableMultiSupportAccounts(platform))
        } catch (e: Exception) {
            logger.e("获取多账号支持平台的广告账号失败：${(e.message ?: e::class.java.name)}")
            null
        }
    }

    /**
     * 获取指定[platform]平台的可用广告账号
     */
    private fun getSingleAccount(platform: String): AdAccount? {
        // The order follows availableAccounts, not accounts. A non-numeric id matches no
        // account and is skipped.
        val availableIds = getAvailableAdIds()
        availableIds.forEach { id ->
            val accountId = id.toIntOrNull()
            // 找到第一个符合条件的广告账号
            adData.accounts?.find { account ->
                account.id != null && account.id == accountId && account.platform == platform
            }?.also {
                // This is a non-local return from getSingleAccount, so the first id in
                // availableAccounts that matches ends the search.
                return it
            }
        }
        return null
    }

    /**
     * 按照[IWeight]中定义的权重进行随机
     */
    private fun <T : IWeight?> randomByWeight(list: List<T>): T? {
        // 加权范围，对权重进行放大来尽量减少误差
        val range = 10000
        if (list.isEmpty()) {
            return null
        }
        // Weights are scaled by range, so weights 1 and 3 give baseRange 40000. Null elements
        // count as 0.
        val baseRange = list.sumBy { it?.weightValue()?.times(range) ?: 0 }
        if (baseRange <= 0) {
            return null
        }
        // value lies in 0..baseRange-1, and the loop returns the first element whose running total
        // reaches value. With weights 1 and 3, values 0..10000 pick the first element and
        // 10001..39999 pick the second.
        val value: Int = Random().nextInt(baseRange)
        var current = 0
        list.forEach {
            current += it?.weightValue()?.times(range) ?: 0
            if (value <= current) {
                return it
            }
        }
        return null
    }

    /**
     * 随机一个广告平台的广告
     */
    private fun randomPlatformAd(ads: MutableList<PlatformAdProvider?>, type: String, force: Boolean): PlatformAdProvider? {
        // Checked before every draw, retries included, so the controller can block all ads.
        if (!controller.canAdShow()) {
            logger.d("随机广告失败：不支持显示")
            return null
        }
        // Not wrapped in try: if every remaining provider has ratio 0, no provider is picked.
        val ad: PlatformAdProvider? = randomByWeight(ads)
        if (ad == null) {
            logger.d("随机广告失败：没有可用广告平台（没有广告位或未达显示要求）")
            return null
        }
        // 随机到的账号，检查是否能显示广告
        val lastShowTime = ShowHistory.getDisplayTime(ad.account().id!!, type)
        // Falls back to the defaults when config or its interval is null; the banner default, for
        // example, is 180000 ms.
        val interval = adData.config?.getInterval(type) ?: defaultShowInterval.getInterval(type)
        // force skips only the interval check and never the slot check. The interval is compared
        // with the elapsed milliseconds.
        return if (ad.account().isCodeIdExists(type) && (force || System.currentTimeMillis() - lastShowTime >= interval)) {
            logger.d("随机广告成功，平台：${ad.account().platform}，权重：${ad.weightValue()}，appId：${ad.account().unionAppId}，类型：$type")
            ad
        } else {
            // Removing the provider from the per-call copy and recursing tries the remaining
            // providers. Once the copy is empty, randomByWeight returns null, so the recursion
            // goes at most as deep as the number of providers.
            ads.remove(ad)
            randomPlatformAd(ads, type, force)
        }
    }

    /**
     * 创建横幅广告实例
     */
    fun createBannerAd(activity: Activity, container: ViewGroup, force: Boolean): BannerAd? {
        // A copy is passed so that removals during the search do not shrink ads for later calls.
        val ad = randomPlatformAd(ArrayList(ads), "banner", force)
        // 没有找到合适广告
        return ad?.createBannerAd(activity, container)
    }

    /**
     * 创建插屏广告实例
     */
    fun createInstrlAd(activity: Activity, force: Boolean): InstlAd? {
        val ad = randomPlatformAd(ArrayList(ads), "instl", force)
        // 没有找到合适广告
        return ad?.createInstrlAd(activity)
    }

    /**
     * 创建信息流广告实例
     */
    fun createNativeAd(activity: Activity, width: Int, force: Boolean): NativeAd? {
        val ad = randomPlatformAd(ArrayList(ads), "native", force)
        // 没有找到合适广告
        return ad?.createNativeAd(activity, width)
    }

    /**
     * 创建激励视频广告实例
     */
    fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog, force: Boolean, callback: RewardVideoAd.Callback): RewardVideoAd? {
        val ad = randomPlatformAd(ArrayList(ads), "reward_video", force)
        // 没有找到合适广告
        return ad?.createRewardVideoAd(activity, loadDialog, callback)
    }

    /**
     * 创建开屏广告实例
     */
    fun createSplashAd(activity: Activity, container: ViewGroup, height: Int, force: Boolean): SplashAd? {
        val ad = randomPlatformAd(ArrayList(ads), "splash", force)
        // 没有找到合适广告
        return ad?.createSplashAd(activity, container, height)
    }
}
