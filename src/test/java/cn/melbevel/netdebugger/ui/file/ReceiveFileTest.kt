/*
 * Drives the receive-file flow under Robolectric. A TCP server session listens on a free port, and
 * its menu opens ReceiveFileActivity. A real socket client then sends 30 000 bytes. The save goes
 * through a document-tree result that the test supplies itself and through the naming dialog. The
 * replacement server runs for the whole class, and TestDocuments is registered on the temporary
 * folder before the session starts.
 */
package cn.melbevel.netdebugger.ui.file

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.entity.TcpServerHolder
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.comm.TcpServerActivity
import cn.wandersnail.commons.util.FileUtils
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import kotlin.random.Random

/**
 * Bytes from a client of a TCP server session received into a file and saved under a name in a
 * folder picked through the document tree picker.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiveFileTest {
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
     * Finds the naming dialog by its etName field; returns null while it is not showing.
     */
    private fun saveDialog() = Screen.showingDialogs().firstOrNull { it.findViewById<View>(R.id.etName) != null }

    /**
     * Requires the naming dialog to be showing; the !! throws a NullPointerException otherwise.
     */
    private fun saveAs(name: String) {
        val dialog = saveDialog()!!
        dialog.findViewById<EditText>(R.id.etName).setText(name)
        dialog.findViewById<View>(R.id.btnSave).performClick()
    }

    @Test
    fun savesTheReceivedBytesUnderAName() {
        TestDocuments.register(tmp.root)
        // Binding port 0 and closing the socket yields a free port number for the session to
        // listen on.
        val port = ServerSocket(0).use { it.localPort }
        // Type 1 is paired here with TcpServerActivity, and the holder is later cast to
        // TcpServerHolder.
        val connection = Connection().apply { id = 1; type = 1; host = "0.0.0.0"; this.port = port.toString(); name = "server" }
        val session = Robolectric.buildActivity(
            TcpServerActivity::class.java, Intent(app, TcpServerActivity::class.java).putExtra("connection", connection)
        ).setup().get()
        // The session registers its holder under connection id 1; the cast throws if a different
        // holder type is stored there.
        val holder = ConnectionHolderMgr[1] as TcpServerHolder
        // The client must not connect before the server is listening, or the connection would be
        // refused.
        assertTrue(Screen.idleUntil(10_000) { holder.isListening })

        shadowOf(session).clickMenuItem(R.id.menuReceiveFile)
        val intent = shadowOf(session).nextStartedActivity
        assertEquals(ReceiveFileActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ReceiveFileActivity::class.java, intent).setup().get()
        // Opening the receive screen is expected to pause the session's log.
        assertTrue(holder.pauseLog)

        // A fixed seed makes the 30 000 bytes identical on every run.
        val bytes = Random(13).nextBytes(30_000)
        Socket("127.0.0.1", port).use { client ->
            client.getOutputStream().write(bytes)
            // The displayed size equals FileUtils' formatting of 30 000 bytes only once all of
            // them have arrived. The client stays open through the whole save flow because the
            // rest runs inside use.
            assertTrue(Screen.idleUntil(10_000) { activity.viewModel.receiveSize.value == FileUtils.formatFileSize(bytes.size.toLong()) })

            activity.findViewById<View>(R.id.btnSave).performClick()
            // The save button starts the tree picker for a result; the test answers it with the
            // saved folder's tree URI.
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.action)
            val dir = tmp.newFolder("saved")
            // A file that already exists sets up the name collision checked below.
            File(dir, "taken.bin").writeText("already here")
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(TestDocuments.treeUri(dir)))
            assertTrue(Screen.idleUntil(2_000) { saveDialog() != null })

            // A name already in the folder keeps the dialog open for another.
            saveAs("taken.bin")
            assertEquals("文件已存在，请输入其他名称", ShadowToast.getTextOfLatestToast())
            // The collision must leave the existing file's content untouched.
            assertEquals("already here", File(dir, "taken.bin").readText())

            saveAs("received.bin")
            assertTrue(Screen.idleUntil(10_000) { ShadowToast.getTextOfLatestToast() == "保存成功" })
            // The saved file must match the sent bytes exactly.
            assertArrayEquals(bytes, File(dir, "received.bin").readBytes())
        }
    }
}
