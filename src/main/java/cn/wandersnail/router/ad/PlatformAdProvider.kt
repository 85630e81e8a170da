/*
 * Contract that lets an ad platform be found as an ARouter provider. After initialize sets it up
 * with an account, weight and channel, its factory methods build each kind of ad for a page.
 */
package cn.wandersnail.router.ad

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.template.IProvider

interface PlatformAdProvider : IProvider, IWeight {

    /**
     * Each factory returns a nullable ad, so callers must handle a platform that cannot build that
     * kind.
     */
    fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd?
    fun createInstrlAd(activity: Activity): InstlAd?
    fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog, callback: RewardVideoAd.Callback): RewardVideoAd?
    fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd?
    fun createNativeAd(activity: Activity, width: Int): NativeAd?
    fun account(): AdAccount

    /**
     * 初始化
     */
    fun initialize(application: Application, account: AdAccount, weight: Int, channel: String, logger: AdLogger)
}
