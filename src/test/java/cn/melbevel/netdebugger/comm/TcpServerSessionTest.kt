/*
 * Exercises a TCP server session that plain Sockets of the test connect to on 127.0.0.1. The
 * screen listens on a port freed just before it opens, and clients are named "host:port" by their
 * local port, which is the text in the log and the client picker. Data typed on the screen goes to
 * the client shown in tvClients, and choose() changes that client through the picker dialog.
 * Another test holds the port itself so that listening fails.
 */
package cn.melbevel.netdebugger.comm

import cn.melbevel.netdebugger.comm.Session.await
import cn.melbevel.netdebugger.comm.Session.awaitLine
import cn.melbevel.netdebugger.comm.Session.awaitSaved
import cn.melbevel.netdebugger.comm.Session.choose
import cn.melbevel.netdebugger.comm.Session.send
import cn.melbevel.netdebugger.ui.comm.TcpServerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.ServerSocket
import java.net.Socket

/**
 * A TCP server session that client sockets of the test connect to on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class TcpServerSessionTest {
    /**
     * Reads until n bytes arrive or the stream ends and decodes only what was read; a silent peer
     * fails after the socket timeout.
     */
    private fun Socket.read(n: Int): String {
        val buffer = ByteArray(n)
        var read = 0
        while (read < n) {
            val r = getInputStream().read(buffer, read, n - read)
            if (r < 0) break
            read += r
        }
        return String(buffer, 0, read)
    }

    @Test
    fun acceptsClientsAndExchangesDataWithTheChosenOne() {
        // Closing the probe socket frees the port for the screen to listen on.
        val port = ServerSocket(0).use { it.localPort }
        val activity = Session.open(TcpServerActivity::class.java, Session.connection(21, 1, port))
        val b = activity.binding
        await("listening") { activity.viewModel.connHolder.isListening }
        awaitLine(b.listView, "侦听中...")

        Socket("127.0.0.1", port).use { first ->
            first.soTimeout = 10_000
            val firstName = "127.0.0.1:${first.localPort}"
            // The first client is chosen by itself.
            await("first client chosen") { b.tvClients.text.toString() == firstName }
            first.getOutputStream().write("hi".toByteArray())
            awaitLine(b.listView, "【$firstName】hi")
            send(b.etAsciiValue, b.btnWrite, "yo")
            assertEquals("yo", first.read(2))

            val second = Socket("127.0.0.1", port)
            val secondName = "127.0.0.1:${second.localPort}"
            second.use {
                second.soTimeout = 10_000
                awaitLine(b.listView, "【$secondName】已连接")
                // Picking the second client in the dialog redirects all later sends to it.
                choose(b.tvClients, secondName)
                assertEquals(secondName, b.tvClients.text.toString())
                send(b.etAsciiValue, b.btnWrite, "two")
                assertEquals("two", second.read(3))
                awaitLine(b.listView, "【$secondName】two")
            }
            // The second client of the same host leaving leaves the first one connected.
            awaitLine(b.listView, "【$secondName】连接断开")
            // When the selected client leaves, selection returns to the client still connected.
            await("first client chosen again") { b.tvClients.text.toString() == firstName }
            first.getOutputStream().write("again".toByteArray())
            awaitLine(b.listView, "【$firstName】again")
            send(b.etAsciiValue, b.btnWrite, "back")
            assertEquals("back", first.read(4))
            // Saved entries put the client's name after the direction prefix.
            awaitSaved(21, "【收$firstName】hi", "【发$firstName】yo")
        }
    }

    @Test
    fun portInUseIsLogged() {
        ServerSocket(0).use { taken ->
            val activity = Session.open(TcpServerActivity::class.java, Session.connection(22, 1, taken.localPort))
            // The test still holds the port, so binding fails, and the screen logs the failure
            // without entering the listening state.
            awaitLine(activity.binding.listView, "监听失败")
            assertFalse(activity.viewModel.connHolder.isListening)
        }
    }
}
