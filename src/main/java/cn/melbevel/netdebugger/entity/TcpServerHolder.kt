/*
 * Runs a TCP server for one saved connection. listen() binds a ServerSocket on the executor and
 * accepts clients in a loop; each client becomes a SocketItem in a shared list and gets its own
 * reader task that logs and forwards received bytes until the stream ends, then removes that
 * client. Outgoing data only ever goes to the client at selectedClientIndex. write() turns hex or
 * text input into bytes, appends the configured line break and queues the bytes, repeating while
 * loop sending is on; write(data, callback) sends one WriteData to the selected client.
 * disconnect() closes every client and then the server socket, which ends the accept loop.
 */
package cn.melbevel.netdebugger.entity

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.melbevel.netdebugger.entity.Event
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import java.io.IOException
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.util.Locale

class TcpServerHolder(connection: Connection) : ConnectionHolder(connection) {
    /**
     * Shared by the accept task, every reader task and callers of selectItem, so access is
     * synchronized on the list itself.
     */
    val clients = arrayListOf<SocketItem>()
    private var serverSocket: ServerSocket? = null
    val listening = MutableLiveData(false)
    /**
     * Every assignment, including the clamp in closeClient, recomputes writability and posts the
     * selected client's text, which is null when the index is out of range.
     */
    var selectedClientIndex = 0
        set(value) {
            field = value
            updateCanWriteState()
            selectedClientName.postValue(selectItem?.toString())
        }
    val selectItem: SocketItem?
        get() = synchronized(clients) { if (clients.size <= selectedClientIndex) null else clients[selectedClientIndex] }
    val selectedClientName = MutableLiveData<String>()
    val isListening: Boolean
        get() = serverSocket != null && !serverSocket!!.isClosed && serverSocket!!.isBound

    /**
     * Depends on the current selection, so it turns false as soon as the selected client is
     * removed.
     */
    override val isWritable get() = selectItem?.socket?.isConnected == true

    fun listen() {
        isManualDisconnect = false
        // If the socket is already bound and open, only the state is re-posted, so a second call
        // never binds the port twice.
        synchronized(this) {
            if (isListening) {
                listening.postValue(true)
                return
            }
        }
        executorService.execute {
            try {
                val port: Int = connection.port.toInt()
                serverSocket = ServerSocket(port)
                addLog("侦听中...", Color.BLACK)
                listening.postValue(true)
                // accept() blocks, so this flag alone does not stop the loop; stopListen closing
                // the socket makes accept() throw, which leaves through the catch below.
                while (!isManualDisconnect) {
                    val client = serverSocket!!.accept()
                    val item = SocketItem(client)
                    synchronized(clients) { clients.add(item) }
                    // The first client is selected automatically so writes have a target; the size
                    // is read outside the lock.
                    if (clients.size == 1) {
                        selectedClientIndex = 0
                    }
                    // The reader task starts before the connection is logged, so data may be
                    // logged before the connect line.
                    readProcess(item)
                    addLog("【${item}】已连接", Color.BLACK)
                }
            } catch (e: Exception) {
                Logger.e("TcpServerHolder", "侦听失败：" + (e.message ?: e.javaClass.name))
                // A permission error on bind gets a hint to change the port; other messages get a
                // generic failure log.
                if (e.message != null && e.message!!.contains("bind failed: EACCES (Permission denied)")) {
                    addLog("监听失败，请检查端口号是否大于等于8000，如不是请修改", ContextCompat.getColor(context, R.color.errorColor))
                } else if (e.message != null && !e.message!!.contains("Socket closed")) {
                    addLog("监听失败", ContextCompat.getColor(context, R.color.errorColor))
                }
            } finally {
                // Runs on every exit path, so observers always see listening return to false.
                listening.postValue(false)
            }
        }
    }

    private fun readProcess(item: SocketItem) {
        val inputStream = item.socket.inputStream
        executorService.execute {
            // Each read is handled as its own chunk of at most 10240 bytes, so one peer message
            // can arrive in several logs.
            val buffer = ByteArray(1024 * 10)
            try {
                var len: Int
                while (inputStream.read(buffer).also { len = it } != -1) {
                    receiveCount += len
                    // Only the bytes actually read are copied; a 5-byte read yields a 5-byte
                    // array, not the whole buffer.
                    val rb = buffer.copyOf(len)
                    notifyDataRead(rb)
                    if (!pauseLog) {
                        val content = if (showEncoding.value == "hex") {
                            StringUtils.toHex(rb)
                        } else {
                            String(rb, charset(showEncoding.value!!))
                        }
                        val keyword = filterKeyword.value
                        // 没关键词或者关键词不为空且内容包含关键词，则添加
                        if (keyword.isNullOrEmpty() || content.contains(keyword, true)) {
                            addLog("【${item}】$content", 0xFF088C32.toInt(), "【收${item}】$content")
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.e("TcpServerHolder", "【${item}】读取数据线程：" + (e.message ?: e.javaClass.name))
                // IOExceptions such as a peer reset only go to Logger; any other error is also
                // shown in the log.
                if (e !is IOException) {
                    addLog("【${item}】读取数据异常", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
            // Reached on end of stream or on error; removes this client and re-clamps the
            // selection.
            closeClient(item.socket)
            Logger.d("TcpClientHolder", "【${item}】连接断开")
            addLog("【${item}】连接断开", Color.BLACK)
        }
    }

    private fun closeClient(socket: Socket?) {
        synchronized(clients) {
            val iterator = clients.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // Captured before close so the failure message can still name the client.
                val address = item.socket.inetAddress.hostAddress
                // A null socket closes every client. Otherwise only the client with that socket is closed.
                if (socket == null || item.socket == socket) {
                    try {
                        item.socket.close()
                        // Removed only after close succeeds; a client whose close throws stays in
                        // the list.
                        iterator.remove()
                    } catch (e: Exception) {
                        Logger.e("TcpServerHolder", "【${address}:${item.socket.port}】连接断开失败：${e.message}")
                        addLog("【${address}:${item.socket.port}】连接断开失败: ${e.message}",
                            ContextCompat.getColor(
                                context,
                                R.color.errorColor
                            ))
                    }
                }
            }
        }
        // Keeps the index if still valid, else falls back to 0. With three clients and index 2,
        // removing one leaves size 2, so the index becomes 0.
        selectedClientIndex = if (clients.size > selectedClientIndex) {
            selectedClientIndex
        } else {
            0
        }
    }

    override fun disconnect() {
        // Set before closing so the accept loop does not continue once accept() fails.
        isManualDisconnect = true
        stopListen()
    }

    private fun stopListen() {
        if (serverSocket != null) {
            try {
                // Clients are closed first; their blocked reads then fail and their reader tasks
                // finish.
                closeClient(null)
                serverSocket!!.close()
                serverSocket = null
                listening.postValue(false)
                addLog("监听已停止", Color.BLACK)
                updateCanWriteState()
            } catch (e: Exception) {
                Logger.e("TcpServerHolder", "监听停止失败：${e.message}")
                addLog("监听停止失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    override fun outputStream(): OutputStream? {
        return selectItem?.socket?.outputStream
    }

    override fun write() {
        synchronized(this) {
            // 如果上次写还没结束
            if (writing) {
                return
            }
            writing = true
        }
        // Runs after writing is set, so the UI sees sending as busy.
        updateCanWriteState()
        val encoding = writeEncoding.value!!
        var loop = loopWrite.value!!
        // Loop sending with a delay under 5 ms is refused; the busy flag is cleared so a later
        // call can proceed.
        if (loop && writeDelay.value!! < 5) {
            onLoopLimitEvent.value = Event(Unit)
            writing = false
            updateCanWriteState()
            return
        }
        var rawValue: ByteArray
        val writeValue: String
        if (encoding == "hex") {
            val text = hexContent.value?.replace(" ", "") ?: ""
            // Odd-length hex gets a leading zero: "ABC" becomes "0ABC", giving bytes 0x0A and
            // 0xBC.
            val param = if (text.length % 2 != 0) {
                "0$text"
            } else {
                text
            }
            rawValue = ByteArray(param.length / 2)
            var i = 0
            while (i < rawValue.size) {
                rawValue[i] = param.substring(i * 2, i * 2 + 2).toInt(16).toByte()
                i++
            }
            // 转大写
            writeValue = param.uppercase(Locale.ENGLISH)
        } else {
            // 文本内容
            writeValue = asciiContent.value ?: ""
            // 得到byte数据
            rawValue = writeValue.toByteArray(charset(encoding))
        }
        // Empty input in either mode raises the format error event and releases the busy flag.
        if (writeValue.isEmpty()) {
            onInputFormatErrorEvent.value = Event(Unit)
            writing = false
            updateCanWriteState()
            return
        }
        // 拼上换行
        MyApplication.mmkv().decodeInt("line_break", 0).let {
            // Setting 1 appends CR LF, 2 appends LF and 3 appends CR; any other value adds
            // nothing. "AB" with setting 1 sends 0xAB 0x0D 0x0A.
            when(it) {
                1 -> {
                    var param = rawValue.copyOf(rawValue.size + 2)
                    param[param.size - 2] = 13
                    param[param.size - 1] = 10
                    rawValue = param
                }
                2 -> {
                    var param = rawValue.copyOf(rawValue.size + 1)
                    param[param.size - 1] = 10
                    rawValue = param
                }
                3 -> {
                    var param = rawValue.copyOf(rawValue.size + 1)
                    param[param.size - 1] = 13
                    rawValue = param
                }
            }
        }
        executorService.execute {
            // The delay is read once, but loopWrite is rechecked each pass, so unchecking it stops
            // the loop after the current send.
            val finalDelay: Long = if (loopWrite.value!!) writeDelay.value!!.toLong() else 0
            do {
                // 加锁
                synchronized(this@TcpServerHolder) {
                    writeQueue.offer(WriteData(encoding, rawValue))
                    processWrite()
                }
                // 延时
                if (finalDelay > 0) {
                    try {
                        Thread.sleep(finalDelay)
                    } catch (ignored: java.lang.Exception) {
                    }
                }
                // Stops looping once the selected client is gone, for example after it
                // disconnects.
                if (!isWritable) {
                    // 如果连接断开了就取消勾选循环发送
                    loopWrite.postValue(false)
                    break
                }
            } while (loopWrite.value!!)
            // Clears the busy flag under the same lock write() checks, so the next call is
            // accepted.
            synchronized(this) {
                writing = false
                updateCanWriteState()
            }
        }
    }

    override fun write(data: WriteData, callback: ((Boolean) -> Unit)?) {
        // A local copy keeps the target fixed even if the selection changes during the write.
        val selectItem = selectItem
        if (selectItem?.socket?.isConnected != true) {
            callback?.invoke(false)
            return
        }
        try {
            selectItem!!.socket.outputStream.write(data.value)
            run wt@{
                // Bytes are counted only after the socket write returned without throwing.
                successWriteCount += data.value.size
                if (!pauseLog) {
                    val content = if (data.encoding == "hex") {
                        StringUtils.toHex(data.value)
                    } else {
                        String(data.value, charset(data.encoding))
                    }
                    if (showWrite.value == true) {
                        val keyword = filterKeyword.value
                        // 没关键词或者关键词不为空且内容包含关键词，则添加
                        if (keyword.isNullOrEmpty() || content.contains(keyword, true)) {
                            addLog(
                                "【${selectItem}】$content",
                                0xFF2D78E7.toInt(),
                                "【发${selectItem}】$content"
                            )
                        }
                    }
                }
            }
            callback?.invoke(true)
        } catch (e: Exception) {
            // A failed write counts the whole payload as failed, even if part of it may have been
            // sent.
            failWriteCount += data.value.size
            Logger.e("TcpServerHolder", "发送至【${selectItem}】失败: ${e.message}")
            addLog("发送至【${selectItem}】失败: ${e.message}",
                ContextCompat.getColor(context, R.color.errorColor))
            callback?.invoke(false)
        }
    }
}
