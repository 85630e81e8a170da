/*
 * Holds the formatted received-size text, "-" until data arrives.
 */
package cn.melbevel.netdebugger.ui.file

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.uicommon.BaseViewModel

class ReceiveFileViewModel : BaseViewModel() {
    val receiveSize = MutableLiveData("-")
}
