/*
 * Builds the form for adding or editing one connection, whose kind is an int from the intent: 0
 * TCP client, 1 TCP server, 2 UDP client, 3 UDP server. A null "connection" extra means add mode,
 * where the host is prefilled from the device's local address. A non-null extra means edit mode,
 * where its fields are copied into the view model. The kind then picks the accent color and cursor
 * for the inputs, and Save hands the original (or null) to the view model.
 */
package cn.melbevel.netdebugger.ui.main

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import cn.wandersnail.commons.util.NetworkUtils
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.databinding.AddOrUpdateConnActivityBinding
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.util.Utils

class AddOrUpdateConnActivity : BaseBindingActivity<AddOrUpdateConnViewModel, AddOrUpdateConnActivityBinding>() {
    /**
     * Chosen local IPv4 address, or empty when no Wi-Fi or hotspot interface was found.
     */
    private var localIp = ""
    private var localIpBlock = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { finish() }
        // Being null or not decides add versus edit mode throughout, including the
        // insert-or-update choice in save.
        val connection = intent.getParcelableExtra<Connection>("connection")
        // 0: TCP client, 1: TCP server, 2: UDP client, 3: UDP server
        val type = intent.getIntExtra("type", 0)
        binding.tvTitle.text = if (connection == null) {
            "新增".plus(Utils.getConnectionTypeString(type))
        } else {
            "修改".plus(Utils.getConnectionTypeString(type))
        }
        // Edit mode later overwrites this with the stored connection's type, but the styling below
        // still uses the intent's type.
        viewModel.type.value = type

        if (connection == null) {
            //新增
            val localNetInfos = NetworkUtils.getLocalNetInfos(this)
            for (info in localNetInfos) {
                // A Wi-Fi address always replaces what was picked before, while a hotspot address
                // is taken only if nothing is set yet, so Wi-Fi wins whatever the list order is.
                if (info.isWifi || (info.isAp && localIp.isEmpty())) {
                    localIp = info.ip
                }
            }
            val lastIndex = localIp.lastIndexOf(".")
            // lastIndex is -1 without a dot and 0 only for a leading dot; both leave the block
            // empty.
            if (lastIndex > 0) {
                localIpBlock = localIp.substring(0, lastIndex + 1)
            }
            // Clients keep this prefix so the user only types the remote host's last part, and
            // servers replace it below with the full local address they bind to.
            viewModel.host.value = localIpBlock
            when (type) {
                0 -> {
                    if (viewModel.host.value != localIpBlock) {
                        viewModel.host.value = localIpBlock
                    }

                }
                1 -> {
                    if (viewModel.host.value != localIp) {
                        viewModel.host.value = localIp
                    }
                    // An empty address means no local address exists to serve on, so the user is
                    // told to join Wi-Fi or turn on a hotspot.
                    if (localIp.isEmpty()) {
                        //未连接WIFI
                        DefaultAlertDialog(this)
                            .setTitle("提示")
                            .setMessage("本机作为服务端需要连接WiFi，或开启手机热点")
                            .setPositiveButton("确定", null)
                            .show()
                    }
                }
                2 -> {
                    if (viewModel.host.value != localIpBlock) {
                        viewModel.host.value = localIpBlock
                    }
                }
                3 -> {
                    if (viewModel.host.value != localIp) {
                        viewModel.host.value = localIp
                    }
                    if (localIp.isEmpty()) {
                        //未连接WIFI
                        DefaultAlertDialog(this)
                            .setTitle("提示")
                            .setMessage("本机作为服务端需要连接WiFi，或开启手机热点")
                            .setPositiveButton("确定", null)
                            .show()
                    }
                }
            }
        } else {
            //修改
            viewModel.type.value = connection.type
            viewModel.host.value = connection.host
            viewModel.port.value = connection.port
            viewModel.name.value = connection.name
        }

        // Null for unknown types, which keeps the default cursor and falls back to black.
        val cursorDrawableRes: Int?
        val lineAndBtnNormalColor: Int
        when (type) {
            0 -> {
                cursorDrawableRes = R.drawable.text_cursor_tcp_client
                lineAndBtnNormalColor = ContextCompat.getColor(this, R.color.tcpClient)
            }
            1 -> {
                cursorDrawableRes = R.drawable.text_cursor_tcp_server
                lineAndBtnNormalColor = ContextCompat.getColor(this, R.color.tcpServer)
            }
            2 -> {
                cursorDrawableRes = R.drawable.text_cursor_udp_client
                lineAndBtnNormalColor = ContextCompat.getColor(this, R.color.udpClient)
            }
            3 -> {
                cursorDrawableRes = R.drawable.text_cursor_udp_server
                lineAndBtnNormalColor = ContextCompat.getColor(this, R.color.udpServer)
            }
            else -> {
                cursorDrawableRes = null
                lineAndBtnNormalColor = Color.BLACK
            }
        }
        // setTextCursorDrawable exists only from API 29, so older devices keep the theme's cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cursorDrawableRes?.let { res ->
                binding.etName.setTextCursorDrawable(res)
                binding.etHost.setTextCursorDrawable(res)
                binding.etPort.setTextCursorDrawable(res)
            }
        }
        binding.etName.setTextColor(lineAndBtnNormalColor)
        binding.etHost.setTextColor(lineAndBtnNormalColor)
        binding.etPort.setTextColor(lineAndBtnNormalColor)
        // Normal and pressed fills are the same color, and updateBackground is needed for them to
        // take effect.
        binding.btnSave.setNormalFillColor(lineAndBtnNormalColor)
        binding.btnSave.setPressedFillColor(lineAndBtnNormalColor)
        binding.btnSave.updateBackground()
        binding.etName.setOnFocusChangeListener { _, hasFocus ->
            binding.nameLine.setBackgroundColor(if (hasFocus) lineAndBtnNormalColor else Color.LTGRAY)
            // The focused field gets a 2dp accent underline, the others a 1dp light gray one.
            binding.nameLine.layoutParams.height = UiUtils.dp2px(if (hasFocus) 2f else 1f)
            // Setting the params object back on the view is what makes the height change lay out
            // again.
            binding.nameLine.layoutParams = binding.nameLine.layoutParams
        }
        binding.etHost.setOnFocusChangeListener { _, hasFocus ->
            binding.hostLine.setBackgroundColor(if (hasFocus) lineAndBtnNormalColor else Color.LTGRAY)
            binding.hostLine.layoutParams.height = UiUtils.dp2px(if (hasFocus) 2f else 1f)
            binding.hostLine.layoutParams = binding.hostLine.layoutParams
        }
        binding.etPort.setOnFocusChangeListener { _, hasFocus ->
            binding.portLine.setBackgroundColor(if (hasFocus) lineAndBtnNormalColor else Color.LTGRAY)
            binding.portLine.layoutParams.height = UiUtils.dp2px(if (hasFocus) 2f else 1f)
            binding.portLine.layoutParams = binding.portLine.layoutParams
        }
        binding.btnSave.setOnClickListener {
            // finish runs right away, without waiting for the write that save starts in the
            // background.
            viewModel.save(connection)
            finish()
        }
    }

    /**
     * Used by the base activity to inflate the layout behind binding.
     */
    override fun getLayoutId(): Int {
        return R.layout.add_or_update_conn_activity
    }

    /**
     * Used by the base activity to create the viewModel instance.
     */
    override fun getViewModelClass(): Class<AddOrUpdateConnViewModel> {
        return AddOrUpdateConnViewModel::class.java
    }
}
