/*
 * Exercises sending a file from a TCP client session. Each test connects a session to a local
 * ServerSocket peer and opens SendFileActivity from the session menu. It answers the document
 * picker with a TestDocuments URI. It then checks either what the peer reads or what the screen
 * refuses. A new peer is bound for each test instance, while the replacement server runs once for
 * the class.
 */
package cn.melbevel.netdebugger.ui.file

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.entity.TcpClientHolder
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.comm.TcpClientActivity
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.ReplacementServer
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.random.Random

/**
 * A file sent over a TCP client session: from the session's menu, picked through the
 * document picker, streamed to the peer.
 */
@RunWith(RobolectricTestRunner::class)
class SendFileTest {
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
    }

    @get:Rule
    val tmp = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    /**
     * Bound to loopback on a free port with a backlog of 1; soTimeout makes accept throw after 10
     * s instead of blocking forever.
     */
    private val peer = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).apply { soTimeout = 10_000 }

    @Before
    fun setUp() {
        // Runs before each test so document URIs resolve under that test's own temporary folder.
        TestDocuments.register(tmp.root)
    }

    /** Connects a TCP client session to the peer and opens "send file" from its menu. */
    private fun openSendFile(connId: Int): Pair<SendFileActivity, Socket> {
        // Type 0 is paired here with TcpClientActivity, and the holder is later cast to
        // TcpClientHolder.
        val connection = Connection().apply {
            id = connId; type = 0; host = "127.0.0.1"; port = peer.localPort.toString(); name = "peer"
        }
        val session = Robolectric.buildActivity(
            TcpClientActivity::class.java, Intent(app, TcpClientActivity::class.java).putExtra("connection", connection)
        ).setup().get()
        // The cast to a nullable type makes a not-yet-registered holder count as not connected
        // instead of throwing.
        assertTrue(Screen.idleUntil(10_000) { (ConnectionHolderMgr[connId] as TcpClientHolder?)?.isConnected() == true })
        // The client has already connected, so the connection is queued and accept returns without
        // waiting for the timeout.
        val accepted = peer.accept()
        shadowOf(session).clickMenuItem(R.id.menuSendFile)
        val intent = shadowOf(session).nextStartedActivity
        assertEquals(SendFileActivity::class.java.name, intent.component!!.className)
        // Returns the send screen and the peer's end of the connection; the caller closes that
        // socket.
        return Robolectric.buildActivity(SendFileActivity::class.java, intent).setup().get() to accepted
    }

    /**
     * Checks that an ACTION_OPEN_DOCUMENT request was started, then feeds back the file's document
     * URI. The short idle lets the activity handle the result.
     */
    private fun pick(activity: SendFileActivity, file: File) {
        activity.findViewById<android.view.View>(R.id.btnSelectFile).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(TestDocuments.documentUri(file)))
        Screen.idleFor(100)
    }

    @Test
    fun sendsThePickedFileToThePeer() {
        val (activity, accepted) = openSendFile(1)
        // A fixed seed gives the same 5000 bytes on every run.
        val bytes = Random(8).nextBytes(5000)
        val file = File(tmp.root, "data.bin").apply { writeBytes(bytes) }
        pick(activity, file)

        activity.findViewById<android.view.View>(R.id.btnSend).performClick()
        val received = ByteArray(bytes.size)
        // readFully blocks until all 5000 bytes arrive, or throws once the 10 s read timeout
        // passes.
        accepted.soTimeout = 10_000
        DataInputStream(accepted.getInputStream()).readFully(received)
        assertArrayEquals(bytes, received)
        assertTrue(Screen.idleUntil(5_000) { activity.viewModel.sending.value == false })
        // When sending has stopped, progress must read 100.
        assertEquals(100, activity.viewModel.progress.value)

        // The same file sent again counts from zero and ends the same way.
        activity.findViewById<android.view.View>(R.id.btnSend).performClick()
        // The buffer is reused, but readFully overwrites every byte, so a match can only come from
        // the second send.
        DataInputStream(accepted.getInputStream()).readFully(received)
        assertArrayEquals(bytes, received)
        assertTrue(Screen.idleUntil(5_000) { activity.viewModel.sending.value == false })
        assertEquals(100, activity.viewModel.progress.value)
        accepted.close()
    }

    @Test
    fun refusesAnEmptyFile() {
        val (activity, accepted) = openSendFile(2)
        pick(activity, File(tmp.root, "empty.bin").apply { createNewFile() })
        // An empty file is rejected as soon as it is picked: a toast shows and no path is stored.
        assertEquals("请选择非空文件", ShadowToast.getTextOfLatestToast())
        assertEquals(null, activity.viewModel.path.value)
        accepted.close()
    }
}
