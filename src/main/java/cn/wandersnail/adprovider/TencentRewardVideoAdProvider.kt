/*
 * Shows a Tencent reward video and reports the result through RewardVideoAd.Callback. loadAd
 * either skips the ad and calls onFinish, or starts loading with the loading dialog shown and a
 * timeout task running. The SDK then drives the flow: onADLoad shows the ad, onADShow stops the
 * timeout, onReward or onVideoComplete set reward, and onADClose uses that flag to choose onFinish
 * or onAbort. onError reports onLoadFail once through the inherited isFailed flag, which also
 * stops a later close from reporting.
 */
package cn.wandersnail.adprovider

import android.app.Activity

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.router.AdAccount
import cn.wandersnail.router.RewardVideoAd
import cn.wandersnail.widget.dialog.BaseDialog

import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

internal class TencentRewardVideoAdProvider(
    account: AdAccount,
    private val adProvider: AdProviderImpl,
    activity: Activity,
    loadDialog: BaseDialog<*>,
    callback: RewardVideoAd.Callback
) : RewardVideoAd(account, activity, loadDialog, callback), RewardVideoADListener {

    private var rewardAd: RewardVideoAD? = null

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun defaultShowInterval(): Long {
        // Defaults to 1800000 ms (30 minutes) when the config gives no value.
        return adProvider.getAdConfig()?.showInterval?.rewardVideo ?: 1800000L
    }

    override fun destroy() {

    }

    override fun loadAd() {
        // With no activity it returns without calling the callback.
        if (weakActivity.get() == null) {
            return
        }
        // When needShow is false the ad is skipped and the caller is told at once that it
        // finished.
        if (needShow()) {
            try {
                // Any exception here, including a missing posids, dismisses the dialog and reports
                // onLoadFail.
                rewardAd = RewardVideoAD(weakActivity.get()!!, account.posids!!.rewardVideo, this, true)
                rewardAd!!.loadAD()
                loadDialog.show()
                startTimeoutTask()
            } catch (e: Exception) {
                loadDialog.dismiss()
                callback.onLoadFail()
            }
        } else {
            callback.onFinish()
        }
    }

    override fun onADClick() {
        Logger.d("AdDebug", "TencentRewardVideoAd onADClick")
    }

    override fun onADClose() {
        Logger.d("AdDebug", "TencentRewardVideoAd onADClose")
        loadDialog.dismiss()
        // After onError has reported a failure, closing reports nothing more.
        if (isFailed) {
            return
        }
        // reward is true if either onReward or onVideoComplete ran; otherwise closing early counts
        // as an abort.
        if (reward) {
            weakActivity.get()?.runOnUiThread(object : Runnable {
                override fun run() {
                    callback.onFinish()
                    onVideoCompletePlayed()
                }
            })
        } else {
            weakActivity.get()?.runOnUiThread(object : Runnable {
                override fun run() {
                    callback.onAbort()
                }
            })
        }
    }

    override fun onADExpose() {
        Logger.d("AdDebug", "TencentRewardVideoAd onADExpose")
    }

    override fun onADLoad() {
        Logger.d("AdDebug", "TencentRewardVideoAd onADLoad")
        loadDialog.dismiss()
        if (weakActivity.get() == null) {
            return
        }
        // The ad is shown as soon as it loads, so a load always leads to playback.
        rewardAd?.showAD()
    }

    override fun onADShow() {
        Logger.d("AdDebug", "TencentRewardVideoAd onADShow")
        loadDialog.dismiss()
        // Stops the timeout task started in loadAd, now that playback has begun.
        cancelTimeoutTask()
    }

    override fun onError(error: AdError?) {
        Logger.d("AdDebug", "TencentRewardVideoAd onError: $error")
        loadDialog.dismiss()
        weakActivity.get() ?: return
        // The isFailed check means repeated errors call onLoadFail only once.
        if (!isFailed) {
            callback.onLoadFail()
        }
        isFailed = true
    }

    override fun onReward(p0: Map<String, Any>?) {
        Logger.d("AdDebug", "TencentRewardVideoAd onReward")
        reward = true
    }

    override fun onVideoCached() {
        Logger.d("AdDebug", "TencentRewardVideoAd onVideoCached")
        loadDialog.dismiss()
    }

    override fun onVideoComplete() {
        Logger.d("AdDebug", "TencentRewardVideoAd onVideoComplete")
        reward = true
    }

    override fun onActivityResume() {

    }

    override fun onActivityStop() {

    }
}
