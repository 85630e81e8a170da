/*
 * Binds a TCP client screen to a per-connection holder kept in ConnectionHolderMgr, creating the
 * holder the first time and reusing it afterwards. init must run before saveSettings has any
 * effect, and the lifecycle callbacks and saveSettings check that the holder was set. Stored
 * settings are exposed as LiveData. On save, a snapshot of the holder's current options is
 * inserted or updated depending on whether a stored record was loaded.
 */
package cn.melbevel.netdebugger.ui.comm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.CommSettings
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.data.local.source.CommSettingsDataSource
import cn.melbevel.netdebugger.entity.TcpClientHolder
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TcpClientViewModel : BaseViewModel() {
    private val commSettingsDataSource: CommSettingsDataSource = DataSourceManager.getCommSettingsDataSource(
        MyApplication.instance)
    lateinit var connHolder: TcpClientHolder
    lateinit var connection: Connection
    lateinit var commSettings: LiveData<CommSettings?>

    fun init(connection: Connection) {
        this.connection = connection
        // Reusing the registered holder keeps the live connection and its log across screens, and
        // only host and port are refreshed from the passed-in connection.
        val holder = ConnectionHolderMgr[connection.id]
        if (holder == null) {
            this.connHolder = TcpClientHolder(connection)
            ConnectionHolderMgr.put(connHolder)
        } else {
            // The cast requires that whatever is registered under this id is a TcpClientHolder.
            this.connHolder = holder as TcpClientHolder
            this.connHolder.connection.host = connection.host
            this.connHolder.connection.port = connection.port
        }
        commSettings = commSettingsDataSource.findById(connection.id)
    }

    val isInited: Boolean get() = ::connHolder.isInitialized

    override fun onPause(owner: LifecycleOwner) {
        // Lifecycle events can arrive before init, so the forwarding waits until the holder
        // exists.
        if (::connHolder.isInitialized) connHolder.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (::connHolder.isInitialized) connHolder.onResume()
    }

    fun saveSettings() {
        if (::connHolder.isInitialized) {
            val commSettings = CommSettings()
            commSettings.connId = connection.id
            // Every option LiveData must already hold a value, otherwise the !! throws.
            commSettings.showEncoding = connHolder.showEncoding.value!!
            commSettings.writeEncoding = connHolder.writeEncoding.value!!
            commSettings.autoScroll = connHolder.autoScroll.value!!
            commSettings.showWrite = connHolder.showWrite.value!!
            commSettings.showReceiveSetting = connHolder.showReceiveSetting.value!!
            commSettings.showWriteSetting = connHolder.showWriteSetting.value!!
            commSettings.writeDelay = connHolder.writeDelay.value!!.toLong()
            MainScope().launch {
                // Whether to insert or update is decided from the loaded LiveData, so if the
                // record has not been observed yet, an insert is chosen even when a row exists.
                if (this@TcpClientViewModel.commSettings.value == null) {
                    commSettingsDataSource.insert(commSettings)
                } else {
                    commSettingsDataSource.update(commSettings)
                }
            }
        }
    }
}
