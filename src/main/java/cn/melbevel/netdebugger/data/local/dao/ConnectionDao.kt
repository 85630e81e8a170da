/*
 * Saves, updates and deletes stored connections, and exposes them as LiveData lists, either all or
 * filtered by type, with newest activeTime first in the sorted forms.
 */
package cn.melbevel.netdebugger.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.melbevel.netdebugger.data.local.entity.Connection

@Dao
interface ConnectionDao {
    /**
     * With id 0, autoGenerate assigns a new key; with an existing id, REPLACE removes the old row
     * and writes this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(connection: Connection)

    @Delete
    fun delete(connection: Connection)

    @Update
    fun update(connection: Connection)

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from connection where _id = :id")
    fun find(id: Int): Connection?

    @Query("select * from connection")
    fun findAll(): LiveData<List<Connection>>

    @Query("select * from connection order by activeTime desc")
    fun findAllWithSort(): LiveData<List<Connection>>

    @Query("select * from connection where type = :type")
    fun findAllByType(type: Int): LiveData<List<Connection>>

    @Query("select * from connection where type = :type order by activeTime desc")
    fun findAllWithSortByType(type: Int): LiveData<List<Connection>>

    /**
     * Deletes by key alone, so the caller needs no full Connection object.
     */
    @Query("delete from connection where _id = :id")
    fun delete(id: Int)
}
