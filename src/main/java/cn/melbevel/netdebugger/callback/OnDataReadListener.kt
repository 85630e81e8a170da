/*
 * A single-method callback that receives bytes that were read, as one ByteArray.
 */
package cn.melbevel.netdebugger.callback

/**
 * 连接读到数据
 */
interface OnDataReadListener {
    fun onRead(bytes: ByteArray)
}
