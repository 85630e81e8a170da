/*
 * Wraps the connection DAO so each suspending method runs its query on ioDispatcher, which is
 * Dispatchers.IO unless another is injected, and returns the DAO's result unchanged.
 */
package cn.melbevel.netdebugger.data.local.source

import androidx.lifecycle.LiveData
import cn.melbevel.netdebugger.data.local.dao.UsuallyConnectionDao
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnection
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @description 常用连接数据源
 */
class UsuallyConnectionDataSource(
    private val dao: UsuallyConnectionDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun count() = withContext(ioDispatcher) {
        return@withContext dao.count()
    }

    suspend fun delete(entity: UsuallyConnection) = withContext(ioDispatcher) {
        dao.delete(entity)
    }

    /**
     * Maps the row count for connId to a flag: 0 gives false, 1 or more gives true.
     */
    suspend fun exists(connId: Int) = withContext(ioDispatcher) {
        return@withContext dao.count(connId) > 0
    }

    suspend fun findAll() = withContext(ioDispatcher) {
        return@withContext dao.findAll()
    }

    /**
     * Neither suspending nor dispatcher-switched: the DAO's LiveData goes straight to the caller.
     */
    fun findAllObservable(): LiveData<List<UsuallyConnectionBean>> {
        return dao.findAllObservable()
    }

    suspend fun save(entity: UsuallyConnection) = withContext(ioDispatcher) {
        dao.save(entity)
    }

    suspend fun update(entities: List<UsuallyConnection>) = withContext(ioDispatcher) {
        dao.update(entities)
    }

    /**
     * Removes by id, unlike the overload above that takes the entity itself.
     */
    suspend fun delete(connId: Int) = withContext(ioDispatcher) {
        dao.delete(connId)
    }
}
