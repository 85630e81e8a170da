/*
 * A loading dialog of fixed size whose optional message starts hidden; setText shows the message
 * and hideText removes it from the layout again.
 */
package cn.wandersnail.internal.uicommon.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.widget.dialog.BaseDialog

class LoadDialog(activity: Activity) 
    : BaseDialog<LoadDialog>(activity, R.layout.load_dialog) {
    private val tvMsg: TextView = view.findViewById(R.id.tvMsg)
    
    init {
        // The dialog is a square of 100 dp per side, converted to pixels. It has no background
        // dimming and is not cancelable.
        with(UiUtils.dp2px(100f)) {
            setSize(this, this)
        }
        setDimAmount(0f)
        setCancelable(false)
        hideText()
    }
    
    fun hideText() {
        tvMsg.visibility = View.GONE
    }
    
    fun setText(@StringRes resId: Int) {
        tvMsg.setText(resId)
        tvMsg.visibility = View.VISIBLE
    }
    
    fun setText(text: CharSequence) {
        tvMsg.text = text
        tvMsg.visibility = View.VISIBLE
    }
}
