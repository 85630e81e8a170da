/*
 * Forwards settings changes for a connection id to the DAO: delete, insert and update are suspend
 * calls switched onto the injected dispatcher, while findById returns the DAO's LiveData directly,
 * typed so that it can hold null.
 */
package cn.melbevel.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.melbevel.netdebugger.data.local.dao.CommSettingsDao
import cn.melbevel.netdebugger.data.local.entity.CommSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommSettingsDataSource(
    private val dao: CommSettingsDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun delete(connId: Int) {
        withContext(ioDispatcher) { dao.delete(connId) }
    }

    fun findById(connId: Int): LiveData<CommSettings?> = dao.findById(connId)

    suspend fun insert(settings: CommSettings) {
        withContext(ioDispatcher) { dao.insert(settings) }
    }

    suspend fun update(settings: CommSettings) {
        withContext(ioDispatcher) { dao.update(settings) }
    }
}
