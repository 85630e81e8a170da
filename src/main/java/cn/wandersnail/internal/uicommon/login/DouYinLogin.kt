/*
 * Signs in through the Douyin open SDK in stages. login sends an authorization request carrying a
 * random state and registers this object on the default EventBus. DouYinEntryActivity later posts
 * a DouYinAuthResult, which onAuthResult receives. After the state and auth code are checked, the
 * code is exchanged for an access token via Api. getUserInfo then posts that token to the userinfo
 * endpoint and builds a DouYinLoginReq for onDouYinSuccess. Failures at each stage are reported
 * through onError with a message.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.resp.DouYinAccessToken
import cn.wandersnail.internal.entity.DouYinAuthResult

import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.google.gson.JsonParser

import java.util.UUID

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Response

class DouYinLogin(context: Activity, private val clientKey: String) : AbstractLogin(context) {
    /**
     * Holds the random state of the latest login call. It is compared with the state echoed in the
     * auth response, so a mismatch is reported as a tampered authorization.
     */
    private var state = ""
    
    init {
        // Initializes the SDK with the client key once per instance, before any create call made
        // in login.
        DouYinOpenApiFactory.init(DouYinOpenConfig(clientKey))
    }
    
    override fun loginType(): String {
        return "抖音"
    }

    private fun getUserInfo(token: DouYinAccessToken) {
        val configuration = Configuration()
        configuration.callTimeout = 5
        EasyHttp.postRequester().setUrl("https://open.douyin.com/oauth/userinfo/")
            .setConfiguration(configuration)
            .setConverter(StringResponseConverter())
            .setParams(
                mapOf(
                    "access_token" to token.accessToken,
                    "open_id" to token.openId
                )
            )
            .enqueue(object : RequestCallback<String> {
                override fun onError(t: Throwable) {
                    onError(-1, "用户信息获取失败")
                }

                override fun onResponse(
                    response: Response<ResponseBody?>,
                    successBody: String?,
                    errorBody: ResponseBody?
                ) {
                    if (response.isSuccessful) {
                        if (!successBody.isNullOrEmpty()) {
                            Logger.d("DouYinLogin", "抖音登录用户信息，successBody = $successBody")
                            // The expected body is a data object containing error_code, where 0
                            // means success. Otherwise its description carries the failure text.
                            val json = JsonParser.parseString(successBody).asJsonObject["data"].asJsonObject
                            if (json["error_code"].asInt == 0) {
                                DouYinLoginReq().apply {
                                    clientKey = this@DouYinLogin.clientKey
                                    openId = token.openId
                                    unionId = json["union_id"]?.asString
                                    figureUrl = json["avatar"]?.asString
                                    nickname = json["nickname"]?.asString
                                }.apply {
                                    onDouYinSuccess(this)
                                }
                            } else {
                                onError(-1, "登录失败：" + json["description"]?.asString)
                            }
                        } else {
                            onError(-1, "登录失败：" + response.message())
                        }
                    } else {
                        onError(-1, "登录失败：" + response.message())
                    }
                }
            })
    }

    override fun destroy() {
        super.destroy()
        // Unregistering means a destroyed instance no longer receives DouYinAuthResult events.
        EventBus.getDefault().unregister(this)
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)

        val douYinApi = DouYinOpenApiFactory.create(activity)

        // Without the app installed, the flow stops before any state is generated or any EventBus
        // registration happens.
        if (!douYinApi.isAppInstalled) {
            onAppNotInstall("抖音未安装")
            return
        }
        // A fresh UUID per login makes a stale response from an earlier attempt fail the state
        // check.
        state = UUID.randomUUID().toString()
        val req = Authorization.Request()
        req.state = state
        req.scope = "user_info"
        // 指定授权回调页
        req.callerLocalEntry = "cn.wandersnail.internal.uicommon.douyinapi.DouYinEntryActivity"
        // 发送授权请求
        if (douYinApi.authorize(req)) {
            // Registration happens only after the SDK accepts the request. The isRegistered check
            // avoids EventBus's duplicate-registration error when login is called again before a
            // result arrives.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } else {
            onError(-1, "拉起抖音授权失败")
        }
    }

    @Subscribe
    fun onAuthResult(result: DouYinAuthResult) {
        // 移除监听器
        EventBus.getDefault().unregister(this)
        // Unregistering first means only one result is handled per login call, whichever branch
        // follows.
        if (result.resp.isSuccess) { // 授权成功
            // 校验state
            if (state == result.resp.state) {
                // 判断是否拿到了auth_code
                if (result.resp.authCode?.isNotEmpty() == true) {
                    // The auth code is exchanged for an access token through Api. Only a non-null
                    // token continues to getUserInfo; otherwise the msg from that call is appended
                    // to the error.
                    Api.instance().getDouYinAccessToken(result.resp.authCode!!, object : RespDataCallback<DouYinAccessToken> {
                        override fun onResponse(
                            success: Boolean,
                            code: Int,
                            msg: String,
                            data: DouYinAccessToken?
                        ) {
                            if (data != null) {
                                getUserInfo(data)
                            } else {
                                onError(-1, "登录失败：AccessToken获取失败，$msg")
                            }
                        }
                    })
                } else {
                    onError(-1, "登录失败：随机码获取失败")
                }
            } else {
                onError(-1, "授权被篡改")
            }
        } else {
            if (result.resp.isCancel) { // 用户取消授权
                // Both the cancel case and other failures pass the SDK's errorCode through instead
                // of -1.
                onError(result.resp.errorCode, "授权被用户取消")
            } else { // 其他错误
                onError(result.resp.errorCode, result.resp.errorMsg)
            }
        }
    }

    /**
     * Results arrive via EventBus from DouYinEntryActivity, so nothing is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        
    }
}
