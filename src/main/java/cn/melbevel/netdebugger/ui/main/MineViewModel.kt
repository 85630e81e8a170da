/*
 * Holds the panel's LiveData and runs logout and account cancellation through Api. Each action
 * sets loading to true before the call and back to false in its callback, which the fragment uses
 * to show and hide its dialog. After the action ends, the cached login and user details are
 * cleared and a login-required event is posted.
 */
package cn.melbevel.netdebugger.ui.main

import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel
import org.greenrobot.eventbus.EventBus

class MineViewModel: BaseViewModel() {

    val nickname = MutableLiveData<String>()
    val vipState = MutableLiveData<String>()

    val loading = MutableLiveData<Boolean>()

    fun cancelAccount() {
        loading.value = true
        Api.instance().cancelAccount(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                if (success) {
                    // Cached data is cleared and the login-required event posted only on success;
                    // a failure only shows a toast.
                    Api.cache().clean(LoginVO::class.java)
                    Api.cache().clean(UserDetailInfo::class.java)
                    EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_ON_LOGIN_REQUIRED")
                    ToastUtils.showShort("账号注销成功")
                } else {
                    ToastUtils.showShort("注销失败")
                }
            }
        })
    }

    fun logout() {
        loading.value = true
        Api.instance().logout(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                loading.value = false
                // Unlike cancelAccount, logout clears the caches and posts the event whether or
                // not the server call succeeded.
                Api.cache().clean(LoginVO::class.java)
                Api.cache().clean(UserDetailInfo::class.java)
                EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_ON_LOGIN_REQUIRED")
            }
        })
    }
}
