/*
 * Exercises rows of SettingsActivity, reached through MainActivity's settings button, and checks
 * what they change elsewhere. The line break choice is appended to what a TCP client session
 * sends, and auto-disconnect closes the session on back. The rate row appears only with a market
 * installed, and the privacy page's policy link opens the config's url. The companion starts one
 * ReplacementServer for the class. Its helpers open settings from the captured intent, find rows
 * by their tvContent label and click them through the ListView. openSession pairs the app with a
 * real loopback ServerSocket, so the bytes the app writes can be read back.
 */
package cn.melbevel.netdebugger.setting

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.entity.SettingItem
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.WebViewActivity
import cn.melbevel.netdebugger.ui.comm.TcpClientActivity
import cn.melbevel.netdebugger.ui.main.MainActivity
import cn.melbevel.netdebugger.ui.setting.PrivacyActivity
import cn.melbevel.netdebugger.ui.setting.SettingsActivity
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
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
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration

/**
 * The settings screen opened from the home screen: what its rows change, and the privacy page.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        private lateinit var server: ReplacementServer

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

        /** The settings list's row with the given label. */
        fun row(list: ListView, label: String): View {
            // A frame: the list lays out its rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Only rows laid out now are searched. first throws if no row has the label.
            return (0 until list.childCount).map { list.getChildAt(it) }.first {
                it.findViewById<TextView>(R.id.tvContent)?.text?.toString() == label
            }
        }

        fun clickRow(list: ListView, label: String) {
            val view = row(list, label)
            // The position comes from the list itself, so the id passed is the one the adapter
            // gives that row.
            val position = list.getPositionForView(view)
            // performItemClick runs the list's item click listener as a tap would.
            list.performItemClick(view, position, list.adapter.getItemId(position))
            Screen.idleFor(50)
        }

        /** Home screen, then its settings button. */
        fun openSettings(app: MyApplication): SettingsActivity {
            // Fails the test if the server's config is not in within 10 s.
            assertTrue(Screen.idleUntil(10_000) { AppConfigHelper.isReady() })
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<View>(R.id.ivSettings).performClick()
            val intent = shadowOf(app).nextStartedActivity
            // Checks that the button targets SettingsActivity before building that activity from
            // the same intent.
            assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
            return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    /** A TCP client session to a peer on this machine, as the connection list opens it. */
    private fun openSession(peer: ServerSocket): Pair<TcpClientActivity, Socket> {
        // The port is the peer's ephemeral port, stored as a string as Connection's port field
        // takes it.
        val connection = Connection().apply {
            host = "127.0.0.1"
            port = peer.localPort.toString()
            name = "peer"
        }
        val intent = Intent(app, TcpClientActivity::class.java).putExtra("connection", connection)
        val session = Robolectric.buildActivity(TcpClientActivity::class.java, intent).setup().get()
        // Without a timeout, accept would block the test forever if the app never connected.
        peer.soTimeout = 10_000
        // The read timeout bounds the test's later reads from this socket to 10 s each.
        val socket = peer.accept().apply { soTimeout = 10_000 }
        // The accepted socket alone is not enough: this waits until the app's side also reports
        // the connection.
        assertTrue(Screen.idleUntil(5_000) { session.viewModel.connHolder.isConnected() })
        return session to socket
    }

    @Test
    fun lineBreakChoiceIsAppendedBySession() {
        val settings = openSettings(app)
        val list = settings.findViewById<ListView>(R.id.lv)
        clickRow(list, settings.getString(R.string.line_break))
        val dialog = Screen.showingDialogs().last()
        assertEquals(
            listOf(settings.getString(R.string.set_line_break), settings.getString(R.string.none), "\\r\\n (0x0D0A)", "\\n (0x0A)", "\\r (0x0D)"),
            Screen.texts(dialog.window!!.decorView)
        )
        // Index 1 is the first entry after none, the CRLF choice, as the row's value checked below
        // confirms.
        val choices = dialog.window!!.decorView.findViewById<ListView>(R.id.lv)
        choices.performItemClick(choices.getChildAt(1), 1, 1L)
        Screen.idleFor(50)
        assertFalse(dialog.isShowing)
        assertEquals("\\r\\n (0x0D0A)", row(list, settings.getString(R.string.line_break)).findViewById<TextView>(R.id.tvValue).text)

        ServerSocket(0).use { peer ->
            val (session, socket) = openSession(peer)
            session.findViewById<TextView>(R.id.etAsciiValue).text = "ping"
            session.findViewById<View>(R.id.btnWrite).performClick()
            // Six bytes: the four of ping, then CR and LF.
            val received = ByteArray(6)
            var n = 0
            // TCP may deliver the bytes in pieces, so reads repeat until six bytes are in or the
            // stream ends (read returns -1).
            while (n < received.size) {
                val len = socket.getInputStream().read(received, n, received.size - n)
                if (len < 0) break
                n += len
            }
            // copyOf(n) compares only the bytes actually read, so a short read shows up as a
            // length mismatch rather than as trailing zeros.
            assertArrayEquals("ping\r\n".toByteArray(), received.copyOf(n))
            socket.close()
        }
    }

    @Test
    fun autoDisconnectOnBackClosesSession() {
        val settings = openSettings(app)
        val list = settings.findViewById<ListView>(R.id.lv)
        // The click goes to the row's switch, not the row. The choice is read back from MMKV under
        // back_main_auto_disconnect.
        row(list, settings.getString(R.string.back_auto_disconnect)).findViewById<View>(R.id.sbtn).performClick()
        assertTrue(MyApplication.mmkv().decodeBool("back_main_auto_disconnect"))

        ServerSocket(0).use { peer ->
            val (session, socket) = openSession(peer)
            // With the setting on, back both finishes the session and closes its socket.
            session.onBackPressed()
            assertTrue(session.isFinishing)
            // The peer sees the connection end.
            assertEquals(-1, socket.getInputStream().read())
            assertFalse(session.viewModel.connHolder.isConnected())
            socket.close()
        }
    }

    @Test
    fun rateRowOnlyWithMarketInstalled() {
        // No market package is installed yet at this point, so the rate row must be missing.
        val withoutMarket = openSettings(app)
        val goScore = withoutMarket.getString(R.string.go_score)
        val rows = withoutMarket.findViewById<ListView>(R.id.lv).adapter
        // Checks the adapter's items rather than laid out rows, so a row off screen would still be
        // found.
        assertFalse((0 until rows.count).any { (rows.getItem(it) as SettingItem).content == goScore })

        // Settings is opened again after the install, so the rate row is looked for in a newly
        // built list.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.xiaomi.market" })
        val settings = openSettings(app)
        clickRow(settings.findViewById(R.id.lv), goScore)
        val market = shadowOf(app).nextStartedActivity
        // The rate link points at this app's own package and is pinned to the installed market.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), market.data)
        assertEquals("com.xiaomi.market", market.`package`)
    }

    @Test
    fun privacyPagePolicyLinkOpensConfigPage() {
        val settings = openSettings(app)
        clickRow(settings.findViewById(R.id.lv), "隐私权限")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, intent.component!!.className)
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
        Screen.idleFor(50)
        assertTrue(Screen.texts(privacy.window.decorView).any { it.startsWith("存储权限") })

        privacy.findViewById<View>(R.id.tvPolicy).performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The expected link comes from the server's init data, so the page must carry the config's
        // url.
        val policyUrl = server.appInitData.get("policyUrl").asString
        assertEquals(policyUrl, web.getStringExtra("url"))
        val page = Robolectric.buildActivity(WebViewActivity::class.java, web).setup().get()
        assertEquals(privacy.getString(R.string.privacy_policy), page.findViewById<TextView>(R.id.tvTitle).text)
        val webView = page.findViewById<WebView>(R.id.webView)
        assertEquals(policyUrl, shadowOf(webView).lastLoadedUrl)
        // After a link in the page, back returns to the policy and back again leaves. (Robolectric's
        // web view records no history by itself: the two pages are pushed to it.)
        shadowOf(webView).pushEntryToHistory(policyUrl)
        // Hands the page's client a link within the page, as a tap on it would.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "$policyUrl#more")
        shadowOf(webView).pushEntryToHistory("$policyUrl#more")
        // The first back goes back through the pushed history instead of finishing the page.
        page.onBackPressed()
        assertFalse(page.isFinishing)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }
}
