/*
 * Adapts LoadDialog to the ILoadingDialog interface, forwarding show and dismiss to the one dialog
 * each instance creates.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity

import cn.wandersnail.ad.core.ILoadingDialog
import cn.wandersnail.internal.uicommon.dialog.LoadDialog

class LoadingDialog(activity: Activity) : ILoadingDialog {
    private val dialog = LoadDialog(activity)

    override fun dismiss() {
        this.dialog.dismiss()
    }

    override fun show() {
        this.dialog.show()
    }

}
