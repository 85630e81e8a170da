package cn.melbevel.netdebugger.comm

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.adapter.RealtimeLogListAdapter
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.base.interfaces.IText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Drives a session screen as a user would: opened from its connection's row, typing, sending,
 * choosing in its dialogs, reading its realtime log.
 */
object Session {
    val app: MyApplication get() = ApplicationProvider.getApplicationContext()

    fun connection(id: Int, type: Int, port: Int) = Connection().apply {
        this.id = id
        this.type = type
        host = "127.0.0.1"
        this.port = port.toString()
        name = "session $id"
    }

    /**
     * Saves the connection and opens its session screen with the intent its row sends.
     */
    fun <A : Activity> open(screen: Class<A>, connection: Connection): A = start(screen, connection).get()

    fun <A : Activity> start(screen: Class<A>, connection: Connection): ActivityController<A> {
        runBlocking { DataSourceManager.getConnectionDataSource(app).insert(connection) }
        val intent = Intent(app, screen).putExtra("connection", connection)
        return Robolectric.buildActivity(screen, intent).setup()
    }

    fun await(what: String, condition: () -> Boolean) {
        assertTrue(what, Screen.idleUntil(10_000, condition))
    }

    /** The lines the realtime log list shows. */
    fun lines(list: ListView): List<String> = (0 until list.adapter.count).map {
        (list.adapter.getItem(it) as RealtimeLogListAdapter.Item).content
    }

    fun awaitLine(list: ListView, line: String) = await("log shows \"$line\", has ${lines(list)}") {
        lines(list).contains(line)
    }

    fun send(input: EditText, button: View, text: String) {
        input.setText(text)
        await("send enabled") { button.isEnabled }
        button.performClick()
    }

    /** Opens a choice dialog with the view and picks the row with the text. */
    fun choose(opener: View, text: String) {
        opener.performClick()
        Screen.idleFor(50)
        val list = Screen.showingDialogs().last().findViewById<ListView>(R.id.lv)
        val position = (0 until list.adapter.count).first {
            when (val item = list.adapter.getItem(it)) {
                is CheckableItem<*> -> (item.data as IText).text
                else -> item
            } == text
        }
        list.performItemClick(null, position, position.toLong())
        Screen.idleFor(50)
    }

    /** The connection's saved log history of today (written in the background). */
    fun savedLogs(connId: Int): List<String> = runBlocking {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(System.currentTimeMillis())
        DataSourceManager.getCommLogDataSource(app).select(connId, today).map { it.content }
    }

    fun awaitSaved(connId: Int, vararg lines: String) = await("log history holds ${lines.toList()}") {
        savedLogs(connId).containsAll(lines.toList())
    }
}
