package cn.melbevel.netdebugger.start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * What the app shows under Robolectric: the dialogs on screen, the texts, a picture of the window.
 */
object Screen {
    /**
     * Runs the main looper until the condition holds or the time is up; the app's own threads keep
     * running meanwhile. Returns whether the condition held.
     */
    fun idleUntil(timeoutMillis: Long, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(50)
        }
    }

    fun idleFor(millis: Long) {
        idleUntil(millis) { false }
    }

    fun showingDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /**
     * The visible views under the given one, in drawing order.
     */
    fun views(view: View): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }

    fun texts(view: View): List<String> =
        views(view).filterIsInstance<TextView>().filter { !it.text.isNullOrBlank() }.map { it.text.toString() }

    fun dialogTexts(): List<String> = showingDialogs().flatMap { texts(it.window!!.decorView) }

    /**
     * The activity's window with the dialogs on it, drawn as the device would compose them.
     */
    fun savePng(activity: Activity, file: File) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        for (dialog in showingDialogs()) {
            val window = dialog.window!!
            val view = window.decorView
            if (view.width == 0 || view.height == 0) continue
            if (window.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((window.attributes.dimAmount * 255).toInt(), 0, 0, 0))
            }
            val x = (bitmap.width - view.width) / 2f
            val y = if (window.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
                (bitmap.height - view.height).toFloat()
            } else {
                (bitmap.height - view.height) / 2f
            }
            canvas.save()
            canvas.translate(x, y)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
