/*
 * Exercises the data sources from DataSourceManager on a plain Application context: connections,
 * communication logs read back by date, and fast-send commands. Suspending calls run inside
 * runBlocking. Queries that return LiveData are read through the await helper, which keeps idling
 * the main looper until a delivered value meets a condition. The database may hold rows of other
 * tests, so each test picks out its own rows by name or connection id.
 */
package cn.melbevel.netdebugger.data.local

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.data.local.entity.CommLog
import cn.melbevel.netdebugger.data.local.entity.CommSettings
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application: the data layer needs nothing from the app's own start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourceManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    // Room runs LiveData queries on its own executor and posts the result to the main looper: idle
    // the looper until a value satisfies the condition.
    private fun <T> LiveData<T>.await(condition: (T) -> Boolean): T {
        // Every delivered value is kept, so a timeout message can list them all; only the latest
        // is tested.
        val values = mutableListOf<T>()
        val observer = Observer<T> { values.add(it) }
        observeForever(observer)
        try {
            // The ten-second deadline is measured in wall time, because the query runs on another
            // thread that idling the looper does not advance.
            val deadline = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (values.isNotEmpty() && condition(values.last())) return values.last()
                check(System.currentTimeMillis() < deadline) { "LiveData timed out, values: $values" }
                Thread.sleep(10)
            }
        } finally {
            // Removed even on timeout, so no observer outlives the call and keeps collecting.
            removeObserver(observer)
        }
    }

    @Test
    fun savesFindsUpdatesAndDeletesConnection() = runBlocking {
        val dataSource = DataSourceManager.getConnectionDataSource(context)
        // The new row's id is not taken from insert; it is found by the row's unique name in
        // findAll for the type 1 it was saved with.
        dataSource.insert(Connection().apply { host = "127.0.0.1"; port = "8080"; name = "conn-crud"; type = 1 })
        val id = dataSource.findAll(1).await { list -> list.any { it.name == "conn-crud" } }
            .first { it.name == "conn-crud" }.id
        assertEquals("8080", dataSource.find(id)!!.port)

        // activeTime changes along with port; only the port is read back.
        dataSource.update(dataSource.find(id)!!.apply { port = "9090"; activeTime = 5 })
        assertEquals("9090", dataSource.find(id)!!.port)

        // Deleting a connection also removes its comm settings.
        val settingsSource = DataSourceManager.getCommSettingsDataSource(context)
        settingsSource.insert(CommSettings().apply { connId = id })
        // Waits until the settings row is visible, so the null after the delete shows that the row
        // was removed with the connection and not that it was never written.
        settingsSource.findById(id).await { it != null }
        dataSource.delete(dataSource.find(id)!!)
        assertNull(dataSource.find(id))
        // await { true } returns the first value delivered, which must already be null.
        assertNull(settingsSource.findById(id).await { true })
    }

    @Test
    fun readsCommLogsBackByDate() = runBlocking {
        val dataSource = DataSourceManager.getCommLogDataSource(context)
        val connId = 1001
        // One day is 86,400,000 ms, so second lies on the calendar day after first.
        val day = 24 * 3600 * 1000L
        val first = CommLog(connId, 1_700_000_000_000, 0, "first day")
        val second = CommLog(connId, 1_700_000_000_000 + day, 0, "second day a")
        dataSource.insert(first)
        dataSource.insert(second)
        // A third log one second after second adds a row on that day but no new date.
        dataSource.insert(CommLog(connId, second.createTime + 1000, 0, "second day b"))

        // Dates come back newest first, one per day: three logs give two dates.
        val dates = dataSource.selectAllDates(connId).await { it.size == 2 }
        assertEquals(listOf(second.createDate, first.createDate), dates)
        assertEquals(listOf("first day"), dataSource.select(connId, first.createDate).map { it.content })
        assertEquals(listOf("second day a", "second day b"),
            dataSource.select(connId, second.createDate).map { it.content }.sorted())
    }

    @Test
    fun savesAndSortsFastSendCmds() = runBlocking {
        val dataSource = DataSourceManager.getFastSendCmdDataSource(context)
        // Inserted out of index order, so the ascending result below comes from the last argument,
        // the index, not from insertion order.
        dataSource.insert(FastSendCmd("fs-b", "utf-8", "cmd-b", 1))
        dataSource.insert(FastSendCmd("fs-a", "utf-8", "cmd-a", 0))
        dataSource.insert(FastSendCmd("fs-c", "hex", "0A", 2))
        // Keeps only this test's rows, those whose names start with fs-.
        val mine = { list: List<FastSendCmd> -> list.filter { it.name.startsWith("fs-") } }
        val saved = mine(dataSource.selectAll().await { mine(it).size == 3 })
        assertEquals(listOf("fs-a", "fs-b", "fs-c"), saved.map { it.name })

        // Reverse the order and write the new indexes in one update, as the sort screen does.
        saved.reversed().forEachIndexed { index, cmd -> cmd.index = index }
        // Worked order: reversed gives fs-c, fs-b, fs-a, which take indexes 0, 1 and 2, so fs-a
        // moves from 0 to 2; update writes the whole list at once.
        dataSource.update(saved)
        // Waits for fs-c to come first, because LiveData may first deliver the list from before
        // the update.
        val sorted = mine(dataSource.selectAll().await { mine(it).first().name == "fs-c" })
        assertEquals(listOf("fs-c", "fs-b", "fs-a"), sorted.map { it.name })
    }
}
