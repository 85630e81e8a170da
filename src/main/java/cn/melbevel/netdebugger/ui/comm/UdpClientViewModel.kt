/*
 * Connects a UDP client screen to a shared holder and its saved communication settings. init
 * reuses the holder registered under the connection id or creates and registers a UdpClientHolder,
 * updating host and port on reuse. It then observes the CommSettings row for that id. Lifecycle
 * pause and resume are passed on to the holder, and saveSettings persists the holder's display and
 * write options. Every call except init is guarded by whether connHolder has been assigned.
 */
package cn.melbevel.netdebugger.ui.comm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.CommSettings
import cn.melbevel.netdebugger.data.local.entity.Connection
import cn.melbevel.netdebugger.entity.UdpClientHolder
import cn.melbevel.netdebugger.helper.ConnectionHolderMgr
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class UdpClientViewModel : BaseViewModel() {
    private val commSettingsDataSource = DataSourceManager.getCommSettingsDataSource(context)

    //连接实例
    lateinit var connection: Connection

    /**
     * Set by init; before that, any read throws UninitializedPropertyAccessException.
     */
    lateinit var commSettings: LiveData<CommSettings?>

    //连接持有者
    lateinit var connHolder: UdpClientHolder

    //初始化连接信息
    fun init(connection: Connection) {
        this.connection = connection
        var holder = ConnectionHolderMgr.get(connection.id)
        // A missing holder means no screen has opened this connection yet, so a new one is created
        // and stored for later reuse.
        if (holder == null) {
            connHolder = UdpClientHolder(connection)
            ConnectionHolderMgr.put(connHolder)
        } else {
            // Throws ClassCastException if the registered holder is not a UdpClientHolder; the
            // stored holder keeps its state and receives only the new address.
            connHolder = holder as UdpClientHolder
            connHolder.connection.host = connection.host
            connHolder.connection.port = connection.port
        }

        //订阅该连接的通信设置
        commSettings = commSettingsDataSource.findById(connection.id)
    }

    /**
     * Reports whether init has assigned connHolder.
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
            // Values are copied from the holder's LiveData; a missing value throws at the !!.
            settings.showEncoding = connHolder.showEncoding.value!!
            settings.writeEncoding = connHolder.writeEncoding.value!!
            settings.autoScroll = connHolder.autoScroll.value!!
            settings.showWrite = connHolder.showWrite.value!!
            settings.showReceiveSetting = connHolder.showReceiveSetting.value!!
            settings.showWriteSetting = connHolder.showWriteSetting.value!!
            // Converted to Long for the stored field.
            settings.writeDelay = connHolder.writeDelay.value!!.toLong()
            MainScope().launch {
                // Insert when no settings are known for this connection, otherwise update the
                // existing row.
                if (commSettings.value == null) {
                    commSettingsDataSource.insert(settings)
                } else {
                    commSettingsDataSource.update(settings)
                }
            }
        }
    }
}
