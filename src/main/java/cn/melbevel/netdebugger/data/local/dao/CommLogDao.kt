/*
 * Stores log lines per connection and reads them back by day, using the createDate text on each
 * CommLog. Listing, searching and deleting therefore all key on connId plus that string.
 */
package cn.melbevel.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import cn.melbevel.netdebugger.data.local.entity.CommLog

@Dao
interface CommLogDao {
    @Insert
    fun insert(log: CommLog)

    @Query("select * from commlog where connId = :connId and createDate = :date")
    fun select(connId: Int, date: String): List<CommLog>

    /**
     * An empty like term matches every row of that day, and % or _ inside the term still act as
     * wildcards.
     */
    @Query("select * from commlog where connId = :connId and createDate = :date and content like '%' || :like || '%'")
    fun selectLike(connId: Int, date: String, like: String): List<CommLog>

    @Query("select createDate from commlog where connId = :connId group by createDate order by createDate desc")
    fun selectAllDates(connId: Int): LiveData<List<String>>

    @Query("delete from commlog where connId = :connId")
    fun deleteAll(connId: Int)

    @Query("delete from commlog where createDate = :date and connId = :connId")
    fun delete(connId: Int, date: String)
}
