/*
 * Runs the screen where the user reviews the app in a chosen store to earn a reward. It reads a
 * ScoreSubmitConfig from the launching intent as JSON, gives it to ScoreViewModel and binds the
 * layout to that view model. The go-to-market button opens the spinner's chosen store and sets a
 * flag. The submit button needs non-blank text and that flag, asks for confirmation, then passes
 * the store's display name to ScoreViewModel.submit.
 */
package cn.melbevel.netdebugger.ui.score

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.entity.resp.ScoreSubmitConfig
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.ScoreActivityBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity

class ScoreActivity : BaseBindingActivity<ScoreViewModel, ScoreActivityBinding>() {
    /**
     * Set by any go-to-market tap that passes the blank check, even when the store fails to open.
     * As a plain field it is lost when the activity is recreated, so a new instance needs another
     * jump before it allows submitting.
     */
    private var hasJumped = false
    private val loadDialog by lazy {  LoadDialog(this) }
    override fun getLayoutId() = R.layout.score_activity

    override fun getViewModelClass() = ScoreViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.backImage.setOnClickListener {
           finish()
        }
        // The extra is required: if it is missing, the !! throws during onCreate.
        val config = MyApplication.gson.fromJson(intent.getStringExtra(EXTRA_CONFIG)!!, ScoreSubmitConfig::class.java)
        viewModel.init(config)
        binding.submitButton.setOnClickListener {
            val content = viewModel.commentContent.value!!
            if (content.isBlank()) {
                ToastUtils.showShort("评论内容不能为空")
                return@setOnClickListener
            }
            // Submitting is allowed only after a store jump has been tried in this activity
            // instance.
            if (!hasJumped) {
                ToastUtils.showShort("请先前往选择的应用市场评论再返回提交")
                return@setOnClickListener
            }
            val marketName = binding.marketSpinner.selectedItem.toString()
            AlertDialog.Builder(this)
                .setTitle("提醒")
                .setMessage("请确保已在【$marketName】发布评论，并且在【$marketName】评论内容与当前提交内容一致")
                .setPositiveButton("已评论，立即提交") {_, _ ->
                    viewModel.submit(marketName)
                }
                .setNegativeButton("取消", null)
                .show()
        }
        binding.goMarketButton.setOnClickListener {
            val content = viewModel.commentContent.value!!
            if (content.isBlank()) {
                ToastUtils.showShort("请先填写评论内容")
                return@setOnClickListener
            }
            // The dialog stays up while the store opens and can be cancelled if the store never
            // appears; onStop closes it once the store covers this screen.
            loadDialog.show()
            loadDialog.setCancelable(true)
            val marketName = binding.marketSpinner.selectedItem.toString()
            val intent = Intent(Intent.ACTION_VIEW)
            // Huawei's market opens the detail page by action and extra, without a data uri
            val uri: Uri? = if (marketName == "vivo应用商店") {
                intent.setPackage("com.bbk.appstore")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                Uri.parse("market://details?id=$packageName")
            } else if (marketName == "华为应用市场") {
                intent.action = "com.huawei.appmarket.intent.action.AppDetail"
                intent.setPackage("com.huawei.appmarket")
                intent.putExtra("APP_PACKAGENAME", packageName)
                null
            } else if (marketName == "一加应用商店") {
                intent.setPackage("com.oneplus.market")
                Uri.parse("market://details?id=$packageName&atd=false")
            } else if (marketName == "真我软件商店") {
                intent.setPackage("com.heytap.market")
                Uri.parse("market://details?id=$packageName&atd=false")
            } else if (marketName == "小米应用商店") {
                intent.setPackage("com.xiaomi.market")
                Uri.parse("market://details?id=$packageName")
            } else if (marketName == "OPPO软件商店") {
                intent.setPackage("com.oppo.market")
                Uri.parse("market://details?id=$packageName&atd=false")
            } else if (marketName == "荣耀应用市场") {
                intent.setPackage("com.hihonor.appmarket")
                // This store uses its own uri scheme instead of market.
                Uri.parse("honormarket://details?id=$packageName")
            } else {
                Uri.parse("market://details?id=$packageName")
            }
            try {
                // For the Huawei branch this sets null data, so that intent relies only on its
                // action and extra.
                intent.setData(uri)
                startActivity(intent)
            } catch (e: Throwable) {
                ToastUtils.showShort("应用市场自动跳转失败，请手动前往")
                loadDialog.dismiss()
            }
            hasJumped = true
        }
    }

    /**
     * Closes the load dialog when the screen is hidden, whether by the opened store or anything
     * else.
     */
    override fun onStop() {
        super.onStop()
        loadDialog.dismiss()
    }


    companion object {
        const val EXTRA_CONFIG = "config"
    }
}
