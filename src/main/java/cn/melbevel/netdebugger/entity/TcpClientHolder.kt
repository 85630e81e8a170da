/*
 * Keeps one TCP client connection for a saved Connection. connect opens a socket on
 * executorService with a 5 second timeout, starts a reader task and then exposes the output
 * stream. The reader counts and forwards each received chunk and logs it as hex or decoded text,
 * subject to the keyword filter. When the stream ends or fails, it posts disconnected = true and
 * closes the socket. The no-argument write turns the user's input into bytes, appends the chosen
 * line ending and enqueues it once or in a loop, while write(data, callback) writes one WriteData
 * to the stream.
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
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.charset.Charset
import java.util.Locale

class TcpClientHolder(connection: Connection) : ConnectionHolder(connection) {
    /**
     * Starts true. It is posted false after a successful connect, or when connect finds the socket
     * already open, and true again when the reader task ends.
     */
    val disconnected = MutableLiveData(true)
    private var socket: Socket? = null
    private var outStream: OutputStream? = null

    /**
     * Closes and clears socket, then refreshes the write state. Does nothing when socket is
     * already null, and leaves socket set if close throws.
     */
    private fun close() {
        socket?.let {
            try {
                it.close()
                socket = null
                updateCanWriteState()
            } catch (e: Exception) {
                Logger.e("TcpClientHolder", "连接断开失败：" + e.message)
                addLog(
                    "连接断开失败: ${e.message}",
                    ContextCompat.getColor(context, R.color.errorColor)
                )
            }
        }
    }

    private fun readProcess(inputStream: InputStream) {
        executorService.execute {
            // Each read fills at most 10240 bytes, so one peer message can be split across several
            // log entries or share one.
            val buffer = ByteArray(10240)
            var size: Int
            try {
                while (inputStream.read(buffer).also { size = it } != -1) {
                    receiveCount += size
                    // Copies only the filled part, because buffer is reused by the next read.
                    val rxBytes = buffer.copyOf(size)
                    notifyDataRead(rxBytes)
                    if (!pauseLog) {
                        val text = if (showEncoding.value == "hex") {
                            //HEX显示
                            StringUtils.toHex(rxBytes)
                        } else {
                            //文本显示
                            val charset = Charset.forName(showEncoding.value!!)
                            String(rxBytes, charset)
                        }
                        val keyword = filterKeyword.value
                        // Case-insensitive filter: a non-matching chunk is not logged, but it has
                        // already been counted and passed to notifyDataRead.
                        if (!TextUtils.isEmpty(keyword) && !text.contains(keyword!!, true)) {
                            continue
                        }
                        addLog(text, 0xFF088C32.toInt(), "【收】${text}")
                    }
                }
            } catch (e: Exception) {
                Logger.e("TcpClientHolder", "读取数据线程：" + (e.message ?: e.javaClass.name))
                //IO异常不显示“读取数据异常”
                if (e !is IOException) {
                    addLog("读取数据异常", ContextCompat.getColor(context, R.color.errorColor))
                }
            }
            // Reached on end of stream or on any exception, so both a peer close and a local close
            // end here.
            disconnected.postValue(true)
            close()
            Logger.d("TcpClientHolder", "连接断开")
            addLog("连接断开", Color.BLACK)
        }
    }

    fun connect() {
        synchronized(this) {
            // Already connected: re-posts the state and opens no second socket.
            if (isConnected()) {
                disconnected.postValue(false)
                return
            }
        }
        executorService.execute {
            try {
                addLog("正在连接...", Color.BLACK)
                // The socket is assigned before it connects, so isConnected stays false until
                // connect returns.
                socket = Socket()
                val address = InetSocketAddress(connection.host, connection.port.toInt())
                //连接超时5秒
                socket!!.connect(address, 5000)
                val inputStream = socket!!.getInputStream()
                readProcess(inputStream)
                outStream = socket!!.getOutputStream()
                addLog("连接成功", Color.BLACK)
                disconnected.postValue(false)
                updateCanWriteState()
            } catch (e: Exception) {
                Logger.e("TcpClientHolder", "连接失败：" + (e.message ?: e.javaClass.name))
                addLog("连接失败", ContextCompat.getColor(context, R.color.errorColor))
                close()
            }
        }
    }

    override fun disconnect() {
        // Set before close, so it is already true when the reader task sees the stream end.
        isManualDisconnect = true
        close()
    }

    override val isWritable: Boolean get() {
        return isConnected()
    }

    override fun outputStream(): OutputStream? {
        return outStream
    }

    override fun write(data: WriteData, callback: ((success: Boolean) -> Unit)?) {
        // When not connected, failure is reported without adding to failWriteCount.
        if (!isConnected()) {
            callback?.invoke(false)
            return
        }
        try {
            outStream?.write(data.value)
            // Counts bytes, not messages.
            successWriteCount += data.value.size
            if (!pauseLog) {
                // The log text uses the data's own encoding, not showEncoding. It is logged only
                // when showWrite is true and the keyword, if set, matches case-insensitively.
                val sent: String = if (data.encoding == "hex") {
                    StringUtils.toHex(data.value)
                } else {
                    val charset = Charset.forName(data.encoding)
                    String(data.value, charset)
                }
                if (showWrite.value == true) {
                    val keyword = filterKeyword.value
                    if (TextUtils.isEmpty(keyword) || sent.contains(keyword!!, true)) {
                        addLog(sent, 0xFF2D78E7.toInt(), "【发】${sent}")
                    }
                }
            }
            callback?.invoke(true)
        } catch (e: Exception) {
            // A failed write adds its whole byte count, even if part of it was written.
            failWriteCount += data.value.size
            Logger.e("TcpClientHolder", "发送失败: ${e.message}")
            addLog("发送失败: ${e.message}", ContextCompat.getColor(context, R.color.errorColor))
            callback?.invoke(false)
        }
    }

    override fun write() {
        synchronized(this@TcpClientHolder) {
            // Allows only one send run at a time; a call made while writing returns at once.
            if (writing) return
            writing = true
        }
        updateCanWriteState()
        val encoding = writeEncoding.value!!
        val lineBreak: Int
        val content: String
        var bytes: ByteArray
        // A loop with a delay below 5 ms is refused through onLoopLimitEvent, and writing is reset
        // so sending can be tried again.
        if (loopWrite.value!! && writeDelay.value!! < 5) {
            //循环发送间隔不能小于5ms
            onLoopLimitEvent.value = Event(Unit)
            writing = false
            updateCanWriteState()
            return
        }

        // Spaces are removed and an odd length gets a leading 0. Example: "A 1B" becomes "0A1B",
        // giving the bytes 0x0A and 0x1B, and content "0A1B".
        if (encoding == "hex") {
            var hex = hexContent.value ?: ""
            hex = hex.replace(" ", "")
            if (hex.length % 2 != 0) {
                hex = "0$hex"
            }
            bytes = ByteArray(hex.length / 2)
            for (i in bytes.indices) {
                bytes[i] = hex.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            }
            content = hex.uppercase(Locale.ENGLISH)
        } else {
            content = asciiContent.value ?: ""
            val charset = Charset.forName(encoding)
            bytes = content.toByteArray(charset)
        }
        // Empty input, including hex made only of spaces, raises onInputFormatErrorEvent instead
        // of sending.
        if (content.isEmpty()) {
            onInputFormatErrorEvent.value = Event(Unit)
            writing = false
            updateCanWriteState()
            return
        }
        //计算实际需要发送的数据
        lineBreak = MyApplication.mmkv().decodeInt("line_break", 0)
        when (lineBreak) {
            1 -> {
                bytes = bytes.copyOf(bytes.size + 2)
                bytes[bytes.size - 2] = 0x0D
                bytes[bytes.size - 1] = 0x0A
            }

            2 -> {
                bytes = bytes.copyOf(bytes.size + 1)
                bytes[bytes.size - 1] = 0x0A
            }

            3 -> {
                bytes = bytes.copyOf(bytes.size + 1)
                bytes[bytes.size - 1] = 0x0D
            }
        }
        executorService.execute {
            // The delay is read once, but loopWrite is checked again on each pass, so clearing it
            // ends the loop after the current send and sleep.
            val delay = if (loopWrite.value!!) writeDelay.value!! else 0L
            do {
                // The same bytes are enqueued on every pass, and processWrite runs under the
                // instance lock that write() also uses for the writing flag.
                synchronized(this@TcpClientHolder) {
                    writeQueue.offer(WriteData(encoding, bytes))
                    processWrite()
                }
                if (delay > 0) {
                    try {
                        Thread.sleep(delay)
                    } catch (e: Exception) {
                        //忽略
                    }
                }
                // Stops on disconnect and clears loopWrite, so the loop state shown matches the
                // connection.
                if (!isConnected()) {
                    loopWrite.postValue(false)
                    break
                }
            } while (loopWrite.value!!)
            // Runs after the loop or after a single send, releasing the guard taken at the start
            // of write().
            synchronized(this@TcpClientHolder) {
                writing = false
                updateCanWriteState()
            }
        }

    }

    fun isConnected(): Boolean {
        // Uses a local copy so a concurrent close cannot null the field between the null check and
        // the isConnected call.
        val socket = socket
        return socket != null && socket.isConnected
    }
}
