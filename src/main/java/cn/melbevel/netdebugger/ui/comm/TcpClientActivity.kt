/*
 * Runs the screen for one saved connection. It reads a Connection from the launching intent,
 * passes it to the view model, and binds the view model's connection holder to the layout when the
 * first communication settings arrive, which also starts the first connect. LiveData on that
 * holder drives the log list, the sliding receive and write settings panels, the enabled state of
 * the write controls and the connect or disconnect menu items. Export and share write the
 * in-memory log list on an RxJava IO thread and report back on the main thread. An EventBus
 * subscription lets other screens fill the write box, and the interstitial flow can block the back
 * key for a short time.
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
import cn.wandersnail.ad.core.AdBean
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
import cn.melbevel.netdebugger.databinding.TcpClientActivityBinding
import cn.melbevel.netdebugger.entity.ActionEvent
import cn.melbevel.netdebugger.helper.InstlAdLoader
import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.melbevel.netdebugger.ui.adapter.RealtimeLogListAdapter
import cn.melbevel.netdebugger.ui.dialog.BottomChoiceDialog
import cn.melbevel.netdebugger.ui.dialog.SelectableTextDialog
import cn.melbevel.netdebugger.ui.fast.FastSendActivity
import cn.melbevel.netdebugger.ui.file.ReceiveFileActivity
import cn.melbevel.netdebugger.ui.file.SendFileActivity
import cn.melbevel.netdebugger.ui.log.LogMgrActivity
import cn.melbevel.netdebugger.util.Utils
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * TCP连接通道数据交互界面
 */
class TcpClientActivity : BaseBindingActivity<TcpClientViewModel, TcpClientActivityBinding>() {
    /**
     * Set by the loader's success callback and destroyed in onDestroy. While it is non-null,
     * showInstlAd starts no new load.
     */
    private var instlAd: InstlAd? = null
    /**
     * True from the start of a load until the success callback runs, so a second showInstlAd call
     * cannot start a parallel load.
     */
    private var loadingInstlAd = false
    /**
     * Set by export and share. showInstlAd acts only when this is true and clears it, so a pending
     * request from share is served by the next onResume.
     */
    private var waitingAdShow = false
    /**
     * Both dialogs are lazy, so they are created on first use and then reused.
     */
    private val selectableTextDialog by lazy {
        SelectableTextDialog(this)
    }
    private val loadDialog by lazy {
        LoadDialog(this)
    }
    /**
     * False while an interstitial is loading, and onBackPressed ignores the key during that time.
     * It becomes true again after 3000 ms, or earlier on click, dismiss, load failure or show.
     */
    private var canBack = true

    /**
     * The dialog cannot be cancelled, so it closes only through one of its two buttons. Each
     * button passes its choice to the callback.
     */
    private fun alertTimeStamp(callback: (keep: Boolean) -> Unit) {
        DefaultAlertDialog(this)
            .setMessage("日志是否保留时间戳？")
            .setNegativeButton("去掉") {
                callback(false)
            }.setPositiveButton("保留") {
                callback(true)
            }.setCancelable(false).show()
    }

    /**
     * Converts the write box content when the write encoding changes. "hex" is special; any other
     * name is passed to Charset.forName. For example, ASCII text "AB" in UTF-8 becomes hex "4142",
     * and hex "41 42" becomes "AB".
     */
    fun changeWriteEditText(oldEncoding: String, newEncoding: String) {
        if (oldEncoding == newEncoding) {
            return
        }
        if (newEncoding == "hex") {
            //从ascii转为16进制
            if (!viewModel.connHolder.asciiContent.value.isNullOrEmpty()) {
                viewModel.connHolder.hexContent.value = StringUtils.toHex(
                    viewModel.connHolder.asciiContent.value!!.toByteArray(Charset.forName(oldEncoding)), ""
                )
                // The cursor move is delayed by 100 ms so it runs after the new LiveData value has
                // reached the field. It places the cursor at the end of the text.
                binding.etHexValue.postDelayed({
                    binding.etHexValue.setSelection(binding.etHexValue.length())
                }, 100)
                return
            }
        }
        if (oldEncoding == "hex") {
            //从16进制转为ascii
            val hexString = viewModel.connHolder.hexContent.value?.replace(" ", "") ?: ""
            if (hexString.isNotEmpty()) {
                val regex = Regex("[0-9a-fA-F]+")
                if (hexString.matches(regex)) {
                    val binary = StringUtils.toByteArray(hexString, "")
                    viewModel.connHolder.asciiContent.value = String(binary, Charset.forName(newEncoding))
                    binding.etAsciiValue.postDelayed({
                        binding.etAsciiValue.setSelection(binding.etAsciiValue.length())
                    }, 100)
                }
            }
        }
    }

    /**
     * The output stream is opened on the main thread, so a failure to open it is reported at once
     * as a missing write permission. The actual writing happens on an IO thread.
     */
    private fun exportLog(keep: Boolean) {
        loadDialog.show()
        // The time format yields a 14-digit stamp from year down to second, which keeps export
        // file names distinct from one export to the next.
        val time = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis())
        val fileName = "realtime_log_$time.txt"
        try {
            val os =
                Utils.openOutputStream(this, "日志", fileName)
            var res = false
            // res is written and read inside this one task, so the UI callback below sees the
            // result of the loop.
            Schedulers.io().scheduleDirect {
                try {
                    val bos = BufferedOutputStream(os)
                    for (log in viewModel.connHolder.logList) {
                        // Each line becomes "HH:mm:ss.SSS> content" when timestamps are kept, for
                        // example "09:15:02.031> hello", and just "hello" otherwise.
                        val t = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.time) + ">"
                        val data = if (keep) {
                            "${t} ${log.content}\n"
                        } else {
                            "${log.content}\n"
                        }
                        bos.write(data.toByteArray(Charsets.UTF_8))
                    }
                    bos.close()
                    res = true
                } catch (e: Exception) {
                    // On a write error the stream is closed quietly and res stays false, which
                    // leads to the export_fail toast.
                    runCatching { os?.close() }
                }
                runOnUiThread {
                    loadDialog.dismiss()
                    if (res) {
                        DefaultAlertDialog(this)
                            .setTitle("导出成功")
                            .setMessage("文件已导出到：${Environment.DIRECTORY_DOWNLOADS}/${AppInfoUtil.getAppName()}/日志/$fileName")
                            .setPositiveButton(R.string.ok, null)
                            .show()
                    } else {
                        ToastUtils.showShort(R.string.export_fail)
                    }
                }
            }
        } catch (e: Exception) {
            // This catch only covers opening the stream; write errors are handled inside the
            // background task.
            loadDialog.dismiss()
            ToastUtils.showShort(getString(R.string.export_fail) + ": " + getString(R.string.no_write_permission))
        }
    }

    /**
     * Empty encoding or empty value is ignored. The write encoding is set directly, without going
     * through changeWriteEditText, so the other box's content is not converted.
     */
    private fun fillDataToWriteInputBox(encoding: String, value: String) {
        if (encoding.isNotEmpty() && value.isNotEmpty()) {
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
    }

    /**
     * Guard for export and share: it shows the no_log toast and returns false when the list is
     * empty.
     */
    private fun hasLog(): Boolean {
        if (viewModel.connHolder.logList.isEmpty()) {
            ToastUtils.showShort(R.string.no_log)
            return false
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a "connection" extra the screen finishes before init, so the view model is never
        // initialised. onCreateOptionsMenu checks isInited for this case.
        val connection = intent.getParcelableExtra<Connection>("connection")
        if (connection == null) {
            finish()
            return
        }

        setSupportActionBar(binding.toolbar)
        title = Utils.getConnectionTypeString(connection.type)
        binding.toolbar.subtitle = "${connection.host}:${connection.port}"
        binding.toolbar.setSubtitleTextAppearance(this, R.style.Toolbar_SubTitleText)
        viewModel.init(connection)
        // Every settings emission updates the holder. binding.connHolder is null only on the first
        // emission, so binding and connect() happen exactly once.
        viewModel.commSettings.observe(this) {
            viewModel.connHolder.updateSettings(it)
            if (binding.connHolder == null) {
                binding.connHolder = viewModel.connHolder
                viewModel.connHolder.connect()
            }
        }
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        val lp = binding.layoutCount.layoutParams as ConstraintLayout.LayoutParams
        // measure(0, 0) measures unconstrained, which gives the panel's natural height before
        // layout. The count layout's top margin slides between 0 and that height.
        binding.layoutReceiveSetting.measure(0, 0)
        val receiveSettingsHeight = binding.layoutReceiveSetting.measuredHeight
        viewModel.connHolder.showReceiveSetting.observe(this) {
            // No animation starts when the margin is already at its target, or when it is
            // mid-animation (neither 0 nor full height). With a height of 120, a toggle at margin
            // 60 is ignored.
            if (it && lp.topMargin == receiveSettingsHeight
                || !it && lp.topMargin == 0
                || lp.topMargin != 0 && lp.topMargin != receiveSettingsHeight
            ) {
                return@observe
            }
            Utils.startAnimator(lp.topMargin, if (it) receiveSettingsHeight else 0) {
                lp.topMargin = it
                binding.layoutCount.layoutParams = lp
            }
        }
        // The write panel is shown at bottom margin 0 and hidden at minus its measured height. The
        // same skip rules as above apply.
        val lp1 = binding.layoutWriteSettings.layoutParams as RelativeLayout.LayoutParams
        binding.layoutWriteSettings.measure(0, 0)
        val writeSettingsHeight = binding.layoutWriteSettings.measuredHeight
        viewModel.connHolder.showWriteSetting.observe(this) {
            if (it && lp1.bottomMargin == 0
                || !it && lp1.bottomMargin == -writeSettingsHeight
                || lp1.bottomMargin != 0 && lp1.bottomMargin != -writeSettingsHeight
            ) {
                return@observe
            }
            Utils.startAnimator(lp1.bottomMargin, if (it) 0 else -writeSettingsHeight) {
                lp1.bottomMargin = it
                binding.layoutWriteSettings.layoutParams = lp1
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
        binding.listView.setOnItemLongClickListener { parent, view, position, id ->
            showSelectDialog(position)
            true
        }
        // Each event rebuilds the adapter from the full log list. The old count is taken before
        // clearing, so the code can tell whether the size changed.
        viewModel.connHolder.onDataSetChangeEvent.observe(this, EventObserver {
            if (isDestroyed || isFinishing) {
                return@EventObserver
            }
            val count = adapter.count
            adapter.clear(false)
            val logList = viewModel.connHolder.logList
            adapter.addAll(logList)
            // Going from 10 to 12 entries scrolls to index 11. An unchanged size does not scroll,
            // so the user's position is kept.
            if (viewModel.connHolder.autoScroll.value == true && count != logList.size) {
                // 只有当有新的数据，才执行滚动
                binding.listView.setSelection(adapter.count - 1)
            }
        })
        // Looping requires a write delay of at least 5. Setting loopWrite back to false triggers
        // this observer again with false, which clears the queue.
        viewModel.connHolder.loopWrite.observe(this) {
            if (it) {
                if ((viewModel.connHolder.writeDelay.value as Number).toLong() < 5) {
                    showLoopLimitDialog()
                    viewModel.connHolder.loopWrite.value = false
                    return@observe
                }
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
        // The list order must match the positions 0 to 2 handled in the listener below.
        binding.ivMenu.setOnClickListener {
            val list = mutableListOf<String>()
            // The label reflects the pause state at the moment the menu opens.
            list.add(getString(if (viewModel.connHolder.pause) R.string.resume else R.string.pause))
            list.add(getString(R.string.clear_screen))
            list.add(getString(R.string.clear_count))
            val listener = AdapterView.OnItemClickListener { parent, view, position, id ->
                when (position) {
                    0 -> {
                        //暂停或恢复
                        viewModel.connHolder.pause = !viewModel.connHolder.pause
                    }

                    1 -> {
                        //清除日志
                        viewModel.connHolder.clearLogs()
                    }

                    2 -> {
                        //清除计数
                        viewModel.connHolder.clearCount()
                    }
                }
            }
            BottomChoiceDialog(this, list, listener).show()
        }
        binding.ivFullScreen.setOnClickListener {
            val intent = Intent(this, FullScreenLogActivity::class.java)
            intent.putExtra("id", connection.id)
            Utils.startActivity(this, intent)
        }
        binding.ivFastSend.setOnClickListener {
            val intent = Intent(this, FastSendActivity::class.java)
            intent.putExtra("id", connection.id)
            Utils.startActivity(this, intent)
        }
        // Recursively enables or disables the write controls, skipping the loop checkbox.
        viewModel.connHolder.canWrite.observe(this) {
            if (!isDestroyed && !isFinishing) {
                setEnabled(binding.layoutWriteSettings, it)
            }
        }
        // Sends an initial event so logs already held by the holder appear without waiting for new
        // data.
        viewModel.connHolder.onDataSetChangeEvent.value = Event(Unit)
        // invalidateOptionsMenu makes onCreateOptionsMenu recompute which of connect or disconnect
        // is visible.
        viewModel.connHolder.disconnected.observe(this) {
            invalidateOptionsMenu()
        }
    }

    /**
     * Exactly one of connect or disconnect is shown. Disconnect is visible only when the view
     * model is initialised and connected.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.tcp_client, menu)
        if (viewModel.isInited && viewModel.connHolder.isConnected()) {
            menu?.findItem(R.id.menuDisconnect)?.isVisible = true
            menu?.findItem(R.id.menuConnect)?.isVisible = false
        } else {
            menu?.findItem(R.id.menuDisconnect)?.isVisible = false
            menu?.findItem(R.id.menuConnect)?.isVisible = true
        }
        return true
    }

    /**
     * Settings are saved on every destroy, after the ad is released and EventBus is unregistered.
     */
    override fun onDestroy() {
        instlAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        viewModel.saveSettings()
    }

    /**
     * Runs on the main thread. Only the fill action is handled, and its data is cast to Bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionEvent) {
        if (event.action == "cn.melbevel.netdebugger.ACTION_FILL_DATA_TO_WRITE_BOX") {
            val bundle = event.data as Bundle
            val encoding = bundle.getString("encoding", "")
            val value = bundle.getString("value", "")
            fillDataToWriteInputBox(encoding, value)
        }
    }

    /**
     * Every item, handled or not, falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuConnect -> {
                viewModel.connHolder.connect()
            }

            R.id.menuDisconnect -> {
                viewModel.connHolder.disconnect()
            }

            // File transfer screens open only while connected; otherwise a toast is shown.
            R.id.menuSendFile -> {
                if (!viewModel.connHolder.isConnected()) {
                    ToastUtils.showShort("请先建立连接")
                    return true
                }
                val intent = Intent(this, SendFileActivity::class.java)
                intent.putExtra("id", viewModel.connection.id)
                Utils.startActivity(this, intent)
            }

            R.id.menuReceiveFile -> {
                if (!viewModel.connHolder.isConnected()) {
                    ToastUtils.showShort("请先建立连接")
                    return true
                }
                val intent = Intent(this, ReceiveFileActivity::class.java)
                intent.putExtra("id", viewModel.connection.id)
                Utils.startActivity(this, intent)
            }

            R.id.menuExport -> {
                if (hasLog()) {
                    // Export requests and triggers the interstitial right away. Share only
                    // requests it, so it appears in onResume after the share flow returns.
                    alertTimeStamp { keep ->
                        waitingAdShow = true
                        showInstlAd()
                        exportLog(keep)
                    }
                }
            }

            R.id.menuShare -> {
                if (hasLog()) {
                    alertTimeStamp { keep ->
                        waitingAdShow = true
                        shareLog(keep)
                    }
                }
            }

            R.id.menuMoreLogs -> {
                val intent = Intent(this, LogMgrActivity::class.java)
                intent.putExtra("id", viewModel.connection.id)
                Utils.startActivity(this, intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows any interstitial that was requested by share.
     */
    override fun onResume() {
        super.onResume()
        showInstlAd()
    }

    override fun getLayoutId(): Int {
        return R.layout.tcp_client_activity
    }

    override fun getViewModelClass(): Class<TcpClientViewModel> {
        return TcpClientViewModel::class.java
    }

    /**
     * Disabling cascades into nested groups. The chkLoop view and its children are skipped and
     * keep their state. The fast-send icon is tinted only when enabled.
     */
    private fun setEnabled(root: ViewGroup, enabled: Boolean) {
        for (i in 0 until root.childCount) {
            val v = root.getChildAt(i)
            if (v.id != R.id.chkLoop) {
                v.isEnabled = enabled
                if (v is ViewGroup) {
                    setEnabled(v, enabled)
                }
            }
        }
        if (enabled) {
            binding.ivFastSend.setColorFilter(Utils.getColorByAttrId(this, R.attr.colorPrimary))
        } else {
            binding.ivFastSend.clearColorFilter()
        }
    }

    /**
     * Writes to the cache directory and replaces any file with the same name. On error the file is
     * deleted, so the exists() check below reports sharing_failed. use() closes the stream.
     */
    private fun shareLog(keepTimeStamp: Boolean) {
        loadDialog.show()
        Schedulers.io().scheduleDirect {
            val time = SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(System.currentTimeMillis())
            val fileName = AppInfoUtil.getAppName() + "_realtime_log_$time.txt"
            val file = File(cacheDir, fileName)
            if (file.exists()) {
                file.delete()
            }
            try {
                BufferedOutputStream(FileOutputStream(file)).use { bos ->
                    for (log in viewModel.connHolder.logList) {
                        val t = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.time) + ">"
                        val data = if (keepTimeStamp) {
                            "${t} ${log.content}\n"
                        } else {
                            "${log.content}\n"
                        }
                        bos.write(data.toByteArray(Charsets.UTF_8))
                    }
                }
            } catch (e: Exception) {
                file.delete()
            }
            runOnUiThread {
                loadDialog.dismiss()
                if (file.exists()) {
                    SysShareUtils.shareFile(this, getString(R.string.share), file)
                } else {
                    ToastUtils.showShort(R.string.sharing_failed)
                }
            }
        }
    }

    /**
     * Loads only when requested, not already loaded and not loading. instlAd is not cleared after
     * destroy, so once an ad has loaded, this screen loads no further ones.
     */
    private fun showInstlAd() {
        if (waitingAdShow && instlAd == null && !loadingInstlAd) {
            waitingAdShow = false
            canBack = false
            loadingInstlAd = true
            // Back is blocked for at most 3000 ms even if no ad callback arrives.
            binding.listView.postDelayed({
                canBack = true
            }, 3000)
            val listener = object : AdStateListener {
                override fun onClicked() {
                    canBack = true
                }

                override fun onDismiss() {
                    canBack = true
                    instlAd?.destroy()
                }

                override fun onLoad() {
                    super.onLoad()
                }

                override fun onLoadFail() {
                    canBack = true
                }

                override fun onShow() {
                    canBack = true
                }
            }
            val adProvider = MyApplication.instance.adProvider
            // The success callback stores the ad and clears the loading flag.
            InstlAdLoader.loadInstlAd(
                this,
                true,
                true,
                false,
                2000,
                { adBean: AdBean<InstlAd> -> instlAd = adBean.ad; loadingInstlAd = false },
                listener,
                adProvider?.latestShowAdPlatform
            )
        }
    }

    /**
     * The 5 shown here matches the minimum write delay checked in the loopWrite observer.
     */
    private fun showLoopLimitDialog() {
        DefaultAlertDialog(this)
            .setMessage(getString(R.string.loop_at_least_delay_pattern, 5))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Shows up to seven entries centred on the pressed row, clamped to the list. Position 1 in a
     * list of 4 gives start -2→0 and end 4→3, so entries 0 to 3 are shown.
     */
    private fun showSelectDialog(position: Int) {
        val list = viewModel.connHolder.logList
        // Iterates over a copy, so the live list can change without affecting the indexes.
        val indexList = ArrayList(list)
        var start = position - 3
        if (start < 0) {
            start = 0
        }
        var end = position + 3
        if (end >= indexList.size) {
            end = indexList.size - 1
        }
        // Two texts are built: one with timestamps and one with content only.
        val sb = StringBuilder()
        val sb1 = StringBuilder()
        for (i in start..end) {
            val log = indexList[i]
            sb.append(SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(log.time) + "> " + log.content + "\n")
            sb1.append(log.content + "\n")
        }
        indexList.clear()
        selectableTextDialog.show(sb.toString(), sb1.toString())
    }

    /**
     * true selects the display encoding, false the write encoding. Only a write change converts
     * the box content, using the value held before the change.
     */
    private fun showSelectEncodingDialog(show: Boolean) {
        val value = if (show) {
            viewModel.connHolder.showEncoding.value
        } else {
            viewModel.connHolder.writeEncoding.value
        } as String
        Utils.showSelectEncodingDialog(this, value) {
            if (show) {
                viewModel.connHolder.showEncoding.value = it
            } else {
                viewModel.connHolder.writeEncoding.value = it
                changeWriteEditText(value, it)
            }
        }
    }

    /**
     * Ignored while an ad is loading. The first back press while connected, when the key is
     * absent, stores false and shows a one-time notice. Its button leaves the screen without
     * disconnecting.
     */
    override fun onBackPressed() {
        if (!canBack) {
            return
        }
        if (viewModel.connHolder.isConnected()) {
            if (!MyApplication.mmkv().containsKey("back_main_auto_disconnect")) {
                MyApplication.mmkv().encode("back_main_auto_disconnect", false)
                DefaultAlertDialog(this)
                    .setTitle("提示")
                    .setMessage("返回不会断开当前连接，如想在返回时自动断开连接，请在“设置”中开启“${getString(R.string.back_auto_disconnect)}”。")
                    .setPositiveButton("知道了") {
                        super.onBackPressed()
                    }
                    .setCancelable(false)
                    .show()
                return
            }
        }
        // decodeBool falls back to false for a missing key, so the connection is closed only when
        // the setting is on.
        if (MyApplication.mmkv().decodeBool("back_main_auto_disconnect")) {
            viewModel.connHolder.disconnect()
        }
        super.onBackPressed()
    }
}
