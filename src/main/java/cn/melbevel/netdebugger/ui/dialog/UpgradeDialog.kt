/*
 * Update prompt that fills its version, size, date and feature fields from UpgradeHelper's apkInfo
 * and runs the download through that helper. checkAndShow decides whether to show the dialog,
 * using a prompt time stored in MMKV and whether AppConfigHelper demands an update. Once update is
 * tapped, download progress goes to the progress bar. Reaching 100 closes the dialog. Cancel stops
 * the download and closes it. The host must pass activity results to onActivityResult so the
 * helper receives them.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.NumberProgressBar
import cn.wandersnail.widget.dialog.BaseDialog
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.helper.UpgradeHelper

import com.tencent.mmkv.MMKV

import java.text.SimpleDateFormat
import java.util.Calendar

class UpgradeDialog(activity: Activity) :
    BaseDialog<UpgradeDialog>(activity, R.layout.upgrade_dialog) {
    internal val helper = UpgradeHelper(activity)
    private val tvCancel: TextView = view.findViewById(R.id.tvCancel)

    init {
        // Width is 85% of the screen, for example 918 px on a 1080 px display. Height wraps the
        // content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        val tvUpdate: TextView = view.findViewById(R.id.tvUpdate)
        val tvVersion: TextView = view.findViewById(R.id.tvVersion)
        val tvSize: TextView = view.findViewById(R.id.tvSize)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvFeature: TextView = view.findViewById(R.id.tvFeature)
        val progressBar: NumberProgressBar = view.findViewById(R.id.progressBar)

        tvCancel.setOnClickListener {
            helper.cancelDownload()
            dismiss()
        }
        // With no apkInfo, the text fields keep whatever the layout gives them.
        helper.apkInfo?.let {
            tvVersion.text = "版本：" + it.versionName
            tvSize.text = "包大小：" + FileUtils.formatFileSize(it.fileSize!!)
            tvTime.text = "发布时间：" + SimpleDateFormat("yyyy-MM-dd HH:mm").format(it.publishTime)
            tvFeature.text = it.newFeature
        }

        tvUpdate.setOnClickListener { _ ->
            tvUpdate.isEnabled = false
            progressBar.visibility = View.VISIBLE
            helper.download { progress ->
                progressBar.progress = progress
                // A failed or cancelled download (-1) enables the button again for another try.
                if (progress < 0) {
                    tvUpdate.isEnabled = true
                }
                if (progress == 100) {
                    dismiss()
                }
            }
        }
    }

    /**
     * 检查版本，如有新版本，则显示对话框
     *
     * @param force 版本相同或服务器版本旧，则提示“已是最新版本”
     */
    fun checkAndShow(force: Boolean = false): Boolean {
        val mmkv = MMKV.defaultMMKV()
        val time = mmkv.decodeLong("last_update_prompt_time")
        val needUpdate = AppConfigHelper.needUpdateApp()
        // Skips only when the update is optional, the call is not forced, and the last prompt time
        // is the same at DAY_OF_MONTH as now.
        if (!needUpdate && !force && DateUtils.isSame(Calendar.DAY_OF_MONTH, time, System.currentTimeMillis())) {
            return false
        }
        if (helper.hasNew()) {
            // The time is stored only when a newer version is actually offered, so a check that
            // finds nothing does not suppress tomorrow's prompt.
            mmkv.encode("last_update_prompt_time", System.currentTimeMillis())
            if (needUpdate) {
                // For a required update the user gets no cancel button, and the dialog is also not
                // cancellable.
                tvCancel.visibility = View.GONE
            }
            show()
        } else {
            if (force) {
                ToastUtils.showShort(R.string.current_version_new)
            }
        }
        // Returns true whenever the daily skip did not apply, even if no newer version was found.
        return true
    }

    fun onActivityResult(requestCode: Int) {
        helper.onActivityResult(requestCode)
    }
}
