/*
 * Tests the log history screens: the date list of LogMgrActivity, the day view of DailyLogActivity
 * with keyword search, export to Downloads as a text file or a zip, deleting a date and sharing
 * chosen dates. Saved lines come from a live TCP client session whose peer writes a greeting, or
 * are inserted straight into the comm log data source with a time three days back. Exports land in
 * the SessionLogTest.Downloads provider registered for the MediaStore authority, where exported
 * finds a file by name and checks its folder. Each screen is built from the intent the previous
 * one started.
 */
package cn.melbevel.netdebugger.log

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.comm.Session
import cn.melbevel.netdebugger.comm.SessionLogTest
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.CommLog
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.comm.TcpClientActivity
import cn.melbevel.netdebugger.ui.log.DailyLogActivity
import cn.melbevel.netdebugger.ui.log.LogMgrActivity
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.internal.utils.AppInfoUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import java.util.zip.ZipInputStream

@RunWith(RobolectricTestRunner::class)
class LogHistoryTest {
    /**
     * Backlog 1 on loopback; the thread started in setUp accepts one client.
     */
    private val peer = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    private lateinit var downloads: SessionLogTest.Downloads
    /**
     * The folder the exports are expected in, below Downloads and named after the app.
     */
    private val logDir get() = "${Environment.DIRECTORY_DOWNLOADS}/${AppInfoUtil.getAppName()}/日志"

    /** The file that the app exported under the name. */
    private fun exported(name: String) = downloads.files.values.single { it.name == name }.also {
        // Fails unless exactly one stored file has the name and it lies in logDir relative to
        // external storage.
        assertEquals(logDir, it.parentFile!!.relativeTo(Environment.getExternalStorageDirectory()).path)
    }
    /**
     * The same yyyy-MM-dd form the date list shows, so dates compare as plain strings.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val today = day.format(System.currentTimeMillis())
    /**
     * Three days back in milliseconds, so the earlier line falls on a different day from today.
     */
    private val earlier = System.currentTimeMillis() - 3 * 24 * 3600_000L
    private val earlierDay = day.format(earlier)

    @Before
    fun setUp() {
        // Registered before each test so exports go to this provider and its files map.
        downloads = Robolectric.setupContentProvider(SessionLogTest.Downloads::class.java, MediaStore.AUTHORITY)
        // The peer greets each client.
        Thread {
            // runCatching absorbs the failure when the socket is closed while accept still waits,
            // as in the sharing test, which opens no session.
            runCatching { peer.accept().getOutputStream().write("hello log".toByteArray()) }
        }.start()
    }

    @After
    fun closePeer() {
        peer.close()
    }

    /**
     * Runs 100 ms of the main looper's clock so lists can update.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun dates(screen: LogMgrActivity): List<String> {
        val list = dateList(screen)
        // Each item is a CheckableItem whose data is the date string.
        return (0 until list.adapter.count).map { (list.adapter.getItem(it) as CheckableItem<*>).data as String }
    }

    private fun clickDialogText(text: String) {
        Screen.showingDialogs().flatMap { Screen.views(it.window!!.decorView) }
            .first { it is TextView && it.text.toString() == text }.performClick()
        Screen.idleFor(100)
    }

    private fun dateList(screen: LogMgrActivity): ListView {
        frame()
        return Screen.views(screen.window.decorView).filterIsInstance<ListView>().first()
    }

    @Test
    fun browsesFiltersExportsAndDeletesSavedLines() {
        // A line saved by an earlier session, then a live session that saves what it shows today.
        runBlocking {
            // Stored for connection 9, the id the session below uses, so both dates belong to the
            // same connection.
            DataSourceManager.getCommLogDataSource(MyApplication.instance).insert(CommLog(9, earlier, 0, "earlier line"))
        }
        val session = Session.open(TcpClientActivity::class.java, Session.connection(9, 0, peer.localPort))
        // Waits until the greeting has been saved under today's date.
        Session.awaitSaved(9, "【收】hello log")

        shadowOf(session).clickMenuItem(R.id.menuMoreLogs)
        val mgr = Robolectric.buildActivity(LogMgrActivity::class.java, shadowOf(session).nextStartedActivity).setup().get()
        // Dates are listed newest first: today, then three days back.
        assertTrue(Screen.idleUntil(10_000) { dates(mgr) == listOf(today, earlierDay) })

        // Today's lines, filtered by a keyword, exported with their timestamps.
        dateList(mgr).performItemClick(null, 0, 0)
        // Position 0 is today, and clicking it started the day screen.
        val daily = Robolectric.buildActivity(DailyLogActivity::class.java, shadowOf(mgr).nextStartedActivity).setup().get()
        val lines = { Screen.views(daily.window.decorView).filterIsInstance<ListView>().first().adapter }
        // At least three lines for today, of which only one holds hello.
        assertTrue(Screen.idleUntil(10_000) { lines().count >= 3 })
        daily.findViewById<EditText>(R.id.etKeyword).setText("hello")
        daily.findViewById<View>(R.id.tvSearch).performClick()
        assertTrue(Screen.idleUntil(10_000) { lines().count == 1 })
        daily.findViewById<View>(R.id.btnExport).performClick()
        // 保留 is the answer that keeps timestamps, as the exported file shows.
        clickDialogText("保留")
        assertTrue(Screen.idleUntil(10_000) { Screen.dialogTexts().contains("导出成功") })
        // Named after today's date without dashes: yyyy-MM-dd becomes log_yyyyMMdd.txt.
        val dayFile = exported("log_${today.replace("-", "")}.txt").readText()
        // matches covers the whole file: one line made of an HH:mm:ss.SSS time, "> " and the
        // filtered line, so the search also limited the export.
        assertTrue(dayFile, Regex("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}> 【收】hello log\n").matches(dayFile))
        Screen.showingDialogs().forEach { it.dismiss() }

        // Manage mode: both dates chosen, exported as a zip without timestamps.
        mgr.findViewById<View>(R.id.tvAction).performClick()
        dateList(mgr).performItemClick(null, 0, 0)
        dateList(mgr).performItemClick(null, 1, 1)
        mgr.findViewById<View>(R.id.ivExport).performClick()
        // 去掉 drops the timestamps, so the earlier entry holds only its text.
        clickDialogText("去掉")
        assertTrue(Screen.idleUntil(10_000) { Screen.dialogTexts().contains("导出成功") })
        val entries = mutableMapOf<String, String>()
        ZipInputStream(exported("logs.zip").inputStream()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                // Keyed by the file name after the last slash, so folders inside the zip do not
                // matter; directory entries are skipped.
                if (!entry.isDirectory) entries[entry.name.substringAfterLast('/')] = zip.readBytes().toString(Charsets.UTF_8)
            }
        }
        assertEquals(setOf("$today.txt", "$earlierDay.txt"), entries.keys)
        assertEquals("earlier line\n", entries["$earlierDay.txt"])
        // contains rather than equals, since today's file may hold other lines of the session too.
        assertTrue(entries["$today.txt"]!!.contains("【收】hello log\n"))
        Screen.showingDialogs().forEach { it.dismiss() }

        // Deleting the earlier date leaves today's.
        dateList(mgr).performItemClick(null, 1, 1)
        mgr.findViewById<View>(R.id.ivDelete).performClick()
        clickDialogText(mgr.getString(R.string.ok))
        assertTrue(Screen.idleUntil(10_000) { dates(mgr) == listOf(today) })
    }

    @Test
    fun sharingSendsOnlyTheChosenDates() {
        runBlocking {
            val logs = DataSourceManager.getCommLogDataSource(MyApplication.instance)
            logs.insert(CommLog(10, System.currentTimeMillis(), 0, "today line"))
            logs.insert(CommLog(10, earlier, 0, "earlier line"))
        }
        // Opened straight from an intent carrying the connection id extra, with no session.
        val intent = Intent(MyApplication.instance, LogMgrActivity::class.java).putExtra("id", 10)
        val mgr = Robolectric.buildActivity(LogMgrActivity::class.java, intent).setup().get()
        assertTrue(Screen.idleUntil(10_000) { dates(mgr) == listOf(today, earlierDay) })

        mgr.findViewById<View>(R.id.tvAction).performClick()
        mgr.findViewById<View>(R.id.ivShare).performClick()
        // Sharing with nothing ticked is refused with a toast.
        assertEquals(mgr.getString(R.string.no_item_selected), ShadowToast.getTextOfLatestToast())

        dateList(mgr).performItemClick(null, 1, 1)
        mgr.findViewById<View>(R.id.ivShare).performClick()
        clickDialogText("保留")
        // Waits until the share has started an activity.
        assertTrue(Screen.idleUntil(10_000) { shadowOf(mgr).peekNextStartedActivity() != null })
        val chooser = shadowOf(mgr).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, whose stream extra is the zip's content uri.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val names = mutableListOf<String>()
        ZipInputStream(mgr.contentResolver.openInputStream(uri)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                if (!entry.isDirectory) names.add(entry.name.substringAfterLast('/'))
            }
        }
        // Only the ticked earlier date is in the zip, although today has a line too.
        assertEquals(listOf("$earlierDay.txt"), names)
    }
}
