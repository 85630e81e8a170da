/*
 * Shows a log entry in an AlertDialog whose TextView allows selecting text. show stores both the
 * full text and a variant without timestamps, and the negative button swaps that variant in.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.UiUtils
import cn.melbevel.netdebugger.R

/**
 * 长按日志可选取其中的文字
 *
 */
class SelectableTextDialog(activity: Activity) {
    private val tv: TextView
    private val dialog: AlertDialog
    private var noTimestamp: String = ""
    init {
        tv = TextView(activity).apply {
            setTextIsSelectable(true)
            setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            val dp8 = UiUtils.dp2px(8f)
            setPadding(dp8 * 2, dp8, dp8, 0)
        }
        dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.long_press_to_select_text)
            .setView(tv)
            .setPositiveButton(R.string.close, null)
            .setNegativeButton("去掉时间戳") { dialog, _ ->
                tv.text = noTimestamp
                // Tapping an AlertDialog button dismisses the dialog, so it is shown again 100 ms
                // later with the timestamp-free text.
                tv.postDelayed({ (dialog as AlertDialog).show() }, 100)
            }.create()
    }

    fun show(text: String, noTimestamp: String) {
        tv.text = text
        this.noTimestamp = noTimestamp
        dialog.show()
    }
}
