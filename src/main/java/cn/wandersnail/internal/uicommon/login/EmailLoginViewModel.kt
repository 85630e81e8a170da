/*
 * Backs an email login form whose email field starts from the address stored under "login_email"
 * in the API's MMKV store. login() checks both fields, raises loading and sends an EmailLoginReq
 * carrying the IP-derived province and city. The response clears loading, then either saves the
 * email and posts a success event or toasts the server message.
 */
package cn.wandersnail.internal.uicommon.login

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.EmailLoginReq
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.melbevel.netdebugger.entity.Event
import cn.wandersnail.internal.uicommon.BaseViewModel

class EmailLoginViewModel : BaseViewModel() {
    val email = MutableLiveData(Api.instance().mmkv.decodeString("login_email"))
    val password = MutableLiveData<String?>()
    val loading = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Event<Unit>>()

    fun login() {
        if (email.value.isNullOrEmpty()) {
            ToastUtils.showShort("邮箱不能为空")
            return
        }
        if (password.value.isNullOrEmpty()) {
            ToastUtils.showShort("密码不能为空")
            return
        }
        // This is set only after both checks pass, so an empty field never leaves loading raised.
        loading.value = true
        val req = EmailLoginReq()
        req.email = email.value!!
        req.password = password.value!!
        req.province = Api.instance().ipGeoProvince
        req.city = Api.instance().ipGeoCity
        Api.instance().loginByEmail(req, object : RespDataCallback<LoginVO> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginVO?) {
                loading.value = false
                if (success) {
                    // The email is read when the response arrives, so an edit made while the
                    // request was pending is what gets saved and prefilled next time.
                    Api.instance().mmkv.encode("login_email", email.value!!)
                    loginSuccess.value = Event<Unit>(Unit)
                } else {
                    ToastUtils.showShort(msg)
                }
            }
        })
    }
}
