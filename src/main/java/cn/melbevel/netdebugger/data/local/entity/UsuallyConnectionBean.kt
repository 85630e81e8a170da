/*
 * Pairs an entry with the Connection whose _id equals its connId; connection is null when no such
 * row exists.
 */
package cn.melbevel.netdebugger.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class UsuallyConnectionBean(
    @Embedded val usuallyConnection: UsuallyConnection,
    @Relation(
        parentColumn = "connId",
        entityColumn = "_id"
    )
    val connection: Connection?
) {
}
