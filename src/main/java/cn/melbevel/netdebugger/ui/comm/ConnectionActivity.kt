/*
 * Base for connection screens that posts a fixed string event on the default EventBus each time
 * such an activity is destroyed.
 */
package cn.melbevel.netdebugger.ui.comm

import androidx.databinding.ViewDataBinding

import cn.melbevel.netdebugger.ui.BaseBindingActivity
import cn.wandersnail.internal.uicommon.BaseViewModel

import org.greenrobot.eventbus.EventBus

abstract class ConnectionActivity<VM: BaseViewModel, B : ViewDataBinding> : BaseBindingActivity<VM, B>() {
    override fun onDestroy() {
        EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_ON_CONNECTION_ACTIVITY_FINISHED")
        super.onDestroy()
    }
}
