/*
 * Stores a log line for a connection as a CommLog row, inserted off the calling thread on the IO
 * dispatcher.
 */
package cn.melbevel.netdebugger.helper

import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.CommLog
import cn.melbevel.netdebugger.data.local.source.CommLogDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AppLogSaver {
    /**
     * Created once on first use, under a lock.
     */
    private val dataSource: CommLogDataSource by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        DataSourceManager.getCommLogDataSource(MyApplication.instance)
    }

    fun log(connId: Int, msg: String, color: Int) {
        // Each call launches its own coroutine, and the insert result is not awaited.
        MainScope().launch(Dispatchers.IO) {
            CommLog(
                connId = connId,
                createTime = System.currentTimeMillis(),
                color = color,
                content = msg
            ).let { dataSource.insert(it) }
        }
    }
}
