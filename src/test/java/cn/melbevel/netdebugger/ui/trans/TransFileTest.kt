package cn.melbevel.netdebugger.ui.trans

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.start.Screen
import cn.melbevel.netdebugger.ui.file.TestDocuments
import cn.melbevel.netdebugger.ui.main.MainActivity
import cn.wandersnail.commons.util.MathUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.server.ReplacementServer
import java.io.File
import java.net.InetAddress
import java.net.Socket
import kotlin.random.Random

/**
 * A quick transfer between two devices: the receiver shows its address as a QR code, the
 * sender scans it, takes two files and sends them; the receiver saves them to its downloads.
 */
@RunWith(RobolectricTestRunner::class)
class TransFileTest {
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

    /** Both devices on one Wi-Fi network: here, one whose address is the loopback one. */
    private fun joinWifi() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        ))
        val network = cm.activeNetwork!!
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        shadowOf(cm).setLinkProperties(network, LinkProperties().apply {
            interfaceName = "wlan0"
            addLinkAddress(LinkAddress(InetAddress.getByName("127.0.0.1"), 8))
        })
    }

    private fun decodeQrCode(image: ImageView): String {
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun twoFilesGoOverByQrCode() {
        TestDocuments.register(tmp.newFolder("documents"))
        val downloads = tmp.newFolder("downloads")
        TestDownloads.register(downloads)
        joinWifi()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tvTrans).performClick()
        val trans = Robolectric.buildActivity(TransFileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        trans.findViewById<View>(R.id.tvReceive).performClick()
        val receiverController = Robolectric.buildActivity(TransReceiveActivity::class.java, shadowOf(trans).nextStartedActivity).setup()
        val receiver = receiverController.get()
        trans.findViewById<View>(R.id.tvSend).performClick()
        val sender = Robolectric.buildActivity(TransSendActivity::class.java, shadowOf(trans).nextStartedActivity).setup().get()

        // The receiver listens and shows where; the sender scans it.
        val code = receiver.findViewById<ImageView>(R.id.ivCode)
        assertTrue(Screen.idleUntil(10_000) { code.drawable != null })
        shadowOf(sender).clickMenuItem(R.id.menuScan)
        val scan = shadowOf(sender).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component!!.className)
        shadowOf(sender).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(CameraScan.SCAN_RESULT, decodeQrCode(code)))
        assertEquals("127.0.0.1", sender.viewModel.host)
        assertEquals(receiver.viewModel.serverInfo.port, sender.viewModel.port)

        val files = listOf("notes.txt" to Random(1).nextBytes(30_000), "image.png" to Random(2).nextBytes(12_345))
        for ((name, bytes) in files) {
            val file = File(TestDocuments.base, name).apply { writeBytes(bytes) }
            shadowOf(sender).clickMenuItem(R.id.menuAdd)
            val pick = shadowOf(sender).nextStartedActivityForResult
            shadowOf(sender).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(TestDocuments.documentUri(file)))
        }
        assertEquals(2, sender.viewModel.senderList.value!!.size)

        sender.findViewById<View>(R.id.tvAction).performClick()
        assertTrue(Screen.idleUntil(20_000) {
            val received = receiver.viewModel.receiverList.value!!
            sender.viewModel.senderList.value!!.all { it.state == TransState.COMPLETE } &&
                received.size == 2 && received.all { it.state == TransState.COMPLETE }
        })
        val saved = File(downloads, "${Environment.DIRECTORY_DOWNLOADS}/${app.getString(R.string.app_name)}/文件传输").listFiles()!!
        for ((name, bytes) in files) {
            // Saved under the name with the time in seconds before the suffix.
            val file = saved.single { it.name.matches(Regex("${name.substringBefore('.')}_\\d+\\.${name.substringAfter('.')}")) }
            assertArrayEquals(bytes, file.readBytes())
        }

        // The code once more from the menu; the finished transfers cleared from the list.
        shadowOf(receiver).clickMenuItem(R.id.menuAction)
        assertTrue(Screen.showingDialogs().any { it.findViewById<ImageView>(R.id.ivCode)?.drawable != null })
        receiver.findViewById<View>(R.id.tvAction).performClick()
        assertEquals(0, receiver.viewModel.receiverList.value!!.size)
        // Leaving stops listening.
        val port = receiver.viewModel.serverInfo.port!!
        receiverController.pause().stop().destroy()
        assertTrue(Screen.idleUntil(5_000) { runCatching { Socket("127.0.0.1", port).close() }.isFailure })
    }

    @Test
    fun aHeaderFailingItsCrcOrMarkerIsRefused() {
        val downloads = tmp.newFolder("downloads")
        TestDownloads.register(downloads)
        joinWifi()
        val receiver = Robolectric.buildActivity(TransReceiveActivity::class.java).setup().get()
        assertTrue(Screen.idleUntil(10_000) { receiver.findViewById<ImageView>(R.id.ivCode).drawable != null })

        val name = "x.bin".toByteArray()
        val header = byteArrayOf(0xAA.toByte(), 0xBB.toByte()) + MathUtils.numberToBytes(false, 3, 8) +
            MathUtils.numberToBytes(false, name.size.toLong(), 2) + name
        val wrongCrc = MathUtils.calcCRC_CCITT_XModem(header, 0, header.size) xor 1
        Socket("127.0.0.1", receiver.viewModel.serverInfo.port!!).use { socket ->
            socket.soTimeout = 10_000
            socket.getOutputStream().write(header + MathUtils.numberToBytes(false, wrongCrc.toLong(), 2) + byteArrayOf(1, 2, 3))
            // Closed without an acknowledgement.
            assertEquals(-1, socket.getInputStream().read())
        }
        assertTrue(Screen.idleUntil(5_000) { receiver.viewModel.receiverList.value!!.singleOrNull()?.state == TransState.ABORT })
        // Data that doesn't open with the header's marker is refused too.
        Socket("127.0.0.1", receiver.viewModel.serverInfo.port!!).use { socket ->
            socket.soTimeout = 10_000
            socket.getOutputStream().write("hello".toByteArray())
            assertEquals(-1, socket.getInputStream().read())
        }
        assertTrue(Screen.idleUntil(5_000) { receiver.viewModel.receiverList.value!!.map { it.state } == listOf(TransState.ABORT, TransState.ABORT) })
        assertEquals(0, downloads.list()!!.size)
    }
}
