/*
 * Checks the privacy consent on SplashActivity with the stub server running. Agreeing stores the
 * time, moves on to MainActivity and is read again on a later start. Refusing finishes the splash
 * without starting anything. The server is started in @BeforeClass, ahead of the application. Both
 * tests find the consent dialog by its btnAgree view, waiting up to 10 s for it. The agree test
 * also checks the device statistics MainActivity reports to the server.
 */
package cn.melbevel.netdebugger.start

import android.app.Dialog
import android.view.View
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.main.MainActivity
import cn.melbevel.netdebugger.ui.splash.SplashActivity
import cn.wandersnail.commons.util.EncryptUtils
import cn.wandersnail.internal.utils.SysInfoUtil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

/**
 * The start with the replacement server up: the privacy consent on the splash screen.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        private lateinit var server: ReplacementServer

        // Before the application is created: MyApplication.onCreate already asks the server.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ReplacementServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    /**
     * Returns the first showing dialog that has an agree button, or null while none is shown.
     */
    private fun privacyDialog(): Dialog? = Screen.showingDialogs().firstOrNull {
        it.window!!.decorView.findViewById<View>(R.id.btnAgree) != null
    }

    private fun awaitPrivacyDialog(): Dialog {
        assertTrue(Screen.idleUntil(10_000) { privacyDialog() != null })
        // Looked up again after the wait, since idleUntil only reports whether the condition held.
        return privacyDialog()!!
    }

    @Test
    fun agreeingReachesMainAndIsRemembered() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = awaitPrivacyDialog()
        // Shown once the server's config is in: its links are the config's.
        assertEquals(server.appInitData.get("policyUrl").asString, AppConfigHelper.getPolicyUrl())
        assertEquals(View.VISIBLE, dialog.window!!.decorView.findViewById<View>(R.id.tvUserAgreement).visibility)

        dialog.window!!.decorView.findViewById<View>(R.id.btnAgree).performClick()
        // Agreeing stores a time above zero in MMKV. The second start below relies on that value.
        assertTrue(MyApplication.mmkv().decodeLong("privacy_policy_shown_time") > 0)
        // Allows up to 15 s for the splash to move on after agreeing.
        assertTrue(Screen.idleUntil(15_000) { splash.isFinishing })
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertNotNull(main.findViewById(R.id.tvTcpClient))
        // Main sends the device statistics, the device's OAID hashed.
        assertTrue(Screen.idleUntil(10_000) { server.statistics.isNotEmpty() })
        // Takes the first report the stub server received.
        val statistics = server.statistics[0]
        // devId must equal the MD5 of the OAID read from shared preferences, not the OAID itself.
        assertEquals(EncryptUtils.getMD5Code(SysInfoUtil.getOaidFromSharedPreferences(app)), statistics["devId"].asString)
        assertEquals(app.packageName, statistics["pkgName"].asString)
        assertTrue(statistics.has("channel") && statistics.has("version"))

        // A second start reads the stored agreement and goes straight on.
        app.policyAgreed = false
        app.onCreate()
        assertTrue(app.policyAgreed)
        val splash2 = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(Screen.idleUntil(15_000) { splash2.isFinishing })
        // No consent dialog is shown on the second start.
        assertNull(privacyDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusingFinishesTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Refusing is tapped as soon as the dialog appears.
        awaitPrivacyDialog().window!!.decorView.findViewById<View>(R.id.btnRefuse).performClick()
        Screen.idleFor(200)
        assertTrue(splash.isFinishing)
        assertFalse(app.policyAgreed)
        // Nothing was started: the application's queue of started activities is empty.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
