/*
 * Shows a given QR code bitmap in a dialog 80% of the screen width wide, so a 1080 px screen gives
 * 864 px, and as tall as its content. The bitmap is set once, at construction.
 */
package cn.melbevel.netdebugger.ui.mine

import android.app.Activity
import android.graphics.Bitmap
import android.view.WindowManager

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.databinding.PersonalQrCodeDialogBinding

class PersonalQrCodeDialog(
    activity: Activity,
    bitmap: Bitmap,
    val binding: PersonalQrCodeDialogBinding = PersonalQrCodeDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<PersonalQrCodeDialog>(activity, binding.root) {

    init {
        setSize(
            (0.8 * UiUtils.getDisplayScreenWidth()).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        binding.qrCodeImage.setImageBitmap(bitmap)
    }
}
