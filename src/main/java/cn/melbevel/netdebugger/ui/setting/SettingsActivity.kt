/*
 * Shows the settings screen as a list of SettingItem rows and reacts to taps on them.
 * updateAdapterData rebuilds the shared items list from MMKV values, app config and update status,
 * then tells the adapter to redraw. onCreate creates the update dialog before that first rebuild,
 * because the rebuild queries it. Taps are matched on the tapped row's content text and open a
 * dialog, a web page, the app market or another screen.
 */
package cn.melbevel.netdebugger.ui.setting

import android.content.Intent
import android.os.Bundle

import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.internal.appupdater.AppUpdateDialog
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.internal.utils.MarketUtil
import cn.wandersnail.widget.listener.RejectFastItemClickListener
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.SettingsActivityBinding
import cn.melbevel.netdebugger.entity.SettingItem
import cn.melbevel.netdebugger.entity.StringValue
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity
import cn.melbevel.netdebugger.ui.WebViewActivity
import cn.melbevel.netdebugger.ui.dialog.SingleChoiceDialog
import cn.melbevel.netdebugger.util.Utils

class SettingsActivity : BaseSimpleBindingActivity<SettingsActivityBinding>() {

    /**
     * Must be assigned before updateAdapterData runs, because the version row calls hasNew on it.
     * onCreate keeps that order.
     */
    private lateinit var updateDialog: AppUpdateDialog
    private val items = mutableListOf<SettingItem>()
    /**
     * Wraps the same items list, so clearing and refilling it changes what the adapter shows once
     * it is notified.
     */
    private val adapter by lazy {
        SettingListAdapter(this, items)
    }

    private fun getLineBreakDescription(lineBreakCode: Int): String {
        // Maps the stored line_break code to a label. Codes 1, 2 and 3 give the escape sequence
        // with its hex bytes, and 0 or any unknown code gives the none string.
        return when (lineBreakCode) {
            1 -> "\\r\\n (0x0D0A)"
            2 -> "\\n (0x0A)"
            3 -> "\\r (0x0D)"
            else -> getString(R.string.none)
        }
    }

    private fun updateAdapterData() {
        // Rebuilds from scratch on every call, so repeated calls never duplicate rows.
        items.clear()
        items += SettingItem("调试设置").makeItTitle()
        val backAutoDisconnect = getString(R.string.back_auto_disconnect)
        val autoDisconnect = MyApplication.mmkv().decodeBool("back_main_auto_disconnect")
        items += SettingItem(backAutoDisconnect, "", false, true, autoDisconnect)
        val lineBreakDescription = getLineBreakDescription(MyApplication.mmkv().decodeInt("line_break", 0))
        val lineBreak = getString(R.string.line_break)
        items += SettingItem(lineBreak, lineBreakDescription)

        items += SettingItem("其他设置").makeItTitle()
        // The rate-app row is added only when a market app package is found on the device.
        if (MarketUtil.getMarketPackageName(this) != null) {
            val goScore = getString(R.string.go_score)
            items += SettingItem(goScore, "", true)
        }
        items += SettingItem("隐私权限", "", true)
        val icpApp = AppConfigHelper.getAppConfig()?.universal?.icpApp
        items += SettingItem("备案号", icpApp ?: "粤ICP备20039508号-10A")
        // Shows the new-version text when the update dialog or the market reports a newer build,
        // otherwise the installed version name. The adapter recomputes this row's value when it
        // binds it.
        items += SettingItem(
            "版本",
            if (updateDialog.hasNew() || AppConfigHelper.marketHasNew()) "发现新版本" else AppInfoUtil.getVersionName(),
            false
        )
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener {
            finish()
        }
        updateDialog = AppUpdateDialog(this, AppConfigHelper.getNewestApkInfo())
        updateAdapterData()
        binding.listView.adapter = adapter
        binding.listView.setOnItemClickListener(RejectFastItemClickListener(600) { _, _, position, _ ->
            val content = items[position].content
            // Rows are identified by their content text, so titles, spacers and labels that match
            // no branch do nothing when tapped.
            when (content) {
                getString(R.string.line_break) -> {
                    val data = mutableListOf<CheckableItem<StringValue>>()
                    // The list position also serves as the stored code. Options are added for
                    // codes 0 to 3 in order, so check() takes the saved code as an index and
                    // ints[pos] maps back. Picking the third option stores 2, shown as \n (0x0A).
                    val ints = arrayOf(0, 1, 2, 3)
                    data += CheckableItem(StringValue(getLineBreakDescription(0)))
                    data += CheckableItem(StringValue(getLineBreakDescription(1)))
                    data += CheckableItem(StringValue(getLineBreakDescription(2)))
                    data += CheckableItem(StringValue(getLineBreakDescription(3)))
                    val dialog = SingleChoiceDialog(this, data)
                    dialog.setTitle(R.string.set_line_break)
                    dialog.check(MyApplication.mmkv().decodeInt("line_break", 0))
                    dialog.setOnItemClickListener { _, _, pos, _ ->
                        dialog.dismiss()
                        MyApplication.mmkv().encode("line_break", ints[pos])
                        // Rebuilds the list so the line break row shows the new description.
                        updateAdapterData()
                    }
                    dialog.show()
                }
                "版本" -> {
                    Utils.checkAppUpdateAndPrompt(updateDialog, true)
                }
                getString(R.string.privacy_policy) -> {
                    val intent = Intent(this@SettingsActivity, WebViewActivity::class.java)
                    intent.putExtra("title", getString(R.string.privacy_policy))
                    intent.putExtra("url", AppConfigHelper.getPolicyUrl())
                    startActivity(intent)
                }
                getString(R.string.go_score) -> {
                    MarketUtil.navigateToAppMarket(this)
                }
                "隐私权限" -> startActivity(Intent(this, PrivacyActivity::class.java))
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.settings_activity
    }
}
