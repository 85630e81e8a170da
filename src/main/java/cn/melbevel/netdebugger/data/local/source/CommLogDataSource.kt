/*
 * Forwards each log query and change for a connection id to the DAO, running every suspend call
 * inside withContext on the injected dispatcher so that callers can use them from any coroutine.
 * Only the list of dates comes back as the DAO's LiveData, returned directly without a dispatcher
 * switch.
 */
package cn.melbevel.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.melbevel.netdebugger.data.local.dao.CommLogDao
import cn.melbevel.netdebugger.data.local.entity.CommLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommLogDataSource(
    private val dao: CommLogDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun delete(connId: Int, date: String) {
        withContext(ioDispatcher) { dao.delete(connId, date) }
    }

    suspend fun deleteAll(connId: Int) {
        withContext(ioDispatcher) { dao.deleteAll(connId) }
    }

    suspend fun insert(log: CommLog) {
        withContext(ioDispatcher) { dao.insert(log) }
    }

    suspend fun select(connId: Int, date: String): List<CommLog> =
        withContext(ioDispatcher) { dao.select(connId, date) }

    fun selectAllDates(connId: Int): LiveData<List<String>> = dao.selectAllDates(connId)

    suspend fun selectLike(connId: Int, date: String, like: String): List<CommLog> =
        withContext(ioDispatcher) { dao.selectLike(connId, date, like) }
}
