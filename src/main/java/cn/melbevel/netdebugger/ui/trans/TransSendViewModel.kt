/*
 * Collects files chosen for sending as FileSender entries, starts them together and tracks whether
 * any is still sending. start has two roles: after a finished round, when waitingReset is true, it
 * only clears the list; otherwise it starts the 500 ms timer and calls startSend on every sender.
 * Each tick re-posts the list and updates sending. When sending flips from true to false,
 * waitingReset is set, so the next start resets instead of resending.
 */
package cn.melbevel.netdebugger.ui.trans

import android.content.Context

import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.base.entity.AbstractTimer
import cn.wandersnail.internal.uicommon.BaseViewModel

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TransSendViewModel : BaseViewModel() {
    val senderList = MutableLiveData<ArrayList<FileSender>>()
    val server = MutableLiveData<String>()
    val executor: ExecutorService = Executors.newFixedThreadPool(5)
    val sending = MutableLiveData<Boolean>()
    val waitingReset = MutableLiveData<Boolean>()
    private val timer = object : AbstractTimer(true) {
        override fun onTick() {
            senderList.value = senderList.value
            val isSending = isSending()
            // Trace: true sets sending true; false after true sets false and waitingReset; false
            // after false changes nothing.
            if (isSending || isSending != sending.value) {
                sending.value = isSending
                if (!isSending) {
                    waitingReset.value = true
                }
            }
        }
    }
    var host: String? = null
    var port: Int? = null

    init {
        server.value = ""
        senderList.value = ArrayList()
        sending.value = false
        waitingReset.value = false
    }

    fun addFile(context: Context, file: DocumentFile) {
        // Missing or empty files are ignored.
        if (!file.exists() || file.length() <= 0) {
            return
        }
        val list = senderList.value ?: return
        val fileSender = FileSender(this, context, file)
        // Duplicates are detected through FileSender's equality.
        if (list.contains(fileSender)) {
            return
        }
        list.add(fileSender)
        senderList.value = list
    }

    fun cancel() {
        timer.stop()
        for (sender in senderList.value!!) {
            sender.close()
        }
        // After shutdownNow the pool rejects new tasks, so this view model cannot send again.
        executor.shutdownNow()
    }

    fun isSending(): Boolean {
        for (sender in senderList.value!!) {
            if (sender.state == TransState.SENDING) {
                return true
            }
        }
        return false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        timer.stop()
        executor.shutdownNow()
    }

    fun remove(sender: FileSender) {
        senderList.value?.remove(sender)
        senderList.value = senderList.value
    }

    fun start() {
        if (waitingReset.value == true) {
            waitingReset.value = false
            // Only clears the list; the next call starts sending.
            senderList.value = ArrayList()
        } else {
            timer.start(0, 500)
            for (sender in senderList.value!!) {
                sender.startSend()
            }
            // Re-posts so states changed by startSend reach observers.
            senderList.value = senderList.value
        }
    }
}
