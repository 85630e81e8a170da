/*
 * Checks that, with the stub server's init data listing two recommended apps and a zero free
 * first-use period, pressing back on MainActivity opens a dialog listing those apps instead of
 * finishing. The companion starts one ReplacementServer for the class and rewrites its init data
 * before any test runs, so the app reads the changed config when it asks the server. The test
 * installs a market package and waits for AppConfigHelper to be ready. It then taps the first
 * recommended row and checks the market intent, and finally taps the exit view to finish the
 * activity.
 */
package cn.melbevel.netdebugger.recommend

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.main.MainActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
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
import java.time.Duration

/**
 * Back on the home screen with the server's config recommending apps, and ads allowed (the free first-use
 * period set to none).
 */
@RunWith(RobolectricTestRunner::class)
class RecommendAppTest {
    companion object {
        /**
         * The market package the test installs. It also comes first in each recommended app's
         * markets list, so it is the package the tap is expected to target.
         */
        private const val MARKET = "com.huawei.appmarket"
        private lateinit var server: ReplacementServer

        /**
         * Builds one recommendApps entry. Its detailUrl is built on the url of the running stub
         * server.
         */
        fun recommendApp(name: String, pkg: String, url: String) = JsonObject().apply {
            addProperty("name", name)
            addProperty("description", "$name，一款实用的工具")
            addProperty("pkgName", pkg)
            addProperty("markets", "$MARKET,com.xiaomi.market")
            addProperty("detailUrl", "$url/pages/policy.html")
            addProperty("highlyRecommended", false)
        }

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ReplacementServer.start()
            // The config is changed here, before any activity is built, so every test sees the two
            // apps and the zero duration.
            server.setAppInitData(server.appInitData.apply {
                addProperty("firstUseFreeDuration", 0)
                add("recommendApps", JsonArray().apply {
                    add(recommendApp("串口调试工具", "org.example.serialtool", server.url))
                    add(recommendApp("文件快传工具", "org.example.filetransfer", server.url))
                })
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
    fun backShowsRecommendedAppsAndExitFinishes() {
        // The market must be installed before the tap, because the expected intent is pinned to
        // this package.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = MARKET })
        // Waits up to 10 s for the server's config. Without it, the recommended list would not be
        // known.
        assertTrue(Screen.idleUntil(10_000) { AppConfigHelper.isReady() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A short idle lets MainActivity finish its start work before back is pressed.
        Screen.idleFor(100)
        main.onBackPressed()
        // The first back press opens the dialog rather than closing the activity.
        assertFalse(main.isFinishing)
        // single picks the one showing dialog that holds the exit view, and fails if none or
        // several do.
        val dialog = Screen.showingDialogs().single { it.window!!.decorView.findViewById<View>(R.id.tvExit) != null }
        val view = dialog.window!!.decorView
        // A frame lets the dialog's RecyclerView lay out its rows, so their texts are in the view
        // tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val texts = Screen.texts(view)
        assertTrue(texts.containsAll(listOf("串口调试工具", "文件快传工具")))

        // A tap opens the app's page in the first market installed.
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Row 0 is the first recommendApps entry, whose pkgName is org.example.serialtool.
        list.getChildAt(0).performClick()
        val market = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals(Uri.parse("market://details?id=org.example.serialtool"), market.data)
        // The intent goes to MARKET, the only listed market installed here. The second listed
        // market is absent.
        assertEquals(MARKET, market.`package`)
        // Opening the market leaves MainActivity running. Only the exit view below finishes it.
        assertFalse(main.isFinishing)

        view.findViewById<View>(R.id.tvExit).performClick()
        assertTrue(main.isFinishing)
    }
}
