/*
 * Lets the user choose files and a receiver, then shows each file's send progress in a list backed
 * by TransSendViewModel. The receiver comes from a scanned QR code whose JSON text is parsed into
 * a host and port. Files come from the system picker through an activity result launcher. The list
 * adapter reads viewModel.senderList directly, and the senders binding adapter redraws the whole
 * list whenever that data changes. Menu visibility follows the sending and waitingReset observers,
 * and after a file pick the next onResume may load an interstitial ad while back navigation is
 * briefly blocked.
 */
package cn.melbevel.netdebugger.ui.trans

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.helper.PermissionsRequester2
import cn.wandersnail.commons.util.DateUtils
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.NetworkUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.TransSendActivityBinding
import cn.melbevel.netdebugger.databinding.TransSendItemBinding
import cn.melbevel.netdebugger.entity.RemoteInfo
import cn.melbevel.netdebugger.helper.InstlAdLoader
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.util.Utils
import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity
import java.io.File

class TransSendActivity : BaseBindingActivity<TransSendViewModel, TransSendActivityBinding>() {
    private var instlAd: InstlAd? = null
    private var nativeAd: NativeAd? = null
    /**
     * Set by the fallback branch of Utils.selectFile and never reset here, so every later picker
     * result is resolved to a real file path instead of a single document URI.
     */
    private var isOldWaySelectFile = false
    /**
     * Set just before the file picker launches, so the onResume that follows the picker's return
     * is the one that tries to load the interstitial ad.
     */
    private var waitingAdShow = false
    /**
     * Guards against starting a second ad load while one is still in flight.
     */
    private var loadingInstlAd = false
    /**
     * Checked by onBackPressed only when no send is running; while false, the back press is
     * ignored.
     */
    private var canBack = true

    override fun getLayoutId() = R.layout.trans_send_activity

    override fun getViewModelClass() = TransSendViewModel::class.java

    /**
     * Keeps the item binding, so onBindViewHolder can set variables without looking views up
     * again.
     */
    private inner class ViewHolder(val itemBinding: TransSendItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    private inner class FileAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = TransSendItemBinding.inflate(layoutInflater, parent, false)
            // Reads binding.sender when the click happens, not when the holder is created, so a
            // recycled holder removes the sender it currently shows.
            binding.tvRemove.setOnClickListener {
                viewModel.remove(binding.sender!!)
            }
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Both binding and item count rely on senderList already holding a value.
            val sender = viewModel.senderList.value!![position]
            holder.itemBinding.sender = sender
            // An aborted transfer counts as finished for display, while success below stays true
            // only for COMPLETE.
            holder.itemBinding.complete =
                sender.state == TransState.COMPLETE || sender.state == TransState.ABORT
            // Gives a whole percent by integer division, for example 512 of 2048 bytes gives 51200
            // / 2048 = 25. A zero total shows 0 instead of dividing by zero.
            holder.itemBinding.progress = if (sender.totalBytes == 0L) 0 else (sender.sentBytes * 100 / sender.totalBytes).toInt()
            holder.itemBinding.success = sender.state == TransState.COMPLETE
            holder.itemBinding.fileName = sender.file.name
            holder.itemBinding.started = sender.state != TransState.IDLE
            // Applies the variables at once, so the row does not show stale values from an earlier
            // position before the next frame.
            holder.itemBinding.executePendingBindings()
        }

        override fun getItemCount() = viewModel.senderList.value!!.size
    }

    private var permissionRequester: PermissionsRequester2? = null

    private var scanQrCodeLauncher: ActivityResultLauncher<Intent>? = null
    private var openFileLauncher: ActivityResultLauncher<Intent>? = null

    private fun loadNativeAd() {
        // Fits the ad to the screen width minus 40 dp and passes a preference key and a
        // millisecond value to Utils. The callback keeps the ad so onDestroy can release it.
        Utils.loadAndShowNativeAd(
            this,
            binding.adContainer,
            UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(40f),
            "last_file_action_native_ad_showing_millis",
            300000L
        ) {
            nativeAd = it
        }
    }

    private fun showInstlAd() {
        // Runs only after a file pick, and only when no ad is stored or loading. Because instlAd
        // is set only by the load callback, once an ad has been stored later resumes load nothing.
        if (waitingAdShow && instlAd == null && !loadingInstlAd) {
            waitingAdShow = false
            canBack = false
            loadingInstlAd = true
            // Back is unblocked after 3000 ms even if no listener event arrives. Each listener
            // callback below also unblocks it sooner.
            binding.recyclerView.postDelayed({
                canBack = true
            }, 3000) // 防止广告一直加载，然后关闭不了
            val adProvider = MyApplication.instance.adProvider
            InstlAdLoader.loadInstlAd(this, true, true, false, 2000, {
                instlAd = it.ad
                loadingInstlAd = false
            }, object : AdStateListener {
                override fun onClicked() {
                    canBack = true
                }

                override fun onDismiss() {
                    canBack = true
                    instlAd?.destroy()
                }

                override fun onLoadFail() {
                    canBack = true
                }

                override fun onShow() {
                    canBack = true
                }
            }, adProvider?.latestShowAdPlatform)
        }
    }

    override fun onBackPressed() {
        // While sending, back asks for confirmation and ignores canBack. Confirming calls the base
        // back handling, which closes the activity and leads to onDestroy cancelling the view
        // model.
        if (viewModel.isSending()) {
            DefaultAlertDialog(this).setMessage("正在发送文件，退出将中止发送，确定退出吗？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { super.onBackPressed() }.show()
        } else if (canBack) {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        showInstlAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        setSupportActionBar(binding.toolbar)
        // Pushes the title bar down by the status bar height, so it is not drawn under the status
        // bar.
        binding.layoutTitleBar.layoutParams = (binding.layoutTitleBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = UiUtils.getStatusBarHeight()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = FileAdapter()

        // Both observers only rebuild the menu, so onCreateOptionsMenu re-reads the sending and
        // reset state.
        viewModel.sending.observe(this) {
            invalidateOptionsMenu()
        }

        viewModel.waitingReset.observe(this) {
            invalidateOptionsMenu()
        }

        scanQrCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data != null) {
                // A missing scan result ends the handler silently. A text that fails JSON parsing
                // into RemoteInfo falls to the catch block and its toast.
                val qrCodeText = CameraScan.parseScanResult(it.data) ?: return@registerForActivityResult
                try {
                    val remoteInfo = MyApplication.gson.fromJson(qrCodeText, RemoteInfo::class.java)
                    val netInfos = NetworkUtils.getLocalNetInfos(this)
                    // The check only needs some local interface to be Wi-Fi or a hotspot. It does
                    // not compare subnets with the remote host.
                    val canConnect = netInfos.any { n -> n.isWifi || n.isAp }
                    if (canConnect) {
                        // The host and port are stored only when the connection check passes, so a
                        // failed check keeps the previous receiver.
                        viewModel.server.value =
                            "${remoteInfo.brand} ${remoteInfo.model} ${remoteInfo.host}:${remoteInfo.port}"
                        viewModel.host = remoteInfo.host
                        viewModel.port = remoteInfo.port
                    } else {
                        DefaultAlertDialog(this).setMessage("接收端和本机网络不在同一网段，无法连接。\n提示：连接对方热点可保证才同一网段").setPositiveButton(R.string.ok, null).setCancelable(false).show()
                    }
                } catch (e: Exception) {
                    ToastUtils.showShort("请扫描接收端的二维码")
                }
            }
        }

        openFileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val treeUri = it.data?.data
                if (treeUri != null) {
                    // The old way turns the URI into a filesystem path. A null path gives a null
                    // file and the open-failure toast.
                    val file = if (isOldWaySelectFile) {
                        FileUtils.getFileRealPath(this, treeUri)?.let { path ->
                            DocumentFile.fromFile(File(path))
                        }
                    } else {
                        DocumentFile.fromSingleUri(this, treeUri)
                    }
                    if (file != null) {
                        if (!file.exists()) {
                            ToastUtils.showShort("文件不存在")
                            return@registerForActivityResult
                        }
                        // Empty files are rejected before they reach viewModel.addFile, as are
                        // files that no longer exist.
                        if (file.length() <= 0) {
                            ToastUtils.showShort("请选择非空文件")
                            return@registerForActivityResult
                        }
                        viewModel.addFile(this, file)
                    } else {
                        ToastUtils.showShort("文件打开失败")
                    }
                }
            }
        }

        permissionRequester = PermissionsRequester2(this).apply {
            // An empty callback list launches the scanner. Otherwise the current time is saved
            // under the key that the scan menu checks before showing its permission dialog again.
            setCallback {
                if (it.isEmpty()) {
                    scanQrCodeLauncher!!.launch(Intent(this@TransSendActivity, CaptureActivity::class.java))
                } else {
                    MyApplication.mmkv().encode("deny_camera_permission_time", System.currentTimeMillis())
                }
            }
        }

        loadNativeAd()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.trans_send, menu)
        // Scan and Add share the same condition, so both items hide while sending or while
        // waitingReset is true.
        menu?.findItem(R.id.menuScan)?.isVisible = !viewModel.isSending() && viewModel.waitingReset.value != true
        menu?.findItem(R.id.menuAdd)?.isVisible = !viewModel.isSending() && viewModel.waitingReset.value != true

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuAdd -> {
                // The first lambda receives the picker intent, and the second switches result
                // handling to the path-based way. The trailing lambda reports that a system
                // component is missing.
                Utils.selectFile({
                    waitingAdShow = true
                    openFileLauncher!!.launch(it)
                }, {
                    isOldWaySelectFile = true
                }) {
                    ToastUtils.showShort(R.string.miss_sys_components)
                }

            }

            R.id.menuScan -> {
                // Returns early so a send in progress keeps its receiver. The non-Wi-Fi branch
                // also returns true, while the other branches fall through to the base handler.
                if (viewModel.isSending()) {
                    ToastUtils.showShort("发送中不能切换接收端")
                    return true
                } else {
                    if (NetworkUtils.isCurrentNetworkWifi(this)) {
                        val permissions = arrayListOf(Manifest.permission.CAMERA)
                        if (permissionRequester!!.hasPermissions(permissions)) {
                            scanQrCodeLauncher!!.launch(Intent(this, CaptureActivity::class.java))
                        } else {
                            // Reading the key before any denial has been saved gives MMKV's
                            // default long, which is not the same day as now, so the dialog is
                            // shown.
                            val time = MyApplication.mmkv().decodeLong("deny_camera_permission_time")
                            // 今天已拒绝过则不再弹窗
                            if (!DateUtils.isSame(5, System.currentTimeMillis(), time)) {
                                DefaultAlertDialog(this).setTitle("权限申请").setMessage("应用需要开启摄像头扫描接收端的二维码，请先授予访问摄像头的权限")
                                    .setNegativeButton("拒绝") {
                                        // Declining from this dialog records the time in the same
                                        // way as a denial in the requester callback.
                                        MyApplication.mmkv().encode("deny_camera_permission_time", System.currentTimeMillis())
                                        ToastUtils.showShort("没有访问摄像头权限，请前往设置中开启")
                                    }
                                    .setPositiveButton("立即授权") {
                                        permissionRequester!!.checkAndRequest(permissions)
                                    }.setCancelable(false).show()
                            } else {
                                ToastUtils.showShort("没有访问摄像头权限，请前往设置中开启")
                            }
                        }
                    } else {
                        DefaultAlertDialog(this).setMessage("当前网络为非WiFi状态，文件传输需要连接WiFi，并且于接收端处于同一网段")
                            .setPositiveButton(R.string.ok, null).setCancelable(false).show()
                        return true
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Ads are released and sending is cancelled through the view model before the launchers
        // are unregistered and the base class tears down.
        instlAd?.destroy()
        nativeAd?.destroy()
        viewModel.cancel()
        openFileLauncher?.unregister()
        scanQrCodeLauncher?.unregister()
        super.onDestroy()
    }

    companion object {
        /**
         * Bound to the senders attribute in the layout. The list argument is not read, since the
         * adapter takes its data from the view model, and every change redraws all rows.
         */
        @BindingAdapter(requireAll = false, value = ["senders"])
        @JvmStatic
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, data: List<FileSender>?) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
