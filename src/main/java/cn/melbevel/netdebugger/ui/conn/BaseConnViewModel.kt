/*
 * Supplies connection-list screens of one type with their rows, plus actions that pin a connection
 * to the home list, delete it with everything tied to it, and build its popup menu. Each action
 * runs in its own main-thread coroutine, and results reach the caller only through a callback or a
 * posted event.
 */
package cn.melbevel.netdebugger.ui.conn

import androidx.lifecycle.LiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnection
import cn.melbevel.netdebugger.data.local.source.CommLogDataSource
import cn.melbevel.netdebugger.data.local.source.ConnectionDataSource
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

abstract class BaseConnViewModel : BaseViewModel() {
    val connectionDataSource: ConnectionDataSource = DataSourceManager.getConnectionDataSource(context)
    val commLogDataSource: CommLogDataSource = DataSourceManager.getCommLogDataSource(context)
    val usuallyConnectionDataSource = DataSourceManager.getUsuallyConnectionDataSource(context)
    abstract val type: Int

    /**
     * Lazy, so the abstract type is read on first access, after the subclass has finished
     * constructing, and not during base-class initialization.
     */
    val connections: LiveData<List<Connection>> by lazy {
        connectionDataSource.findAll(type)
    }

    fun addToIndex(connection: Connection) {
        MainScope().launch {
            // The current count becomes the new entry's sort value, so it lands after the existing
            // entries: with 3 entries saved, the new one gets sort 3.
            val count = usuallyConnectionDataSource.count()
            usuallyConnectionDataSource.save(UsuallyConnection().apply {
                connId = connection.id
                sort = count
            })
            ToastUtils.showShort("已添加到首页")
        }
    }

    fun delete(connection: Connection) {
        MainScope().launch {
            // The live holder is fetched and disconnected before it is removed from the manager,
            // because after that it can no longer be looked up.
            ConnectionHolderMgr.get(connection.id)?.disconnect()
            ConnectionHolderMgr.delete(connection.id)
            connectionDataSource.delete(connection)
            commLogDataSource.deleteAll(connection.id)
            usuallyConnectionDataSource.delete(connection.id)
            EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_SORT_USUALLY_CONNECTION_LIST")
        }
    }

    fun getMenuItems(id: Int, callback: (MutableList<MenuPopup.MenuItem>) -> Unit) {
        MainScope().launch {
            val exists = usuallyConnectionDataSource.exists(id)
            val list = arrayListOf<MenuPopup.MenuItem>()
            // The add-to-home entry appears only when the id is not yet on the home list; delete
            // and edit are always added, in that order.
            if (!exists) {
                list.add(MenuPopup.MenuItem("添加到首页"))
            }
            list.add(MenuPopup.MenuItem("删除"))
            list.add(MenuPopup.MenuItem("修改"))
            callback(list)
        }
    }
}
