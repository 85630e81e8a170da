package cn.melbevel.netdebugger.start

import android.view.View
import android.widget.TextView
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.ui.splash.SplashActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import java.net.ServerSocket

/**
 * The first start with no server to be reached. (A class of its own: surefire runs each test class
 * in a JVM of its own, and the app's Api keeps its server address for the life of the process.)
 */
@RunWith(RobolectricTestRunner::class)
class StartServerDownTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtClosedPort() {
            val port = ServerSocket(0).use { it.localPort }
            System.setProperty(ReplacementServer.URL_PROPERTY, "http://127.0.0.1:$port")
        }
    }

    @Test
    fun timeoutDialogShows() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(Screen.idleUntil(10_000) { Screen.dialogTexts().any { it.startsWith("初始化超时") } })
        assertFalse(Screen.showingDialogs().any { it.window!!.decorView.findViewById<View>(R.id.btnAgree) != null })
        val ok = splash.getString(R.string.ok)
        val button = Screen.showingDialogs().flatMap { d -> Screen.views(d.window!!.decorView) }
            .first { it is TextView && it.text.toString() == ok }
        button.performClick()
        Screen.idleFor(200)
        assertTrue(splash.isFinishing)
    }
}
