/*
 * Lets the user pick a file through the system picker and streams it to the output stream of a
 * connection looked up by the "id" extra. registerLauncher's callback checks the picked file and
 * records it in file or legacyFile. updateFileInfo publishes the display path and size to the view
 * model. The send button then copies the bytes on a background executor in 1024-byte chunks. That
 * worker thread updates sentLength and reports progress through updateProgress, and it checks the
 * canceled flag, which the back-press dialog sets.
 */
package cn.melbevel.netdebugger.ui.file

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.SendFileActivityBinding
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.util.Utils
import java.io.File
import java.io.InputStream

class SendFileActivity : BaseBindingActivity<SendFileViewModel, SendFileActivityBinding>() {
    /**
     * Stays null until registerLauncher runs at the end of onCreate; the select button's !!
     * depends on that.
     */
    var openFileLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set by the second callback of Utils.selectFile; when true, the picked uri is turned into a
     * real filesystem path instead of a DocumentFile.
     */
    var isOldWaySelectFile = false
    private var nativeAd: NativeAd? = null
    /**
     * The send button reads file first and falls back to legacyFile only when file is null.
     */
    private var file: DocumentFile? = null
    private var legacyFile: File? = null
    private var totalLength: Long = 0
    /**
     * Written by the worker thread for each chunk and read by updateProgress to fill in the UI
     * values.
     */
    private var sentLength: Long = 0
    /**
     * Time of the last progress report, used to limit reports to one every 100 ms.
     */
    private var lastUpdateTime: Long = 0
    /**
     * Set only by confirming the exit dialog; the send loop checks it before writing each chunk.
     */
    private var canceled = false

    override fun getLayoutId() = R.layout.send_file_activity
    override fun getViewModelClass(): Class<SendFileViewModel> = SendFileViewModel::class.java

    private fun loadNativeAd() {
        Utils.loadAndShowNativeAd(
            this,
            binding.adContainer,
            UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(40f),
            "last_file_action_native_ad_showing_millis",
            300000L
        ) {
            // Kept so that onDestroy can destroy the ad.
            nativeAd = it
        }
    }

    private fun registerLauncher() {
        openFileLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Cancelled picks and results without a uri leave the previous selection unchanged.
            if (it.resultCode == RESULT_OK) {
                it.data?.data?.let { uri ->
                    loadNativeAd()
                    if (isOldWaySelectFile) {
                        // If no real path can be found, the pick is ignored without a message.
                        FileUtils.getFileRealPath(this, uri)?.let { path ->
                            val f = File(path)
                            if (!f.exists()) {
                                ToastUtils.showShort("文件不存在")
                            } else {
                                if (updateFileInfo(f.absolutePath, f.length())) {
                                    legacyFile = f
                                }
                            }
                        }
                    } else {
                        val df = DocumentFile.fromSingleUri(this, uri)
                        df?.let { d ->
                            if (!d.exists()) {
                                ToastUtils.showShort("文件不存在")
                            } else {
                                val fileRealPath = FileUtils.getFileRealPath(this, uri)
                                // Shows the uri string when no real path is available; the length
                                // comes from the DocumentFile.
                                if (updateFileInfo(fileRealPath ?: uri.toString(), d.length())) {
                                    file = d
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setTotalLength(totalLength: Long) {
        this.totalLength = totalLength
        viewModel.fileSize.value = FileUtils.formatFileSize(totalLength)
    }

    /**
     * Rejects empty files and files larger than 536870912 bytes (512*1024*1024, which still fits
     * in an Int). A file of exactly that size passes. On rejection it returns false and leaves the
     * previous path, size and selection unchanged.
     */
    private fun updateFileInfo(filePath: String, fileLength: Long): Boolean {
        if (fileLength <= 0) {
            ToastUtils.showShort("请选择非空文件")
            return false
        }
        //512M
        if (fileLength > 512 * 1024 * 1024) {
            ToastUtils.showShort(getString(R.string.file_too_large_pattern, 512))
            return false
        }
        // Falls back to the fixed path when null; an exception gives an empty string, which turns
        // off the prefix replacement.
        val externalPath = try {
            Environment.getExternalStorageDirectory()?.absolutePath ?: "/storage/emulated/0"
        } catch (e: Exception) {
            ""
        }
        // For example, "/storage/emulated/0/Download/a.txt" is shown as "内部存储/Download/a.txt"; the
        // match is case-sensitive.
        viewModel.path.value =
            if (externalPath.isNotEmpty()) filePath.replace(externalPath, "内部存储", false) else filePath
        setTotalLength(fileLength)
        sentLength = 0
        return true
    }

    /**
     * Called from the worker thread; the timestamp is recorded right away so the 100 ms check sees
     * it, while the LiveData writes are posted to the UI thread.
     */
    private fun updateProgress() {
        lastUpdateTime = System.currentTimeMillis()
        runOnUiThread {
            viewModel.sentSize.value = FileUtils.formatFileSize(sentLength)
            // Multiplies before dividing, in Long, so partial progress is not truncated to 0; with
            // max 100, 256 of 1024 bytes gives 25.
            val progress = if (totalLength == 0L) 0 else (sentLength * binding.progressBar.max / totalLength).toInt()
            viewModel.progress.value = progress
            if (sentLength == totalLength) {
                viewModel.sending.value = false
            }
        }
    }

    override fun onBackPressed() {
        // While a send is in progress, leaving needs confirmation; confirming sets canceled so the
        // worker stops before its next chunk.
        if (viewModel.sending.value!!) {
            DefaultAlertDialog(this)
                .setMessage(R.string.stop_sending_and_exit)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) {
                    canceled = true
                    super.onBackPressed()
                }
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An unknown or missing id finishes the screen before any listener or the launcher is set
        // up.
        val holder = ConnectionHolderMgr[intent.getIntExtra("id", -1)]
        if (holder == null) {
            finish()
            return
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.viewModel = viewModel
        binding.btnSelectFile.setOnClickListener {
            // The first callback launches the picker intent, the second switches to real-path
            // handling, and the third reports missing system components.
            Utils.selectFile({
                openFileLauncher!!.launch(it)
            }, {
                isOldWaySelectFile = true
            }, {
                ToastUtils.showShort(R.string.miss_sys_components)
            })
        }
        binding.btnSend.setOnClickListener {
            // The stream is fetched on each click; null means the connection is no longer usable.
            val output = holder.outputStream()
            if (output == null) {
                ToastUtils.showShort("发送出错，可能连接已断开")
                return@setOnClickListener
            }
            // Progress state is reset before the worker starts, so a repeated send counts from
            // zero.
            sentLength = 0
            viewModel.progress.value = 0
            viewModel.sending.value = true
            viewModel.sentSize.value = "-"
            MyApplication.instance.executor.execute {
                val input: InputStream? = try {
                    // If nothing has been picked, legacyFile!! throws here; the exception is
                    // caught and reported as a failed file open.
                    if (file != null) {
                        contentResolver.openInputStream(file!!.uri)
                    } else {
                        legacyFile!!.inputStream()
                    }
                } catch (e: Exception) {
                    null
                }
                if (input == null) {
                    runOnUiThread { viewModel.sending.value = false }
                    ToastUtils.showShort("文件打开失败")
                    return@execute
                }
                try {
                    input.use {
                        // Fixed 1024-byte chunks; for example, a 2500-byte file is read as 1024,
                        // 1024 and 452 bytes.
                        val buffer = ByteArray(1024)
                        var len = it.read(buffer)
                        while (len != -1) {
                            if (canceled) {
                                break
                            }
                            output.write(buffer, 0, len)
                            sentLength += len
                            if (System.currentTimeMillis() - lastUpdateTime > 100) {
                                updateProgress()
                            }
                            len = it.read(buffer)
                        }
                        // A final report after the loop shows the last bytes even when they
                        // arrived inside the 100 ms window.
                        updateProgress()
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        ToastUtils.showShort("发送出错，可能连接已断开")
                        viewModel.sending.value = false
                    }
                }
            }
        }

        // Registration happens during onCreate, before the activity is started, as
        // registerForActivityResult requires.
        registerLauncher()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad and the picker launcher along with the activity.
        nativeAd?.destroy()
        openFileLauncher?.unregister()
    }
}
