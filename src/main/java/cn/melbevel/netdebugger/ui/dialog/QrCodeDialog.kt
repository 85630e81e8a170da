/*
 * Shows a given QR code bitmap in a non-cancelable dialog that closes only through its close view.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.R

class QrCodeDialog(activity: Activity, bitmap: Bitmap) : BaseDialog<QrCodeDialog>(activity, R.layout.qr_code_dialog) {

    init {
        // The width is 70% of the screen, truncated to an int, so a 1080px-wide screen gives
        // 756px.
        setSize((UiUtils.getDisplayScreenWidth() * 0.7).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        view.findViewById<View>(R.id.tvClose).setOnClickListener { dismiss() }
        view.findViewById<ImageView>(R.id.ivCode).setImageBitmap(bitmap)
    }
}
