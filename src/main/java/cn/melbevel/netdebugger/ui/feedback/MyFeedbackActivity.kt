/*
 * Shows the user's feedback history. The view model loads the list, and each new list value
 * replaces the RecyclerView adapter with a fresh FeedbackAdapter.
 */
package cn.melbevel.netdebugger.ui.feedback

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.MyFeedbackActivityBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity

class MyFeedbackActivity : BaseBindingActivity<MyFeedbackViewModel, MyFeedbackActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.my_feedback_activity

    override fun getViewModelClass(): Class<MyFeedbackViewModel> = MyFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.viewModel = viewModel
        binding.rvList.layoutManager = LinearLayoutManager(this)
        // Every emitted list builds a new adapter rather than updating the old one, so the whole
        // list is redrawn.
        viewModel.list.observe(this) {
            binding.rvList.adapter = FeedbackAdapter(it)
        }
    }
}
