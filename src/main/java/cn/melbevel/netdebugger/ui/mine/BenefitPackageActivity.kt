/*
 * Lists the user's benefit packages from the view model's LiveData in a RecyclerView. Each row can
 * be used at once after a confirmation, or given to another user. Giving starts with an
 * explanation dialog and a camera-permission check, then launches a QR scanner and remembers the
 * package in `activeBenefitPackage`. The scan result is parsed by
 * `AppConfigHelper.parsePersonalQrCode`, and its `uid`, `nn` and `fu` fields fill a confirmation
 * dialog. Confirming that dialog calls `viewModel.transfer`.
 */
package cn.melbevel.netdebugger.ui.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.api.entity.resp.BenefitPackage
import cn.wandersnail.internal.uicommon.privacy.WithExplanationPermissionRequester
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.BenefitPackageActivityBinding
import cn.melbevel.netdebugger.databinding.BenefitPackageItemBinding
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseBindingActivity

import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 权益包
 */
class BenefitPackageActivity :
    BaseBindingActivity<BenefitPackageViewModel, BenefitPackageActivityBinding>() {
    /**
     * The binding's `item` is the package currently bound to this row. The click listeners read it
     * at click time.
     */
    class ViewHolder(val itemBinding: BenefitPackageItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        /**
         * Formats `createTime` and `expireTime` as year-month-day with 24-hour time.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

        override fun getItemCount(): Int {
            // A null list is shown as zero rows.
            return viewModel.list.value?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemBinding = BenefitPackageItemBinding.inflate(layoutInflater, parent, false)
            // The listeners are attached only once, when the holder is created. Because they read
            // `itemBinding.item` when clicked, a recycled holder acts on whatever package is bound
            // to it at that moment.
            itemBinding.btnUse.setOnClickListener {
                val pack = itemBinding.item!!
                AlertDialog.Builder(this@BenefitPackageActivity)
                    .setMessage("确定立即使用此权益包吗？")
                    .setPositiveButton("确定") { _, _ ->
                        viewModel.consume(pack)
                    }
                    .setNegativeButton("取消", null).show()

            }
            itemBinding.btnTransfer.setOnClickListener {
                AlertDialog.Builder(this@BenefitPackageActivity)
                    .setTitle("赠送流程")
                    .setMessage("1、接收方登录APP，进入“我的”-“我的二维码”，展示二维码；\n2、点击下方“扫一扫”按钮，扫描接收方的二维码；\n3、识别成功后，会弹确认提示框，点击“确认赠送”按钮，完成赠送。")
                    .setPositiveButton("扫一扫"){ _, _->

                        val list = mutableListOf(Manifest.permission.CAMERA)
                        // With the permission already granted, the scanner opens at once.
                        // Otherwise the user is asked to grant it, and afterwards must tap scan
                        // again, because the permission callback only reports denials.
                        if (cameraRequester.hasPermissions(list)) {
                            scanQrLauncher.launch(
                                Intent(
                                    this@BenefitPackageActivity,
                                    CaptureActivity::class.java
                                )
                            )
                            // The result callback in `onCreate` reads this to know which package
                            // is being given.
                            activeBenefitPackage = itemBinding.item
                        } else {
                            AlertDialog.Builder(this@BenefitPackageActivity)
                                .setMessage("应用需要申请相机权限用于扫描二维码")
                                .setPositiveButton("申请权限") { _, _ ->
                                    cameraRequester.explanationDialog.setExplanation("相机(摄像头)：打开相机扫描二维码")
                                    cameraRequester.checkAndRequest(list)
                                }.setNegativeButton("取消", null).show()
                        }
                    }.setNegativeButton("取消", null).show()
            }
            return ViewHolder(itemBinding)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // This assumes a non-null list and non-null times. Rows are only requested when
            // `getItemCount` returned more than zero, which requires a non-null list.
            val pack = viewModel.list.value!![position]
            holder.itemBinding.item = pack
            holder.itemBinding.tvCreateTime.text = "发送时间：${dateFormat.format(pack.createTime!!)}"
            holder.itemBinding.tvExpireTime.text = "过期时间：${dateFormat.format(pack.expireTime!!)}"
            val params = holder.itemBinding.root.layoutParams as RecyclerView.LayoutParams
            // Margins are reset on every bind because holders are recycled. The first row gets a
            // 6dp top margin, the last row a 4dp bottom margin, and all others none. For example,
            // with 3 items, position 2 takes the last-row branch. With a single item, position 0
            // matches the first branch, so that row gets no bottom margin.
            when (position) {
                0 -> {
                    params.topMargin = UiUtils.dp2px(6f)
                    params.bottomMargin = 0
                }

                itemCount - 1 -> {
                    params.topMargin = 0
                    params.bottomMargin = UiUtils.dp2px(4f)
                }

                else -> {
                    params.topMargin = 0
                    params.bottomMargin = 0
                }
            }
            holder.itemBinding.root.layoutParams = params
            // Applies `item`-based bindings now instead of waiting for the next frame.
            holder.itemBinding.executePendingBindings()
        }
    }

    override fun getViewModelClass() = BenefitPackageViewModel::class.java

    override fun getLayoutId() = R.layout.benefit_package_activity
    /**
     * The requester is first created when `onCreate` sets its callback.
     */
    private val cameraRequester by lazy { WithExplanationPermissionRequester(this) }
    private var activeBenefitPackage: BenefitPackage? = null
    private lateinit var scanQrLauncher: ActivityResultLauncher<Intent>

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.btnBack.setOnClickListener {
            finish()
        }
        // One dialog is created and reused for every scan.
        val transferConfirmDialog = ConfirmTransferTargetUserDialog(this)
        // The launcher is registered in `onCreate` because result launchers must be registered
        // before the activity starts. A cancelled scan or a scan without data does nothing.
        scanQrLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data != null) {
                // A null scan result becomes an empty string. When the parser returns null, the
                // user sees the invalid-QR toast.
                val qrResultString = CameraScan.parseScanResult(it.data) ?: ""
                val obj = AppConfigHelper.parsePersonalQrCode(qrResultString)
                if (obj != null) {
                    val uid = obj.optString("uid")
                    val nickname = obj.optString("nn")
                    val avatarUrl = obj.optString("fu")
                    val pack = activeBenefitPackage
                    // If no package was remembered, the scan result is ignored without any
                    // message.
                    if (pack != null) {
                        transferConfirmDialog.show(
                            nickname,
                            avatarUrl,
                        ) {
                            // The transfer runs only after the user confirms the recipient's
                            // nickname and avatar.
                            viewModel.transfer(pack, uid)
                        }
                    }
                } else {
                    ToastUtils.showShort("无效的二维码")
                }
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = Adapter()
        binding.recyclerView.adapter = adapter
        // Any change to the list redraws every row.
        viewModel.list.observe(this) {
            adapter.notifyDataSetChanged()
        }
        // 回调参数为被拒绝的权限列表
        cameraRequester.setCallback { deniedList ->
            if (deniedList.isNotEmpty()) {
                // An empty denied list means all requested permissions were granted, so no message
                // is shown.
                ToastUtils.showShort("权限被拒绝，无法开启相机扫描二维码")
            }
        }
    }
}
