/*
 * Holds the send screen's state as LiveData: the chosen path, the formatted size and sent amount,
 * the progress value and the sending flag.
 */
package cn.melbevel.netdebugger.ui.file

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.uicommon.BaseViewModel

class SendFileViewModel: BaseViewModel() {
    val path = MutableLiveData<String>()
    val fileSize = MutableLiveData<String>("-")
    val progress = MutableLiveData(0)
    val sentSize = MutableLiveData<String>("-")
    val sending = MutableLiveData(false)
}
