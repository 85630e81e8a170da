/*
 * Runs the screen for one saved Connection. onCreate reads the Connection extra and passes it to
 * the view model. When the first comm settings arrive, it binds the view model's connHolder to the
 * layout and starts it. Observers on connHolder's LiveData keep the realtime log list, the sliding
 * receive and write panels, the write controls and the Start/Stop menu in step with the
 * connection. Export and share write the log as text on an IO thread and report back on the UI
 * thread, and an InstlAd is requested around them while back presses are briefly held. An EventBus
 * ActionEvent from other screens can fill the write box.
 */
package cn.melbevel.netdebugger.ui.comm

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import cn.wandersnail.ad.core.AdStateListener
import cn.wandersnail.ad.core.InstlAd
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
import cn.melbevel.netdebugger.databinding.UdpClientActivityBinding
import cn.melbevel.netdebugger.entity.ActionEvent
import cn.melbevel.netdebugger.helper.InstlAdLoader
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.adapter.RealtimeLogListAdapter
import cn.melbevel.netdebugger.ui.dialog.BottomChoiceDialog
import cn.melbevel.netdebugger.ui.dialog.SelectableTextDialog
import cn.melbevel.netdebugger.ui.fast.FastSendActivity
import cn.melbevel.netdebugger.ui.log.LogMgrActivity
import cn.melbevel.netdebugger.util.Utils
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UdpClientActivity : BaseBindingActivity<UdpClientViewModel, UdpClientActivityBinding>() {
    private val selectableTextDialog by lazy { SelectableTextDialog(this) }
    private val loadDialog by lazy { LoadDialog(this) }
    /**
     * Set by InstlAdLoader's success callback. While it is non-null, showInstlAd never starts
     * another load for this screen instance.
     */
    private var instlAd: InstlAd? = null
    /**
     * True from the load request until the success callback runs, so an onResume during loading
     * can't start a second load.
     */
    private var loadingInstlAd = false
    /**
     * Set by the export and share menu actions. showInstlAd only loads when this is set, and
     * clears it at once.
     */
    private var waitingAdShow = false
    /**
     * False while an ad load is pending. onBackPressed drops the key until an ad callback or the
     * 3000 ms timer sets it back.
     */
    private var canBack = true

    /**
     * Asks whether exported lines keep their time prefix. The dialog is not cancellable, so the
     * flow only continues through one of the two buttons: false for the negative one, true for the
     * positive one.
     */
    private fun alertTimeStamp(callback: (keep: Boolean) -> Unit) {
        DefaultAlertDialog(this).setMessage("日志是否保留时间戳？")
            .setNegativeButton("去掉") {
                callback(false)
            }
            .setPositiveButton("保留") {
                callback(true)
            }
            .setCancelable(false).show()
    }

    /**
     * 在写输入框中切换编码
     *
     * @param oldEncoding 原始编码
     * @param newEncoding 新编码
     */
    fun changeWriteEditText(oldEncoding: String, newEncoding: String) {
        // Nothing needs converting when the same encoding is picked again.
        if (oldEncoding == newEncoding) return
        // 输入框原始内容是字符串
        if (newEncoding == "hex" && !viewModel.connHolder.asciiContent.value.isNullOrEmpty()) {
            val hex = StringUtils.toHex(
                viewModel.connHolder.asciiContent.value!!.toByteArray(
                    Charset.forName(oldEncoding)
                ), ""
            )
            viewModel.connHolder.hexContent.value = hex
            // The 100 ms delay lets the bound value reach the EditText first, so the cursor is
            // placed at the end of the new text, not the old length.
            binding.etHexValue.postDelayed({
                binding.etHexValue.setSelection(binding.etHexValue.length())
            }, 100)
        } else if (oldEncoding == "hex") {
            // Hex to text: spaces are stripped, and the rest must be non-empty hex digits.
            // Otherwise the text box keeps its previous value.
            val hex = viewModel.connHolder.hexContent.value ?: ""
            val text = hex.replace(" ", "")
            if (text.isNotEmpty() && Regex("[0-9a-fA-F]+").matches(text)) {
                // The bytes are decoded with the newly chosen charset, so the same hex can read
                // differently under different encodings.
                viewModel.connHolder.asciiContent.value = String(
                    StringUtils.toByteArray(text, ""),
                    Charset.forName(newEncoding)
                )
                binding.etAsciiValue.postDelayed({
                    binding.etAsciiValue.setSelection(binding.etAsciiValue.length())
                }, 100)
            }
        }
    }

    /**
     * Writes every log line to a .txt file named with a 14-digit year-to-second stamp, in the "日志"
     * folder opened by Utils.openOutputStream. The writing runs on an IO thread, then the saved
     * path or a failure toast is shown on the UI thread. If opening the stream throws, nothing is
     * scheduled and the toast mentions write permission.
     */
    private fun exportLog(keep: Boolean) {
        loadDialog.show()
        val name = "realtime_log_" + SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.ENGLISH
        ).format(System.currentTimeMillis()) + ".txt"
        try {
            val output = Utils.openOutputStream(this, "日志", name)
            // Assigned on the worker thread and read inside the runOnUiThread block, which that
            // same thread posts after the loop.
            var result = false
            Schedulers.io().scheduleDirect {
                try {
                    val out = BufferedOutputStream(output)
                    for (log in viewModel.connHolder.logList) {
                        var text = ""
                        if (keep) {
                            // With keep, each line is prefixed with HH:mm:ss.SSS and "> ", e.g.
                            // "09:30:05.123> ping".
                            text = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.time) + "> "
                        }
                        text += log.content
                        text += "\n"
                        // toByteArray with no charset encodes in UTF-8, whatever display encoding
                        // is chosen.
                        out.write(text.toByteArray())
                    }
                    out.close()
                    result = true
                } catch (ignored: Exception) {
                    // On a write failure only the raw stream is closed. result stays false, so the
                    // failure toast follows.
                    runCatching { output.close() }
                }
                runOnUiThread {
                    loadDialog.dismiss()
                    if (result) {
                        DefaultAlertDialog(this).setTitle("导出成功")
                            .setMessage("文件已导出到：" + Environment.DIRECTORY_DOWNLOADS + "/" + AppInfoUtil.getAppName() + "/日志/" + name)
                            .setPositiveButton(R.string.ok, null).show()
                    } else ToastUtils.showShort(R.string.export_fail)
                }
            }
        } catch (e: Exception) {
            loadDialog.dismiss()
            ToastUtils.showShort(getString(R.string.export_fail) + ": " + getString(R.string.no_write_permission))
        }
    }

    /**
     * 将数据填充至输入框中
     */
    private fun fillDataToWriteInputBox(encoding: String, value: String) {
        // An empty encoding or value, which is also the default when the event bundle lacks a key,
        // fills nothing.
        if (encoding.isEmpty() || value.isEmpty()) return
        // The encoding is set before the content, so the value lands in the LiveData that matches
        // that encoding.
        viewModel.connHolder.writeEncoding.value = encoding
        if (encoding == "hex") {
            viewModel.connHolder.hexContent.value = value
            binding.etHexValue.postDelayed({
                binding.etHexValue.setSelection(binding.etHexValue.length())
            }, 100)
        } else {
            viewModel.connHolder.asciiContent.value = value
            binding.etAsciiValue.postDelayed({
                binding.etAsciiValue.setSelection(binding.etAsciiValue.length())
            }, 100)
        }
    }

    /**
     * Guard for export and share. It shows a toast and returns false when there is nothing to
     * write.
     */
    private fun hasLog(): Boolean {
        return if (viewModel.connHolder.logList.isEmpty()) {
            ToastUtils.showShort(R.string.no_log)
            false
        } else true
    }

    /**
     * Back presses are dropped while canBack is false, during an ad load.
     */
    override fun onBackPressed() {
        if (!canBack) {
            return
        }
        if (viewModel.connHolder.isConnected) {
            // On the first back press with a live connection, the key is stored as false. A
            // one-time notice explains that returning keeps the connection, and the screen closes
            // only after the user acknowledges it. Later back presses disconnect only if the
            // stored flag is true.
            if (!MyApplication.mmkv().containsKey("back_main_auto_disconnect")) {
                MyApplication.mmkv().encode("back_main_auto_disconnect", false)
                DefaultAlertDialog(this).setTitle("提示")
                    .setMessage("返回不会断开当前连接，如想在返回时自动断开连接，请在“设置”中开启“${getString(R.string.back_auto_disconnect)}”。")
                    .setPositiveButton("知道了") {
                        super.onBackPressed()
                    }.setCancelable(false).show()
                return
            }
        }
        if (MyApplication.mmkv().decodeBool("back_main_auto_disconnect")) {
            viewModel.connHolder.disconnect()
        }
        super.onBackPressed()
    }

    override fun getLayoutId() = R.layout.udp_client_activity

    override fun getViewModelClass(): Class<UdpClientViewModel> = UdpClientViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a Connection extra the screen cannot run, so it closes before the view model is
        // touched.
        val conn = intent.getParcelableExtra<Connection>("connection")
        if (conn == null) {
            finish()
            return
        }
        setSupportActionBar(binding.toolbar)
        title = Utils.getConnectionTypeString(conn.type)
        binding.toolbar.subtitle = "${conn.host}:${conn.port}"
        binding.toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitleText)
        viewModel.init(conn)
        // commSettings may emit more than once. Every emission updates connHolder, but only the
        // first binds and starts it, because binding.connHolder is non-null afterwards.
        viewModel.commSettings.observe(this) {
            viewModel.connHolder.updateSettings(it)
            if (binding.connHolder == null) {
                binding.connHolder = viewModel.connHolder
                // 注意保证connHolder与binding.connHolder是同一个对象
                viewModel.connHolder.start()
            }
        }
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // The receive panel is measured once, unconstrained. The count bar's top margin moves
        // between 0 (hidden) and that height (shown).
        val countParams = binding.layoutCount.layoutParams as ConstraintLayout.LayoutParams
        binding.layoutReceiveSetting.measure(0, 0)
        val receiveSettingHeight = binding.layoutReceiveSetting.measuredHeight
        viewModel.connHolder.showReceiveSetting.observe(this) {
            // Skips when the margin already equals the target. It also skips when the margin sits
            // between the two ends, i.e. while an animation is still running, so a toggle in
            // mid-slide is ignored.
            if (it
                && countParams.topMargin == receiveSettingHeight
                || !it
                && countParams.topMargin == 0
                || countParams.topMargin != 0
                && countParams.topMargin != receiveSettingHeight
            ) {
                return@observe
            }
            // Animates from the current margin to the target and reassigns the params on each step
            // so the layout refreshes.
            Utils.startAnimator(countParams.topMargin, if (it) receiveSettingHeight else 0) { value ->
                countParams.topMargin = value
                binding.layoutCount.layoutParams = countParams
            }
        }
        // The write panel slides by bottom margin: 0 shows it, and minus its measured height hides
        // it below the edge. For example, a 120 px panel moves between 0 and -120. The same
        // mid-animation skip applies.
        val logListParams = binding.layoutWriteSettings.layoutParams as RelativeLayout.LayoutParams
        binding.layoutWriteSettings.measure(0, 0)
        val writeSettingHeight = binding.layoutWriteSettings.measuredHeight
        viewModel.connHolder.showWriteSetting.observe(this) {
            if (it
                && logListParams.bottomMargin == 0
                || !it
                && logListParams.bottomMargin == -writeSettingHeight
                || logListParams.bottomMargin != 0
                && logListParams.bottomMargin != -writeSettingHeight
            ) {
                return@observe
            }
            Utils.startAnimator(logListParams.bottomMargin, if (it) 0 else -writeSettingHeight) { value ->
                logListParams.bottomMargin = value
                binding.layoutWriteSettings.layoutParams = logListParams
            }
        }

        binding.tvShowEncoding.setOnClickListener {
            showSelectEncodingDialog(true)
        }
        binding.tvWriteEncoding.setOnClickListener {
            showSelectEncodingDialog(false)
        }

        val adapter = RealtimeLogListAdapter(this)
        binding.listView.adapter = adapter
        // Returning true consumes the long press after opening the context dialog.
        binding.listView.setOnItemLongClickListener { _, _, position, _ ->
            showSelectDialog(position)
            true
        }
        // Rebuilds the adapter from logList on every change event. The old count is compared with
        // the new size, so autoscroll only jumps when the line count changed: 10 to 11 scrolls, 10
        // to 10 does not.
        viewModel.connHolder.onDataSetChangeEvent.observe(this, EventObserver {
            if (isDestroyed || isFinishing) {
                return@EventObserver
            }
            val count = adapter.count
            adapter.clear(false)
            val logs = viewModel.connHolder.logList
            adapter.addAll(logs)
            if (viewModel.connHolder.autoScroll.value == true && count != logs.size) {
                binding.listView.setSelection(adapter.count - 1)
            }
        })
        viewModel.connHolder.loopWrite.observe(this) {
            // Looping needs a write delay of at least 5. A smaller delay switches looping back off
            // and shows the limit dialog. Turning looping off drops any queued writes.
            if (it && viewModel.connHolder.writeDelay.value!! < 5) {
                showLoopLimitDialog()
                viewModel.connHolder.loopWrite.value = false
                return@observe
            }
            if (!it) {
                viewModel.connHolder.clearQueue()
            }
        }
        viewModel.connHolder.onInputFormatErrorEvent.observe(this) {
            ToastUtils.showShort(R.string.error_format)
        }
        viewModel.connHolder.onLoopLimitEvent.observe(this) {
            showLoopLimitDialog()
        }
        binding.ivMenu.setOnClickListener {
            // The first label follows the current pause state. Positions 0, 1 and 2 map to
            // toggling pause, clearing logs and clearing counters.
            val items = mutableListOf(
                getString(if (viewModel.connHolder.pause) R.string.resume else R.string.pause),
                getString(R.string.clear_screen),
                getString(R.string.clear_count)
            )
            val listener = AdapterView.OnItemClickListener { _, _, position, _ ->
                when (position) {
                    0 -> viewModel.connHolder.pause = !viewModel.connHolder.pause
                    1 -> viewModel.connHolder.clearLogs()
                    2 -> viewModel.connHolder.clearCount()
                }
            }
            BottomChoiceDialog(this, items, listener).show()
        }
        binding.ivFullScreen.setOnClickListener {
            // The full-screen log and fast send screens both receive only the connection id.
            val full = Intent(this, FullScreenLogActivity::class.java)
            full.putExtra("id", conn.id)
            Utils.startActivity(this, full)
        }
        binding.ivFastSend.setOnClickListener {
            val intent = Intent(this, FastSendActivity::class.java)
            intent.putExtra("id", conn.id)
            Utils.startActivity(this, intent)
        }
        // Enables or disables the whole write panel, apart from the loop checkbox, whenever
        // writability changes.
        viewModel.connHolder.canWrite.observe(this) { canWrite: Boolean ->
            if (isDestroyed || isFinishing) {
                return@observe
            }
            setEnabled(binding.layoutWriteSettings, canWrite)
        }
        // Fires one change event so the list shows the logs connHolder already holds when the
        // screen opens.
        viewModel.connHolder.onDataSetChangeEvent.value = Event(Unit)
        viewModel.connHolder.disconnected.observe(this) {
            // Rebuilds the menu so Start/Stop visibility follows the connection state.
            invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.udp_client, menu)
        // Until viewModel.init has run, isInited is false, connHolder is not read, and Start is
        // shown.
        if (viewModel.isInited && viewModel.connHolder.isConnected) {
            menu?.findItem(R.id.menuStop)?.isVisible = true
            menu?.findItem(R.id.menuStart)?.isVisible = false
        } else {
            menu?.findItem(R.id.menuStop)?.isVisible = false
            menu?.findItem(R.id.menuStart)?.isVisible = true
        }
        return true
    }

    override fun onDestroy() {
        // The ad and the EventBus registration are released before super.onDestroy.
        instlAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // activity被强杀的话，这里保存不上
        viewModel.saveSettings()
    }

    /**
     * Delivered on the main thread. Only the fill-data action is handled, with encoding and value
     * read from the Bundle carried in data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionEvent) {
        if (event.action == "cn.melbevel.netdebugger.ACTION_FILL_DATA_TO_WRITE_BOX") {
            val extra = event.data as Bundle
            val encoding = extra.getString("encoding", "")
            val value = extra.getString("value", "")
            fillDataToWriteInputBox(encoding, value)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuExport -> {
                // Export asks about the timestamp, then flags and requests an ad before writing.
                if (hasLog()) alertTimeStamp {
                    waitingAdShow = true
                    showInstlAd()
                    exportLog(it)
                }
            }

            R.id.menuMoreLogs -> {
                val intent = Intent(this, LogMgrActivity::class.java)
                intent.putExtra("id", viewModel.connection.id)
                Utils.startActivity(this, intent)
            }

            R.id.menuShare -> {
                if (hasLog()) {
                    alertTimeStamp {
                        // Share only flags the ad, so the request happens at the next onResume,
                        // e.g. when the user returns from the share sheet.
                        waitingAdShow = true
                        shareLog(it)
                    }
                }
            }

            R.id.menuStart -> viewModel.connHolder.start()

            R.id.menuStop -> viewModel.connHolder.disconnect()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        showInstlAd()
    }

    /**
     * Writes the log to a new file in cacheDir on an IO thread and passes it to the system share
     * sheet. A write failure deletes the file, and a missing file afterwards is what triggers the
     * failure toast.
     */
    private fun shareLog(keepTimeStamp: Boolean) {
        loadDialog.show()
        Schedulers.io().scheduleDirect {
            val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH)
            val timeStr = format.format(System.currentTimeMillis())
            val name = AppInfoUtil.getAppName() + "_realtime_log_${timeStr}.txt"
            val file = File(cacheDir, name)
            // A file with the same name, created in the same second, is removed first so old
            // content never mixes in.
            if (file.exists()) {
                file.delete()
            }
            try {
                // use closes the stream even if a write throws.
                BufferedOutputStream(FileOutputStream(file)).use { out ->
                    for (log in viewModel.connHolder.logList) {
                        var text = ""
                        if (keepTimeStamp) {
                            text = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.time) + "> "
                        }
                        text += log.content
                        text += "\n"
                        out.write(text.toByteArray())
                    }
                }
            } catch (e: Exception) {
                file.delete()
            }
            runOnUiThread {
                loadDialog.dismiss()
                if (file.exists()) SysShareUtils.shareFile(
                    this,
                    getString(R.string.share),
                    file
                )
                else ToastUtils.showShort(R.string.sharing_failed)
            }
        }
    }

    private fun showInstlAd() {
        // Loads only when a request is flagged, no ad is held and none is loading. The flag is
        // cleared at once, so repeated onResume calls start at most one load.
        if (waitingAdShow && instlAd == null && !loadingInstlAd) {
            waitingAdShow = false
            canBack = false
            loadingInstlAd = true
            // Back stays blocked until an ad callback fires or 3000 ms pass, whichever comes
            // first.
            binding.listView.postDelayed({
                canBack = true
            }, 3000)
            InstlAdLoader.loadInstlAd(this,
                true,
                true,
                false,
                2000,
                {
                    // Once stored, instlAd blocks any further loads for this screen instance.
                    instlAd = it.ad
                    loadingInstlAd = false
                },
                object : AdStateListener {
                    override fun onShow() {
                        canBack = true
                    }

                    override fun onDismiss() {
                        canBack = true
                        instlAd?.destroy()
                    }

                    override fun onClicked() {
                        canBack = true
                    }

                    override fun onLoadFail() {
                        canBack = true
                    }
                },
                MyApplication.instance.adProvider?.latestShowAdPlatform)
        }
    }

    private fun showLoopLimitDialog() {
        // The message is filled with 5, the same minimum delay the loopWrite observer checks.
        DefaultAlertDialog(this).setMessage(getString(R.string.loop_at_least_delay_pattern, 5))
            .setPositiveButton(R.string.ok, null).show()
    }

    private fun showSelectDialog(position: Int) {
        val logs = ArrayList<RealtimeLogListAdapter.Item>(viewModel.connHolder.logList)
        var start = position - 3
        if (start < 0) {
            start = 0
        }
        var end = position + 3
        if (end >= logs.size) {
            end = logs.size - 1
        }
        val content1Builder = StringBuilder()
        val content2Builder = StringBuilder()
        for (i in start..end) {
            val log = logs[i]
            content1Builder.append(
                SimpleDateFormat(
                    "HH:mm:ss.SSS",
                    Locale.ENGLISH
                ).format(log.time) + "> "
            ).append(log.content).append("\n")
            content2Builder.append(log.content).append("\n")
        }
        logs.clear()
        val content1 = content1Builder.toString()
        val content2 = content2Builder.toString()
        selectableTextDialog.show(content1, content2)
    }

    /**
     * 显示选择编码对话框
     *
     * @param isShowEncoding 是否修改显示编码
     */
    private fun showSelectEncodingDialog(isShowEncoding: Boolean) {
        // The current encoding is captured before the dialog opens, so the write branch can
        // convert from the old encoding to the new one.
        val encoding = if (isShowEncoding) {
            viewModel.connHolder.showEncoding.value!!
        } else {
            viewModel.connHolder.writeEncoding.value!!
        }
        Utils.showSelectEncodingDialog(this, encoding) {
            if (isShowEncoding) {
                viewModel.connHolder.showEncoding.value = it
            } else {
                // writeEncoding is updated before the box content is converted.
                viewModel.connHolder.writeEncoding.value = it
                changeWriteEditText(encoding, it)
            }
        }
    }

    /**
     * 设置是否可用
     *
     * @param parent ViewGroup
     * @param enabled 是否可用
     */
    private fun setEnabled(parent: ViewGroup, enabled: Boolean) {
        // Recurses into child groups but skips the chkLoop view and its subtree, leaving that view
        // in whatever state it already has.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.id != R.id.chkLoop) {
                child.isEnabled = enabled
                if (child is ViewGroup) {
                    setEnabled(child, enabled)
                }
            }
        }
        // The fast send icon is tinted with the theme's colorPrimary when enabled and untinted
        // otherwise. This block also runs at every recursion level.
        if (enabled) {
            binding.ivFastSend.setColorFilter(Utils.getColorByAttrId(this, R.attr.colorPrimary))
        } else {
            binding.ivFastSend.clearColorFilter()
        }
    }
}
