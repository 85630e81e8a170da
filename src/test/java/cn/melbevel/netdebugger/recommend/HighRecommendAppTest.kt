/*
 * Checks that pressing back on the home screen shows a dialog for the highly recommended app in
 * the config instead of finishing the screen. It also checks that the dialog's detail button opens
 * that app's market page. A ReplacementServer started once for the class serves the config with
 * two recommended apps. Only the second is marked, and it carries an introduction and two picture
 * URLs. The test waits for AppConfigHelper to be ready before building MainActivity.
 */
package cn.melbevel.netdebugger.recommend

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.main.MainActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zhpan.bannerview.BannerViewPager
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
 * Back on the home screen with one of the config's recommended apps marked highly recommended. (A class of its
 * own: the app reads the config once, at its start.)
 */
@RunWith(RobolectricTestRunner::class)
class HighRecommendAppTest {
    companion object {
        /**
         * Installed during the test so a market app is present; the detail intent is expected to
         * target this package.
         */
        private const val MARKET = "com.xiaomi.market"
        private lateinit var server: ReplacementServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ReplacementServer.start()
            val picture = "${server.url}/files/screenshot.png"
            // Changes the served init data before any test runs, adding firstUseFreeDuration 0 and
            // the two apps to what the server already holds.
            server.setAppInitData(server.appInitData.apply {
                addProperty("firstUseFreeDuration", 0)
                add("recommendApps", JsonArray().apply {
                    add(RecommendAppTest.recommendApp("串口调试工具", "org.example.serialtool", server.url))
                    add(RecommendAppTest.recommendApp("文件快传工具", "org.example.filetransfer", server.url).apply {
                        addProperty("highlyRecommended", true)
                        add("detail", JsonObject().apply {
                            addProperty("introduction", "局域网内手机之间互传文件")
                            // The same picture twice, which is why the banner below has two pages.
                            add("imageUrls", JsonArray().apply { add(picture); add(picture) })
                        })
                    })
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
    fun backShowsHighlyRecommendedAppAndDetailGoesToMarket() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = MARKET })
        // The dialog depends on the config, so the test waits for it before the home screen is
        // built.
        assertTrue(Screen.idleUntil(10_000) { AppConfigHelper.isReady() })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.idleFor(100)
        // Back does not finish the screen while the recommendation is to be shown.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // The dialog is picked by its detail button, in case other dialogs are showing.
        val dialog = Screen.showingDialogs().single { it.window!!.decorView.findViewById<View>(R.id.tvDetail) != null }
        val view = dialog.window!!.decorView
        // 50 ms of clock lets the dialog lay out its texts and banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals("推荐一款很实用的APP——文件快传工具", view.findViewById<TextView>(R.id.tvTitle).text)
        assertEquals("局域网内手机之间互传文件", view.findViewById<TextView>(R.id.tvIntro).text)
        // Its pictures, one page each.
        val pages = (view.findViewById<BannerViewPager<Any>>(R.id.bannerViewPager).getChildAt(0) as ViewPager2).adapter!!
        assertEquals(2, pages.itemCount)

        view.findViewById<View>(R.id.tvDetail).performClick()
        val market = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals(Uri.parse("market://details?id=org.example.filetransfer"), market.data)
        assertEquals(MARKET, market.`package`)
        // Following the detail closes both the dialog and the home screen.
        assertTrue(main.isFinishing)
        assertFalse(dialog.isShowing)
    }
}
