/*
 * Wraps the connection DAOs so callers never touch the database directly: each one-shot read or
 * write runs inside withContext on the injected dispatcher, which defaults to Dispatchers.IO,
 * while list queries come back as LiveData straight from the DAO. Deleting a connection also
 * clears the comm settings stored under the same id.
 */
package cn.melbevel.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.melbevel.netdebugger.data.local.dao.CommSettingsDao
import cn.melbevel.netdebugger.data.local.dao.ConnectionDao
import cn.melbevel.netdebugger.data.local.entity.Connection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectionDataSource(
    private val dao: ConnectionDao,
    private val commSettingsDao: CommSettingsDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Removes the comm settings keyed by this id first, then the connection row, both in sequence
     * on the same dispatcher.
     */
    suspend fun delete(id: Int): Unit = withContext(ioDispatcher) {
        commSettingsDao.delete(id)
        dao.delete(id)
    }

    suspend fun find(id: Int) = withContext(ioDispatcher) {
        dao.find(id)
    }

    /**
     * LiveData is returned without a dispatcher switch, so callers observe it for updates instead
     * of suspending.
     */
    fun findAll(): LiveData<List<Connection>> = dao.findAll()

    fun findAllWithSort(): LiveData<List<Connection>> = dao.findAllWithSort()

    suspend fun insert(connection: Connection): Unit = withContext(ioDispatcher) {
        dao.insert(connection)
    }

    suspend fun update(connection: Connection): Unit = withContext(ioDispatcher) {
        dao.update(connection)
    }

    /**
     * Same two-step delete as the id overload, keyed by the entity's id.
     */
    suspend fun delete(connection: Connection): Unit = withContext(ioDispatcher) {
        commSettingsDao.delete(connection.id)
        dao.delete(connection)
    }

    fun findAll(type: Int): LiveData<List<Connection>> = dao.findAllByType(type)

    fun findAllWithSort(type: Int): LiveData<List<Connection>> = dao.findAllWithSortByType(type)
}
