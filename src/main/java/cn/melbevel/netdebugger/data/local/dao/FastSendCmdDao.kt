/*
 * Manages quick-send commands, which are listed by their index column. Reordering them means
 * rewriting index values and saving them through the list update.
 */
package cn.melbevel.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd

@Dao
interface FastSendCmdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entry: FastSendCmd)

    @Update
    fun update(entry: FastSendCmd)

    /**
     * The transaction applies every row update in the list, or none of them if one fails.
     */
    @Transaction
    @Update
    fun update(list: List<FastSendCmd>)

    @Query("select * from FastSendCmd where _id = :id")
    fun selectOne(id: Int): FastSendCmd?

    @Query("select * from FastSendCmd where encoding = :encoding and cmd = :cmd")
    fun selectOne(encoding: Boolean, cmd: String): FastSendCmd?

    @Query("select * from FastSendCmd order by `index`")
    fun selectAll(): LiveData<List<FastSendCmd>>

    @Query("delete from FastSendCmd where _id = :id")
    fun delete(id: Int)

    /**
     * Removes every command, unlike delete, which removes one by _id.
     */
    @Query("delete from FastSendCmd")
    fun deleteAll()
}
