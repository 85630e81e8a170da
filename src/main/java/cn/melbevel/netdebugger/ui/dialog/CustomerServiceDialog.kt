/*
 * Builds a contact dialog 80% of the screen wide that offers two actions. One copies a contact
 * address to the clipboard and shows a short toast. The other opens FeedbackActivity.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.content.Intent
import android.view.WindowManager

import cn.wandersnail.commons.util.ClipBoardUtil
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.databinding.CustomerServiceDialogBinding
import cn.melbevel.netdebugger.ui.feedback.FeedbackActivity
import cn.melbevel.netdebugger.util.Utils

class CustomerServiceDialog(
    activity: Activity,
    binding: CustomerServiceDialogBinding = CustomerServiceDialogBinding.inflate(
        activity.layoutInflater
    )
) : BaseDialog<CustomerServiceDialog>(activity, binding.root) {
    init {
        // e.g. a 1080px wide display gives 864px; the height wraps the content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)

        binding.copyEmailView
            .setOnClickListener {
                ClipBoardUtil.copyToClip(activity, "邮箱", "service@mail.example")
                ToastUtils.showShort("联系邮箱已复制到剪贴板")
            }

        binding.feedbackView.setOnClickListener {
            Utils.startActivity(activity, Intent(activity, FeedbackActivity::class.java))
            // Only the feedback action closes the dialog; copying the address leaves it open.
            this.dismiss()
        }
    }
}
