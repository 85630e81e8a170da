/*
 * Runs a TCP server on a port between 8000 and 9999 and turns each accepted connection into a
 * FileReceiver, publishing the list as LiveData. init builds the RemoteInfo describing this device
 * (host, port, build details) and the save path text. onCreate opens the socket on a pool thread,
 * reports the result through initResult and gives each accepted socket its own pool task running
 * processReceive. A 500 ms timer re-posts the list so observers see progress. onDestroy sets stop
 * before closing receivers and the socket, so the exception from the blocked accept is not
 * reported as a failure.
 */
package cn.melbevel.netdebugger.ui.trans

import android.os.Build
import android.os.Environment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.NetworkUtils
import cn.wandersnail.commons.util.ToastUtils
import cn.melbevel.netdebugger.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.utils.AppInfoUtil
import cn.melbevel.netdebugger.MyApplication
import cn.melbevel.netdebugger.entity.RemoteInfo

import io.reactivex.android.schedulers.AndroidSchedulers

import java.net.ServerSocket
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TransReceiveViewModel : BaseViewModel() {
    val receiverList = MutableLiveData<ArrayList<FileReceiver>>()
    val savePath = MutableLiveData<String>()
    val serverInfo: RemoteInfo
    private val timer = object : AbstractTimer(true) {
        override fun onTick() {
            // Re-post the list so observers refresh transfer progress
            receiverList.value = receiverList.value
        }
    }
    /**
     * One thread runs the accept loop, so at most five receivers run processReceive at once;
     * further connections wait in the pool's queue.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(6)
    /**
     * nextInt(2000) gives 0 to 1999, so a draw of 1234 yields port 9234.
     */
    private val port = Random().nextInt(2000) + 8000
    private var serverSocket: ServerSocket? = null
    /**
     * The catch in onCreate reads this flag to tell a deliberate shutdown from a real failure.
     */
    private var stop = false
    val initResult = MutableLiveData<Event<Boolean>>()

    init {
        receiverList.value = ArrayList()
        serverInfo = RemoteInfo().apply {
            appVersion = AppInfoUtil.getVersionName()
            brand = Build.BRAND
            model = Build.MODEL
            // If several Wi-Fi entries exist the last one wins; with none, host keeps its default.
            NetworkUtils.getLocalNetInfos(MyApplication.instance).forEach {
                if (it.isWifi) {
                    host = it.ip
                }
            }
            // With the hotspot on, the fixed hotspot address overrides any Wi-Fi address found
            // above.
            if (NetworkUtils.isApOn(MyApplication.instance)) {
                host = "192.168.43.1"
            }
            // The qualified this is needed because inside apply a bare port refers to RemoteInfo's
            // own port.
            port = this@TransReceiveViewModel.port
            display = Build.DISPLAY
            os = "Android ${Build.VERSION.RELEASE}"
        }
        // Display text only: it names the Downloads directory, not an absolute path.
        savePath.value = "文件保存目录：" + Environment.DIRECTORY_DOWNLOADS + "/" + AppInfoUtil.getAppName() + "/文件传输/"
    }

    override fun onCreate(owner: LifecycleOwner) {
        executor.execute {
            try {
                serverSocket = ServerSocket(port)
                initResult.postValue(Event(true))
                while (!stop) {
                    val accept = serverSocket!!.accept()
                    val receiver = FileReceiver(context, accept)
                    // The accept loop runs on a pool thread, but setValue must be called on the
                    // main thread, so the add and re-post are scheduled there.
                    AndroidSchedulers.mainThread().scheduleDirect {
                        receiverList.value?.add(receiver)
                        receiverList.value = receiverList.value
                    }
                    executor.execute {
                        receiver.processReceive()
                    }
                }
            } catch (e: Exception) {
                if (!stop) {
                    Logger.e("TransReceiveViewModel", e.message, e)
                    initResult.postValue(Event(false))
                    ToastUtils.showShort("初始化失败")
                }
            }
        }
        // Ticks start at once, even before the server socket is open.
        timer.start(0, 500)
    }

    fun deleteComplete() {
        val list = ArrayList<FileReceiver>()
        // Builds a new list holding only receivers that are neither ABORT nor COMPLETE.
        for (receiver in receiverList.value!!) {
            if (receiver.state != TransState.ABORT && receiver.state != TransState.COMPLETE) {
                list.add(receiver)
            }
        }
        receiverList.value = list
    }

    fun isReceiving(): Boolean {
        // Stops at the first RECEIVING receiver; an empty list gives false.
        for (receiver in receiverList.value!!) {
            if (receiver.state == TransState.RECEIVING) {
                return true
            }
        }
        return false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        try {
            stop = true
            for (receiver in receiverList.value!!) {
                receiver.close()
            }
            // Closing the socket makes the blocked accept throw, ending the accept loop.
            serverSocket?.close()
        } catch (e: Exception) {

        }
        // shutdownNow interrupts running receive tasks and discards queued ones.
        executor.shutdownNow()
        timer.stop()
    }
}
