/*
 * Provides the main screen's list of frequent connections and login-prompt state. When the main
 * screen's lifecycle reaches onCreate and a login is on record, it asks the server whether the
 * token is still valid. On failure, it clears the cached login and user details and broadcasts an
 * event so other components can react.
 */
package cn.melbevel.netdebugger.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.UserDetailInfo
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.melbevel.netdebugger.data.local.DataSourceManager
import cn.melbevel.netdebugger.data.local.entity.UsuallyConnectionBean
import org.greenrobot.eventbus.EventBus

class MainViewModel : BaseViewModel() {
    val usuallyConnectionDataSource = DataSourceManager.getUsuallyConnectionDataSource(context)
    /**
     * Observable query, so the list updates on its own as rows change.
     */
    val usuallyConnections: LiveData<List<UsuallyConnectionBean>> = usuallyConnectionDataSource.findAllObservable()

    /**
     * Starts with the prompt hidden, and the text and nickname are meant for binding.
     */
    val showLoginPrompt = MutableLiveData(false)
    val loginPromptText = MutableLiveData("开通VIP去广告")
    val nickname = MutableLiveData<String>()

    override fun onCreate(owner: LifecycleOwner) {
        //登录
        if (!Api.instance().isLoginRequired) {
            Api.instance().checkTokenValidity(object : RespCallback {
                override fun onResponse(success: Boolean, code: Int, msg: String) {
                    // isLoginRequired is read again because the token check itself may have
                    // changed it.
                    if (!success || Api.instance().isLoginRequired) {
                        //TOKEN过期等
                        Api.cache().clean(LoginVO::class.java)
                        Api.cache().clean(UserDetailInfo::class.java)
                        // Subscribers receive a plain String and must compare it to this exact
                        // text.
                        EventBus.getDefault().post("cn.melbevel.netdebugger.ACTION_ON_LOGIN_REQUIRED")
                    }
                }
            })
        }
    }
}
