/*
 * Holds the shared state of one connection: LiveData for UI preferences, byte counters and send
 * content, an in-memory log list, and listeners that receive incoming bytes. Queued WriteData is
 * drained on the shared executor by processWrite, which hands each item to the subclass's
 * write(data). Subclasses bump counters as plain fields, and a timer copies them into LiveData.
 * onResume starts that timer and onPause stops it. Log, listener and queue operations all lock the
 * instance monitor, which the write worker also uses.
 */
package cn.melbevel.netdebugger.entity

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.base.AppHolder
import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.melbevel.netdebugger.entity.Event
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.callback.OnDataReadListener
import cn.melbevel.netdebugger.data.local.entity.CommSettings
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.helper.AppLogSaver
import cn.melbevel.netdebugger.ui.adapter.RealtimeLogListAdapter
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue

abstract class ConnectionHolder(val connection: Connection) {
    /**
     * This is the summed content length of logList. addLog uses it to decide when to trim, and
     * clearLogs resets it to zero.
     */
    private var logLength = 0

    //偏好设置
    val filterKeyword = MutableLiveData<String>()

    val autoScroll = MutableLiveData<Boolean>()

    val showWrite = MutableLiveData<Boolean>()

    val showReceiveSetting = MutableLiveData<Boolean>()

    val showWriteSetting = MutableLiveData<Boolean>()

    val writeDelay = MutableLiveData<Long>()

    var showEncoding = MutableLiveData<String>()

    var writeEncoding = MutableLiveData<String>()

    //日志列表
    val logList = ArrayList<RealtimeLogListAdapter.Item>()

    //数据线程
    protected val executorService: ExecutorService = MyApplication.instance.executor

    //事件
    val onLoopLimitEvent = MutableLiveData<Event<Unit>>()

    val onInputFormatErrorEvent = MutableLiveData<Event<Unit>>()

    //收发字节数
    val receivedBytes = MutableLiveData<Int>().also { it.value = 0 }

    val writeSuccessBytes = MutableLiveData<Int>().also { it.value = 0 }

    val writeFailBytes = MutableLiveData<Int>().also { it.value = 0 }

    //发送内容
    val hexContent = MutableLiveData<String>()

    val asciiContent = MutableLiveData<String>()

    val loopWrite = MutableLiveData<Boolean>().also { it.value = false }

    /**
     * Starts true until dismissLogSelectionTip stores the flag in MMKV, and stays false on later
     * launches.
     */
    val showLogSelectionTip =
        MutableLiveData<Boolean>().also { it.value = !MyApplication.mmkv().decodeBool("to_enter_log_selection_tip_shown") }

    //写入状态
    val canWrite = MutableLiveData<Boolean>().also { it.value = false }

    val onDataSetChangeEvent = MutableLiveData<Event<Unit>>()

    // 队列
    protected val writeQueue = LinkedBlockingQueue<WriteData>()

    /**
     * These are plain counters, not LiveData, so they can change on any thread; the timer and
     * clearCount publish them.
     */
    protected var failWriteCount = 0
    protected var isManualDisconnect = false
    var receiveCount = 0
        protected set
    protected var successWriteCount = 0

    //写入指示
    protected var writing = false

    /**
     * Volatile because the executor thread clears it while processWrite reads it on the caller's
     * thread.
     */
    @Volatile
    protected var writeRunning = false

    /**
     * Each tick publishes the current counters, but only while the timer is running.
     */
    private val timer = object : AbstractTimer(true) {
        override fun onTick() {
            if (isRunning()) {
                // pause only stops the log-list refresh event; the byte counters still update.
                if (!pause) {
                    onDataSetChangeEvent.value = Event(Unit)
                }
                receivedBytes.value = receiveCount
                writeSuccessBytes.value = successWriteCount
                writeFailBytes.value = failWriteCount
            }
        }
    }

    //数据监听回调
    private val readListeners = ArrayList<OnDataReadListener>()

    //暂停更新
    var pause = false
    var pauseLog = false

    protected fun addLog(realtimeLog: String?, color: Int, saveLog: String? = null) {
        // Null or empty text is neither shown nor saved, and it does not count toward logLength.
        if (realtimeLog.isNullOrEmpty()) {
            return
        }
        synchronized(this) {
            var usedLength = logLength
            // 日志过长时移除最早的部分
            if (usedLength > 1000000) {
                // The check runs before the new entry is added, and it drops the oldest items
                // until the removed length exceeds 500,000. For example, with logLength 1,000,050
                // and 1,000-char items, 500 items sum to exactly 500,000 and do not stop the loop.
                // The 501st item makes 501,000, leaving 499,050.
                val iterator = logList.iterator()
                var size = 0
                while (iterator.hasNext()) {
                    size += iterator.next().content.length
                    iterator.remove()
                    if (size > 500000) {
                        break
                    }
                }
                usedLength -= size
            }

            // The total can pass 1,000,000 by one entry's length, because trimming only happens on
            // the next call.
            logLength = usedLength + realtimeLog.length
            logList.add(
                RealtimeLogListAdapter.Item(
                    System.currentTimeMillis(), realtimeLog, color
                )
            )
            // The saved log gets saveLog when one is given, otherwise the same text as the
            // on-screen list.
            AppLogSaver.log(connection.id, saveLog ?: realtimeLog, color)
        }
    }

    /**
     * 添加数据监听器
     */
    @Synchronized
    fun addReadListener(listener: OnDataReadListener) {
        // A listener already present is ignored, so it is notified only once per read.
        if (readListeners.contains(listener)) {
            return
        }
        readListeners.add(listener)
    }

    /**
     * 清除计数
     */
    fun clearCount() {
        // The LiveData is reset here as well, so the UI shows zero right away rather than on the
        // next tick.
        successWriteCount = 0
        failWriteCount = 0
        receiveCount = 0
        writeFailBytes.value = 0
        writeSuccessBytes.value = 0
        receivedBytes.value = 0
    }

    /**
     * 清除日志
     */
    fun clearLogs() {
        synchronized(this) {
            logLength = 0
            logList.clear()
            onDataSetChangeEvent.value = Event(Unit)
        }
    }

    /**
     * 清除等待发送队列
     */
    @Synchronized
    fun clearQueue() {
        writeQueue.clear()
    }

    /**
     * 移除所有数据源监听器
     */
    @Synchronized
    fun clearReadListeners() {
        readListeners.clear()
    }

    /**
     * 断开连接
     */
    abstract fun disconnect()

    fun dismissLogSelectionTip() {
        MyApplication.mmkv().encode("to_enter_log_selection_tip_shown", true)
        showLogSelectionTip.value = false
    }

    /**
     * 通知读到数据
     */
    protected fun notifyDataRead(bytes: ByteArray) {
        // Listeners are copied under the lock and called outside it. A listener can therefore add
        // or remove listeners inside onRead without a concurrent-modification error, and slow
        // callbacks do not block the monitor.
        for (listener in synchronized(this) { ArrayList(readListeners) }) {
            listener.onRead(bytes)
        }
    }

    /**
     * 获取上下文，优先当前活动页
     */
    protected val context: Context get() {
        return AppHolder.getInstance().topActivity ?: MyApplication.instance
    }

    /**
     * 是否可写
     */
    abstract val isWritable: Boolean

    /**
     * 获取输出流
     */
    abstract fun outputStream(): OutputStream?

    /**
     * 停止刷新定时器
     */
    fun onPause() {
        timer.stop()
    }

    /**
     * 启动刷新定时器
     */
    fun onResume() {
        timer.start(100, 300)
    }

    /**
     * 写数据
     */
    @Synchronized
    protected fun processWrite() {
        if (isWritable && !writeRunning) {
            writeRunning = true // 提前设置，避免重复提交
            executorService.execute {
                try {
                    while (true) {
                        // The first poll is lock-free. On empty, the lambda's this is the holder,
                        // so the second poll holds the same monitor as processWrite. A caller that
                        // enqueues and then calls processWrite either sees writeRunning still true
                        // and has its item picked up here, or sees it false and starts a new
                        // drain.
                        val data = writeQueue.poll() ?: synchronized(this) {
                            val next = writeQueue.poll()
                            if (next == null) {
                                writeRunning = false
                            }
                            next
                        } ?: break
                        write(data)
                    }
                } catch (e: Throwable) {
                    // Cleared if write throws, so a later processWrite can restart draining.
                    writeRunning = false
                    throw e
                }
            }
        }
    }

    abstract fun write()

    /**
     * 写数据
     */
    abstract fun write(data: WriteData, callback: ((Boolean) -> Unit)? = null)

    /**
     * 从数据监听列表移除监听
     */
    @Synchronized
    fun removeReadListener(listener: OnDataReadListener) {
        readListeners.remove(listener)
    }

    /**
     * 切换接收设置可见性
     */
    fun toggleReceiveSettingView() {
        // showReceiveSetting must have a value, normally from updateSettings, or the !! throws;
        // the same holds for toggleWriteSettingView.
        showReceiveSetting.value = !showReceiveSetting.value!!
    }

    /**
     * 切换发送设置可见性
     */
    fun toggleWriteSettingView() {
        showWriteSetting.value = !showWriteSetting.value!!
    }

    /**
     * 更新是否可写状态
     */
    protected fun updateCanWriteState() {
        // postValue lets any thread call this. canWrite is true only when the connection is
        // writable and no write is in progress.
        canWrite.postValue(isWritable && !writing)
    }

    fun updateSettings(settings: CommSettings?) {
        // A null argument applies the defaults of a new CommSettings.
        val commSettings = settings ?: CommSettings()
        autoScroll.value = commSettings.autoScroll
        showWrite.value = commSettings.showWrite
        showReceiveSetting.value = commSettings.showReceiveSetting
        showWriteSetting.value = commSettings.showWriteSetting
        writeDelay.value = commSettings.writeDelay
        showEncoding.value = commSettings.showEncoding
        writeEncoding.value = commSettings.writeEncoding
    }
}
