package cn.wandersnail.internal.appupdater

import android.app.Dialog
import android.content.Intent
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.main.MainActivity
import cn.wandersnail.internal.uicommon.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The update check at the home screen's start, with the server's config offering a newer version.
 */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ReplacementServer.start()
            server.setAppInitData(server.appInitData.apply {
                getAsJsonObject("updateInfo").apply {
                    addProperty("versionCode", 54)
                    addProperty("versionName", "2.3.6")
                }
            })
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }

        fun updateDialog(): Dialog? = Screen.showingDialogs().lastOrNull {
            it.window!!.decorView.findViewById<TextView>(R.id.tvUpdate) != null
        }

        /** The activities started so far, taken off Robolectric's list. */
        fun startedActivities(app: MyApplication): List<Intent> =
            generateSequence { shadowOf(app).nextStartedActivity }.toList()
    }

    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Test
    fun newerVersionIsDownloadedCheckedAndInstalled() {
        // The user has let the app install packages.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(Screen.idleUntil(10_000) { AppConfigHelper.isReady() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = updateDialog()!!
        val view = dialog.window!!.decorView
        val update = server.appInitData.getAsJsonObject("updateInfo")
        assertEquals("2.3.6", view.findViewById<TextView>(R.id.tvVersion).text)
        assertEquals("215B", view.findViewById<TextView>(R.id.tvSize).text)
        assertEquals(
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(update.get("publishTime").asLong),
            view.findViewById<TextView>(R.id.tvTime).text
        )
        assertEquals(update.get("newFeature").asString, view.findViewById<TextView>(R.id.tvFeature).text)
        startedActivities(app)

        view.findViewById<TextView>(R.id.tvUpdate).performClick()
        var installs = emptyList<Intent>()
        assertTrue(Screen.idleUntil(10_000) {
            installs = startedActivities(app).filter { it.action == Intent.ACTION_VIEW }
            installs.isNotEmpty()
        })
        val install = installs.single()
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        assertEquals("${app.packageName}.fileprovider", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val apk = File(main.externalCacheDir, "${update.get("apkMd5").asString}.apk")
        val md5 = MessageDigest.getInstance("MD5").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        assertEquals(update.get("apkMd5").asString, md5)
        assertEquals(100, view.findViewById<ProgressBar>(R.id.progressBar).progress)
        // Not forced: the dialog closes once the download is done.
        assertFalse(dialog.isShowing)
    }
}
