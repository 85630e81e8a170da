package cn.wandersnail.internal.appupdater

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.setting.SettingsTest
import cn.wandersnail.internal.uicommon.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import java.io.File
import java.time.Duration

/**
 * The settings' version row with the server's config offering a newer version under a wrong MD5. (A class of
 * its own: the app reads the config once, at its start.)
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateWrongMd5Test {
    companion object {
        private const val WRONG_MD5 = "0123456789abcdef0123456789abcdef"
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ReplacementServer.start()
            server.setAppInitData(server.appInitData.apply {
                getAsJsonObject("updateInfo").apply {
                    addProperty("versionCode", 54)
                    addProperty("versionName", "2.3.6")
                    addProperty("apkMd5", WRONG_MD5)
                }
            })
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Test
    fun downloadWithWrongMd5OrFailingIsDeletedAndNotInstalled() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val settings = SettingsTest.openSettings(app)
        // The home screen offered the update at its start; the user put it off.
        val atStart = AppUpdateTest.updateDialog()!!
        atStart.window!!.decorView.findViewById<TextView>(R.id.tvCancel).performClick()
        val list = settings.findViewById<ListView>(cn.melbevel.netdebugger.R.id.lv)
        val versionRow = SettingsTest.row(list, "版本")
        assertEquals(settings.getString(cn.melbevel.netdebugger.R.string.find_new_ver),
            versionRow.findViewById<TextView>(cn.melbevel.netdebugger.R.id.tvValue).text)
        SettingsTest.clickRow(list, "版本")
        val dialog = AppUpdateTest.updateDialog()!!
        assertNotSame(atStart, dialog)
        AppUpdateTest.startedActivities(app)

        dialog.window!!.decorView.findViewById<TextView>(R.id.tvUpdate).performClick()
        val progress = dialog.window!!.decorView.findViewById<ProgressBar>(R.id.progressBar)
        assertTrue(Screen.idleUntil(10_000) { progress.progress == 100 })
        val apk = File(settings.externalCacheDir, "$WRONG_MD5.apk")
        assertTrue(Screen.idleUntil(5_000) { !apk.exists() })
        Screen.idleFor(300)
        assertFalse(apk.exists())
        assertTrue(AppUpdateTest.startedActivities(app).none { it.action == Intent.ACTION_VIEW })

        // A download that fails (the server is gone) leaves the button enabled for another try.
        server.stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        SettingsTest.clickRow(list, "版本")
        val update = AppUpdateTest.updateDialog()!!.window!!.decorView.findViewById<TextView>(R.id.tvUpdate)
        update.performClick()
        assertFalse(update.isEnabled)
        assertTrue(Screen.idleUntil(10_000) { update.isEnabled })
    }
}
