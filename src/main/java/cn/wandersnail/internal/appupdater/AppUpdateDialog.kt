/*
 * Shows a non-cancelable update prompt for the given VersionInfo and runs the download through
 * UpdaterHelper. The constructor fills the version, size, publish time and feature text and wires
 * two buttons. Cancel stops any running download and closes the dialog. Update starts
 * UpdaterHelper.download and feeds its integer callback into the progress bar, where 100 means a
 * complete or already cached file and -1 means the download ended without one. Callers can check
 * hasNew before showing the dialog.
 */
package cn.wandersnail.internal.appupdater

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import cn.wandersnail.internal.uicommon.R
import java.text.SimpleDateFormat
import java.util.Locale

class AppUpdateDialog(val activity: ComponentActivity, versionInfo: VersionInfo?) : Dialog(activity) {
    private val view = View.inflate(activity, R.layout.app_update_dialog, null)
    private val tvCancel: TextView = view.findViewById(R.id.tvCancel)
    private val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
    private val helper = UpdaterHelper(activity, versionInfo)

    fun hasNew() = helper.hasNew()

    init {
        // Window features must be requested before setContentView adds content, so this block runs
        // first; the transparent background and zero padding let the inflated layout draw its own
        // frame.
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            decorView.setPadding(0, 0, 0, 0)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes = attributes.apply {
                // For example, a 1080-pixel-wide screen gives a dialog 918 pixels wide.
                width = (UiUtils.getDisplayScreenWidth() * 0.85).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Back presses and outside touches are ignored, so the dialog closes only through the
            // cancel button or a finished download.
            setCancelable(false)
        }
        setContentView(view)
        val tvVersion: TextView = view.findViewById(R.id.tvVersion)
        val tvSize: TextView = view.findViewById(R.id.tvSize)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvFeature: TextView = view.findViewById(R.id.tvFeature)
        val tvUpdate: TextView = view.findViewById(R.id.tvUpdate)
        tvCancel.setOnClickListener {
            helper.cancelDownload()
            dismiss()
        }
        versionInfo?.let {
            tvVersion.text = it.versionName
            // A null fileSize throws here when versionInfo is present.
            tvSize.text = FileUtils.formatFileSize(it.fileSize!!)
            tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(it.publishTime)
            tvFeature.text = it.newFeature
            // For a forced update the cancel button is hidden, which leaves the user no way to
            // close the dialog.
            if (it.force == true) {
                tvCancel.visibility = View.GONE
            }
        }
        tvUpdate.setOnClickListener {
            // Disabling the button keeps a second tap from starting a parallel download while one
            // is running.
            tvUpdate.isEnabled = false
            progressBar.visibility = View.VISIBLE
            tvCancel.text = "取消"
            helper.download {
                progressBar.progress = it
                // A failed or cancelled download (-1) enables the button again for another try.
                if (it < 0) {
                    tvUpdate.isEnabled = true
                }
                // A non-forced update closes at 100. A forced one stays open with a relabeled,
                // enabled button, and tapping it calls download again, which finds the cached file
                // with a matching MD5 and installs it directly.
                if (it == 100) {
                    tvUpdate.isEnabled = true
                    tvUpdate.text = "立即安装"
                    if (tvCancel.visibility == View.VISIBLE) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * The progress bar starts hidden on every show and appears only after the update button is
     * tapped.
     */
    override fun show() {
        progressBar.visibility = View.INVISIBLE
        super.show()
    }
}
