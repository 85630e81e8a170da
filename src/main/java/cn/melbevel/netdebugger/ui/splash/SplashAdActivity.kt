/*
 * Hosts a splash ad in the layout's container and closes as soon as there is no ad or the ad's
 * show callback fires. The activity's resume, stop and destroy events are passed on to the ad.
 * Back and home key presses are swallowed while the screen is up.
 */
package cn.melbevel.netdebugger.ui.splash

import android.os.Bundle
import android.view.KeyEvent

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.router.ad.SplashAd
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.SplashActivityBinding
import cn.melbevel.netdebugger.helper.b_2
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity

class SplashAdActivity : BaseSimpleBindingActivity<SplashActivityBinding>() {
    private var splashAd: SplashAd? = null
    override fun getLayoutId(): Int = R.layout.splash_activity

    override fun useFullScreenMode(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashAd = b_2.c(this, binding.adContainer, UiUtils.getDisplayScreenHeight(), false)
        // A null ad means there is nothing to show, so the activity finishes at once.
        if (splashAd == null) {
            finish()
        } else {
            splashAd?.show {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true marks these keys as handled, so they never reach the default back
        // handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) true else super.onKeyDown(
            keyCode,
            event
        )
    }

    override fun onDestroy() {
        if (splashAd != null) {
            splashAd!!.destroy()
        }
        super.onDestroy()
    }
}
