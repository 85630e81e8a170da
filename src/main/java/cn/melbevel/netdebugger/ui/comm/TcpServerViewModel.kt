/*
 * Ties a screen to one saved connection and its stored settings. init looks up a shared holder by
 * connection id in ConnectionHolderMgr. If there is none, it creates and registers a
 * TcpServerHolder; otherwise it reuses the existing one and copies the new host and port into it.
 * It also subscribes to the CommSettings row for that id. Pause and resume are forwarded to the
 * holder, and saveSettings writes the holder's current options back to storage. Until init has
 * run, the lifecycle callbacks and saveSettings do nothing.
 */
package cn.melbevel.netdebugger.ui.comm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.CommSettings
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.entity.TcpServerHolder
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TcpServerViewModel : BaseViewModel() {
    private val commSettingsDataSource = DataSourceManager.getCommSettingsDataSource(context)

    //连接实例
    lateinit var connection: Connection

    /**
     * Assigned in init; saveSettings reads its current value to choose between insert and update.
     */
    lateinit var commSettings: LiveData<CommSettings?>

    //连接持有者
    lateinit var connHolder: TcpServerHolder

    //初始化连接信息
    fun init(connection: Connection) {
        this.connection = connection
        // Reusing a registered holder keeps one holder per connection id across view model
        // instances.
        var holder = ConnectionHolderMgr.get(connection.id)
        if (holder == null) {
            connHolder = TcpServerHolder(connection)
            ConnectionHolderMgr.put(connHolder)
        } else {
            // The cast throws if the id was registered with another holder type; host and port are
            // refreshed so edits reach the shared holder.
            connHolder = holder as TcpServerHolder
            connHolder.connection.host = connection.host
            connHolder.connection.port = connection.port
        }

        //订阅该连接的通信设置
        commSettings = commSettingsDataSource.findById(connection.id)
    }

    val isInited: Boolean get() {
        return this::connHolder.isInitialized
    }

    override fun onPause(owner: LifecycleOwner) {
        if (this::connHolder.isInitialized) {
            connHolder.onPause()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (this::connHolder.isInitialized) {
            connHolder.onResume()
        }
    }

    /**
     * 保存设置项
     */
    fun saveSettings() {
        if (this::connHolder.isInitialized) {
            val settings = CommSettings()
            settings.connId = connection.id
            // Each !! throws if that holder LiveData has no value yet.
            settings.showEncoding = connHolder.showEncoding.value!!
            settings.writeEncoding = connHolder.writeEncoding.value!!
            settings.autoScroll = connHolder.autoScroll.value!!
            settings.showWrite = connHolder.showWrite.value!!
            settings.showReceiveSetting = connHolder.showReceiveSetting.value!!
            settings.showWriteSetting = connHolder.showWriteSetting.value!!
            settings.writeDelay = connHolder.writeDelay.value!!.toLong()
            // The write runs in a freshly created MainScope that nothing here cancels, so it does
            // not depend on this view model's lifetime.
            MainScope().launch {
                // A null value, whether no row exists or none has been delivered yet, leads to an
                // insert; otherwise the row for connId is updated.
                if (commSettings.value == null) {
                    commSettingsDataSource.insert(settings)
                } else {
                    commSettingsDataSource.update(settings)
                }
            }
        }
    }
}
