/*
 * Manages a list of saved quick-send commands: it reads them from a local data source, keeps a
 * checkable copy for selecting and managing them, and sends a chosen command through a connection
 * holder. The selection state is held in three places: the checked flags in checkableCmds, the
 * selectedCount counter and the selectAll flag, and selectOrNot and selectAllOrNot keep them in
 * step. Inserts, deletes and updates to the data source run in MainScope coroutines. checkableCmds
 * starts as an empty list. connHolder must be assigned before write runs.
 */
package cn.melbevel.netdebugger.ui.fast

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.melbevel.netdebugger.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd
import cn.melbevel.netdebugger.entity.ActionEvent
import cn.melbevel.netdebugger.entity.ConnectionHolder
import cn.melbevel.netdebugger.entity.WriteData
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * ViewModel of fast send
 */
class FastSendViewModel : BaseViewModel() {
    /**
     * Being lateinit, reading it in write before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connHolder: ConnectionHolder
    /**
     * Set by onResume and cleared by onPause, so the send-result toast only appears while the page
     * is shown.
     */
    private var isPageVisible = false
    val manageMode = MutableLiveData(false)
    val sortMode = MutableLiveData(false)
    private val dataSource = DataSourceManager.getFastSendCmdDataSource(context)
    val cmds = dataSource.selectAll()
    private val checkableCmds = MutableLiveData<List<CheckableItem<FastSendCmd>>>(emptyList())
    val showUpdateFastSendCmdEvent = MutableLiveData<Event<FastSendCmd>>()
    val selectAll = MutableLiveData(false)
    /**
     * A running counter adjusted one step at a time by selectOrNot and reset by selectAllOrNot; it
     * is never recomputed from the checked flags.
     */
    private var selectedCount = 0
    /**
     * 当数据填充到输入框时触发
     */
    val onDataFillToInputBoxEvent = MutableLiveData<Event<Unit>>()

    /**
     * 插入数据到数据源，存在相同数据时插入失败
     * @param cmd FastSendCmd 指令
     * @param callback Function1<Boolean, Unit> 回调
     */
    fun addToDb(cmd: FastSendCmd, callback: (Boolean) -> Unit) {
        MainScope().launch {
            // Because the check is "!= false", a null cmds value (not loaded yet) is treated like
            // a duplicate, so the insert is refused. contains relies on FastSendCmd equality.
            if (cmds.value?.contains(cmd) != false) {
                // 插入失败
                callback(false)
                ToastUtils.showShort(R.string.exist_same_data)
            } else {
                // The new command goes to the end of the order; with three checkable items it gets
                // index 3.
                cmd.index = checkableCmds.value!!.size
                dataSource.insert(cmd)
                callback(true)
            }
        }
    }

    /**
     * 删除选中项，并清空选择状态
     */
    fun deleteSelectedItems() {
        // Iterates over a copy of the list. Each checked item is deleted in its own coroutine, so
        // the deletes may finish after this method returns.
        for (item in ArrayList(checkableCmds.value!!)) {
            if (item.isChecked) {
                // 从数据源删除
                MainScope().launch {
                    dataSource.delete(item.data.id)
                }
            }
        }
        manageMode.value = false
        // Unchecks every item and resets the counter to zero.
        selectAllOrNot(false)
    }

    /**
     * 点击指令项时将数据填充到输入框
     * @param cmd FastSendCmd 指令
     */
    fun fillDataToWriteInput(cmd: FastSendCmd) {
        val bundle = Bundle()
        bundle.putString("encoding", cmd.encoding)
        bundle.putString("value", cmd.cmd)
        // Subscribers on the default EventBus receive the encoding and text under the keys
        // "encoding" and "value".
        EventBus.getDefault().post(ActionEvent("cn.melbevel.netdebugger.ACTION_FILL_DATA_TO_WRITE_BOX", bundle))
        onDataFillToInputBoxEvent.value = Event(Unit)
    }

    fun getCheckableCmds(): MutableLiveData<List<CheckableItem<FastSendCmd>>> {
        return checkableCmds
    }

    /**
     * Has item selected
     * @return is there any item selected
     */
    fun hasItemSelected(): Boolean {
        return selectedCount > 0
    }

    override fun onPause(owner: LifecycleOwner) {
        isPageVisible = false
    }

    override fun onResume(owner: LifecycleOwner) {
        isPageVisible = true
    }

    /**
     * 保存顺序
     * @param items List<CheckableItem<FastSendCmd>>
     */
    fun saveSort(items: List<CheckableItem<FastSendCmd>>) {
        val commands = mutableListOf<FastSendCmd>()
        // The list position becomes the stored index, so the third item is saved with index 2.
        items.forEachIndexed { index, fastSendCmdCheckableItem ->
            fastSendCmdCheckableItem.data.index = index
            commands.add(fastSendCmdCheckableItem.data)
            Logger.d(
                "saveSort",
                "item: name = ${fastSendCmdCheckableItem.data.name}, index = $index"
            )
        }
        MainScope().launch {
            dataSource.update(commands)
        }
    }

    /**
     * Select all or not
     * @param selectAll 是否全选
     */
    fun selectAllOrNot(selectAll: Boolean) {
        // 全选或全部取消选择
        val list = checkableCmds.value!!
        for (item in list) {
            item.isChecked = selectAll
        }
        this.selectedCount = if (selectAll) {
            list.size
        }else{
            0
        }
        this.selectAll.value = selectAll
        // Reassigning the same list object still notifies observers, which is how the in-place
        // flag changes reach the UI.
        checkableCmds.value = list
    }

    /**
     * Select or not
     * @param position 索引
     */
    fun selectOrNot(position: Int) {
        // 当进入管理模式，被选择项目变化时
        val list = checkableCmds.value!!
        if (position in list.indices) {
            val checked = list[position].isChecked
            list[position].isChecked = !checked
            // The counter moves according to the state before the toggle: a checked item that
            // becomes unchecked lowers it by one.
            selectedCount = if (checked) {
                selectedCount - 1
            } else {
                selectedCount + 1
            }

            // 全选状态变化
            selectAll.value = selectedCount == list.size
            checkableCmds.value = list
            // Checking the first item enters manage mode; unchecking the last item does not leave
            // it.
            if (manageMode.value != true && selectedCount > 0) {
                manageMode.value = true
            }
        }
    }

    /**
     * Update db cmd
     * @param cmd FastSendCmd 待更新指令
     * @param callback Function1<Boolean, Unit> 回调
     */
    fun updateDbCmd(cmd: FastSendCmd, callback: (Boolean) -> Unit) {
        // Main.immediate runs the block right away when the caller is already on the main thread.
        MainScope().launch(Dispatchers.Main.immediate) {
            val c = cmds.value?.firstOrNull { it == cmd }
            // A match with a different id is a real duplicate. A match with the same id is the row
            // being edited, so the update goes ahead.
            if (c != null && c.id != cmd.id) {
                // 更新后的数据与已有数据重复
                ToastUtils.showShort(R.string.exist_same_data)
                callback(false)
            } else {
                // 更新数据
                dataSource.update(cmd)
                callback(true)
            }
        }
    }

    /**
     * 发送
     * @param cmd FastSendCmd 待发送指令
     */
    fun write(cmd: FastSendCmd) {
        var bytes: ByteArray
        if (cmd.encoding == "hex") {
            // 处理十六进制数据
            val hex = cmd.cmd.replace(" ", "")
            // Spaces are dropped and an odd length gets a leading zero, so "A 1F" becomes "A1F",
            // then "0A1F", giving the bytes 0x0A and 0x1F. Any non-hex character makes toInt throw
            // NumberFormatException.
            bytes = (if (hex.length % 2 != 0) "0$hex" else hex).let { h ->
                ByteArray(h.length / 2) {
                    h.substring(2 * it, 2 * it + 2).toInt(16).toByte()
                }
            }
        } else {
            // Charset.forName throws if the encoding name is unknown or unsupported.
            bytes = cmd.cmd.toByteArray(Charset.forName(cmd.encoding))
        }
        // 处理换行字符
        when (MyApplication.mmkv().decodeInt("line_break", 0)) {
            // The stored setting picks the line ending: 1 appends CR LF, 2 appends LF and 3
            // appends CR. Any other value, including the default 0, appends nothing.
            1 -> bytes += byteArrayOf('\r'.code.toByte(), '\n'.code.toByte())
            2 -> bytes += byteArrayOf('\n'.code.toByte())
            3 -> bytes += byteArrayOf('\r'.code.toByte())
        }
        // The write runs on the application executor, not the calling thread. The callback reports
        // success or failure as a Boolean.
        MyApplication.instance.executor.execute {
            connHolder.write(
                WriteData(
                    cmd.encoding,
                    bytes
                )
            ) {
                if (isPageVisible) {
                    ToastUtils.showShort(if (it) R.string.send_success else R.string.send_failed)
                }
            }
        }
    }
}
