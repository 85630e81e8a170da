/*
 * Shows the app version and a three-row settings list: check for a new version, open the privacy
 * policy in a web view, and open feedback. onCreate fills the item list that the adapter was built
 * with. It then handles taps by comparing a row's content with the same string resources. Fast
 * taps on the title switch the app into debug mode, after which the version line also shows the
 * channel.
 */
package cn.melbevel.netdebugger.ui.setting

import android.content.Intent
import android.os.Bundle

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.listener.RejectFastItemClickListener
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.AboutActivityBinding
import cn.melbevel.netdebugger.entity.SettingItem
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity
import cn.melbevel.netdebugger.ui.WebViewActivity
import cn.melbevel.netdebugger.ui.dialog.LoadDialog
import cn.melbevel.netdebugger.ui.dialog.UpgradeDialog
import cn.melbevel.netdebugger.ui.feedback.FeedbackActivity
import cn.melbevel.netdebugger.util.Utils

import com.tencent.mmkv.MMKV

class AboutActivity : BaseSimpleBindingActivity<AboutActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.about_activity
    private val items = ArrayList<SettingItem>()
    private val adapter = SettingListAdapter(this, items)
    private var lastClickTitleTime: Long = 0
    private var clickTitleCount = 0
    private val upgradeDialog: UpgradeDialog by lazy { UpgradeDialog(this@AboutActivity) }
    private var loadDialog: LoadDialog? = null

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The lazy upgrade dialog receives the request code, which creates the dialog first if it
        // has not been used yet.
        upgradeDialog.onActivityResult(requestCode)
    }

    private fun updateVersionText() {
        // With debug on, the text is the version pattern, then two spaces, then the channel. With
        // debug off, it ends in a single trailing space.
        val debug = if (MyApplication.getInstance().debug) " ${Utils.channel}" else ""
        binding.tvVersion.text = "${getString(R.string.version_pattern, Utils.versionName)} ${debug}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        loadDialog = LoadDialog(this)
        loadDialog?.hideText()
        updateVersionText()
        // Tapping the title quickly 15 times in a row turns on debug mode
        binding.title.setOnClickListener {
            // Each tap within 330 ms of the previous one adds one, and a slower tap resets the
            // count to 0. The first tap always resets because the previous time starts at 0, so
            // the count reaches 15 on the 16th tap of a fast streak.
            if (System.currentTimeMillis() - lastClickTitleTime < 330) {
                clickTitleCount++
            } else {
                clickTitleCount = 0
            }
            lastClickTitleTime = System.currentTimeMillis()
            if (clickTitleCount >= 15) {
                // After this reset, another 15 fast taps are needed to run this block again.
                clickTitleCount = 0
                Logger.setPrintLevel(62)
                MMKV.defaultMMKV().encode("log_enable_count", 2)
                MyApplication.getInstance().debug = true
                ToastUtils.showShort("调试模式已开启")
                updateVersionText()
            }
        }
        items.add(SettingItem(getString(R.string.get_new_ver)))
        items.add(SettingItem(getString(R.string.privacy_policy), "", true))
        items.add(SettingItem(getString(R.string.feedback), "", true))
        binding.lv.adapter = adapter
        binding.lv.onItemClickListener =
            RejectFastItemClickListener { _, _, position, _ ->
                val item = items[position]
                val text = item.content
                // A row whose content matches none of the three strings does nothing.
                if(text == getString(R.string.get_new_ver)){
                    upgradeDialog.checkAndShow(true)
                }else if(text == getString(R.string.privacy_policy)){
                    val intent = Intent(this@AboutActivity, WebViewActivity::class.java)
                    intent.putExtra("title", getString(R.string.privacy_policy))
                    intent.putExtra("url", AppConfigHelper.policyUrl)
                    startActivity(intent)
                }else if(text == getString(R.string.feedback)){
                    startActivity(Intent(this@AboutActivity, FeedbackActivity::class.java))
                }
            }
    }

}
