/*
 * Manages a UDP server screen's link to a shared UdpServerHolder and its persisted settings. init
 * fetches the holder for the connection id from ConnectionHolderMgr, creating and registering one
 * when absent, or refreshing host and port on the existing one. It subscribes to that connection's
 * CommSettings. Pause and resume reach the holder only after init, and saveSettings builds a
 * CommSettings from the holder's LiveData values and inserts or updates it. init must come first
 * for anything else to take effect.
 */
package cn.melbevel.netdebugger.ui.comm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.CommSettings
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.entity.UdpServerHolder
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UdpServerViewModel : BaseViewModel() {
    private val commSettingsDataSource = DataSourceManager.getCommSettingsDataSource(context)

    //连接实例
    lateinit var connection: Connection

    /**
     * Holds the settings subscription made in init; its last value decides insert versus update.
     */
    lateinit var commSettings: LiveData<CommSettings?>

    //连接持有者
    lateinit var connHolder: UdpServerHolder

    //初始化连接信息
    fun init(connection: Connection) {
        this.connection = connection
        // Looking up by connection id lets a reopened screen continue with the same holder
        // instance.
        var holder = ConnectionHolderMgr.get(connection.id)
        if (holder == null) {
            connHolder = UdpServerHolder(connection)
            ConnectionHolderMgr.put(connHolder)
        } else {
            // The cast fails if another holder type was registered for this id; copying host and
            // port applies edited address values to the shared holder.
            connHolder = holder as UdpServerHolder
            connHolder.connection.host = connection.host
            connHolder.connection.port = connection.port
        }

        //订阅该连接的通信设置
        commSettings = commSettingsDataSource.findById(connection.id)
    }

    /**
     * False until init has run; the lifecycle callbacks and saveSettings use the same check.
     */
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
            // Each field requires the holder's LiveData to hold a value, or !! throws.
            settings.showEncoding = connHolder.showEncoding.value!!
            settings.writeEncoding = connHolder.writeEncoding.value!!
            settings.autoScroll = connHolder.autoScroll.value!!
            settings.showWrite = connHolder.showWrite.value!!
            settings.showReceiveSetting = connHolder.showReceiveSetting.value!!
            settings.showWriteSetting = connHolder.showWriteSetting.value!!
            // Stored as Long.
            settings.writeDelay = connHolder.writeDelay.value!!.toLong()
            // The coroutine is launched in a new MainScope, not a scope owned by this view model.
            MainScope().launch {
                // With no current settings value the row is inserted; with one it is updated by
                // connId.
                if (commSettings.value == null) {
                    commSettingsDataSource.insert(settings)
                } else {
                    commSettingsDataSource.update(settings)
                }
            }
        }
    }
}
