/*
 * Registry mapping connection ids to ConnectionHolders, with every access synchronized on this
 * object.
 */
package cn.melbevel.netdebugger.helper

import android.util.SparseArray
import cn.melbevel.netdebugger.entity.ConnectionHolder

object ConnectionHolderMgr {
    private val connectionHolders: SparseArray<ConnectionHolder> = SparseArray()

    @Synchronized
    fun delete(connId: Int) {
        // Unknown ids are ignored; otherwise the holder is disconnected, then removed.
        val connectionHolder = connectionHolders[connId] ?: return
        connectionHolder.disconnect()
        connectionHolders.delete(connId)
    }

    @Synchronized
    operator fun get(connId: Int): ConnectionHolder? = connectionHolders[connId]

    @Synchronized
    fun put(connectionHolder: ConnectionHolder) {
        // Replaces any holder already stored under that id.
        connectionHolders.put(connectionHolder.connection.id, connectionHolder)
    }
}
