/*
 * Shows a dialog with ignore and view-detail actions, each passed to a Callback whose true result
 * dismisses the dialog.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.databinding.RecommendUniversalDialogBinding

/**
 * 推荐通用版的对话框
 */
class RecommendUniversalDialog(
    activity: Activity,
    callback: Callback,
    binding: RecommendUniversalDialogBinding = RecommendUniversalDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<RecommendUniversalDialog>(activity, binding.root) {

    init {
        // On a 1080 by 2400 screen this sets 972 by 1800, with toInt dropping any fraction.
        setSize(((UiUtils.getDisplayScreenWidth() * 0.9).toInt()), (UiUtils.getDisplayScreenHeight() * 0.75).toInt())
        setCancelable(false)
        binding.ignoreView.setOnClickListener {
            // Returning false keeps the dialog open, so the callback decides whether ignoring
            // closes it.
            if (callback.onIgnore()) {
                dismiss()
            }
        }
        binding.detailView.setOnClickListener {
            if (callback.onViewDetail()) {
                dismiss()
            }
        }
    }

    interface Callback {

        /**
         * 忽略，返回true时关闭对话框
         */
        fun onIgnore(): Boolean

        /**
         * 去查看详细信息，返回true时关闭对话框
         */
        fun onViewDetail(): Boolean
    }
}
