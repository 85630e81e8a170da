/*
 * One list entry: connId names the connection, and sort gives its ascending list position.
 */
package cn.melbevel.netdebugger.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class UsuallyConnection {
    @PrimaryKey
    var connId: Int = 0

    var sort: Int = 0
}
