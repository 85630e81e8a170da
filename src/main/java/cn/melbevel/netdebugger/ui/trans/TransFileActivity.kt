package cn.melbevel.netdebugger.ui.trans

import android.content.Intent
import android.os.Bundle
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.TransFileActivityBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.util.Utils

/**
 * 文件快传：选择作为发送端或接收端
 */
class TransFileActivity : BaseBindingActivity<TransFileViewModel, TransFileActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.trans_file_activity

    override fun getViewModelClass(): Class<TransFileViewModel> = TransFileViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSend.setOnClickListener {
            Utils.startActivity(this, Intent(this, TransSendActivity::class.java))
        }
        binding.tvReceive.setOnClickListener {
            Utils.startActivity(this, Intent(this, TransReceiveActivity::class.java))
        }
    }
}
