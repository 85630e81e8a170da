/*
 * Runs a UDP listener on the connection's port and replies to whichever peer sent the latest
 * datagram. listen() opens the socket on the executor and blocks in readProcess(), which records
 * each sender, counts bytes, passes the data on and logs it. On a receive error, close() drops the
 * socket and forgets the peer. write() turns the hex or text input into bytes, adds the configured
 * line break and loops on the executor, queuing a WriteData for processWrite() each round.
 * write(data, callback) sends only while listening and after a first datagram has given a peer.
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
import java.net.InetAddress
import java.nio.charset.Charset
import java.util.Locale

@Suppress("BlockingMethodInNonBlockingContext")
class UdpServerHolder(connection: Connection) : ConnectionHolder(connection) {
    val listening = MutableLiveData(false)
    private var socket: DatagramSocket? = null
    private var clientPort = -1
    private var clientAddress: InetAddress? = null

    /**
     * Does nothing without a socket. Resetting the peer and posting listening false makes
     * isWritable false, so updateCanWriteState and any running write loop see that sending has
     * stopped. If closing throws, the fields keep their values.
     */
    private fun close() {
        socket?.let {
            try {
                it.close()
                socket = null
                clientPort = -1
                clientAddress = null
                listening.postValue(false)
                updateCanWriteState()
                addLog("监听已停止", Color.BLACK)
            } catch (e: Exception) {
                Logger.e("UdpServerHolder", "监听停止失败：${e.message ?: e::class.java.name}")
                addLog("监听停止失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            }
        }
    }

    private fun readProcess() {
        // One buffer is reused for every packet, and a datagram longer than 10240 bytes is cut to
        // that size by receive.
        val buff = ByteArray(10240)
        try {
            // Runs until receive throws, for example when disconnect() closes the socket from
            // another thread; close() in the catch then finds socket null and does nothing.
            while (true) {
                val packet = DatagramPacket(buff, buff.size)
                socket!!.receive(packet)
                if (packet.length > 0) {
                    // The first datagram enables writing. Later ones only move replies to the
                    // newest sender, so with two peers, replies go to whoever sent last.
                    if (canWrite.value == false && (clientAddress == null || clientPort <= 0)) {
                        clientPort = packet.port
                        clientAddress = packet.address
                        updateCanWriteState()
                    } else {
                        clientPort = packet.port
                        clientAddress = packet.address
                    }
                    receiveCount += packet.length
                    // Copies just the received length, because buff is reused and may still hold
                    // bytes from a longer earlier packet.
                    val bytes = packet.data.copyOf(packet.length)
                    notifyDataRead(bytes)
                    if (!pauseLog) {
                        val text = if (showEncoding.value == "hex") {
                            StringUtils.toHex(bytes)
                        } else {
                            String(bytes, Charset.forName(showEncoding.value!!))
                        }
                        val keyword = filterKeyword.value
                        // With a keyword set, only text containing it (ignoring case) is logged;
                        // receiveCount and notifyDataRead above still run for filtered packets.
                        if (!TextUtils.isEmpty(keyword)) {
                            if (text.contains(keyword!!, true)) {
                                addLog(text, 0xFF088C32.toInt(), "【收】$text")
                            }
                        } else {
                            addLog(text, 0xFF088C32.toInt(), "【收】$text")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e("UdpServerHolder", "数据接收异常：${e.message}")
            close()
        }
    }

    override fun disconnect() {
        isManualDisconnect = true
        close()
    }

    override val isWritable: Boolean get() {
        // listening is set through postValue, so it can lag a little behind the socket's real
        // state.
        return listening.value!! && clientPort > 0 && clientAddress != null
    }

    /**
     * UDP has no stream; data is sent through write(data, callback) instead.
     */
    override fun outputStream(): OutputStream? = null

    override fun write(data: WriteData, callback: ((Boolean) -> Unit)?) {
        if (!isWritable) {
            callback?.let { it(false) }
            return
        }
        try {
            // Sends to the peer that readProcess recorded last. successWriteCount grows only after
            // send returns, and failWriteCount grows when it throws.
            socket?.send(DatagramPacket(data.value, data.value.size, clientAddress, clientPort))
            successWriteCount += data.value.size
            if (!pauseLog) {
                val text = if (data.encoding == "hex") {
                    StringUtils.toHex(data.value)
                } else {
                    String(data.value, Charset.forName(data.encoding))
                }
                if (showWrite.value == true) {
                    val keyword = filterKeyword.value
                    if (!TextUtils.isEmpty(keyword)) {
                        if (text.contains(keyword!!, true)) {
                            addLog(text, 0xFF2D78E7.toInt(), "【发】$text")
                        }
                    } else {
                        addLog(text, 0xFF2D78E7.toInt(), "【发】$text")
                    }
                }
            }
            callback?.let { it(true) }
        } catch (e: Exception) {
            failWriteCount += data.value.size
            Logger.e("UdpServerHolder", "发送失败: ${e.message ?: e::class.java.name}")
            addLog("发送失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            callback?.let { it(false) }
        }
    }

    override fun write() {
        synchronized(this) {
            // 发送中就退出
            if (writing) {
                return
            }

            writing = true
        }
        updateCanWriteState()
        val encoding = writeEncoding.value!!
        if (loopWrite.value!!) {
            // A loop send with a delay under 5 ms is refused: onLoopLimitEvent fires and writing
            // is cleared again.
            if (writeDelay.value!! < 5) {
                onLoopLimitEvent.value = Event(Unit)
                writing = false
                updateCanWriteState()
                return
            }
        }
        var contentStr: String
        var bytes: ByteArray
        if (encoding == "hex") {
            // Spaces are removed and an odd length gets a leading 0, so "ABC" becomes "0ABC" and
            // then the bytes 0x0A, 0xBC.
            contentStr = hexContent.value?.replace(" ", "") ?: ""
            if (contentStr.length % 2 != 0) {
                contentStr = "0$contentStr"
            }
            bytes = ByteArray(contentStr.length / 2)
            for (i in bytes.indices) {
                val item = contentStr.substring(i * 2, i * 2 + 2)
                bytes[i] = Integer.parseInt(item, 16).toByte()
            }
            contentStr = contentStr.uppercase(Locale.ENGLISH)
        } else {
            contentStr = asciiContent.value ?: ""
            bytes = contentStr.toByteArray(Charset.forName(encoding))
        }

        // Empty input fires onInputFormatErrorEvent and clears writing so that a later write() can
        // start.
        if (contentStr.isEmpty()) {
            onInputFormatErrorEvent.value = Event(Unit)
            writing = false
            updateCanWriteState()
            return
        }

        // 1: CRLF, 2: LF, 3: CR
        when (MyApplication.mmkv().decodeInt("line_break", 0)) {
            // The array grows by the line-break bytes, so 3 bytes with CRLF become 5.
            1 -> bytes = bytes.copyOf(bytes.size + 2).apply {
                this[this.size - 2] = '\r'.toByte()
                this[this.size - 1] = '\n'.toByte()
            }
            2 -> bytes = bytes.copyOf(bytes.size + 1).apply {
                this[this.size - 1] = '\n'.toByte()
            }
            3 -> bytes = bytes.copyOf(bytes.size + 1).apply {
                this[this.size - 1] = '\r'.toByte()
            }
        }
        executorService.execute {
            val delay = if (loopWrite.value!!) writeDelay.value!! else 0L
            // Each round queues a new WriteData with the same bytes. Without loop mode the delay
            // is 0, and the loop stops after one round at the loopWrite check.
            while (true) {
                synchronized(this) {
                    writeQueue.offer(WriteData(encoding, bytes))
                    processWrite()
                }
                if (delay > 0) {
                    try {
                        Thread.sleep(delay)
                    } catch (e: Exception) {
                    }
                }
                // Losing the listener or the peer also turns loop mode off, so the UI stops
                // showing a running loop.
                if (!isWritable) {
                    this@UdpServerHolder.loopWrite.postValue(false)
                    break
                }
                if (!this@UdpServerHolder.loopWrite.value!!) {
                    break
                }
            }
            // Clears writing once the loop ends, so the next write() is no longer turned away by
            // the check at the top.
            synchronized(this@UdpServerHolder) {
                writing = false
                updateCanWriteState()
            }
        }
    }

    /**
     * Returns at once if already listening. Otherwise a pool thread opens the socket and stays
     * blocked in readProcess until the socket fails or is closed.
     */
    fun listen() {
        synchronized(this) {
            if (listening.value!!) {
                return
            }
        }
        executorService.execute {
            try {
                socket = DatagramSocket(connection.port.toInt())
                addLog("监听中...", Color.BLACK)
                listening.postValue(true)
                readProcess()
            } catch (e: Exception) {
                Logger.e("UdpServerHolder", "socket创建失败：${e.message ?: e::class.java.name}")
                socket = null
                // Only a permission-denied bind gets a log line shown to the user; other creation
                // failures go only to Logger.
                if (e.message?.contains("bind failed: EACCES (Permission denied)") == true) {
                    addLog("监听失败，请检查端口号是否大于等于8000，如不是请修改", ContextCompat.getColor(context, R.color.errorColor))
                }
            } finally {
                // Runs both after readProcess returns and after a failed creation, so the flag is
                // false once the listener ends.
                listening.postValue(false)
            }
        }
    }
}
