/*
 * Wraps one unconnected UDP socket for a saved Connection. start() opens it on an executor thread
 * and keeps that thread in a receive loop that counts, filters and logs incoming datagrams until
 * an exception closes the socket. write() turns the hex or text input into bytes, appends the
 * configured line ending, and on another executor task queues it once or repeatedly. The overload
 * taking a WriteData sends one payload as a datagram to the connection's host and port. The socket
 * field is shared by both threads, and isConnected and isWritable are derived from it, so the
 * disconnected LiveData and the write state are refreshed after every open or close.
 */
package cn.melbevel.netdebugger.entity

import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.StringUtils
import cn.melbevel.netdebugger.entity.Event
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.data.local.entity.Connection
import java.io.OutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.nio.charset.Charset
import java.util.Locale

/**
 * UDP客户端
 */
class UdpClientHolder(connection: Connection) : ConnectionHolder(connection) {
    /**
     * Null before start and after close; isConnected treats null and closed alike as not
     * connected.
     */
    private var socket: DatagramSocket? = null

    //表示连接状态，第一次连接成功前都是true
    val disconnected = MutableLiveData(true)

    /**
     * Does nothing when the socket is already null, so a second close logs nothing. Closing also
     * makes a receive() blocked in readProcess throw, which ends that loop.
     */
    private fun close() {
        socket?.let {
            try {
                it.close()
                socket = null
                disconnected.postValue(true)
                updateCanWriteState()
                addLog("已停止", Color.BLACK)
            } catch (e: Exception) {
                Logger.e("UdpClientHolder", "停止失败：${e.message ?: e.javaClass.name}")
                addLog("停止失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    private fun readProcess() {
        // The buffer is reused for every packet, and a datagram longer than 10240 bytes is cut to
        // the buffer size.
        val buffer = ByteArray(10240)
        try {
            while (true) {
                val packet = DatagramPacket(buffer, buffer.size)
                socket!!.receive(packet)
                if (packet.length > 0) {
                    receiveCount += packet.length
                    // Copies only the received length, so a 5-byte packet yields a 5-byte array
                    // that the next receive cannot overwrite.
                    val data = packet.data.copyOf(packet.length)
                    notifyDataRead(data)
                    if (!pauseLog) {
                        val s = if (showEncoding.value == "hex") {
                            StringUtils.toHex(data)
                        } else {
                            String(data, Charset.forName(showEncoding.value!!))
                        }
                        //验证通过才显示
                        if (!TextUtils.isEmpty(filterKeyword.value) && !s.contains(
                                filterKeyword.value!!,
                                true
                            )
                        ) {
                            continue
                        }
                        addLog(s, -16217038, "【收】$s")
                    }
                }
            }
        } catch (e: Exception) {
            // Any receive failure, including the one caused by close(), ends the loop here.
            Logger.e("UdpClientHolder", "数据接收异常：${e.message}")
            close()
        }
    }

    override fun disconnect() {
        isManualDisconnect = true
        close()
    }

    /**
     * 连接成功后才返回true，用于判断是否可以发送和接收数据
     */
    val isConnected: Boolean
        get() = socket?.isClosed == false

    override val isWritable: Boolean
        get() = isConnected

    fun start() {
        synchronized(this) {
            // Already open: only the flag is reset, and no second socket or reader is started.
            if (isConnected) {
                disconnected.value = false
                return
            }
        }
        executorService.execute {
            try {
                // The socket binds to a local port chosen by the system; the remote address is
                // given per packet in write(data, callback).
                socket = DatagramSocket()
                addLog("已开始", Color.BLACK)
                disconnected.postValue(false)
                updateCanWriteState()
                // Blocks this executor thread for as long as the socket stays open.
                readProcess()
            } catch (e: Exception) {
                Logger.e("UdpClientHolder", "socket创建失败：${e.message ?: e.javaClass.name}")
                socket = null
                // Only this exact permission failure gets the port hint in the log; other failures
                // are only logged through Logger.
                if (e.message?.contains("bind failed: EACCES (Permission denied)") == true) {
                    addLog(
                        "侦听失败，请检查端口号是否大于等于8000，如不是请修改",
                        ContextCompat.getColor(context, R.color.errorColor)
                    )
                }
            } finally {
                // Runs after readProcess returns too, so the flag goes back to true however the
                // socket ended.
                disconnected.postValue(true)
            }
        }
    }

    override fun write() {
        synchronized(this) {
            // Lets only one send task run at a time; the flag is cleared on every early return and
            // at the end of the task.
            if (writing) {
                return
            }
            writing = true
        }
        updateCanWriteState()
        val encoding = writeEncoding.value!!
        val loop = loopWrite.value!!
        // Looping with a delay under 5 ms is refused through an event instead of sending.
        if (loop && writeDelay.value!! < 5L) {
            onLoopLimitEvent.value = Event(Unit)
            writing = false
            updateCanWriteState()
            return
        }

        val content: String
        var bytes: ByteArray
        if (encoding == "hex") {
            val hex = if (hexContent.value != null) {
                hexContent.value!!.replace(" ", "")
            } else {
                ""
            }
            //不足偶数前面补0
            val value = if (hex.length % 2 != 0) {
                "0$hex"
            } else {
                hex
            }
            bytes = ByteArray(value.length / 2)
            for (i in bytes.indices) {
                val index = i * 2
                //两位一组，表示一个字节,把这两位字符串解析成一个字节
                val byteValue = value.substring(index, index + 2).toInt(16).toByte()
                bytes[i] = byteValue
            }
            content = value.uppercase(Locale.ENGLISH)
        } else {
            content = if (asciiContent.value != null) {
                asciiContent.value!!
            } else {
                ""
            }
            bytes = content.toByteArray(Charset.forName(encoding))
        }
        // Empty input in either mode raises the format error event and sends nothing.
        if (content.isEmpty()) {
            onInputFormatErrorEvent.value = Event(Unit)
            writing = false
            updateCanWriteState()
            return
        }
        val mmkv = MyApplication.mmkv()
        // Setting 0 or any unknown value appends nothing. With setting 1, a 2-byte payload becomes
        // 4 bytes ending in 0x0D 0x0A.
        when (mmkv.decodeInt("line_break", 0)) {
            1 -> {
                //CRLF
                bytes = bytes.copyOf(bytes.size + 2)
                bytes[bytes.size - 2] = 0x0D
                bytes[bytes.size - 1] = 0x0A
            }

            2 -> {
                //LF
                bytes = bytes.copyOf(bytes.size + 1)
                bytes[bytes.size - 1] = 0x0A
            }

            3 -> {
                //CR
                bytes = bytes.copyOf(bytes.size + 1)
                bytes[bytes.size - 1] = 0x0D
            }
        }
        executorService.execute {
            val data = bytes
            val encode = encoding
            // The delay is read once when the task starts, so later changes to writeDelay do not
            // affect a running loop.
            val delay = if (loopWrite.value!!) {
                writeDelay.value!!
            } else {
                0L
            }
            do {
                // The lock keeps the queue offer and processWrite together with the writing flag
                // updates.
                synchronized(this) {
                    writeQueue.offer(WriteData(encode, data))
                    processWrite()
                }
                if (delay > 0) {
                    try {
                        Thread.sleep(delay)
                    } catch (e: Exception) {
                    }
                }
                // Stops after one send unless looping is still on. If the socket closed meanwhile,
                // looping is switched off in the UI state.
                if (isWritable) {
                    if (!loopWrite.value!!) {
                        break
                    }
                } else {
                    loopWrite.postValue(false)
                    break
                }
            } while (true)
            synchronized(this) {
                writing = false
                updateCanWriteState()
            }
        }
    }

    override fun write(data: WriteData, callback: ((Boolean) -> Unit)?) {
        // Reports failure without sending when the socket is null or closed.
        if (!isWritable) {
            callback?.invoke(false)
            return
        }
        try {
            val packet = DatagramPacket(
                data.value, data.value.size,
                InetSocketAddress(connection.host, connection.port.toInt())
            )
            socket?.send(packet)
            successWriteCount += data.value.size
            if (!pauseLog) {
                // Decodes with the payload's own encoding, the same way readProcess decodes
                // received data.
                val text = if (data.encoding == "hex") {
                    StringUtils.toHex(data.value)
                } else {
                    String(data.value, Charset.forName(data.encoding))
                }
                if (showWrite.value == true) {
                    val keyword = filterKeyword.value
                    if (TextUtils.isEmpty(keyword) || text.contains(keyword!!, true)) {
                        addLog(
                            text,
                            -13797145,
                            "【发】$text"
                        )
                    }
                }
            }
            callback?.invoke(true)
        } catch (e: Exception) {
            // Counts the bytes of a payload whose send threw.
            failWriteCount += data.value.size
            Logger.e("UdpClientHolder", "发送失败: ${e.message ?: e.javaClass.name}")
            addLog("发送失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            callback?.invoke(false)
        }
    }

    /**
     * No stream is offered; data leaves only as datagrams through write(data, callback).
     */
    override fun outputStream(): OutputStream? {
        return null
    }
}
