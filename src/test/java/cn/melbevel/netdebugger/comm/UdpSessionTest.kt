/*
 * Drives the UDP client and UDP server screens against a DatagramSocket on the loopback address.
 * Each test types into the screen's input box, checks what the peer receives and what the log list
 * shows, and reads the lines saved under the connection id back with awaitSaved. Each test then
 * pauses the log and checks that the byte counters still count. The peer's ten-second timeout
 * makes a lost datagram fail the test instead of blocking it.
 */
package cn.melbevel.netdebugger.comm

import cn.melbevel.netdebugger.comm.Session.await
import cn.melbevel.netdebugger.comm.Session.awaitLine
import cn.melbevel.netdebugger.comm.Session.awaitSaved
import cn.melbevel.netdebugger.comm.Session.choose
import cn.melbevel.netdebugger.comm.Session.send
import cn.melbevel.netdebugger.ui.comm.UdpClientActivity
import cn.melbevel.netdebugger.ui.comm.UdpServerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * UDP client and UDP server sessions exchanging datagrams with a socket of the test on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class UdpSessionTest {
    /**
     * Blocking receive of one datagram of up to 1024 bytes, which throws once the socket's timeout
     * passes. The whole packet is returned, not just its text, so a test can reply to its
     * socketAddress.
     */
    private fun DatagramSocket.receiveText(): DatagramPacket {
        val packet = DatagramPacket(ByteArray(1024), 1024)
        receive(packet)
        return packet
    }

    /**
     * Decodes only the received length of the buffer, so the unused tail of the 1024-byte array is
     * left out.
     */
    private val DatagramPacket.text get() = String(data, 0, length)

    @Test
    fun clientSendsDatagramsAndShowsReplies() {
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { peer ->
            peer.soTimeout = 10_000
            // The id 31 is the one awaitSaved reads the stored lines back by, and the peer's port
            // is the client's target.
            val activity = Session.open(UdpClientActivity::class.java, Session.connection(31, 2, peer.localPort))
            val b = activity.binding
            // Waits for the started line so the client socket exists before anything is sent.
            awaitLine(b.listView, "已开始")
            send(b.etAsciiValue, b.btnWrite, "ping")
            val packet = peer.receiveText()
            assertEquals("ping", packet.text)
            // Replies to the address the ping came from, that is, the client's own bound port.
            peer.send(DatagramPacket("pong".toByteArray(), 4, packet.socketAddress))
            awaitLine(b.listView, "pong")
            awaitSaved(31, "【发】ping", "【收】pong")
            // With the log paused, sent bytes are still counted, as received ones are.
            activity.viewModel.connHolder.pauseLog = true
            send(b.etAsciiValue, b.btnWrite, "ping")
            assertEquals("ping", peer.receiveText().text)
            // Worked number: two 4-byte pings give 8, so the second ping was counted although the
            // log was paused.
            await("sent count") { b.tvSuccessCount.text.toString() == "成功：8" }
        }
    }

    @Test
    fun serverReceivesDatagramsAndRepliesToTheSender() {
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // server screen can bind that port.
        val port = DatagramSocket(0).use { it.localPort }
        val activity = Session.open(UdpServerActivity::class.java, Session.connection(41, 3, port))
        val b = activity.binding
        // A datagram sent before the server listens would be lost, so the test waits for the flag
        // first.
        await("listening") { activity.viewModel.connHolder.listening.value == true }
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { peer ->
            peer.soTimeout = 10_000
            peer.send(DatagramPacket("hello".toByteArray(), 5, InetSocketAddress("127.0.0.1", port)))
            awaitLine(b.listView, "hello")
            // The reply reaches the peer, the only sender so far, without the screen being given
            // its address.
            send(b.etAsciiValue, b.btnWrite, "back")
            assertEquals("back", peer.receiveText().text)
            awaitSaved(41, "【收】hello", "【发】back")
            activity.viewModel.connHolder.pauseLog = true
            send(b.etAsciiValue, b.btnWrite, "back")
            assertEquals("back", peer.receiveText().text)
            // As in the client test, 8 is the two 4-byte replies, counted with the log paused.
            await("sent count") { b.tvSuccessCount.text.toString() == "成功：8" }
        }
    }

    @Test
    fun receiveSettingsFilterAndAreKeptForTheNextOpen() {
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { peer ->
            peer.soTimeout = 10_000
            val connection = Session.connection(32, 2, peer.localPort)
            // Session.start keeps the controller, so the screen can be taken through pause, stop
            // and destroy below.
            val screen = Session.start(UdpClientActivity::class.java, connection)
            val b = screen.get().binding
            awaitLine(b.listView, "已开始")
            choose(b.tvShowEncoding, "hex")
            b.etDelay.setText("250")
            b.etFilter.setText("ff")
            send(b.etAsciiValue, b.btnWrite, "hi")
            // The peer learns the client's address only from a datagram the client sends, which is
            // why "hi" goes out first.
            val client = peer.receiveText().socketAddress
            peer.send(DatagramPacket(byteArrayOf(0x41, 0x42), 2, client))
            // The byte -1 is 0xFF, so this datagram shows as FF 01 in hex and matches the filter
            // ff, while 41 42 does not.
            peer.send(DatagramPacket(byteArrayOf(-1, 0x01), 2, client))
            awaitLine(b.listView, "FF 01")
            // Filtered out of the log, still counted.
            assertFalse(Session.lines(b.listView).contains("41 42"))
            // Worked number: two datagrams of 2 bytes each give 4 received bytes, the filtered one
            // included.
            await("received count") { b.tvReceiveData.text.toString() == "4" }
            screen.pause().stop().destroy()

            // Reopening the same connection after destroy must show the hex encoding and the 250
            // delay chosen before.
            val again = Session.open(UdpClientActivity::class.java, connection).binding
            await("settings restored") {
                again.connHolder != null && again.tvShowEncoding.text.toString() == "hex" &&
                    again.etDelay.text.toString() == "250"
            }
        }
    }
}
