/*
 * Receives one file over a connected socket and saves it under the public Downloads folder.
 * processReceive parses a header from the first read, checks its CRC and opens an output stream,
 * then writes each chunk and sends a fixed six-byte reply after every read. It stops when
 * receivedBytes reaches totalBytes or the stream ends, and sets state to COMPLETE or ABORT. The
 * public read-only fields let other code follow progress, and close is called by processReceive
 * itself when it ends.
 */
package cn.melbevel.netdebugger.ui.trans

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import cn.wandersnail.commons.util.FileUtils
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.MathUtils
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.melbevel.netdebugger.util.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.Socket

class FileReceiver(val context: Context, var socket: Socket?) {
    var fileName: String? = null
        private set
    var totalBytes: Long = 0
        private set
    var receivedBytes: Long = 0
        private set
    var state: TransState = TransState.IDLE
        private set
    /**
     * True only when the pre-Q path finds the target file already present and gives up the
     * transfer.
     */
    var skiped = false
        private set

    /**
     * Closing errors are ignored; once closed the socket becomes null, so a later processReceive
     * returns at once.
     */
    fun close() {
        try {
            socket?.close()
            socket = null
        } catch (e: Exception) {
        }
    }

    fun processReceive() {
        val inputStream = socket?.getInputStream() ?: return
        val out = socket!!.getOutputStream()
        var out2: OutputStream? = null

        state = TransState.RECEIVING
        try {
            var firstReceived = false
            val bytes = ByteArray(10240)
            var readCount: Int

            // The whole header must arrive in the first read; offset marks where file data starts
            // in the buffer and stays 0 for every later read.
            while (inputStream.read(bytes).also { readCount = it } != -1) {
                var offset = 0
                // Header layout: 2 marker bytes, 8 bytes total size, 2 bytes name length, the
                // UTF-8 name, then 2 CRC bytes.
                if (!firstReceived) {
                    // 头
                    if (bytes[0] != 0xAA.toByte() || bytes[1] != 0xBB.toByte()) {
                        throw Exception("协议头不一致")
                    }
                    offset += 2
                    // 总字节数
                    totalBytes = MathUtils.bytesToNumber(false, Long::class.java, *bytes.copyOfRange(offset, offset + 8)).toLong()
                    offset += 8
                    // 文件名长度
                    val nameLen = MathUtils.bytesToNumber(false, Short::class.java, *bytes.copyOfRange(offset, offset + 2)).toInt()
                    offset += 2
                    // 文件名
                    fileName = String(bytes.copyOfRange(offset, offset + nameLen), Charsets.UTF_8)
                    // CRC
                    val crcInBytes = MathUtils.bytesToNumber(false, Int::class.java, *bytes.copyOfRange(offset + nameLen, offset + nameLen + 2)).toInt() and 0xFFFF
                    // The CRC covers the first 12 + nameLen bytes, from the marker bytes through
                    // the name; with a 5-byte name it checks bytes 0 to 16, and file data begins
                    // at offset 19.
                    val crcCalc = MathUtils.calcCRC_CCITT_XModem(bytes, 0, 12 + nameLen)
                    if (crcInBytes != crcCalc) {
                        throw Exception("CRC不一致，发送端：$crcInBytes，接收端：$crcCalc")
                    }
                    offset += nameLen + 2
                    firstReceived = true
                    // 创建输出流
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android Q the file goes through MediaStore into Downloads under the
                        // app name, and the display name gets a seconds timestamp inserted before
                        // the suffix.
                        val relativePath = (Environment.DIRECTORY_DOWNLOADS + "/" + AppInfoUtil.getAppName()) + "/文件传输"
                        val contentValues = ContentValues()
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "${FileUtils.getFileName(fileName, true)}_${System.currentTimeMillis() / 1000}${FileUtils.getSuffix(fileName)}")
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, Utils.getMimeType(fileName!!))
                        val external = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                        val resolver = context.contentResolver
                        val uri: Uri? = resolver.insert(external, contentValues)
                        if (uri != null) {
                            out2 = resolver.openOutputStream(uri)
                        }
                    } else {
                        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        val baseDir = File(dir, "${AppInfoUtil.getAppName()}/文件传输")
                        val file = File(baseDir, fileName!!)
                        // Below Q the resolved path must stay inside baseDir, so a name such as
                        // ../x is refused.
                        if (!file.canonicalPath.startsWith(baseDir.canonicalPath + File.separator)) {
                            throw Exception("文件名无效：$fileName")
                        }
                        // An existing file is never overwritten; skiped lets callers tell this
                        // case apart from other failures.
                        if (file.exists()) {
                            skiped = true
                            throw Exception("文件已存在，跳过")
                        }
                        if (!file.parentFile!!.exists()) {
                            file.parentFile!!.mkdirs()
                        }
                        out2 = FileOutputStream(file)
                    }
                    Logger.d("FileReceiver", "文件头解析成功")
                }

                // A null stream, for example when MediaStore insert returns null, aborts the
                // transfer here.
                if (out2 == null) {
                    throw Exception("文件输出流空")
                }
                // Sent after every read, the header read included, as a reply to the sender.
                out.write(byteArrayOf(0xAA.toByte(), 0xBB.toByte(), 0xCC.toByte(), 0xDD.toByte(), 0xEE.toByte(), 0xFF.toByte()))
                // Only bytes after offset are file data; with a 100-byte first read and a 5-byte
                // name, 81 bytes are written.
                if (readCount > offset) {
                    out2.write(bytes, offset, readCount - offset)
                    receivedBytes += readCount - offset
                }
                // Requiring receivedBytes > 0 means a zero-length file never reaches COMPLETE.
                if (receivedBytes > 0 && receivedBytes >= totalBytes) {
                    break
                }
            }
            // 传输结束（正常关闭、异常关闭）
            state = if (receivedBytes > 0 && receivedBytes >= totalBytes) {
                TransState.COMPLETE
            } else {
                TransState.ABORT
            }
        } catch (e: Exception) {
            // When data was received and the counts match, the exception is not logged and state
            // is not set to ABORT. finally still closes the socket and the file.
            if (receivedBytes > 0 && receivedBytes == totalBytes) {
                return
            }
            state = TransState.ABORT
            Logger.e("FileReceiver", e.message, e)
        } finally {
            // Runs on every exit, the early return in the catch included, closing the socket first
            // and then the output file.
            close()
            out2?.run {
                try {
                    close()
                } catch (e: Exception) {
                }
            }
        }
    }
}
