/*
 * Asks for a file name in a non-cancelable dialog and passes a save tap to okListener once a name
 * has been entered.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.R

class SaveFileDialog(activity: Activity) : BaseDialog<SaveFileDialog>(activity, R.layout.save_file_dialog) {
    private val etName: EditText = view.findViewById(R.id.etName)
    var okListener: View.OnClickListener? = null

    init {
        setSize((UiUtils.getDisplayScreenWidth() * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.btnSave).setOnClickListener {
            // Only an empty name is refused, with a toast. The dialog stays open either way, so
            // okListener has to dismiss it itself. With no listener set, the tap does nothing.
            if (filename.isNotEmpty()) {
                okListener?.onClick(it)
            } else {
                ToastUtils.showShort("请输入保存文件名")
            }
        }
    }

    /**
     * The name is read from the text field on each access and is an empty string when the field's
     * text is null.
     */
    val filename: String get() = etName.text?.toString() ?: ""
}
