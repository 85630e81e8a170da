/*
 * Keeps a user-ordered list of connections as connId and sort pairs. Each entry is read joined
 * with its Connection row through UsuallyConnectionBean.
 */
package cn.melbevel.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnection
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean

@Dao
interface UsuallyConnectionDao {
    /**
     * The transaction keeps the list query and the Connection lookups for the relation on one
     * consistent snapshot.
     */
    @Query("select * from usuallyconnection order by sort asc")
    @Transaction
    fun findAllObservable(): LiveData<List<UsuallyConnectionBean>>

    @Query("select * from usuallyconnection order by sort asc")
    @Transaction
    fun findAll(): List<UsuallyConnectionBean>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun save(entity: UsuallyConnection)

    @Delete
    fun delete(entity: UsuallyConnection)

    @Update
    fun update(entities: List<UsuallyConnection>)

    /**
     * Returns 0 or 1, since connId is the primary key of usuallyconnection.
     */
    @Query("select count(*) from usuallyconnection where connId = :connId")
    fun count(connId: Int): Int

    @Query("select count(*) from usuallyconnection")
    fun count(): Int

    /**
     * Deleting a connId that has no entry changes nothing.
     */
    @Query("delete from usuallyconnection where connId = :connId")
    fun delete(connId: Int)
}
