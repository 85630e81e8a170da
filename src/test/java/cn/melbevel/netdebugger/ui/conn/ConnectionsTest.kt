/*
 * Drives the connection screens from MainActivity: adding, editing and opening TCP client
 * connections, the save button's dependence on the host, and the home shortcut list with its menu,
 * drag reorder, delete and swipe. No activity is started by the framework here. Each helper takes
 * the next intent the app recorded, checks its target class and builds that activity from it with
 * Robolectric. Rows are read from the RecyclerView's laid out children by their tvName text.
 * Results are waited for with Screen.idleUntil. The home list's stored order and content are
 * checked against its data source directly with runBlocking.
 */
package cn.melbevel.netdebugger.ui.conn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.CommLog
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.comm.TcpClientActivity
import cn.melbevel.netdebugger.ui.main.AddOrUpdateConnActivity
import cn.melbevel.netdebugger.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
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
 * Saved connections and the home shortcuts, from MainActivity's buttons on.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectionsTest {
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

    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    /**
     * Pops the next started intent and fails if it targets another class. Calls must therefore
     * take the app's starts in the order they happened.
     */
    private fun nextStarted(cls: Class<out Activity>): Intent {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return intent
    }

    private fun openTcpClientList(main: MainActivity): TcpClientConnActivity {
        main.findViewById<View>(R.id.tvTcpClient).performClick()
        return Robolectric.buildActivity(TcpClientConnActivity::class.java, nextStarted(TcpClientConnActivity::class.java))
            .setup().get()
    }

    /**
     * Holds only children laid out now; rows scrolled off screen are not included.
     */
    private fun rows(rv: RecyclerView): List<View> = (0 until rv.childCount).map { rv.getChildAt(it) }

    private fun rowNames(rv: RecyclerView): List<String> =
        rows(rv).map { it.findViewById<TextView>(R.id.tvName).text.toString() }

    private fun row(rv: RecyclerView, name: String): View = rows(rv).first {
        it.findViewById<TextView>(R.id.tvName).text.toString() == name
    }

    /** Fills the add/edit screen the intent opens and saves. */
    private fun fillAndSave(intent: Intent, name: String, host: String, port: String) {
        val screen = Robolectric.buildActivity(AddOrUpdateConnActivity::class.java, intent).setup().get()
        screen.findViewById<TextView>(R.id.etName).text = name
        screen.findViewById<TextView>(R.id.etHost).text = host
        screen.findViewById<TextView>(R.id.etPort).text = port
        // Lets the main looper run, so the save button's state can follow the new text.
        Screen.idleFor(50)
        val save = screen.findViewById<View>(R.id.btnSave)
        // Save must be enabled once all three fields are filled, before it is clicked.
        assertTrue(save.isEnabled)
        save.performClick()
        assertTrue(screen.isFinishing)
    }

    private fun add(list: TcpClientConnActivity, name: String, port: String) {
        list.findViewById<View>(R.id.fabAdd).performClick()
        val intent = nextStarted(AddOrUpdateConnActivity::class.java)
        // Adding uses type 0, the same type the opened connection reports in the first test.
        assertEquals(0, intent.getIntExtra("type", -1))
        fillAndSave(intent, name, "192.168.1.20", port)
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Screen.idleUntil(10_000) { rowNames(rv).contains(name) })
    }

    /** Opens a row's menu and picks the item of that title; returns the titles offered. */
    private fun menu(list: TcpClientConnActivity, name: String, pick: String): List<String> {
        row(list.findViewById(R.id.recyclerView), name).findViewById<View>(R.id.ivMore).performClick()
        // Uses the application's latest popup window, so the check is on the menu just opened.
        assertTrue(Screen.idleUntil(10_000) { shadowOf(app).latestPopupWindow?.isShowing == true })
        val popup = shadowOf(app).latestPopupWindow
        // The cast requires the popup's content to be a FrameLayout whose first child is the item
        // ListView.
        val lv = (popup.contentView as FrameLayout).getChildAt(0) as ListView
        val titles = (0 until lv.adapter.count).map { (lv.adapter.getItem(it) as MenuPopup.MenuItem).title }
        // indexOf gives -1 for a title that is not offered, and the getView call below then fails.
        val index = titles.indexOf(pick)
        // The adapter builds the item view for the click, and the index serves as both position
        // and id.
        lv.performItemClick(lv.adapter.getView(index, null, lv), index, index.toLong())
        assertFalse(popup.isShowing)
        return titles
    }

    @Test
    fun addEditAndOpenTcpClientConnection() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = openTcpClientList(main)
        val rv = list.findViewById<RecyclerView>(R.id.recyclerView)
        add(list, "plc", "502")
        // The row shows host and port joined by a colon.
        assertEquals("192.168.1.20:502", row(rv, "plc").findViewById<TextView>(R.id.tvHost).text.toString())

        menu(list, "plc", "修改")
        val edit = nextStarted(AddOrUpdateConnActivity::class.java)
        val screen = Robolectric.buildActivity(AddOrUpdateConnActivity::class.java, edit).setup().get()
        assertEquals("502", screen.findViewById<TextView>(R.id.etPort).text.toString())
        // This copy only checked the loaded port. fillAndSave builds its own screen from the same
        // edit intent.
        screen.finish()
        fillAndSave(edit, "plc2", "192.168.1.21", "503")
        // The edit changes the row in place: no second row.
        assertTrue(Screen.idleUntil(10_000) { rowNames(rv).let { "plc2" in it && "plc" !in it } })
        assertEquals("192.168.1.21:503", row(rv, "plc2").findViewById<TextView>(R.id.tvHost).text.toString())

        row(rv, "plc2").performClick()
        val open = nextStarted(TcpClientActivity::class.java)
        val connection = open.getParcelableExtra("connection", Connection::class.java)!!
        assertEquals("plc2", connection.name)
        assertEquals("503", connection.port)
        // Type 0 marks a TCP client, as in the add intent.
        assertEquals(0, connection.type)
    }

    @Test
    fun saveStaysDisabledWithoutHost() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openTcpClientList(main).findViewById<View>(R.id.fabAdd).performClick()
        val screen = Robolectric.buildActivity(AddOrUpdateConnActivity::class.java,
            nextStarted(AddOrUpdateConnActivity::class.java)).setup().get()
        screen.findViewById<TextView>(R.id.etName).text = "no host"
        // The host is cleared while name and port are set, so only the host can keep save
        // disabled.
        screen.findViewById<TextView>(R.id.etHost).text = ""
        screen.findViewById<TextView>(R.id.etPort).text = "502"
        Screen.idleFor(50)
        assertFalse(screen.findViewById<View>(R.id.btnSave).isEnabled)
        screen.findViewById<TextView>(R.id.etHost).text = "10.0.0.1"
        Screen.idleFor(50)
        // Filling in the host enables save without any other change.
        assertTrue(screen.findViewById<View>(R.id.btnSave).isEnabled)
    }

    /** A long press on one home row, then a drag down past the next one, then the finger lifts. */
    private fun dragDown(rv: RecyclerView, from: View, past: View) {
        val looper = shadowOf(Looper.getMainLooper())
        // The press starts at the centre of the row.
        val x = from.left + from.width / 2f
        var y = from.top + from.height / 2f
        val down = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Holding past the long-press timeout starts the drag before any move is sent.
        looper.idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // The finger goes to the bottom edge of the later row, so the dragged row passes it.
        val target = past.bottom.toFloat()
        while (y < target) {
            // Moves in 10 px steps, the last one clamped to the target, with a frame after each so
            // the list can follow.
            y = minOf(target, y + 10f)
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
            looper.idleFor(Duration.ofMillis(20))
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        // A second of idle time lets the list settle after the drop.
        looper.idleFor(Duration.ofMillis(1000))
    }

    private fun swipeRight(rv: RecyclerView, row: View) {
        val looper = shadowOf(Looper.getMainLooper())
        // Starts 10 px inside the left edge and moves in 20 px steps to 10 px inside the right
        // edge.
        var x = row.left + 10f
        val y = row.top + row.height / 2f
        val down = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        while (x < row.right - 10f) {
            x = minOf(row.right - 10f, x + 20f)
            looper.idleFor(Duration.ofMillis(20))
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
        }
        looper.idleFor(Duration.ofMillis(20))
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        looper.idleFor(Duration.ofMillis(1000))
    }

    @Test
    fun homeShortcutsAddReorderOpenAndGo() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = openTcpClientList(main)
        add(list, "first", "1001")
        add(list, "second", "1002")
        // A connection not yet on the home list offers three items, and the first is picked to add
        // it.
        assertEquals(listOf("添加到首页", "删除", "修改"), menu(list, "first", "添加到首页"))
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Screen.idleUntil(10_000) { rowNames(home) == listOf("first") })
        // Once on the home list, the menu no longer offers it.
        assertEquals(listOf("删除", "修改"), menu(list, "first", "修改"))
        // Picking the edit item started the edit screen. Its intent is taken off the queue so
        // later nextStarted calls see later starts.
        nextStarted(AddOrUpdateConnActivity::class.java)
        menu(list, "second", "添加到首页")
        assertTrue(Screen.idleUntil(10_000) { rowNames(home) == listOf("first", "second") })
        // The home row shows the connection's type label.
        assertEquals("TCP客户端", row(home, "first").findViewById<TextView>(R.id.tvType).text.toString())

        dragDown(home, row(home, "first"), row(home, "second"))
        // On screen, the drag swaps the two rows.
        assertTrue(Screen.idleUntil(10_000) { rowNames(home) == listOf("second", "first") })
        val source = DataSourceManager.getUsuallyConnectionDataSource(app)
        // The new order must also reach the stored home entries, so this waits for the data source
        // to report it.
        assertTrue(Screen.idleUntil(10_000) {
            runBlocking { source.findAll() }.map { it.connection!!.name } == listOf("second", "first")
        })

        row(home, "first").performClick()
        val open = nextStarted(TcpClientActivity::class.java)
        assertEquals("first", open.getParcelableExtra("connection", Connection::class.java)!!.name)

        // Deleting a connection takes its logs and its home entry with it.
        val logs = DataSourceManager.getCommLogDataSource(app)
        // The id is taken from the stored connection, so the log belongs to the second connection.
        val secondId = runBlocking { source.findAll() }.first { it.connection!!.name == "second" }.connection!!.id
        // Inserts a log for that connection, which is later looked up by id and creation time.
        val log = CommLog(secondId, System.currentTimeMillis(), 0, "hello")
        runBlocking { logs.insert(log) }
        menu(list, "second", "删除")
        val ok = list.getString(R.string.ok)
        // Confirms the delete by tapping the dialog text that matches the ok string.
        Screen.showingDialogs().flatMap { Screen.views(it.window!!.decorView) }
            .first { it is TextView && it.text.toString() == ok }.performClick()
        assertTrue(Screen.idleUntil(10_000) { rowNames(home) == listOf("first") })
        assertTrue(Screen.idleUntil(10_000) { "second" !in rowNames(list.findViewById(R.id.recyclerView)) })
        assertEquals(listOf("first"), runBlocking { source.findAll() }.map { it.connection!!.name })
        // The log inserted above is gone after the delete.
        assertTrue(runBlocking { logs.select(secondId, log.createDate) }.isEmpty())

        // A swipe takes a shortcut off the home list; the connection stays.
        swipeRight(home, row(home, "first"))
        // Both the home row and the stored home entry go.
        assertTrue(Screen.idleUntil(10_000) { rowNames(home).isEmpty() && runBlocking { source.findAll() }.isEmpty() })
        // The saved connection is still in the TCP client list.
        assertTrue("first" in rowNames(list.findViewById(R.id.recyclerView)))
    }
}
