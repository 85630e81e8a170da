/*
 * Keeps the profile screen's nickname, entitlement description and loading flag, and runs account
 * cancellation and logout through the API singleton. Both flows clear the cached login and user
 * detail entries and post a login-required event on the default dispatcher. Cancellation does this
 * only when the server reports success, while logout does it whatever the result.
 */
package cn.melbevel.netdebugger.ui.mine

import androidx.lifecycle.MutableLiveData

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.API
import cn.wandersnail.internal.api.callback.SimpleRespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel

import events.EventDispatcher

class MineViewModel : BaseViewModel() {
    //用户昵称
    val nickname = MutableLiveData<String>()

    //用户权益描述
    val vipState = MutableLiveData<String>()

    /**
     * It has no initial value, so it stays null until the first request starts.
     */
    val loading = MutableLiveData<Boolean>()

    fun cancelAccount() {
        loading.value = true
        API.inst().cancelAccount(object : SimpleRespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if(success){
                    API.cache().clean(LoginVO::class.java)
                    API.cache().clean(UserDetailInfo::class.java)
                    EventDispatcher.getDefault().post("cn.example.netdebugger.ACTION_ON_LOGIN_REQUIRED")
                    ToastUtils.showShort("账号注销成功")
                }else{
                    ToastUtils.showShort("注销失败")
                }
            }
        })
    }

    fun logout() {
        loading.value = true
        API.inst().logout(object : SimpleRespCallback {
            // Local session data is cleared even when the logout request fails.
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                API.cache().clean(LoginVO::class.java)
                API.cache().clean(UserDetailInfo::class.java)
                EventDispatcher.getDefault().post("cn.example.netdebugger.ACTION_ON_LOGIN_REQUIRED")
            }
        })
    }
}
