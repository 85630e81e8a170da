/*
 * Per-connection display and send options, stored as one row keyed by connId.
 */
package cn.melbevel.netdebugger.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CommSettings")
class CommSettings() : Cloneable {

    @PrimaryKey
    var connId: Int = 0

    var showEncoding = "utf-8"

    var showWrite = true

    var autoScroll = true

    var showReceiveSetting = true

    var writeEncoding = "utf-8"

    var writeDelay = 10L

    var showWriteSetting = true

    /**
     * The copy is shallow, but every field is a primitive or a String, so changing the copy leaves
     * the original untouched.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): CommSettings {
        return super.clone() as CommSettings
    }
}
