/*
 * Drives the screen for one TCP server connection. It reads a Connection from the launching
 * intent, passes it to TcpServerViewModel, and binds views to the LiveData fields of
 * viewModel.connHolder, so that listening state, the log list and the write controls update on
 * their own. User actions such as menu items, encoding switches, client choice and EventBus fill
 * requests are written back into connHolder. Export and share write connHolder.logList on an
 * RxJava io thread and report back on the UI thread. An interstitial ad is requested around export
 * and share through the waitingAdShow, loadingInstlAd and instlAd flags, and canBack blocks the
 * back key while that request is in flight.
 */
package cn.melbevel.netdebugger.ui.comm

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.InstlAd
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.StringUtils
import cn.wandersnail.commons.util.SysShareUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.melbevel.netdebugger.entity.Event
import cn.melbevel.netdebugger.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.databinding.TcpServerActivityBinding
import cn.melbevel.netdebugger.entity.ActionEvent
import cn.melbevel.netdebugger.entity.SocketItem
import cn.melbevel.netdebugger.helper.InstlAdLoader
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.adapter.RealtimeLogListAdapter
import cn.melbevel.netdebugger.ui.dialog.BottomChoiceDialog
import cn.melbevel.netdebugger.ui.dialog.SelectableTextDialog
import cn.melbevel.netdebugger.ui.dialog.SingleChoiceDialog
import cn.melbevel.netdebugger.ui.fast.FastSendActivity
import cn.melbevel.netdebugger.ui.file.ReceiveFileActivity
import cn.melbevel.netdebugger.ui.file.SendFileActivity
import cn.melbevel.netdebugger.ui.log.LogMgrActivity
import cn.melbevel.netdebugger.util.Utils
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * viewModel and binding, used throughout, are inherited from BaseBindingActivity and typed by
 * these two parameters.
 */
class TcpServerActivity : BaseBindingActivity<TcpServerViewModel, TcpServerActivityBinding>() {
    /**
     * Holds the loaded interstitial. While it is non-null, showInstlAd starts no new request. It
     * is destroyed when the ad is dismissed and in onDestroy.
     */
    private var instlAd: InstlAd? = null
    /**
     * True from the start of a load until the loaded callback runs, which stops a second request
     * from overlapping the first.
     */
    private var loadingInstlAd = false
    /**
     * Set by export and share to ask for one ad. showInstlAd clears it once a request actually
     * starts, so onResume only tries again while the flag is still pending.
     */
    private var waitingAdShow = false
    /** 选择窗口 */
    private val selectableTextDialog by lazy { SelectableTextDialog(this) }
    private val loadDialog by lazy { LoadDialog(this) }
    /**
     * Cleared when an ad request starts. It is set back by any ad callback, or after 3000 ms,
     * whichever comes first.
     */
    private var canBack = true // 防止快速点击返回直接跳过广告

    override fun getLayoutId(): Int = R.layout.tcp_server_activity

    override fun getViewModelClass(): Class<TcpServerViewModel> =
        TcpServerViewModel::class.java

    /**
     * Asks whether exported or shared lines keep their time prefix. The dialog cannot be
     * cancelled, so the user leaves it only through a button: the negative button passes false and
     * the positive button passes true.
     */
    private fun alertTimeStamp(callback: (result: Boolean) -> Unit) {
        DefaultAlertDialog(this).setMessage("日志是否保留时间戳？").setNegativeButton("去掉") {
            callback(false)
        }.setPositiveButton("保留") {
            callback(true)
        }.setCancelable(false).show()
    }

    /**
     * Converts the pending write text when the write encoding changes, so the typed content
     * survives the switch. Only switches to or from hex convert anything; swapping one text
     * charset for another leaves asciiContent as it is.
     */
    private fun changeWriteEditText(oldEncoding: String, newEncoding: String) {
        // Hex编码与其它编码互转
        if (oldEncoding != newEncoding) {
            if (newEncoding == "hex") { // 换到hex编码
                val ascStr = viewModel.connHolder.asciiContent.value
                if (!ascStr.isNullOrEmpty()) {
                    // The non-hex encoding is used as a charset name, so an unknown name throws
                    // here. For example, "AB" under UTF-8 gives bytes 0x41 0x42, which are stored
                    // as hex digits with an empty separator.
                    val bytes = ascStr.toByteArray(charset(oldEncoding))
                    viewModel.connHolder.hexContent.value = StringUtils.toHex(bytes, "")
                    // The 100 ms delay lets the new value reach the field before the cursor is
                    // moved to its end. Selecting at once would use the old length.
                    binding.etHexValue.postDelayed({
                        binding.etHexValue.setSelection(binding.etHexValue.length())
                    }, 100)
                }
            } else if (oldEncoding == "hex") { // 从hex编码进行转换
                // Spaces are removed before validation, so "41 42" and "4142" both pass. Input
                // such as "0x41" fails the regex, and the text field then keeps its old value.
                val hexStr = viewModel.connHolder.hexContent.value?.replace(" ", "") ?: ""
                if (hexStr.isNotEmpty() && hexStr.matches("[0-9a-fA-F]+".toRegex())) {
                    val data = StringUtils.toByteArray(hexStr, "")
                    // Decoded with the new charset. Bytes that are invalid in it become
                    // replacement characters rather than throwing.
                    viewModel.connHolder.asciiContent.value = String(data, charset(newEncoding))
                    binding.etAsciiValue.postDelayed({
                        binding.etAsciiValue.setSelection(binding.etAsciiValue.length())
                    }, 100)
                }
            }
        }
    }

    /**
     * Writes the whole log to a text file named with a 14-digit year-to-second stamp. The stream
     * is opened on the calling thread, so a storage or permission failure lands in the outer
     * catch. Writing runs on an io thread, which then returns through runOnUiThread to close the
     * dialog and report the result.
     */
    private fun exportLog(keepTimeStamp: Boolean) {
        loadDialog.show()
        val fileName = "realtime_log_${
            SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis())
        }.txt"
        try {
            val outputStream = Utils.openOutputStream(this, "日志", fileName)
            Schedulers.io().scheduleDirect {
                val success = try {
                    // Closing the buffered wrapper flushes it and also closes outputStream. On
                    // failure only the raw stream is closed, so any unflushed bytes are dropped.
                    val os = BufferedOutputStream(outputStream)
                    viewModel.connHolder.logList.forEach {
                        // With keepTimeStamp set, each line looks like "12:03:04.005> hello".
                        // Lines are encoded as UTF-8 whatever the display encoding is.
                        val logStrBuilder =
                            "${SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(it.time)}>"
                        os.write(
                            if (keepTimeStamp) {
                                "$logStrBuilder ${it.content}\n"
                            } else {
                                "${it.content}\n"
                            }.toByteArray()
                        )
                    }
                    os.close()
                    true
                } catch (e: Exception) {
                    runCatching { outputStream.close() }
                    false
                }
                runOnUiThread {
                    loadDialog.dismiss()
                    if (success) {
                        // The path shown to the user is assembled from the public Downloads folder
                        // name, the app name and fileName; it is not read back from the stream.
                        DefaultAlertDialog(this).setTitle("导出成功").setMessage(
                            "文件已导出到：${Environment.DIRECTORY_DOWNLOADS}/${AppInfoUtil.getAppName()}/日志/${fileName}"
                        ).setPositiveButton(R.string.ok, null).show()
                    } else {
                        ToastUtils.showShort(R.string.export_fail)
                    }
                }
            }
        } catch (e: Exception) {
            // Reached only when opening the stream fails. Write failures are handled inside the io
            // task.
            loadDialog.dismiss()
            ToastUtils.showShort(
                "${getString(R.string.export_fail)}: ${getString(R.string.no_write_permission)}"
            )
        }
    }

    /**
     * Called from the EventBus handler. An empty encoding or empty data leaves the box untouched.
     * Setting writeEncoding directly skips changeWriteEditText, so the incoming data replaces the
     * current content instead of converting it.
     */
    private fun fillDataToWriteInputBox(encoding: String, data: String) {
        if (encoding.isNotEmpty() && data.isNotEmpty()) {
            viewModel.connHolder.writeEncoding.value = encoding
            if (encoding == "hex") {
                viewModel.connHolder.hexContent.value = data
                binding.etHexValue.postDelayed({
                    binding.etHexValue.setSelection(binding.etHexValue.length())
                }, 100)
            } else {
                viewModel.connHolder.asciiContent.value = data
                binding.etAsciiValue.postDelayed({
                    binding.etAsciiValue.setSelection(binding.etAsciiValue.length())
                }, 100)
            }
        }
    }

    /**
     * Guard for export and share: shows a toast and returns false when there is nothing to write.
     */
    private fun hasLog(): Boolean {
        return if (viewModel.connHolder.logList.isEmpty()) {
            ToastUtils.showShort(R.string.no_log)
            false
        } else {
            true
        }
    }

    /**
     * Recursively enables or disables every descendant of the write settings panel except chkLoop
     * and anything under it. The tint step below runs at each level of recursion and always ends
     * in the same state.
     */
    private fun setEnabled(viewGroup: ViewGroup, enabled: Boolean) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child.id != R.id.chkLoop) { // 循环发送checkbox不属于界面里的控件（不变灰或者解开）
                child.isEnabled = enabled
                if (child is ViewGroup) {
                    setEnabled(child, enabled)
                }
            }
        }
        // 快捷发送icon按钮设置颜色
        if (enabled) {
            // When enabled, the fast-send icon is tinted with the theme's colorPrimary; when
            // disabled, the tint is cleared.
            binding.ivFastSend.setColorFilter(Utils.getColorByAttrId(this, R.attr.colorPrimary))
        } else {
            binding.ivFastSend.clearColorFilter()
        }
    }

    /**
     * Uses the same line format as exportLog, but the file goes to the private cache directory and
     * all work, including creating the file, runs on an io thread. Success is judged afterwards
     * only by whether the file exists, which is why a write failure deletes it.
     */
    private fun shareLog(keepTs: Boolean) {
        loadDialog.show()
        Schedulers.io().scheduleDirect {
            val shareFile = File(
                cacheDir,
                "${AppInfoUtil.getAppName()}_realtime_log_${
                    SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(
                        System.currentTimeMillis()
                    )
                }.txt"
            )
            // The name has one-second resolution, so a file from an earlier share in the same
            // second is removed first.
            if (shareFile.exists()) {
                shareFile.delete()
            }
            try {
                // use closes the stream even when a write throws, before the catch deletes the
                // partial file.
                BufferedOutputStream(FileOutputStream(shareFile)).use { os ->
                    viewModel.connHolder.logList.forEach {
                        val logStrBuilder =
                            "${SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(it.time)}>"
                        os.write(
                            if (keepTs) {
                                "$logStrBuilder ${it.content}\n"
                            } else {
                                "${it.content}\n"
                            }.toByteArray()
                        )
                    }
                }
            } catch (e: Exception) {
                shareFile.delete()
            }
            runOnUiThread {
                loadDialog.dismiss()
                if (shareFile.exists()) {
                    SysShareUtils.shareFile(this, getString(R.string.share), shareFile)
                } else {
                    ToastUtils.showShort(R.string.sharing_failed)
                }
            }
        }
    }

    /**
     * Starts at most one interstitial request. It runs only when a request is pending, no ad is
     * held and none is loading. Since onResume also calls this, a request that could not start is
     * tried again when the screen comes back.
     */
    private fun showInstlAd() {
        if (waitingAdShow && instlAd == null && !loadingInstlAd) {
            waitingAdShow = false
            canBack = false
            loadingInstlAd = true
            // Fallback: back is re-enabled after 3000 ms even if no ad callback arrives.
            binding.listView.postDelayed({
                canBack = true
            }, 3000)
            InstlAdLoader.loadInstlAd(
                this,
                true,
                true,
                false,
                2000,
                {
                    // Storing the loaded ad makes later calls skip loading while it is held.
                    instlAd = it.ad
                    loadingInstlAd = false
                },
                object : AdStateListener {
                    // Every state callback restores back navigation. Dismissal also releases the
                    // held ad.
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

                    override fun onClicked() {
                        canBack = true
                    }
                },
                MyApplication.instance.adProvider?.latestShowAdPlatform
            )
        }
    }

    /**
     * Shown whenever looping is turned on with a write delay below the 5 passed into the message
     * pattern.
     */
    private fun showLoopLimitDialog() {
        DefaultAlertDialog(this).setMessage(
            getString(R.string.loop_at_least_delay_pattern, 5)
        ).setPositiveButton(R.string.ok, null).show()
    }

    /**
     * Builds a single-choice list of clients and checks the one whose toString equals
     * selectedClientName. The collection is iterated while holding its monitor and copied into
     * list, so the dialog works on a snapshot.
     */
    private fun showSelectClientDialog() {
        val list = ArrayList<CheckableItem<SocketItem>>()
        synchronized(viewModel.connHolder.clients) {
            viewModel.connHolder.clients.forEach {
                list.add(
                    CheckableItem(
                        it,
                        viewModel.connHolder.selectedClientName.value == it.toString()
                    )
                )
            }
        }
        val items = SingleChoiceDialog(this, list)
        items.setTitle("选择发送数据至：")
        // The clicked position in that snapshot becomes selectedClientIndex.
        items.setOnItemClickListener { parent, view, position, id ->
            viewModel.connHolder.selectedClientIndex = position
            items.dismiss()
        }
        items.show()
    }

    /**
     * A long press shows up to seven lines: the pressed one and three on each side, clamped to the
     * list bounds. For example, position 1 in a 10-item list gives indices 0..4, and position 8
     * gives 5..9. The dialog gets two texts: timestamped lines for display, and bare contents as
     * the selectable value.
     */
    private fun showSelectDialog(position: Int) {
        // 只显示所选位置前后几条数据
        val logList = ArrayList(viewModel.connHolder.logList)
        val startPos = if (position - 3 < 0) 0 else position - 3
        val endPos = if (position + 3 >= logList.size) logList.size - 1 else position + 3
        val stringBuilder = StringBuilder()
        val valueBuilder = StringBuilder()
        for (i in startPos..endPos) {
            val item = logList[i]
            stringBuilder.append("${
                SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(item.time)
            }> ${item.content}\n")
            valueBuilder.append("${item.content}\n")
        }
        logList.clear()
        selectableTextDialog.show(stringBuilder.toString(), valueBuilder.toString())
    }

    /**
     * isShow chooses which encoding to edit: true for the receive display, false for the write
     * box. Only the write path converts typed content, passing the encoding captured before the
     * change as the old one.
     */
    private fun showSelectEncodingDialog(isShow: Boolean) {
        val holder = viewModel.connHolder
        val encoding = if (isShow) {
            holder.showEncoding.value!!
        } else {
            holder.writeEncoding.value!!
        }
        Utils.showSelectEncodingDialog(this, encoding) {
            if (isShow) {
                viewModel.connHolder.showEncoding.value = it
            } else {
                viewModel.connHolder.writeEncoding.value = it
                changeWriteEditText(encoding, it)
            }
        }
    }

    /**
     * Back is ignored while canBack is false. Otherwise the persisted back_main_auto_disconnect
     * flag decides whether to disconnect before leaving.
     */
    override fun onBackPressed() {
        if (!canBack) {
            return
        }
        if (viewModel.connHolder.isListening && !MyApplication.mmkv()
                .containsKey("back_main_auto_disconnect")
        ) {
            // The key is stored before the notice is shown, so the notice appears only once. Every
            // later back press while listening takes the else branch.
            MyApplication.mmkv().encode("back_main_auto_disconnect", false)
            DefaultAlertDialog(this).setTitle("提示").setMessage(
                "返回不会停止监听，如想在返回时自动停止监听，请在“设置”中开启“${getString(R.string.back_auto_disconnect)}”。"
            ).setPositiveButton("知道了") {
                super.onBackPressed()
            }.setCancelable(false).show()
        } else {
            if (MyApplication.mmkv().decodeBool("back_main_auto_disconnect")) {
                viewModel.connHolder.disconnect()
            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // Without a Connection extra the screen cannot work, so it finishes and returns before any
        // view model setup.
        val connection = intent.getParcelableExtra<Connection>("connection") ?: run {
            finish()
            return
        }
        // 设置标题
        title = Utils.getConnectionTypeString(connection.type)
        binding.toolbar.subtitle = "${connection.host}:${connection.port}"
        binding.toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitleText)
        viewModel.init(connection)
        val settingsLiveData = viewModel.commSettings
        // The first settings emission binds connHolder to the layout and starts listening. Later
        // emissions only apply the settings, because binding.connHolder is no longer null.
        settingsLiveData.observe(this) {
            // 设置更新了
            viewModel.connHolder.updateSettings(it)
            if (binding.connHolder == null) {
                binding.connHolder = viewModel.connHolder
                viewModel.connHolder.listen()
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val showSettingParams =
            binding.layoutCount.layoutParams as ConstraintLayout.LayoutParams
        // measure(0, 0) passes UNSPECIFIED specs, which gives the panel's natural height. That
        // height is used as the expanded top margin of layoutCount.
        binding.layoutReceiveSetting.measure(0, 0)
        val showSettingHeight = binding.layoutReceiveSetting.measuredHeight
        viewModel.connHolder.showReceiveSetting.observe(this) { show ->
            val margin = showSettingParams.topMargin
            // Animates only when the margin rests at the opposite end. With a height of 120,
            // show=true and a margin of 0 animates from 0 to 120, while a mid-animation margin of
            // 60 is left alone.
            if ((show && margin != showSettingHeight) || (!show && margin != 0)) {
                val collapsedMargin = 0
                if (margin == collapsedMargin || margin == showSettingHeight) {
                    Utils.startAnimator(margin, if (show) showSettingHeight else collapsedMargin) {
                        showSettingParams.topMargin = it
                        binding.layoutCount.layoutParams = showSettingParams
                    }
                }
            }
        }
        val writeSettingParams =
            binding.layoutWriteSettings.layoutParams as RelativeLayout.LayoutParams
        binding.layoutWriteSettings.measure(0, 0)
        val writeSettingHeight = binding.layoutWriteSettings.measuredHeight
        // Mirror of the block above, using a negative bottom margin: 0 shows the write panel and
        // minus its height hides it below the edge.
        viewModel.connHolder.showWriteSetting.observe(this) { show ->
            val margin = writeSettingParams.bottomMargin
            if ((show && margin != -0) || (!show && margin != -writeSettingHeight)) {
                val collapsedMargin = -writeSettingHeight
                if (margin == collapsedMargin || margin == -0) {
                    Utils.startAnimator(margin, if (show) -0 else collapsedMargin) {
                        writeSettingParams.bottomMargin = it
                        binding.layoutWriteSettings.layoutParams = writeSettingParams
                    }
                }
            }
        }
        binding.tvShowEncoding.setOnClickListener { showSelectEncodingDialog(true) }
        binding.tvWriteEncoding.setOnClickListener { showSelectEncodingDialog(false) }
        val adapter = RealtimeLogListAdapter(this)
        binding.listView.adapter = adapter
        binding.listView.setOnItemLongClickListener { parent, view, position, id ->
            showSelectDialog(position)
            // Returning true consumes the long click.
            true
        }
        viewModel.connHolder.onDataSetChangeEvent.observe(
            this,
            EventObserver {
                // Events that arrive during teardown are dropped.
                if (isDestroyed || isFinishing) {
                    return@EventObserver
                }
                // The adapter is rebuilt from the full log each time. It scrolls to the last row
                // only when the row count changed, so a refresh with the same size keeps the
                // user's position.
                val oldSize = adapter.count
                adapter.clear(false)
                viewModel.connHolder.logList.let {
                    adapter.addAll(it)
                    if (viewModel.connHolder.autoScroll
                            .value == true && oldSize != it.size
                    ) {
                        binding.listView.setSelection(adapter.count - 1)
                    }
                }
            },
        )
        // 开始循环，检测值，如果循环间隔小于5，弹窗提示
        viewModel.connHolder.loopWrite.observe(this) {
            // Enforces the minimum delay by setting loopWrite back to false. That runs this
            // observer again with false, which clears the queue.
            if (it && viewModel.connHolder.writeDelay.value!! < 5) {
                showLoopLimitDialog()
                viewModel.connHolder.loopWrite.value = false
                return@observe
            }
            if (!it) {
                viewModel.connHolder.clearQueue()
            }
        }
        viewModel.connHolder.onInputFormatErrorEvent.observe(
            this
        ) { ToastUtils.showShort(R.string.error_format) }
        viewModel.connHolder.onLoopLimitEvent.observe(
            this
        ) { showLoopLimitDialog() }
        binding.ivMenu.setOnClickListener {
            // The labels are in position order 0..2, which the when below relies on. The first
            // label shows the current pause state.
            val items = mutableListOf(
                getString(if (viewModel.connHolder.pause) R.string.resume else R.string.pause),
                getString(
                    R.string.clear_screen
                ),
                getString(
                    R.string.clear_count
                )
            )
            BottomChoiceDialog(this, items) { _, _, position, _ ->
                when (position) {
                    0 -> viewModel.connHolder.pause = !viewModel.connHolder.pause
                    1 -> viewModel.connHolder.clearLogs()
                    2 -> viewModel.connHolder.clearCount()
                }
            }.show()
        }
        binding.ivFullScreen.setOnClickListener {
            val openFullScreenLog = Intent(this, FullScreenLogActivity::class.java)
            openFullScreenLog.putExtra("id", connection.id)
            Utils.startActivity(this, openFullScreenLog)
        }
        binding.ivFastSend.setOnClickListener {
            val openFastSend = Intent(this, FastSendActivity::class.java)
            openFastSend.putExtra("id", connection.id)
            Utils.startActivity(this, openFastSend)
        }
        viewModel.connHolder.canWrite.observe(this) {
            if (isDestroyed || isFinishing) {
                return@observe
            }
            val viewGroup = binding.layoutWriteSettings
            setEnabled(viewGroup, it)
        }
        // 主动触发一次日志列表刷新
        viewModel.connHolder.onDataSetChangeEvent.value = Event(Unit)
        // The menu is rebuilt on every listening change, so onCreateOptionsMenu swaps Listen and
        // Stop.
        viewModel.connHolder.listening.observe(this) { invalidateOptionsMenu() }
        binding.tvClients.setOnClickListener {
            // With one client or none there is nothing to choose.
            if (viewModel.connHolder.clients.size > 1) {
                showSelectClientDialog()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.tcp_server, menu)
        // isInited is checked first because onCreate can finish early without calling init.
        if (viewModel.isInited && viewModel.connHolder.isListening) {
            menu?.findItem(R.id.menuStop)?.isVisible = true
            menu?.findItem(R.id.menuListen)?.isVisible = false
        } else {
            menu?.findItem(R.id.menuStop)?.isVisible = false
            menu?.findItem(R.id.menuListen)?.isVisible = true
        }
        return true
    }

    /**
     * Releases the held ad and the EventBus subscription, then saves settings through the view
     * model after the base teardown.
     */
    override fun onDestroy() {
        instlAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        viewModel.saveSettings()
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionEvent) {
        // Only the fill-data action is handled. Its data must be a Bundle; a missing encoding or
        // value becomes empty and is then ignored.
        if (event.action == "cn.melbevel.netdebugger.ACTION_FILL_DATA_TO_WRITE_BOX") {
            val bundle = event.data as Bundle
            fillDataToWriteInputBox(
                bundle.getString("encoding", ""),
                bundle.getString("value", "")
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuListen -> viewModel.connHolder.listen()
            R.id.menuStop -> viewModel.connHolder.disconnect()
            // A failed check returns true at once so the selection counts as handled. Successful
            // branches fall through to super.
            R.id.menuSendFile -> if (viewModel.connHolder.isWritable) {
                val openSendFile = Intent(this, SendFileActivity::class.java)
                openSendFile.putExtra("id", viewModel.connection.id)
                Utils.startActivity(this, openSendFile)
            } else {
                ToastUtils.showShort("没有客户端连接")
                return true
            }

            R.id.menuReceiveFile -> if (viewModel.connHolder.isListening) {
                val openReceiveFile = Intent(this, ReceiveFileActivity::class.java)
                openReceiveFile.putExtra("id", viewModel.connection.id)
                Utils.startActivity(this, openReceiveFile)
            } else {
                ToastUtils.showShort("当前未处于监听状态")
                return true
            }

            R.id.menuMoreLogs -> {
                val openLogMgr = Intent(this, LogMgrActivity::class.java)
                openLogMgr.putExtra("id", viewModel.connection.id)
                Utils.startActivity(this, openLogMgr)
            }

            // Export requests the ad before exporting. Share only sets the pending flag, so its ad
            // is tried on the next onResume, for example after the share sheet closes.
            R.id.menuExport -> if (hasLog()) {
                alertTimeStamp {
                    waitingAdShow = true
                    showInstlAd()
                    exportLog(it)
                }
            }

            R.id.menuShare -> if (hasLog()) {
                alertTimeStamp {
                    waitingAdShow = true
                    shareLog(it)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Picks up any ad request still left pending by share or by an earlier call that could not
        // start.
        showInstlAd()
    }
}
