/*
 * Keeps one settings row per connection, keyed by connId; insert with REPLACE overwrites any
 * existing row for that connId.
 */
package cn.melbevel.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.melbevel.netdebugger.data.local.entity.CommSettings

@Dao
interface CommSettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: CommSettings)

    @Update
    fun update(settings: CommSettings)

    /**
     * Emits null until a row for connId exists, and emits again after later writes to the table.
     */
    @Query("select * from CommSettings where connId = :connId")
    fun findById(connId: Int): LiveData<CommSettings?>

    @Query("delete from CommSettings where connId = :connId")
    fun delete(connId: Int)
}
