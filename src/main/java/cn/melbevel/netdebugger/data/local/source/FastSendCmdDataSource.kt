/*
 * Exposes the fast-send command DAO as suspend functions that each run one DAO call on the
 * injected dispatcher, Dispatchers.IO unless a caller supplies another. The full command list is
 * instead returned as LiveData without a thread switch.
 */
package cn.melbevel.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.melbevel.netdebugger.data.local.dao.FastSendCmdDao
import cn.melbevel.netdebugger.data.local.entity.FastSendCmd
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FastSendCmdDataSource(
    private val dao: FastSendCmdDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun delete(id: Int): Unit = withContext(ioDispatcher) {
        dao.delete(id)
    }

    suspend fun deleteAll(): Unit = withContext(ioDispatcher) {
        dao.deleteAll()
    }

    suspend fun insert(entry: FastSendCmd): Unit = withContext(ioDispatcher) {
        dao.insert(entry)
    }

    fun selectAll(): LiveData<List<FastSendCmd>> = dao.selectAll()

    /**
     * Looks up by the hex flag and command text together; the return type is whatever the DAO's
     * query yields.
     */
    suspend fun selectOne(hex: Boolean, cmd: String) = withContext(ioDispatcher) {
        dao.selectOne(hex, cmd)
    }

    suspend fun selectOne(id: Int) = withContext(ioDispatcher) {
        dao.selectOne(id)
    }

    suspend fun update(entry: FastSendCmd): Unit = withContext(ioDispatcher) {
        dao.update(entry)
    }

    /**
     * Batch overload hands the whole list to the DAO in a single call rather than looping over the
     * single-entry update.
     */
    suspend fun update(entries: List<FastSendCmd>): Unit = withContext(ioDispatcher) {
        dao.update(entries)
    }

}
