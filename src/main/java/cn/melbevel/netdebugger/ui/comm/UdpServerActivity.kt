/*
 * Runs the screen for one UDP server connection, which arrives as a Connection in the intent and
 * is handed to the view model. When the first settings arrive, it binds connHolder to the layout
 * and starts listening. From then on it observes connHolder's LiveData and events to slide the
 * receive and write settings panels, refill the log list, enforce the loop-send delay, enable the
 * write controls and swap the listen/stop menu items. Logs can be exported to a file or shared
 * from the cache directory; both are written on the io scheduler and report back on the UI thread.
 * An export or share request also asks for one interstitial ad, and canBack blocks the back button
 * while that ad loads.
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
import cn.melbevel.netdebugger.databinding.UdpServerActivityBinding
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
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UdpServerActivity : BaseBindingActivity<UdpServerViewModel, UdpServerActivityBinding>() {
    // 插屏广告
    private var instlAd: InstlAd? = null

    /**
     * True from the start of an ad load until its callback stores the ad; while set, showInstlAd
     * starts no second load.
     */
    private var loadingInstlAd = false

    /**
     * Set by the export and share menu actions and cleared by showInstlAd when it starts a load;
     * for share the request stays pending until the next onResume calls showInstlAd.
     */
    private var waitingAdShow = false
    /**
     * Both dialogs are built lazily on first use, so they are created against a live activity and
     * reused afterwards.
     */
    private val selectableTextDialog by lazy { SelectableTextDialog(this) }
    private val loadDialog by lazy { LoadDialog(this) }

    // 是否允许返回，等待广告时不能返回
    private var canBack = true

    /**
     * Asks once whether exported or shared lines keep their time prefix; the dialog cannot be
     * cancelled, so the callback runs only when a button is chosen, with true for keep.
     */
    private fun alertTimeStamp(callback: (Boolean) -> Unit) {
        DefaultAlertDialog(this)
            .setMessage("日志是否保留时间戳？")
            .setNegativeButton("去掉") {
                callback.invoke(false)
            }
            .setPositiveButton("保留") {
                callback.invoke(true)
            }
            .setCancelable(false)
            .show()
    }

    /**
     * 更改写入输入框
     *
     * @param oldEncoding
     * @param newEncoding
     */
    fun changeWriteEditText(oldEncoding: String, newEncoding: String) {
        // Nothing to convert when the encoding is unchanged.
        if (oldEncoding == newEncoding) {
            return
        }
        // Text to hex: the current text is encoded with the old charset and written as unseparated
        // hex, e.g. "AB" in an ASCII-compatible charset becomes the digits 41 and 42 joined;
        // Charset.forName throws for an unknown name.
        if (newEncoding == "hex" && !viewModel.connHolder.asciiContent.value.isNullOrEmpty()) {
            val str = viewModel.connHolder.asciiContent.value!!
            val charset = Charset.forName(oldEncoding)
            viewModel.connHolder.hexContent.value =
                StringUtils.toHex(str.toByteArray(charset), "")
            // The cursor move is delayed so it runs after the new value reaches the field, placing
            // the caret at the end.
            binding.etHexValue.postDelayed({ binding.etHexValue.setSelection(binding.etHexValue.length()) }, 100)
            return
        }
        // Hex to text: spaces are stripped and the bytes are decoded with the new charset only if
        // every remaining character is a hex digit; otherwise the text field is left as it was. A
        // switch between two non-hex charsets converts nothing.
        if (oldEncoding == "hex") {
            val str = viewModel.connHolder.hexContent.value?.replace(" ", "") ?: ""
            if (str.isNotEmpty() && "[0-9a-fA-F]+".toRegex().matches(str)) {
                val charset = Charset.forName(newEncoding)
                viewModel.connHolder.asciiContent.value =
                    String(StringUtils.toByteArray(str, ""), charset)
                binding.etAsciiValue.postDelayed({ binding.etAsciiValue.setSelection(binding.etAsciiValue.length()) }, 100)
            }
        }
    }

    /**
     * Opens the output stream on the UI thread and writes on the io scheduler; a failure to open
     * lands in the outer catch and is reported as a missing write permission, while a write
     * failure is reported only as an export failure.
     */
    private fun exportLog(keep: Boolean) {
        loadDialog.show()
        val name = "realtime_log_" + SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.ENGLISH
        ).format(System.currentTimeMillis()) + ".txt"
        try {
            val outStream = Utils.openOutputStream(
                this,
                "日志",
                name
            )
            // Captured by both lambdas; it is read only in the UI-thread block posted after the
            // write loop has finished on the io thread.
            var success = false
            Schedulers.io().scheduleDirect {
                try {
                    // Closing the buffered wrapper also flushes and closes outStream; on an
                    // exception the raw stream is closed directly, because the wrapper may never
                    // have been closed.
                    val fos = BufferedOutputStream(outStream)
                    for (log in viewModel.connHolder.logList) {
                        // Line shape: a log at 12:03:04.005 with content "hi" gives "12:03:04.005>
                        // hi" when keep is true, otherwise just "hi", each followed by a newline.
                        var content =
                            SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.time) + ">"
                        content = if (keep) "$content ${log.content}\n" else "${log.content}\n"
                        // Kotlin's toByteArray() without arguments encodes as UTF-8.
                        fos.write(content.toByteArray())
                    }
                    fos.close()
                    success = true
                } catch (e: Exception) {
                    runCatching { outStream?.close() }
                }
                runOnUiThread {
                    loadDialog.dismiss()
                    if (success) {
                        // The path in this message is assembled here from the same name, not read
                        // back from the stream.
                        DefaultAlertDialog(this)
                            .setTitle("导出成功")
                            .setMessage(
                                "文件已导出到：" + Environment.DIRECTORY_DOWNLOADS + '/' +
                                        AppInfoUtil.getAppName() + "/日志/" + name
                            )
                            .setPositiveButton(R.string.ok, null)
                            .show()
                    } else {
                        ToastUtils.showShort(R.string.export_fail)
                    }
                }
            }
        } catch (e: Exception) {
            // Reached when opening the stream or scheduling fails; the loading dialog shown above
            // must be dismissed here since the io block never runs.
            loadDialog.dismiss()
            ToastUtils.showShort(getString(R.string.export_fail) + ": " + getString(R.string.no_write_permission))
        }
    }

    /**
     * Fed by EventBus fill events; an empty encoding or value leaves everything untouched. Setting
     * writeEncoding directly skips changeWriteEditText, so the other input field is not converted.
     */
    private fun fillDataToWriteInputBox(encoding: String, value: String) {
        // 解析出来的值有效时才更改
        if (encoding.isNotEmpty() && value.isNotEmpty()) {
            viewModel.connHolder.writeEncoding.value = encoding
            if (encoding == "hex") {
                viewModel.connHolder.hexContent.value = value
                binding.etHexValue.postDelayed({ binding.etHexValue.setSelection(binding.etHexValue.length()) }, 100)
            } else {
                viewModel.connHolder.asciiContent.value = value
                binding.etAsciiValue.postDelayed({ binding.etAsciiValue.setSelection(binding.etAsciiValue.length()) }, 100)
            }
        }
    }

    /**
     * Guards export and share: with an empty log list it shows a toast and returns false.
     */
    private fun hasLog(): Boolean {
        return if (viewModel.connHolder.logList.isEmpty()) {
            ToastUtils.showShort(R.string.no_log)
            false
        } else {
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        // Without a Connection extra the screen closes at once; returning here keeps
        // viewModel.init and every observer below from running.
        val connection = intent.getParcelableExtra<Connection>("connection")
        if (connection == null) {
            finish()
            return
        }
        title = Utils.getConnectionTypeString(connection.type)
        binding.toolbar.subtitle = connection.host + ":" + connection.port
        binding.toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitleText)
        viewModel.init(connection)
        // Every settings emission is pushed into connHolder; a null binding.connHolder marks the
        // first emission, which binds the layout and starts listening, so later emissions only
        // update settings.
        viewModel.commSettings.observe(this) {
            viewModel.connHolder.updateSettings(it)
            if (binding.connHolder == null) {
                binding.connHolder = viewModel.connHolder
                viewModel.connHolder.listen()
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 观察显示/隐藏接收区设置的LiveData
        // 绑定设置视图的高度
        val receiveLp = binding.layoutCount.layoutParams as ConstraintLayout.LayoutParams
        // measure(0, 0) uses an UNSPECIFIED spec, giving the panel's natural height before layout;
        // that height is the top margin of layoutCount when the panel is shown.
        binding.layoutReceiveSetting.measure(0, 0)
        val receiveHeight = binding.layoutReceiveSetting.measuredHeight
        viewModel.connHolder.showReceiveSetting.observe(this) {
            // Returns when the margin already sits at the target or lies between 0 and full
            // height, i.e. an animation is in progress; e.g. with height 120 a margin of 60
            // ignores the toggle.
            if (it && receiveLp.topMargin == receiveHeight || !it && receiveLp.topMargin == 0 || receiveLp.topMargin != 0 && receiveLp.topMargin != receiveHeight) {
                return@observe
            }
            // Each animated value is written back through layoutParams so the layout is requested
            // again.
            Utils.startAnimator(receiveLp.topMargin, if (it) receiveHeight else 0) {
                receiveLp.topMargin = it
                binding.layoutCount.layoutParams = receiveLp
            }
        }
        //// 观察显示/隐藏写入区设置的LiveData
        // 绑定设置视图的高度
        val writeLp = binding.layoutWriteSettings.layoutParams as RelativeLayout.LayoutParams
        binding.layoutWriteSettings.measure(0, 0)
        val writeHeight = binding.layoutWriteSettings.measuredHeight
        viewModel.connHolder.showWriteSetting.observe(this) {
            // Same scheme inverted: bottomMargin 0 means the write panel is visible and
            // -writeHeight means it is pushed below the bottom edge; in-between values mean an
            // animation is running.
            if (it && writeLp.bottomMargin == 0 || !it && writeLp.bottomMargin == -writeHeight || writeLp.bottomMargin != 0 && writeLp.bottomMargin != -writeHeight) {
                return@observe
            }
            Utils.startAnimator(writeLp.bottomMargin, if (it) 0 else -writeHeight) {
                writeLp.bottomMargin = it
                binding.layoutWriteSettings.layoutParams = writeLp
            }
        }
        //// 监听显示区数据编码切换界面
        binding.tvShowEncoding.setOnClickListener {
            showSelectEncodingDialog(true)
        }

        // 写入区编码切换界面
        binding.tvWriteEncoding.setOnClickListener {
            showSelectEncodingDialog(false)
        }

        /////////////// 列表区 ////////////////
        val adapter = RealtimeLogListAdapter(this)
        binding.listView.adapter = adapter
        // Returning true consumes the long press so no click follows.
        binding.listView.setOnItemLongClickListener { _, _, pos, _ ->
            showSelectDialog(pos)
            true
        }
        // Rebuilds the whole adapter from logList. It scrolls to the end only when auto-scroll is
        // on and the count changed, so a refresh with the same size keeps the current position.
        viewModel.connHolder.onDataSetChangeEvent.observe(this, EventObserver {
            if (isDestroyed || isFinishing) {
                return@EventObserver
            }
            val oldSize = adapter.count
            adapter.clear(false)
            val newList = viewModel.connHolder.logList
            adapter.addAll(newList)
            if (viewModel.connHolder.autoScroll.value == true && oldSize != newList.size) {
                binding.listView.setSelection(adapter.count - 1)
            }
        })
        ////////////// 循环发送部分 //////////////
        // 观察循环发送值的变化
        viewModel.connHolder.loopWrite.observe(this) {
            // Turning loop sending on with a delay below 5 is refused: the value is reset to
            // false, which runs this observer again and clears the queue. writeDelay must hold a
            // value here.
            if (it && viewModel.connHolder.writeDelay.value!!.toLong() < 5) {
                showLoopLimitDialog()
                viewModel.connHolder.loopWrite.value = false
                return@observe
            }
            // 停止循环发送，清空发送队列
            if (!it) {
                // Clearing the queue drops writes already queued, so stopping the loop takes
                // effect at once.
                viewModel.connHolder.clearQueue()
            }
        }
        // 观察输入格式错误事件
        viewModel.connHolder.onInputFormatErrorEvent.observe(this) {
            ToastUtils.showShort(R.string.error_format)
        }
        // 循环发送限制的警告
        viewModel.connHolder.onLoopLimitEvent.observe(this) {
            showLoopLimitDialog()
        }
        // 更多功能按钮
        binding.ivMenu.setOnClickListener {
            // The first entry reads resume or pause from the current state, and the when below
            // maps by index, so the order of this list and the branches must match.
            val actions: MutableList<String> = mutableListOf(
                getString(if (viewModel.connHolder.pause) R.string.resume else R.string.pause),
                getString(R.string.clear_screen),
                getString(R.string.clear_count)
            )
            val listener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    when (position) {
                        0 -> viewModel.connHolder.pause = !viewModel.connHolder.pause
                        1 -> viewModel.connHolder.clearLogs()
                        2 -> viewModel.connHolder.clearCount()
                    }
                }
            val dialog = BottomChoiceDialog(this, actions, listener)
            dialog.show()
        }
        // 全屏按钮功能
        binding.ivFullScreen.setOnClickListener {
            // connection.id comes from the intent extra read above, captured by this listener.
            Utils.startActivity(
                this,
                Intent(this, FullScreenLogActivity::class.java).also {
                    it.putExtra("id", connection.id)
                })
        }
        binding.ivFastSend.setOnClickListener {
            Utils.startActivity(
                this,
                Intent(this, FastSendActivity::class.java).also { it.putExtra("id", connection.id) })
        }
        // Disables or enables every write control except the loop checkbox.
        viewModel.connHolder.canWrite.observe(this) {
            if (isDestroyed || isFinishing) return@observe
            setEnabled(binding.layoutWriteSettings, it)
        }
        // Forces one list refresh so logs already held in connHolder appear; LiveData delivers it
        // once the activity is started.
        viewModel.connHolder.onDataSetChangeEvent.value = Event(Unit)
        // Each listening change rebuilds the options menu, so onCreateOptionsMenu swaps the listen
        // and stop items.
        viewModel.connHolder.listening.observe(this) {
            invalidateOptionsMenu()
        }
    }

    /**
     * Walks the tree recursively; a view with id chkLoop is skipped together with its children.
     * The fast-send icon is tinted with the primary color when enabled and untinted otherwise, and
     * this runs again at each nested level with the same value.
     */
    private fun setEnabled(root: ViewGroup, enabled: Boolean) {
        for (i in 0 until (root.childCount)) {
            val child = root.getChildAt(i)
            if (child.id != R.id.chkLoop) {
                child.isEnabled = enabled
                if (child is ViewGroup) {
                    setEnabled(child, enabled)
                }
            }
        }
        if (enabled) {
            binding.ivFastSend.setColorFilter(
                Utils.getColorByAttrId(
                    this,
                    R.attr.colorPrimary
                )
            )
        } else {
            binding.ivFastSend.clearColorFilter()
        }
    }

    /**
     * All of it runs on the io thread: a file of the same name in cacheDir is replaced, and on a
     * write failure the partial file is deleted, so file.exists() afterwards serves as the success
     * flag.
     */
    private fun shareLog(keepTimeStamp: Boolean) {
        loadDialog.show()
        Schedulers.io().scheduleDirect {
            val name = "realtime_log_" + SimpleDateFormat(
                "yyyyMMddHHmmss",
                Locale.ENGLISH
            ).format(System.currentTimeMillis()) + ".txt"
            val fileName = AppInfoUtil.getAppName() + "_" + name
            val file = File(cacheDir, fileName)
            if (file.exists()) {
                file.delete()
            }
            try {
                // use closes the stream even when a write throws.
                BufferedOutputStream(file.outputStream()).use { fos ->
                    for (log in viewModel.connHolder.logList) {
                        var content =
                            SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.time) + ">"
                        content = if (keepTimeStamp) "$content ${log.content}\n" else "${log.content}\n"
                        fos.write(content.toByteArray())
                    }
                }
            } catch (e: Exception) {
                file.delete()
            }
            runOnUiThread {
                loadDialog.dismiss()
                if (file.exists()) {
                    SysShareUtils.shareFile(
                        this,
                        getString(R.string.share),
                        file
                    )
                } else {
                    ToastUtils.showShort(R.string.sharing_failed)
                }
            }
        }
    }

    /**
     * 展示插屏广告
     */
    private fun showInstlAd() {
        // Loads only when an ad was requested, none is held and none is loading. Nothing in this
        // class sets instlAd back to null, so once a non-null ad has been stored no further load
        // starts.
        if (waitingAdShow && instlAd == null && !loadingInstlAd) {
            waitingAdShow = false
            canBack = false
            loadingInstlAd = true
            // 广告最多等待3秒
            binding.listView.postDelayed({ canBack = true }, 3000)
            InstlAdLoader.loadInstlAd(
                this,
                true,
                true,
                false,
                2000,
                { bean ->
                    instlAd = bean.ad
                    // Clearing the flag lets a later request pass the guard if the callback
                    // delivered no ad.
                    loadingInstlAd = false
                },
                object : AdStateListener {
                    // Every ad state callback re-allows back, so the user is never held longer
                    // than the ad takes to resolve.
                    override fun onClicked() {
                        canBack = true
                    }

                    override fun onDismiss() {
                        canBack = true
                        // The ad is destroyed once dismissed; onDestroy destroys it again if it is
                        // still held.
                        instlAd?.destroy()
                    }

                    override fun onLoadFail() {
                        canBack = true
                    }

                    override fun onShow() {
                        canBack = true
                    }
                },
                MyApplication.instance.adProvider?.latestShowAdPlatform
            )
        }
    }

    /**
     * The 5 here matches the minimum delay checked in the loopWrite observer.
     */
    private fun showLoopLimitDialog() {
        DefaultAlertDialog(this)
            .setMessage(getString(R.string.loop_at_least_delay_pattern, 5))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Shows up to seven entries centered on the pressed one, clamped to the list; e.g. position 1
     * of 10 logs gives indices 0..4. It works on a snapshot copy so list changes meanwhile do not
     * shift indices.
     */
    private fun showSelectDialog(position: Int) {
        val logs = ArrayList(viewModel.connHolder.logList)
        var min = position - 3
        if (min < 0) {
            min = 0
        }
        var max = position + 3
        if (max >= logs.size) {
            max = logs.size - 1
        }
        val sb = StringBuilder()
        val sb2 = StringBuilder()
        // With an empty list max becomes -1, and this guard leaves both texts empty.
        if (min <= max) {
            for (i in min..max) {
                val log = logs[i]
                sb.append(
                    SimpleDateFormat(
                        "HH:mm:ss.SSS",
                        Locale.ENGLISH
                    ).format(log.time) + "> " + log.content + "\n"
                )
                sb2.append(log.content + "\n")
            }
        }
        logs.clear()
        // Passes one text with time prefixes and one with content only.
        selectableTextDialog.show(sb.toString(), sb2.toString())
    }

    /**
     * 显示选择编码的对话框
     * @param show 展示区还是写入区
     */
    private fun showSelectEncodingDialog(show: Boolean) {
        // The chosen LiveData must hold a value. The encoding is read before the dialog so the
        // write-area conversion knows what it changes from.
        val oldEncoding =
            (if (show) viewModel.connHolder.showEncoding else viewModel.connHolder.writeEncoding).value!!
        Utils.showSelectEncodingDialog(this, oldEncoding) {
            if (show) {
                viewModel.connHolder.showEncoding.value = it
            } else {
                viewModel.connHolder.writeEncoding.value = it
                changeWriteEditText(oldEncoding, it)
            }
        }
    }

    /**
     * While an ad is loading, back presses are ignored entirely.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // 禁止返回时，直接返回
        if (!canBack) {
            return
        }
        // On the first back press while listening, the setting key is stored as false and a
        // one-time notice is shown; leaving happens only from its button. Later presses find the
        // key and fall through. listening must hold a value.
        if (viewModel.connHolder.listening.value!!) {
            if (MyApplication.mmkv().containsKey("back_main_auto_disconnect")
                    .not()
            ) {
                MyApplication.mmkv().encode("back_main_auto_disconnect", false)
                DefaultAlertDialog(this)
                    .setTitle("提示")
                    .setMessage("返回不会停止监听，如想在返回时自动停止监听，请在“设置”中开启“" + getString(R.string.back_auto_disconnect) + "”。")
                    .setPositiveButton("知道了") {
                        super.onBackPressed()
                    }
                    .setCancelable(false)
                    .show()
                return
            }
        }
        // When the setting is on, listening stops before the screen closes.
        if (MyApplication.mmkv().decodeBool("back_main_auto_disconnect")) {
            viewModel.connHolder.disconnect()
        }
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.udp_server, menu)
        // isInited covers a menu built when init has not run, which shows only the listen item.
        if (viewModel.isInited && viewModel.connHolder.listening.value!!) {
            menu?.findItem(R.id.menuStop)?.isVisible = true
            menu?.findItem(R.id.menuListen)?.isVisible = false
        } else {
            menu?.findItem(R.id.menuStop)?.isVisible = false
            menu?.findItem(R.id.menuListen)?.isVisible = true
        }
        return true
    }

    /**
     * settings are saved after super.onDestroy, taken from the view model.
     */
    override fun onDestroy() {
        instlAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        viewModel.saveSettings()
    }

    /**
     * Delivered on the main thread, so the write box can be updated directly. Only the fill action
     * is handled, and its data must be a Bundle or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("unused")
    fun onEvent(event: ActionEvent) {
        if (event.action == "cn.melbevel.netdebugger.ACTION_FILL_DATA_TO_WRITE_BOX") {
            val data = event.data as Bundle
            val encoding = data.getString("encoding", "")
            val value = data.getString("value", "")
            fillDataToWriteInputBox(encoding, value)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Export asks for the ad and starts the export together, so both run while back is
            // blocked.
            R.id.menuExport -> {
                if (hasLog()) {
                    alertTimeStamp {
                        // 插屏广告需要等待出现
                        waitingAdShow = true
                        showInstlAd()
                        exportLog(it)
                    }
                }
            }
            R.id.menuListen -> {
                viewModel.connHolder.listen()
            }
            R.id.menuMoreLogs -> {
                Utils.startActivity(
                    this,
                    Intent(this, LogMgrActivity::class.java).also {
                        it.putExtra("id", viewModel.connection.id)
                    }
                )
            }
            // Share only flags the ad request; it is loaded by onResume after the share screen
            // returns.
            R.id.menuShare -> {
                if (hasLog()) {
                    alertTimeStamp {
                        // 插屏广告需要等待出现
                        waitingAdShow = true
                        shareLog(it)
                    }
                }
            }
            R.id.menuStop -> {
                viewModel.connHolder.disconnect()
            }
        }
        // The superclass still sees every item, whether handled here or not.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Picks up any pending ad request when the screen comes back into view.
     */
    override fun onResume() {
        super.onResume()
        showInstlAd()
    }

    override fun getLayoutId(): Int {
        return R.layout.udp_server_activity
    }

    override fun getViewModelClass(): Class<UdpServerViewModel> {
        return UdpServerViewModel::class.java
    }
}
