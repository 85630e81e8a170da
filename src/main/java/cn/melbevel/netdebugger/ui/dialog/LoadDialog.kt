/*
 * Square loading dialog built from the dialog_load layout, with a dimmed background and an
 * optional message line under it. The message starts hidden. Either setText overload fills it and
 * shows it, and hideText hides it again.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.R

class LoadDialog(activity: Activity) : BaseDialog<LoadDialog>(activity, R.layout.dialog_load) {
    private val tvMsg: TextView = view.findViewById(R.id.tvMsg)

    init {
        val size = UiUtils.dp2px(120f)
        setSize(size, size)
        setDimAmount(0.3f)
        setCancelable(false)
        // The message is hidden by default, so a plain load dialog shows no empty text line.
        hideText()
    }

    fun hideText() {
        tvMsg.visibility = View.GONE
    }

    fun setText(resId: Int) {
        tvMsg.setText(resId)
        tvMsg.visibility = View.VISIBLE
    }

    fun setText(text: CharSequence) {
        tvMsg.text = text
        tvMsg.visibility = View.VISIBLE
    }
}
