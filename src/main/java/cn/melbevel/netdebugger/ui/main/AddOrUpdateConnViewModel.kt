/*
 * Holds the add/edit form fields as LiveData, with the activity filling them in before Save. save
 * turns them into a fresh Connection, keeping id and activeTime when editing, then inserts or
 * updates it through the connection data source.
 */
package cn.melbevel.netdebugger.ui.main

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.Connection
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AddOrUpdateConnViewModel : BaseViewModel() {
    val host = MutableLiveData<String>()
    val port = MutableLiveData<String>()
    val type = MutableLiveData<Int>(0)
    val name = MutableLiveData<String>()
    private val dataSource = DataSourceManager.getConnectionDataSource(MyApplication.instance)

    fun save(conn: Connection?) {
        val connection = Connection()
        // type starts at 0, so this is non-null unless a caller posts null.
        connection.type = type.value!!
        // Copying id tells the data source which row the update replaces, and activeTime is kept
        // so an edit does not reset it.
        if (conn != null) {
            connection.id = conn.id
            connection.activeTime = conn.activeTime
        }
        // Fields the user never touched are stored as empty strings, not null.
        connection.host = host.value ?: ""
        connection.port = port.value ?: ""
        connection.name = name.value ?: ""
        // MainScope is not bound to this view model, so the write still runs after the activity
        // finishes.
        MainScope().launch {
            if (conn == null) {
                dataSource.insert(connection)
            } else {
                dataSource.update(connection)
            }
        }
    }
}
