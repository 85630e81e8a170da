package cn.melbevel.netdebugger.start

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.helper.AppConfigHelper
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer
import java.io.File

/**
 * Not a test: it starts the replacement server and the app as Robolectric hosts it (the real
 * MyApplication and the manifest's launcher activity), runs it for a few seconds, then prints the
 * activity showing and the texts on screen, dialogs included, and saves a picture of the window.
 * Its name keeps it out of `mvn verify`; the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner::class)
class StartRunner {
    companion object {
        private lateinit var server: ReplacementServer

        // Before the application: MyApplication.onCreate already asks the server.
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

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo
        launch.setClassName(info.packageName, info.name)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<android.app.Activity>
        var activity: android.app.Activity = Robolectric.buildActivity(cls, launch).setup().get()
        Screen.idleUntil(8000) { Screen.showingDialogs().isNotEmpty() || activity.isFinishing }
        // Follow the app to the activity it opens, if the splash screen has moved on.
        shadowOf(activity).nextStartedActivity?.let {
            activity = Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<android.app.Activity>, it).setup().get()
            Screen.idleFor(1000)
        }
        shadowOf(Looper.getMainLooper()).idle()
        println("Server: ${server.url}")
        println("Activity showing: ${activity.javaClass.name}")
        println("Policy link (from the server's config): ${AppConfigHelper.getPolicyUrl()}")
        println("Texts on screen:")
        Screen.texts(activity.window.decorView).forEach { println("  $it") }
        for (dialog in Screen.showingDialogs()) {
            println("Dialog ${dialog.javaClass.name}:")
            Screen.texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
        val png = File("start-screen.png").absoluteFile
        Screen.savePng(activity, png)
        println("Window saved to $png")
    }
}
