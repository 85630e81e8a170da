/*
 * Tests the realtime log of a session whose peer is the test itself, sending datagrams from a
 * plain DatagramSocket. Each test builds its screen with session(), so the log already holds
 * "first" and then "second" before the test acts on it. Export is routed to the nested Downloads
 * provider, which keeps the files it creates so they can be read back. Share and full screen are
 * checked through the intents Robolectric records rather than by launching other apps. Dialog
 * buttons are found by their visible text across every showing dialog.
 */
package cn.melbevel.netdebugger.comm

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.comm.Session.await
import cn.melbevel.netdebugger.comm.Session.awaitLine
import cn.melbevel.netdebugger.comm.Session.choose
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.comm.FullScreenLogActivity
import cn.melbevel.netdebugger.ui.comm.UdpServerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.time.Duration

/**
 * The realtime log of a session (a UDP server receiving two datagrams) on the full screen, exported
 * and shared.
 */
@RunWith(RobolectricTestRunner::class)
class SessionLogTest {
    /**
     * The device's Downloads collection: each inserted item is a file under external storage at
     * its relative path.
     */
    class Downloads : ContentProvider() {
        /**
         * Maps each item URI handed out by insert to its backing file, so a test can find and read
         * what the app wrote.
         */
        val files = mutableMapOf<Uri, File>()

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The folder is RELATIVE_PATH resolved under external storage and created before the
            // file is opened; a missing ContentValues fails on the !!.
            val dir = File(Environment.getExternalStorageDirectory(), values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
            dir.mkdirs()
            // Item ids count up from 1 in insert order, so every inserted item gets its own URI.
            val item = ContentUris.withAppendedId(uri, files.size + 1L)
            files[item] = File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            return item
        }

        /**
         * Opens the file that insert recorded for this URI; a URI that insert did not return fails
         * on the !!.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[uri]!!, ParcelFileDescriptor.parseMode(mode))

        override fun onCreate() = true
        /**
         * The remaining provider operations are no-ops, because the export path exercised here
         * only uses insert and openFile.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private fun sendTo(activity: UdpServerActivity, text: String) = DatagramSocket().use {
        // Sends one datagram to the port stored on the screen's connection, from a fresh socket
        // that use{} closes afterwards.
        it.send(DatagramPacket(text.toByteArray(), text.length, InetSocketAddress("127.0.0.1", activity.viewModel.connection.port.toInt())))
    }

    private fun session(id: Int): UdpServerActivity {
        // Binding to port 0 and closing the socket gives a port that was free a moment ago, which
        // the session then listens on.
        val port = DatagramSocket(0).use { it.localPort }
        val activity = Session.open(UdpServerActivity::class.java, Session.connection(id, 3, port))
        // The session must be listening before anything is sent, or the datagrams would be lost.
        await("listening") { activity.viewModel.connHolder.listening.value == true }
        for (text in listOf("first", "second")) {
            sendTo(activity, text)
            // Waiting for each line before sending the next keeps the log order fixed: "first" at
            // position 0 and "second" at 1.
            awaitLine(activity.binding.listView, text)
        }
        return activity
    }

    private fun clickDialogButton(text: String) {
        // Searches the view trees of all showing dialogs and clicks the first TextView whose text
        // matches exactly; first{} throws if no such view exists.
        Screen.showingDialogs().flatMap { Screen.views(it.window!!.decorView) }
            .first { it is TextView && it.text.toString() == text }.performClick()
    }

    @Test
    fun fullScreenShowsTheSessionLines() {
        val activity = session(51)
        activity.binding.ivFullScreen.performClick()
        // The full-screen activity is only recorded as started, not launched, so the test builds
        // it from the recorded intent.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FullScreenLogActivity::class.java.name, intent.component!!.className)
        val full = Robolectric.buildActivity(FullScreenLogActivity::class.java, intent).setup().get()
        awaitLine(full.binding.logList, "second")
        assertEquals(Session.lines(activity.binding.listView), Session.lines(full.binding.logList))
        // The received counter counts bytes: "first" (5) plus "second" (6) gives 11.
        assertEquals("11", full.binding.tvReceiveData.text.toString())
        // Clearing the full screen clears the session's log too.
        full.binding.btnClearScreen.performClick()
        assertEquals(0, full.binding.logList.adapter.count)
        full.binding.ivClose.performClick()
        assertTrue(full.isFinishing)
        // The session's own list empties after a delay, hence await rather than a direct
        // assertion.
        await("session log cleared") { activity.binding.listView.adapter.count == 0 }
    }

    @Test
    fun exportWritesTheLogFileToDownloads() {
        // Registering under MediaStore.AUTHORITY sends the app's MediaStore inserts to this
        // provider.
        val downloads = Robolectric.setupContentProvider(Downloads::class.java, MediaStore.AUTHORITY)
        val activity = session(52)
        shadowOf(activity).clickMenuItem(R.id.menuExport)
        clickDialogButton("去掉")
        // Export runs in the background, and the dialog announcing the result is the signal that
        // it has finished.
        await("exported") { Screen.dialogTexts().any { it.startsWith("文件已导出到") } }
        val file = downloads.files.values.single()
        // The path checks the relative path the app chose under Downloads; single() above also
        // requires exactly one inserted file.
        assertTrue(file.path, file.path.endsWith("/Download/${activity.getString(R.string.app_name)}/日志/${file.name}"))
        // The dialog choice made above leaves the exported lines identical to the on-screen lines.
        assertEquals(Session.lines(activity.binding.listView), file.readLines())
    }

    @Test
    fun shareSendsTheLogFile() {
        val activity = session(53)
        shadowOf(activity).clickMenuItem(R.id.menuShare)
        clickDialogButton("保留")
        // The share sheet starts asynchronously, so the test waits until an activity start has
        // been recorded.
        await("share sheet") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val lines = activity.contentResolver.openInputStream(uri)!!.bufferedReader().readLines()
        // The shared file keeps a "HH:mm:ss.SSS> " prefix on each line, and substringAfter strips
        // it so the lines can be compared with the screen.
        assertEquals(Session.lines(activity.binding.listView), lines.map { it.substringAfter("> ") })
        assertTrue(lines[0], lines[0].matches(Regex("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}> .*")))
    }

    @Test
    fun menuPausesResumesAndClears() {
        val activity = session(54)
        val b = activity.binding
        choose(b.ivMenu, activity.getString(R.string.pause))
        sendTo(activity, "third")
        // Paused: the counters go on, the list stands still.
        await("received count") { b.tvReceiveData.text.toString() == "16" }
        assertFalse(Session.lines(b.listView).contains("third"))
        choose(b.ivMenu, activity.getString(R.string.resume))
        // Resuming makes the line that arrived while paused appear.
        awaitLine(b.listView, "third")
        choose(b.ivMenu, activity.getString(R.string.clear_count))
        await("count cleared") { b.tvReceiveData.text.toString() == "0" }
        choose(b.ivMenu, activity.getString(R.string.clear_screen))
        await("screen cleared") { b.listView.adapter.count == 0 }
    }

    @Test
    fun longPressShowsTheLinesToSelect() {
        val activity = session(55)
        val list = activity.binding.listView
        // The listener is called directly on position 1, the "second" line.
        list.onItemLongClickListener.onItemLongClick(list, null, 1, 1)
        Screen.idleFor(50)
        val text = Screen.dialogTexts().first { it.contains("first") }
        // Every line in the dialog ends with a newline and starts with a millisecond timestamp.
        assertTrue(text, text.matches(Regex("(\\d\\d:\\d\\d:\\d\\d\\.\\d{3}> .*\n)+")))
        clickDialogButton("去掉时间戳")
        // The dialog comes back 100 ms later with the bare lines.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // Without timestamps, the dialog text is each screen line followed by "\n", for example
        // "first\nsecond\n".
        assertEquals(Session.lines(list).joinToString("") { it + "\n" }, Screen.dialogTexts().first { it.contains("first") })
    }
}
