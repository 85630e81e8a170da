/*
 * Drives the fast-send screen opened from a TCP client session. The tests add and edit commands
 * through a dialog, refuse duplicate content, send a command over the session's socket, delete,
 * fill the session's input by long press, drag rows into a new order and fail to send with no
 * connection. Each test opens a session with its own connection id against the test's loopback
 * ServerSocket. It then clicks the session's fast-send icon and builds FastSendActivity from the
 * intent that click started. Helpers find views in the newest showing dialog and read row names
 * after the list has laid out; awaitNames polls until the names shown match.
 */
package cn.melbevel.netdebugger.fast

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.comm.Session
import cn.melbevel.netdebugger.comm.Session.await
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.comm.TcpClientActivity
import cn.melbevel.netdebugger.ui.fast.FastSendActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/**
 * The fast-send screen of a TCP client session, the session's peer a server socket of the test.
 */
@RunWith(RobolectricTestRunner::class)
class FastSendTest {
    /**
     * Backlog 1 on loopback; its port is the target of the sessions, and it is closed after each
     * test.
     */
    private val peer = ServerSocket(0, 1, InetAddress.getLoopbackAddress())

    // The database and the session holders outlive a test in this JVM: each test starts with no
    // commands and uses a connection of its own.
    @Before
    fun noCommands() = runBlocking {
        // Commands saved by an earlier test would show in the list and break the name checks.
        DataSourceManager.getFastSendCmdDataSource(MyApplication.instance).deleteAll()
    }

    @After
    fun closePeer() {
        peer.close()
    }

    private fun openSession(id: Int, port: Int = peer.localPort): TcpClientActivity =
        Session.open(TcpClientActivity::class.java, Session.connection(id, 0, port))

    private fun openFastSend(session: TcpClientActivity): FastSendActivity {
        session.findViewById<View>(R.id.ivFastSend).performClick()
        // Robolectric records the started intent instead of starting the screen; the intent is
        // checked to name FastSendActivity, then used to build that screen through setup.
        val intent = shadowOf(session).nextStartedActivity
        assertEquals(FastSendActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(FastSendActivity::class.java, intent).setup().get()
    }

    private fun dialogView(id: Int): View =
        Screen.showingDialogs().mapNotNull { it.window!!.decorView.findViewById<View>(id) }.last()

    private fun clickDialogText(text: String) {
        // Clicks the first TextView with exactly this text in any showing dialog, then runs the
        // clock 100 ms for the click to take effect.
        Screen.showingDialogs().flatMap { Screen.views(it.window!!.decorView) }
            .first { it is TextView && it.text.toString() == text }.performClick()
        Screen.idleFor(100)
    }

    /** Fills the open command dialog and saves. */
    private fun fillCommand(name: String, encoding: String, cmd: String) {
        (dialogView(R.id.etName) as EditText).setText(name)
        // The encoding is chosen only when it differs from the shown one; afterwards hex content
        // goes into the hex field and any other encoding into the text field.
        if (encoding != (dialogView(R.id.tvEncoding) as TextView).text.toString()) {
            Session.choose(dialogView(R.id.tvEncoding), encoding)
        }
        (dialogView(if (encoding == "hex") R.id.etHexValue else R.id.etAsciiValue) as EditText).setText(cmd)
        // Saving may be refused; callers check the toast and the list afterwards.
        dialogView(R.id.btnSave).performClick()
    }

    private fun addCommand(screen: FastSendActivity, name: String, encoding: String, cmd: String) {
        screen.findViewById<View>(R.id.tvAdd).performClick()
        fillCommand(name, encoding, cmd)
    }

    // The list lays out its rows on the next frame: let the clock run on to it.
    private fun rows(screen: FastSendActivity): RecyclerView {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The first RecyclerView in the screen's view tree is the command list.
        return Screen.views(screen.window.decorView).filterIsInstance<RecyclerView>().first()
    }

    private fun names(screen: FastSendActivity): List<String> {
        val list = rows(screen)
        // Reads only laid-out child rows, so it gives the names on screen rather than the
        // adapter's data.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
    }

    private fun awaitNames(screen: FastSendActivity, vararg names: String) =
        await("commands ${names.toList()}, shown ${names(screen)}") { names(screen) == names.toList() }

    @Test
    fun addsSendsDeletesAndFills() {
        // Line break setting 1, which the assertion below shows to be CR LF: "hello" plus two
        // bytes makes 7.
        MyApplication.mmkv().encode("line_break", 1)
        val session = openSession(71)
        // Blocks until the session connects, so the send below has a connected socket on both
        // ends.
        val socket = peer.accept()
        val screen = openFastSend(session)

        addCommand(screen, "greet", "UTF-8", "hello")
        awaitNames(screen, "greet")
        addCommand(screen, "ab", "hex", "41 42")
        awaitNames(screen, "greet", "ab")
        // The hex 41 42 is already saved as "ab", so this command under a new name is refused with
        // the exist_same_data toast and the list keeps two rows.
        addCommand(screen, "again", "hex", "41 42")
        Screen.idleFor(300)
        assertEquals(screen.getString(R.string.exist_same_data), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("greet", "ab"), names(screen))
        // The refused one leaves its dialog open.
        Screen.showingDialogs().single().dismiss()

        // Sent through the session's holder, with the line break of the settings.
        rows(screen).getChildAt(0).findViewById<View>(R.id.tvSend).performClick()
        socket.soTimeout = 5000
        // Exactly 7 bytes are expected; a single read may return fewer, so the loop reads on until
        // all have arrived.
        val received = ByteArray(7)
        var n = 0
        while (n < received.size) n += socket.getInputStream().read(received, n, received.size - n)
        assertEquals("hello\r\n", String(received))

        // Ticking a row enters manage mode; delete asks first.
        rows(screen).getChildAt(0).findViewById<CheckBox>(R.id.chk).performClick()
        screen.findViewById<View>(R.id.ivDelete).performClick()
        // Confirming removes greet, the ticked first row, and leaves ab.
        clickDialogText(screen.getString(R.string.ok))
        awaitNames(screen, "ab")

        // A long press fills the session's input box; "view" goes back to it.
        rows(screen).getChildAt(0).performLongClick()
        Screen.idleFor(200)
        // The long press copied the command's encoding and hex content into the session that
        // started this screen.
        assertEquals("hex", session.viewModel.connHolder.writeEncoding.value)
        assertEquals("41 42", session.findViewById<EditText>(R.id.etHexValue).text.toString())
        clickDialogText(screen.getString(R.string.view))
        // The view button finishes this screen, so the session is shown again.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun editingRefusesAnotherCommandsContentAndKeepsItsOwn() {
        val screen = openFastSend(openSession(72))
        addCommand(screen, "one", "hex", "01")
        awaitNames(screen, "one")
        addCommand(screen, "two", "hex", "02")
        awaitNames(screen, "one", "two")

        // A plain click on the second row opens the edit dialog filled with that command.
        rows(screen).getChildAt(1).performClick()
        assertEquals("two", (dialogView(R.id.etName) as EditText).text.toString())
        // The name is kept but the content 01 belongs to "one", so the save is refused and the
        // edit dialog stays open for the next try.
        fillCommand("two", "hex", "01")
        Screen.idleFor(300)
        assertEquals(screen.getString(R.string.exist_same_data), ShadowToast.getTextOfLatestToast())
        // Its own content under a new name is an update.
        fillCommand("second", "hex", "02")
        // The edit replaced "two" in place, and the successful save closed its dialog.
        awaitNames(screen, "one", "second")
        assertTrue(Screen.showingDialogs().isEmpty())
    }

    @Test
    fun draggingInSortModeSavesTheOrder() {
        val screen = openFastSend(openSession(73))
        for (name in listOf("a", "b", "c")) {
            addCommand(screen, name, "UTF-8", name)
            // Each add is awaited before the next, so the rows come out in the order a, b, c.
            await("added $name") { names(screen).lastOrNull() == name }
        }
        // Sort mode shows a drag handle on each row, checked on the first.
        screen.findViewById<View>(R.id.tvSort).performClick()
        val list = rows(screen)
        val handle = list.getChildAt(0).findViewById<View>(R.id.ivSort)
        assertEquals(View.VISIBLE, handle.visibility)

        // Down on the first row's handle, then down past the third row, then up.
        val time = SystemClock.uptimeMillis()
        val x = handle.width / 2f
        val top = list.getChildAt(0).height / 2f
        // The down event goes to both the handle and the list; the moves and the up go to the list
        // alone.
        handle.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, top, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, top, 0))
        var y = top
        // Steps of 10 px, each followed by 20 ms of clock, until the pointer passes the bottom of
        // the third row, so the first row is carried past the other two and the order becomes b,
        // c, a.
        while (y < list.getChildAt(2).bottom) {
            y += 10f
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0))
        // Half a second of clock lets the drop finish and the new order be written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // The stored list, read back in its saved order.
        await("saved order b, c, a") { screen.viewModel.cmds.value?.map { it.name } == listOf("b", "c", "a") }
    }

    @Test
    fun sendingWithoutAConnectionFails() {
        // The port of a socket opened and closed at once, so nothing listens on it and the connect
        // fails.
        val closed = ServerSocket(0).use { it.localPort }
        val session = openSession(74, closed)
        // Waits for the failed-connect line in the holder's log before opening fast send.
        await("connect failed") { session.viewModel.connHolder.logList.any { it.content == "连接失败" } }
        val screen = openFastSend(session)
        addCommand(screen, "greet", "UTF-8", "hello")
        awaitNames(screen, "greet")
        rows(screen).getChildAt(0).findViewById<View>(R.id.tvSend).performClick()
        // The failure shows as the send_failed toast rather than as bytes on a socket.
        await("send failed") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.send_failed) }
    }
}
