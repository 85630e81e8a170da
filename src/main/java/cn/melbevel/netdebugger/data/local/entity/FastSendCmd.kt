/*
 * One quick-send command with its display name, encoding, command text and list position.
 */
package cn.melbevel.netdebugger.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FastSendCmd")
class FastSendCmd(
    var name: String = "",
    var encoding: String, var cmd: String, var index: Int = 0,
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int = 0
    /**
     * Equality and hashCode use only encoding and cmd, so two commands that differ in name, index
     * or id still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FastSendCmd) return false

        if (encoding != other.encoding) return false
        if (cmd != other.cmd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = encoding.hashCode()
        result = 31 * result + cmd.hashCode()
        return result
    }
}
