/*
 * Exercises a TCP client session against a ServerSocket on the loopback address that the test owns
 * and accepts from. Each test opens the screen with Session.open and waits for the view model's
 * connection holder to connect. It then reads the bytes the app writes from the accepted peer
 * socket, or writes to the peer and checks the log list. Socket timeouts of 10 s make a missing
 * byte fail the test rather than hang it. Settings are written through MyApplication.mmkv() before
 * the step that reads them.
 */
package cn.melbevel.netdebugger.comm

import android.widget.TextView
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.comm.Session.await
import cn.melbevel.netdebugger.comm.Session.awaitLine
import cn.melbevel.netdebugger.comm.Session.awaitSaved
import cn.melbevel.netdebugger.comm.Session.choose
import cn.melbevel.netdebugger.comm.Session.send
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.comm.TcpClientActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket

/**
 * A TCP client session against a server socket of the test on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class TcpClientSessionTest {
    /**
     * Blocks until n bytes have arrived or the stream ends, and returns only the bytes read, so an
     * early end yields a shorter array.
     */
    private fun InputStream.readBytes(n: Int): ByteArray {
        val out = ByteArray(n)
        var read = 0
        while (read < n) {
            val r = read(out, read, n - read)
            if (r < 0) break
            read += r
        }
        return out.copyOf(read)
    }

    @Test
    fun sendsTextAndHexAndShowsWhatThePeerSends() {
        // A backlog of 1 is enough for the single client this test connects.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 10_000
            // The line break from settings: CR LF.
            MyApplication.mmkv().encode("line_break", 1)
            val connection = Session.connection(11, 0, server.localPort)
            val activity = Session.open(TcpClientActivity::class.java, connection)
            val b = activity.binding
            // The connect can finish before accept(), because the connection waits in the backlog
            // until it is taken.
            await("connected") { activity.viewModel.connHolder.isConnected() }
            val peer = server.accept()
            peer.soTimeout = 10_000
            awaitLine(b.listView, "连接成功")

            send(b.etAsciiValue, b.btnWrite, "hello")
            // Seven bytes: the five typed characters followed by CR LF, as set in the settings
            // above.
            assertEquals("hello\r\n", String(peer.getInputStream().readBytes(7)))
            // The log line includes the line break exactly as it was sent.
            awaitLine(b.listView, "hello\r\n")

            // Hex: the typed text is carried over into the hex box.
            choose(b.tvWriteEncoding, "hex")
            assertEquals("68656C6C6F", b.etHexValue.text.toString())
            send(b.etHexValue, b.btnWrite, "48 49")
            // The two hex bytes are followed by the same CR LF line break.
            assertArrayEquals(byteArrayOf(0x48, 0x49, 0x0D, 0x0A), peer.getInputStream().readBytes(4))
            awaitLine(b.listView, "48 49 0D 0A")

            // A hex string without digits is refused as a format error; nothing goes out.
            send(b.etHexValue, b.btnWrite, "   ")
            // Only whitespace parses to no bytes, so a toast is shown and nothing is written to
            // the peer.
            assertEquals(activity.getString(R.string.error_format), ShadowToast.getTextOfLatestToast())

            peer.getOutputStream().write("pong".toByteArray())
            awaitLine(b.listView, "pong")
            // The received counter counts only incoming bytes: "pong" is 4.
            await("counters") { b.tvReceiveData.text.toString() == "4" }

            // History entries carry a direction prefix, and they are written in the background,
            // hence the await.
            awaitSaved(11, "【发】hello\r\n", "【收】pong")
            peer.close()
            // Closing the peer socket ends the session's connection, which the log reports.
            awaitLine(b.listView, "连接断开")
        }
    }

    @Test
    fun loopsWithTheDelayUntilUnchecked() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            server.soTimeout = 10_000
            val activity = Session.open(TcpClientActivity::class.java, Session.connection(12, 0, server.localPort))
            val b = activity.binding
            await("connected") { activity.viewModel.connHolder.isConnected() }
            val peer = server.accept()
            peer.soTimeout = 10_000

            // A delay under 5 ms is refused.
            b.etDelay.setText("2")
            b.chkLoop.performClick()
            Screen.idleFor(50)
            // The refusal dialog is formatted with the 5 ms minimum.
            assertTrue(Screen.dialogTexts().contains(activity.getString(R.string.loop_at_least_delay_pattern, 5)))
            assertFalse(b.chkLoop.isChecked)

            b.etDelay.setText("20")
            b.chkLoop.performClick()
            send(b.etAsciiValue, b.btnWrite, "x")
            // With a 20 ms delay the loop repeats "x"; the first five bytes are read regardless of
            // how they are split across writes.
            assertEquals("xxxxx", String(peer.getInputStream().readBytes(5)))
            // The loop checkbox stays usable while sending; unchecking it ends the loop.
            await("sending, loop box usable") { !b.btnWrite.isEnabled && !b.etDelay.isEnabled && b.chkLoop.isEnabled }
            b.chkLoop.performClick()
            await("loop ended") { b.btnWrite.isEnabled }
            // The first sleep lets writes already in flight arrive, and skip() drops them.
            Thread.sleep(100)
            val input = peer.getInputStream()
            input.skip(input.available().toLong())
            Thread.sleep(200)
            // Silence over the 200 ms that follow, about ten 20 ms periods, shows that no loop
            // iteration is still sending.
            assertEquals(0, input.available())
        }
    }

    @Test
    fun refusedConnectionIsLogged() {
        // The port is released before the screen opens, so nothing is listening and the connect
        // fails.
        val port = ServerSocket(0).use { it.localPort }
        val activity = Session.open(TcpClientActivity::class.java, Session.connection(13, 0, port))
        awaitLine(activity.binding.listView, "连接失败")
        val menu = activity.binding.toolbar.menu
        await("menu offers to connect") {
            // findItem may return null, hence the safe call on the connect item.
            menu.findItem(R.id.menuConnect)?.isVisible == true && !menu.findItem(R.id.menuDisconnect).isVisible
        }
    }

    @Test
    fun backKeepsTheConnectionUnlessSetToDisconnect() {
        // The server never accepts; the client still connects through the backlog.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val connection = Session.connection(14, 0, server.localPort)
            val first = Session.open(TcpClientActivity::class.java, connection)
            await("connected") { first.viewModel.connHolder.isConnected() }
            // The first back says once that the connection stays open.
            first.onBackPressed()
            Screen.idleFor(50)
            assertTrue(Screen.dialogTexts().any { it.startsWith("返回不会断开当前连接") })
            assertFalse(first.isFinishing)
            // Clicking the dialog's confirming button is what finishes the first screen.
            Screen.showingDialogs().flatMap { Screen.views(it.window!!.decorView) }
                .first { it is TextView && it.text.toString() == "知道了" }.performClick()
            assertTrue(first.isFinishing)

            // Opened again, the screen takes the same live connection; with the setting on, back
            // disconnects it.
            val second = Session.open(TcpClientActivity::class.java, connection)
            // A second screen for the same connection reuses the first screen's connection holder,
            // which is still connected.
            assertSame(first.viewModel.connHolder, second.viewModel.connHolder)
            assertTrue(second.viewModel.connHolder.isConnected())
            MyApplication.mmkv().encode("back_main_auto_disconnect", true)
            second.onBackPressed()
            assertTrue(second.isFinishing)
            // With back_main_auto_disconnect set, back finishes at once with no dialog and closes
            // the connection.
            assertFalse(second.viewModel.connHolder.isConnected())
        }
    }
}
