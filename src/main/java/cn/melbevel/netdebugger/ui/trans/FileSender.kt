/*
 * Sends one document-provider file over TCP to the host and port held by TransSendViewModel.
 * startSend runs at most once per instance. It moves the state from IDLE to SENDING and hands the
 * transfer to the view model's executor. That worker connects, writes the header the Chinese
 * comment describes, waits for a six-byte reply, streams the content and then reads until the peer
 * closes. Callers read sentBytes and state for progress, and close can end a running transfer from
 * outside.
 */
package cn.melbevel.netdebugger.ui.trans

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.MathUtils
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Arrays

/**
 * 文件发送器
 */
class FileSender(
    val viewModel: TransSendViewModel,
    val context: Context,
    val file: DocumentFile
) {
    /**
     * Created on the worker thread inside startSend and set back to null by close.
     */
    private var socket: Socket? = null

    /**
     * Grows after each chunk is written to the socket, so it counts bytes handed to the stream,
     * not bytes the receiver confirmed.
     */
    var sentBytes: Long = 0L
        private set

    /**
     * Read once at construction; the header's size field and the COMPLETE check both use this
     * value.
     */
    val totalBytes = file.length()
    var state = TransState.IDLE
        private set

    /**
     * Synchronized so two callers cannot both pass the IDLE check; state never returns to IDLE, so
     * later calls return at once.
     */
    @Synchronized
    fun startSend() {
        if (state != TransState.IDLE) {
            return
        }
        val host = viewModel.host
        val port = viewModel.port
        // Without a host or port the call returns while still IDLE, so it can be called again
        // later.
        if (host == null || host.isEmpty() || port == null) {
            return
        }
        state = TransState.SENDING
        viewModel.executor.execute {
            try {
                socket = Socket()
                val address = InetSocketAddress(host, port)
                // Waits at most 5000 ms for the connection; a timeout throws into the catch below.
                socket!!.connect(address, 5000)
                val outputStream = socket!!.outputStream
                context.contentResolver.openInputStream(file.uri)!!.use { inStream ->
                    // 数据结构：协议头 2 字节（固定AABB） + 文件总字节数long类型 8 字节 + 文件名长度 short类型 2 字节 + 文件名UTF-8字节（长度可变） + CRC-CCITT校验 2 字节
                    // 发送协议头
                    val fileNameBytes = file.name!!.toByteArray()
                    // toByteArray encodes in UTF-8; for a 5-byte name such as a.txt this gives 2 +
                    // 8 + 2 + 5 + 2 = 19 bytes, with the CRC computed over the first 17.
                    val protocolLen = 2 + 8 + 2 + fileNameBytes.size + 2
                    val protocol = ByteArray(protocolLen)
                    protocol[0] = 0xAA.toByte()
                    protocol[1] = 0xBB.toByte()
                    // 总字节数
                    var pos = 2
                    MathUtils.numberToBytes(false, totalBytes, 8).forEach { byte ->
                        protocol[pos] = byte
                        pos++
                    }
                    // 文件名长度
                    MathUtils.numberToBytes(false, fileNameBytes.size.toLong(), 2).forEach { byte ->
                        protocol[pos] = byte
                        pos++
                    }
                    // 文件名
                    fileNameBytes.forEach { byte ->
                        protocol[pos] = byte
                        pos++
                    }
                    // 校验和
                    MathUtils.numberToBytes(
                        false,
                        MathUtils.calcCRC_CCITT_XModem(protocol, 0, protocolLen - 2).toLong(),
                        2
                    ).forEach { byte ->
                        protocol[pos] = byte
                        pos++
                    }
                    // The whole header goes out in one write before anything is read from the
                    // socket.
                    outputStream.write(protocol)
                    // 等待接收端反馈
                    val inputStream = socket!!.inputStream
                    val buffer = ByteArray(6)
                    val protocolReply = byteArrayOf(
                        0xAA.toByte(),
                        0xBB.toByte(),
                        0xCC.toByte(),
                        0xDD.toByte(),
                        0xEE.toByte(),
                        0xFF.toByte()
                    )
                    var success = true
                    var filled = 0
                    // Reads until six bytes are buffered. A full buffer equal to the reply pattern
                    // ends the wait, any other six bytes are dropped and reading starts over, and
                    // end of stream first makes the send fail.
                    while (true) {
                        val len = inputStream.read(buffer, filled, buffer.size - filled)
                        if (len == -1) {
                            success = false
                            break
                        }
                        filled += len
                        if (filled < buffer.size) {
                            continue
                        }
                        if (Arrays.equals(buffer, protocolReply)) {
                            break
                        }
                        filled = 0
                    }
                    if (!success) {
                        throw Exception("接收端出错")
                    }
                    // 发送数据
                    val bufferSize = 10240
                    // Copies in 10240-byte chunks; read may return fewer bytes, and only those len
                    // bytes are written and counted.
                    val buf = ByteArray(bufferSize)
                    var len = inStream.read(buf)
                    while (len != -1) {
                        outputStream.write(buf, 0, len)
                        sentBytes += len
                        len = inStream.read(buf)
                    }
                    // 将输出流刷新
                    outputStream.flush()
                    // 等待接收端确认文件完整，读到输入流关闭为止
                    while (true) {
                        // The worker leaves the use block and closes the socket only after the
                        // receiver closes its side, which it uses to confirm the file is complete.
                        if (inputStream.read() == -1) {
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception marks the send as aborted and is logged.
                state = TransState.ABORT
                Logger.e("FileSender", e.message, e)
            } finally {
                close()
                // Closed before COMPLETE is set. A run ends COMPLETE only if it was not aborted
                // and its count reached totalBytes.
                if (state != TransState.ABORT && sentBytes >= totalBytes) {
                    state = TransState.COMPLETE
                }
            }
        }
    }

    /**
     * Closing from another thread makes a blocked connect, read or write on the worker throw, so
     * that run ends as ABORT; errors from close itself are ignored.
     */
    fun close() {
        try {
            socket?.close()
            socket = null
        } catch (e: Exception) {

        }
    }

    /**
     * Equality and hashCode depend only on the wrapped file, so two senders for the same document
     * count as one in lists and sets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileSender) return false

        if (file != other.file) return false

        return true
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

}
