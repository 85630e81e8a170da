/*
 * Builds the feedback screen: it binds FeedbackViewModel to the layout and shows a LoadDialog
 * while the view model's loading flag is true. It opens MyFeedbackActivity after a successful
 * submission or when the my-feedback button is tapped.
 */
package cn.melbevel.netdebugger.ui.feedback

import android.content.Intent
import android.os.Bundle
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.FeedbackActivityBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.util.Utils

class FeedbackActivity : BaseBindingActivity<FeedbackViewModel, FeedbackActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.feedback_activity

    override fun getViewModelClass(): Class<FeedbackViewModel> = FeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the layout's bindings access to the view model and its content.
        binding.viewModel = viewModel
        binding.btnBack.setOnClickListener {
            finish()
        }
        val dialog = LoadDialog(this)
        dialog.setText("提交中...")
        // Only true shows the dialog; false or null dismisses it.
        viewModel.loading.observe(this) {
            if (it == true) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
        // Fires for every value set on submitSuccess; the Event payload itself is not read.
        viewModel.submitSuccess.observe(this) {
            Utils.startActivity(this, Intent(this, MyFeedbackActivity::class.java))
        }
        binding.btnMyFeedback.setOnClickListener {
            Utils.startActivity(this, Intent(this, MyFeedbackActivity::class.java))
        }
    }
}
