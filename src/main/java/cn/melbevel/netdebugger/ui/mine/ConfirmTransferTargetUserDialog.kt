/*
 * Asks the user to confirm a target user, showing their nickname and avatar in a dialog 70% of the
 * screen width wide (1080 px gives 756). Each show call rebinds the views and listeners, so the
 * latest callback replaces earlier ones. Confirming dismisses the dialog and then runs the
 * callback.
 */
package cn.melbevel.netdebugger.ui.mine

import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.databinding.ConfirmTransferTargetUserDialogBinding

import com.bumptech.glide.Glide

class ConfirmTransferTargetUserDialog(
    val activity: FragmentActivity,
    val binding: ConfirmTransferTargetUserDialogBinding = ConfirmTransferTargetUserDialogBinding.inflate(
        activity.layoutInflater
    )
) : BaseDialog<ConfirmTransferTargetUserDialog>(activity, binding.root) {
    init {
        setSize((0.7 * UiUtils.getDisplayScreenWidth()).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    fun show(
        nickname: String?,
        avatarUrl: String?,
        callback: () -> Unit
    ) {
        binding.tvNickname.text = nickname
        // A null or blank URL skips loading and leaves the image view as it was.
        if (!avatarUrl.isNullOrBlank()) {
            Glide.with(activity).load(avatarUrl).into(binding.ivHead)
        }
        binding.tvOk.setOnClickListener {
            dismiss()
            callback()
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }
        show()
    }
}
