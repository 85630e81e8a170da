/*
 * Holds the feedback text and submits it. submit checks the length and raises loading for the
 * request. On reply it lowers loading, then either clears the text and posts submitSuccess or
 * shows the returned message.
 */
package cn.melbevel.netdebugger.ui.feedback

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.melbevel.netdebugger.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel

class FeedbackViewModel : BaseViewModel() {
    val content = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val submitSuccess = MutableLiveData<Event<Unit>>()

    fun submit() {
        // A null text counts as 0 and fails the check, so content.value is non-null once the check
        // passes.
        val count = content.value?.length ?: 0
        // Accepted lengths are 10 to 500: 9 characters is rejected, 500 passes, 501 is rejected.
        if (count < 10 || count >= 501) {
            ToastUtils.showShort("字数需在10到500之间")
            return
        }
        loading.value = true
        Api.instance().submitFeedback(content.value!!, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                // Lowered before the result is checked, so the dialog closes on both outcomes.
                loading.value = false
                if (success) {
                    // 显示提交成功
                    content.value = ""
                    ToastUtils.showShort("提交成功")
                    // FeedbackActivity observes this to open MyFeedbackActivity.
                    submitSuccess.value = Event(Unit)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
