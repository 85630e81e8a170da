/*
 * Holds one queued send: the encoding name used for logging the data, and the raw bytes to
 * transmit.
 */
package cn.melbevel.netdebugger.entity

data class WriteData(val encoding: String, val value: ByteArray) {
    /**
     * Compares the byte array by content, so two instances with equal bytes are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WriteData

        if (encoding != other.encoding) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = encoding.hashCode()
        result = 31 * result + value.contentHashCode()
        return result
    }
}
