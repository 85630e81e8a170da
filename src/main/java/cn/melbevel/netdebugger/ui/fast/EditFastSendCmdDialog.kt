/*
 * Lets the user create or edit a saved quick-send command with a name, an encoding and a payload.
 * Two overlapping inputs hold the payload: the hex field is visible when the encoding label reads
 * "hex", and the text field is visible otherwise. The label itself holds the current encoding.
 * Saving reads the field that matches the label, then updates the passed command or adds a new one
 * through the view model, and dismisses only on success. Picking a new encoding moves the payload
 * between the fields through changeEditText.
 */
package cn.melbevel.netdebugger.ui.fast

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.wandersnail.commons.util.StringUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd
import cn.melbevel.netdebugger.util.Utils
import java.nio.charset.Charset

class EditFastSendCmdDialog(activity: Activity, viewModel: FastSendViewModel, fastSendCmd: FastSendCmd?) :
    BaseDialog<EditFastSendCmdDialog>(activity, R.layout.edit_fast_send_dialog) {
    private val etHexValue: EditText = view.findViewById(R.id.etHexValue)
    private val etAsciiValue: EditText = view.findViewById(R.id.etAsciiValue)
    private val etName: EditText = view.findViewById(R.id.etName)
    internal val tvEncoding: TextView = view.findViewById(R.id.tvEncoding)

    init {
        if (fastSendCmd != null) {
            tvEncoding.text = fastSendCmd.encoding
            if (fastSendCmd.encoding == "hex") {
                etHexValue.visibility = View.VISIBLE
                etAsciiValue.visibility = View.INVISIBLE
                etHexValue.setText(fastSendCmd.cmd)
                etHexValue.setSelection(fastSendCmd.cmd.length)
            } else {
                etHexValue.visibility = View.INVISIBLE
                etAsciiValue.visibility = View.VISIBLE
                etAsciiValue.setText(fastSendCmd.cmd)
                etAsciiValue.setSelection(fastSendCmd.cmd.length)
            }
            etName.setText(fastSendCmd.name)
            etName.setSelection(fastSendCmd.name.length)
        } else {
            // A new command starts with hex encoding.
            tvEncoding.text = "hex"
        }
        view.findViewById<View>(R.id.btnSave).setOnClickListener {
            val encoding = tvEncoding.text.toString()
            val cmd = if (encoding == "hex") etHexValue.text.toString() else etAsciiValue.text.toString()
            val name = etName.text.toString().trim()
            // The name is trimmed but the payload is not, so a payload of only spaces passes this
            // check.
            if (cmd.isEmpty() || name.isEmpty()) {
                ToastUtils.showShort(R.string.error_format)
            } else {
                if (fastSendCmd != null) {
                    fastSendCmd.cmd = cmd
                    fastSendCmd.name = name
                    fastSendCmd.encoding = encoding
                    // The passed entity is changed in place before the update, so on failure the
                    // dialog stays open and the entity keeps the new values.
                    viewModel.updateDbCmd(fastSendCmd) { success: Boolean ->
                        if (success) {
                            dismiss()
                        }
                    }
                } else {
                    viewModel.addToDb(FastSendCmd(name, encoding, cmd)) { success: Boolean ->
                        if (success) {
                            dismiss()
                        }
                    }
                }
            }
        }
        tvEncoding.setOnClickListener {
            var encoding = tvEncoding.text.toString()
            // An unsupported label falls back to hex as the starting selection.
            if (!Utils.isEncodingSupported(encoding)) {
                encoding = "hex"
            }
            Utils.showSelectEncodingDialog(activity, encoding) { newEncoding: String ->
                tvEncoding.text = newEncoding
                // The fallback value, not the raw label, is passed as the old encoding.
                changeEditText(encoding, newEncoding)
            }
        }
    }

    internal fun changeEditText(oldEncoding: String, newEncoding: String) {
        // Returns early when nothing changed, so picking the same encoding neither converts the
        // payload nor toggles the fields.
        if (oldEncoding == newEncoding) {
            return
        }
        // Text to hex encodes the text with the old charset. For example, "AB" in UTF-8 gives
        // bytes 0x41 0x42, joined with no separator.
        if (newEncoding == "hex" && !etAsciiValue.text.isNullOrEmpty()) {
            val s = etAsciiValue.text.toString()
            val hex = StringUtils.toHex(s.toByteArray(Charset.forName(oldEncoding)), "")
            etHexValue.setText(hex)
            etHexValue.setSelection(hex.length)
        } else if (oldEncoding == "hex") { //若旧编码为hex
            // Spaces are removed, and conversion runs only if what remains is all hex digits.
            // Otherwise the text field keeps its old content. A change between two non-hex
            // encodings converts nothing.
            val hex = etHexValue.text.toString().replace(" ", "")
            if (hex.isNotEmpty() && hex.matches("[0-9a-fA-F]+".toRegex())) { //若16进制字符串不为空，且可以进行转换
                val bytes = StringUtils.toByteArray(hex, "")
                val s = String(bytes, Charset.forName(newEncoding))
                etAsciiValue.setText(s)
                etAsciiValue.setSelection(s.length)
            }
        }
        if (newEncoding == "hex") {
            etHexValue.visibility = View.VISIBLE
            etAsciiValue.visibility = View.INVISIBLE
        } else {
            etHexValue.visibility = View.INVISIBLE
            etAsciiValue.visibility = View.VISIBLE
        }
    }
}
