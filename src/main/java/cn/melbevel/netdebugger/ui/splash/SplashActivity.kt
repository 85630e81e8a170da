/*
 * Runs the launch screen: privacy consent, a one-time ad-settings dialog, then a splash ad before
 * MainActivity. onCreate goes straight to showAdSettings when the policy was agreed earlier;
 * otherwise it shows the policy dialog once AppConfigHelper reports ready. Both waits poll on the
 * application executor for at most 5000 ms and come back to the UI thread through runOnUiThread.
 * splashAd holds the loaded ad so the lifecycle overrides can forward pause, resume, restart, stop
 * and destroy to it.
 */
package cn.melbevel.netdebugger.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import cn.wandersnail.ad.core.SplashAd
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.privacy.PrivacyMgr
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.SplashActivityBinding
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.helper.InstlAdLoader
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity
import cn.melbevel.netdebugger.ui.dialog.PrivacyPolicyDialog
import cn.melbevel.netdebugger.ui.main.MainActivity
import cn.melbevel.netdebugger.util.Utils

class SplashActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    private var splashAd: SplashAd? = null

    /**
     * Finishing after starting MainActivity takes the splash screen off the back stack, so Back
     * from the main screen does not return here.
     */
    fun navigate() {
        Utils.startActivity(this, Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.appName = AppInfoUtil.getAppName(this)

        if (MyApplication.instance.policyAgreed) {
            showAdSettings()
        } else {
            val dialog = PrivacyPolicyDialog(this)
            dialog.setCallback {
                if (it) {
                    MyApplication.instance.onPolicyAgreed()
                    showAdSettings()
                } else {
                    finish()
                }
            }
            val activity = this@SplashActivity
            // Polls off the UI thread every 100 ms until config is ready or 5000 ms pass; for
            // example, config ready at 1.2 s shows the dialog after about 1.2 s, while never ready
            // shows the timeout alert near 5 s.
            MyApplication.instance.executor.execute {
                val startTime = System.currentTimeMillis()
                while (!AppConfigHelper.isReady() && (System.currentTimeMillis() - startTime < 5000)) {
                    try {
                        Thread.sleep(100)
                    } catch (e: Throwable) {
                    }
                }
                activity.runOnUiThread {
                    if (AppConfigHelper.isReady()) {
                        dialog.show()
                    } else {
                        // The alert cannot be cancelled and its only button finishes the activity,
                        // so the user has to relaunch to try again.
                        DefaultAlertDialog(activity).setMessage("初始化超时，请重试。")
                            .setSubMessage("首次使用需要联网初始化，请确保网络连接正常。")
                            .setPositiveButton(R.string.ok) { finish() }
                            .setCancelable(false)
                            .show()
                    }
                }
            }
        }
    }

    private fun showAd() {
        MyApplication.instance.getClientIpGeo {
            val activity = this@SplashActivity
            // Waits on the executor at most 5000 ms for the ad provider, calling createAdProvider
            // after each 100 ms sleep; the splash ad is still requested if the provider is not
            // initialized when time runs out.
            MyApplication.instance.executor.execute {
                val startTime = System.currentTimeMillis()
                while (MyApplication.instance.adProvider?.isInitialized != true
                    && System.currentTimeMillis() - startTime < 5000
                ) {
                    try {
                        Thread.sleep(100)
                    } catch (e: Throwable) {
                    }
                    AppConfigHelper.createAdProvider()
                }
                activity.runOnUiThread {
                    // The ad area is the real screen height minus 60 dp; the first callback keeps
                    // the ad so lifecycle events reach it, and the second calls navigate().
                    InstlAdLoader.loadSplashAd(
                        activity,
                        activity.binding.container,
                        UiUtils.getRealScreenResolution(activity)[1] - UiUtils.dp2px(60F),
                        false,
                        5000,
                        { splashAd = it.ad },
                        { navigate() }
                    )
                }
            }
        }
    }

    private fun showAdSettings() {
        val mmkv = MyApplication.mmkv()
        // The dialog appears only while no positive timestamp is stored and canAdShow allows ads;
        // otherwise the ad path starts at once.
        if (mmkv.decodeLong("ad_settings_shown_time") <= 0 && MyApplication.instance.canAdShow()) {
            val activity = this@SplashActivity
            PrivacyMgr.showAdSettingsDialog(this) {
                activity.showAd()
                // Storing the time once the dialog is done keeps it from appearing on later
                // launches.
                mmkv.encode("ad_settings_shown_time", System.currentTimeMillis())
            }
        } else {
            showAd()
        }
    }

    override fun onDestroy() {
        splashAd?.destroy()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consuming Back and Home keeps the user on the splash screen until the ad flow navigates
        // on or finishes.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        splashAd?.onActivityPause()
    }

    override fun onRestart() {
        super.onRestart()
        splashAd?.onActivityRestart()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }

    override fun getLayoutId(): Int = R.layout.splash_activity

    override fun useFullScreenMode(): Boolean = true
}
