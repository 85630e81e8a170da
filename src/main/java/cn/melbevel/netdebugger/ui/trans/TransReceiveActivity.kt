/*
 * Shows the receiving side of a file transfer. When the view model reports a successful init with
 * a non-empty host, the screen draws a QR code of the server info, puts host:port in the toolbar
 * subtitle and loads a native ad shortly after. A RecyclerView lists FileReceiver items. Its
 * adapter reads viewModel.receiverList directly, and the receivers binding adapter only asks it to
 * redraw when the bound list changes. Leaving during a transfer needs confirmation, and a toolbar
 * item reopens the QR code in a dialog.
 */
package cn.melbevel.netdebugger.ui.trans

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.ad.core.NativeAd
import cn.wandersnail.commons.util.UiUtils
import cn.melbevel.netdebugger.entity.EventObserver
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.TransReceiveActivityBinding
import cn.melbevel.netdebugger.databinding.TransReceiveItemBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.dialog.QrCodeDialog
import cn.melbevel.netdebugger.util.Utils
import qrcode.QrCodeUtils

class TransReceiveActivity : BaseBindingActivity<TransReceiveViewModel, TransReceiveActivityBinding>() {
    override fun getLayoutId() = R.layout.trans_receive_activity

    override fun getViewModelClass(): Class<TransReceiveViewModel> = TransReceiveViewModel::class.java


    /**
     * Built on the first menu tap and reused afterwards.
     */
    private var qrCodeDialog: QrCodeDialog? = null
    /**
     * Kept so onDestroy can release the loaded ad.
     */
    private var nativeAd: NativeAd? = null

    private inner class ViewHolder(val itemBinding: TransReceiveItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private inner class FileAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            // Requires receiverList to hold a non-null list before the RecyclerView asks for its
            // size.
            return viewModel.receiverList.value!!.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item: FileReceiver = viewModel.receiverList.value!!.get(position)
            holder.itemBinding.receiver = item
            // True for both finished outcomes; success below tells COMPLETE apart from ABORT.
            holder.itemBinding.complete = item.state == TransState.COMPLETE || item.state == TransState.ABORT
            // Multiplies in Long before dividing, so 512 of 2048 bytes gives 51200 / 2048 = 25; a
            // zero total shows 0 instead of dividing by zero.
            holder.itemBinding.progress =
                if (item.totalBytes == 0L) 0 else (item.receivedBytes * 100 / item.totalBytes).toInt()
            holder.itemBinding.success = item.state == TransState.COMPLETE
            // A null or blank name shows the placeholder label, otherwise the trimmed name.
            holder.itemBinding.fileName = if (TextUtils.isEmpty(item.fileName?.trim())) "未知文件" else item.fileName!!.trim()

            // Applies the bindings now, so recycled rows do not show the previous item's values
            // for a frame.
            holder.itemBinding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(TransReceiveItemBinding.inflate(layoutInflater, parent, false))
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter(value = ["receivers"], requireAll = false)
        @SuppressLint("NotifyDataSetChanged")
        fun updateAdapter(recyclerView: RecyclerView, data: List<FileReceiver>?) {
            // The list argument is ignored; the adapter reads the current list from the view
            // model, so a full refresh is enough.
            recyclerView.adapter?.notifyDataSetChanged()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel // 设置布局的viewModel
        setSupportActionBar(binding.toolbar)
        // 设置悬浮导航栏的顶部高度
        val layoutParams = binding.layoutTitleBar.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title bar below the status bar, since the bar is laid out over the content.
        layoutParams.topMargin = UiUtils.getStatusBarHeight()
        binding.layoutTitleBar.layoutParams = layoutParams

        // EventObserver delivers each init result once; on false nothing is drawn.
        viewModel.initResult.observe(this, EventObserver {
            if (it) {
                // 生成二维码和设置ActionBar的副标题
                val host = viewModel.serverInfo.host
                if (host != null && host.isNotEmpty()) {
                    binding.ivCode.setImageBitmap(generateQrCode())
                    binding.toolbar.subtitle = "${viewModel.serverInfo.host}:${viewModel.serverInfo.port}"
                    binding.toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitleText)
                    // Posting the ad load 500 ms later lets the QR code and subtitle show first.
                    binding.ivCode.postDelayed({
                        loadNativeAd()
                    }, 500)
                }
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = FileAdapter()
    }


    private fun generateQrCode(): Bitmap {
        // Encodes the whole serverInfo as JSON text in a 150 dp code.
        return QrCodeUtils.createQRCode(
            MyApplication.gson.toJson(viewModel.serverInfo),
            UiUtils.dp2px(150F),
            null
        )
    }

    private fun loadNativeAd() {
        val adContainer = binding.adContainer
        // The ad width is the screen width minus 40 dp.
        Utils.loadAndShowNativeAd(
            this,
            adContainer,
            UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(40F),
            "last_file_action_native_ad_showing_millis",
            300000L
        ) {
            nativeAd = it
        }
    }

    override fun onBackPressed() {
        // Only while receiving does back need confirmation; the positive button calls the normal
        // back behaviour.
        if (viewModel.isReceiving()) {
            DefaultAlertDialog(this)
                .setMessage("正在接收文件，退出将中止接收，确定退出吗？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { super.onBackPressed() }
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.single_item_menu, menu)
        // If the menu has no action item, the default result is returned without changes.
        val item = menu?.findItem(R.id.menuAction) ?: return super.onCreateOptionsMenu(menu)
        item.setIcon(R.drawable.ic_qr_code)
        item.title = "二维码"
        // The QR item shows only once at least one receiver is listed; before that, the QR code is
        // on the main screen.
        item.isVisible = viewModel.receiverList.value?.isNotEmpty() == true
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuAction) {
            // The dialog is built once from the code at that moment and reused on later taps.
            if (qrCodeDialog == null) {
                qrCodeDialog = QrCodeDialog(this, generateQrCode())
            }
            qrCodeDialog!!.show()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // The ad is destroyed before the activity's own teardown.
        nativeAd?.destroy()
        super.onDestroy()
    }

}
