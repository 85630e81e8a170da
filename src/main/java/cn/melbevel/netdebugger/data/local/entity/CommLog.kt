/*
 * One logged message of a connection, with its time, color and text.
 */
package cn.melbevel.netdebugger.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Locale

@Entity(tableName = "CommLog")
class CommLog(
    val connId: Int,
    val createTime: Long,
    val color: Int,
    val content: String
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long = 0

    /**
     * yyyy-MM-dd text sorts in date order, so CommLogDao can group, order and match days by this
     * string.
     */
    var createDate: String =
        SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(createTime)
}
