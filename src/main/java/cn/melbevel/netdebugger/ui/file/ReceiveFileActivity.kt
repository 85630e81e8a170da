/*
 * Receives bytes from an existing connection into a temporary cache file, then copies them into a
 * document folder the user picks. onCreate looks up the connection by the "id" extra, pauses its
 * logging, opens the temp file and registers as a read listener. onRead appends each chunk under
 * the activity lock while a 500 ms timer posts the running size and flushes the stream. Saving
 * goes through a folder picker, a filename dialog and a background copy that holds the same lock,
 * after which resetState starts a fresh empty temp file. onDestroy removes the listener, lifts the
 * logging pause and deletes the temp file.
 */
package cn.melbevel.netdebugger.ui.file

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.callback.OnDataReadListener
import cn.melbevel.netdebugger.databinding.ReceiveFileActivityBinding
import cn.melbevel.netdebugger.entity.ConnectionHolder
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.dialog.SaveFileDialog
import cn.melbevel.netdebugger.util.Utils
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * 接收并保存文件，先保存为临时文件，选择目标文件夹和文件名后以二进制流方式复制文件
 */
class ReceiveFileActivity : BaseBindingActivity<ReceiveFileViewModel, ReceiveFileActivityBinding>(), OnDataReadListener {
    /**
     * Cache-dir file named by a random UUID; resetState replaces it after each successful save,
     * and onDestroy deletes it.
     */
    private var tempFile: File? = null
    private var tempOutputStream: FileOutputStream? = null
    /**
     * Bytes written since the last reset; drives the size label, the ad load and the exit
     * confirmation.
     */
    private var receiveLength = 0L
    private var selectDirLauncher: ActivityResultLauncher<Intent>? = null
    private val loadDialog: LoadDialog by lazy {
        LoadDialog(this)
    }
    private var connHolder: ConnectionHolder? = null
    private var nativeAd: NativeAd? = null

    /**
     * 定时更新已接收数据大小
     */
    private val timer = object : AbstractTimer(false) {
        override fun onTick() {
            // Zero shows "-", which matches the ViewModel's initial value.
            viewModel.receiveSize.postValue(if (receiveLength == 0L) "-" else FileUtils.formatFileSize(receiveLength))
            if (receiveLength > 0) {
                // The ad is requested again on each tick with data until the callback stores a
                // NativeAd.
                if (nativeAd == null) {
                    loadNativeAd()
                }
                try {
                    // Flush failures are ignored so the timer keeps ticking.
                    tempOutputStream?.flush()
                } catch (_: Exception) {
                }
            }
        }
    }

    private fun loadNativeAd() {
        Utils.loadAndShowNativeAd(
            this,
            binding.adContainer,
            UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(40F),
            "last_file_action_native_ad_showing_millis",
            5 * 60 * 1000L
        ) {
            nativeAd = it
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.receive_file_activity
    }

    override fun getViewModelClass(): Class<ReceiveFileViewModel> {
        return ReceiveFileViewModel::class.java
    }

    /**
     * 选择目标文件夹
     */
    private fun registerSelectDirLauncher() {
        // The callback's "uri" parameter is the ActivityResult; the tree Uri is inside its data
        // Intent, and a cancelled or empty result is ignored without a message.
        selectDirLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { uri ->
            if (uri.resultCode == Activity.RESULT_OK && uri.data?.data != null) {
                val dir = try {
                    DocumentFile.fromTreeUri(this, uri.data!!.data!!)
                } catch (_: Exception) {
                    Utils.showFolderOpenFailedDialog(this)
                    return@registerForActivityResult
                }
                // A null DocumentFile and a folder that cannot be written both end in the
                // permission toast.
                if (dir?.canWrite() == true) {
                    saveFile(dir)
                } else {
                    ToastUtils.showShort("无法保存: ${getString(R.string.no_write_permission)}")
                }
            }
        }
    }

    /**
     * Discards everything received so far by closing and deleting the old file before opening an
     * empty one; off the main thread it must run under the activity lock, since onRead writes to
     * the same stream.
     */
    private fun resetState() {
        try {
            tempOutputStream?.close()
        } catch (_: Exception) {
        }
        tempFile?.delete()
        tempFile = File(cacheDir, StringUtils.randomUuid())
        tempOutputStream = FileOutputStream(tempFile)
        receiveLength = 0L
    }

    private fun saveFile(dir: DocumentFile) {
        SaveFileDialog(this).run {
            okListener = android.view.View.OnClickListener {
                // On a name clash the dialog stays open so another name can be entered.
                val filename = filename
                val file = dir.findFile(filename)
                if (file != null && file.exists()) {
                    ToastUtils.showShort("文件已存在，请输入其他名称")
                    return@OnClickListener
                }
                dismiss()
                val file1 = dir.createFile("application/octet-stream", filename)
                if (file1 == null) {
                    ToastUtils.showShort("无法保存: ${getString(R.string.no_write_permission)}")
                } else {
                    loadDialog.show()
                    var outputStream: OutputStream? = null
                    try {
                        // The stream is opened on the main thread, and an open failure is treated
                        // the same as a missing write permission.
                        outputStream = MyApplication.instance.contentResolver.openOutputStream(file1.uri)
                    } catch (_: Exception) {
                    }
                    if (outputStream == null) {
                        loadDialog.dismiss()
                        ToastUtils.showShort("无法保存: ${getString(R.string.no_write_permission)}")
                    } else {
                        Schedulers.io().scheduleDirect {
                            var saveOk = false
                            try {
                                // Locking on the activity blocks onRead for the whole copy, so no
                                // chunk is written mid-copy; the reset then clears the file and
                                // receiveLength, so the next save holds only later data.
                                synchronized(this@ReceiveFileActivity) {
                                    // Both streams are closed by use, even when the copy throws.
                                    FileInputStream(tempFile).use { input ->
                                        outputStream.use { output ->
                                            input.copyTo(output, 10240)
                                        }
                                    }
                                    saveOk = true
                                    resetState()
                                }
                            } catch (_: Exception) {
                            }
                            runOnUiThread {
                                loadDialog.dismiss()
                                ToastUtils.showShort(if (saveOk) "保存成功" else "保存失败")
                            }
                        }
                    }
                }
            }
            show()
        }
    }

    override fun onBackPressed() {
        // After a successful save receiveLength is back to 0, so exit needs no confirmation.
        if (receiveLength > 0) {
            DefaultAlertDialog(this)
                .setMessage("确定不保存直接退出吗？")
                .setPositiveButton(R.string.ok) {
                    super.onBackPressed()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives -1; an id with no holder closes the activity at once.
        val connId = intent.getIntExtra("id", -1)
        val connHolder = ConnectionHolderMgr.get(connId)
        if (connHolder == null) {
            finish()
            return
        }
        this.connHolder = connHolder
        binding.apply {
            ivBack.setOnClickListener {
                finish()
            }
            // Logging stays paused while receiving and is restored in onDestroy.
            connHolder.pauseLog = true
            resetState()
            viewModel = this@ReceiveFileActivity.viewModel
            connHolder.addReadListener(this@ReceiveFileActivity)
            btnSave.setOnClickListener {
                selectDirLauncher!!.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
            }

            // First tick at once, then every 500 ms.
            timer.start(0L, 500L)
            // registerForActivityResult is called during onCreate, before the activity is started,
            // as the launcher API requires.
            registerSelectDirLauncher()
        }
    }

    override fun onDestroy() {
        timer.stop()
        selectDirLauncher?.unregister()
        nativeAd?.destroy()
        connHolder?.pauseLog = false
        connHolder?.removeReadListener(this)
        tempOutputStream?.close()
        tempFile?.delete()
        super.onDestroy()
    }

    /**
     * Called for each chunk read from the connection; a failed write is logged and the chunk is
     * not counted.
     */
    override fun onRead(bytes: ByteArray) {
        synchronized(this) {
            try {
                tempOutputStream?.write(bytes)
                receiveLength += bytes.size
            } catch (e: Exception) {
                Logger.e("ReceiveFileActivity", "onRead Exception: ${e.message}")
            }
        }
    }
}
