/*
 * Loads the current user's feedback in the onCreate(owner) lifecycle callback. It reports the
 * result through list and the request state through loading.
 */
package cn.melbevel.netdebugger.ui.feedback

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.Feedback
import cn.wandersnail.internal.uicommon.BaseViewModel

class MyFeedbackViewModel : BaseViewModel() {
    val list = MutableLiveData<List<Feedback>>()
    val loading = MutableLiveData<Boolean>()

    override fun onCreate(owner: LifecycleOwner) {
        loading.value = true
        Api.instance().getMyFeedbacks(object : RespDataCallback<List<Feedback>> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: List<Feedback>?) {
                loading.value = false
                // Null data leaves list untouched whatever the success flag, so observers get no
                // update.
                if (data != null) {
                    list.value = data
                }
            }
        })
    }
}
