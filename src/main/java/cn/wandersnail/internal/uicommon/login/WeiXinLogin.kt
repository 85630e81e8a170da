/*
 * WeChat sign-in in three hops. login sends a SendAuth request carrying a fresh random state and
 * subscribes this object to EventBus. onAuthResult receives the WXAuthResult posted back, checks
 * for cancel, error and state mismatch, then asks Api to exchange the code for a WXAccessToken.
 * getUserInfo then fetches the profile and reports a TencentLoginReq. The state field is what
 * links login to onAuthResult. onActivityResult is empty because the result arrives over the bus.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent

import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.resp.WXAccessToken
import cn.wandersnail.internal.entity.WXAuthResult

import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.UUID

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Response

/**
 * 微信登录：微信授权，WXEntryActivity经EventBus送回结果，用code换取AccessToken后拉取用户信息
 */
class WeiXinLogin(activity: Activity, private val appId: String) : AbstractLogin(activity) {
    /**
     * The third argument is the SDK's signature-check flag.
     */
    private val api = WXAPIFactory.createWXAPI(activity, appId, true)

    /**
     * 每次授权的随机值，回调时校验
     */
    private var state = ""

    init {
        api.registerApp(appId)
    }

    override fun loginType() = "微信"

    private fun getUserInfo(token: WXAccessToken) {
        EasyHttp.getRequester()
            .setUrl("https://api.weixin.qq.com/sns/userinfo?access_token=${token.accessToken}&openid=${token.openId}")
            .setConfiguration(Configuration().apply { callTimeout = 5 })
            .setConverter(StringResponseConverter())
            .enqueue(object : RequestCallback<String> {
                override fun onError(t: Throwable) {
                    this@WeiXinLogin.onError(-1, "登录失败：${t.message}")
                }

                override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
                    if (response.isSuccessful && !successBody.isNullOrEmpty()) {
                        val json = JsonParser.parseString(successBody).asJsonObject
                        val req = TencentLoginReq()
                        req.clientId = appId
                        req.openId = token.openId
                        // The profile's unionid is preferred; when it is missing, the one returned
                        // with the token is used.
                        req.unionId = json["unionid"]?.asString ?: token.unionId
                        req.nickname = json["nickname"]?.asString
                        req.figureUrl = json["headimgurl"]?.asString
                        //男1   女2
                        req.sex = json["sex"]?.asInt
                        req.province = json["province"]?.asString
                        req.city = json["city"]?.asString
                        onWeiXinSuccess(req)
                    } else {
                        this@WeiXinLogin.onError(-1, "登录失败：${response.message()}")
                    }
                }
            })
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        if (!api.isWXAppInstalled) {
            onAppNotInstall("微信未安装")
            return
        }
        // Each attempt gets a new UUID, so a response to an earlier request fails the state check
        // in onAuthResult.
        state = UUID.randomUUID().toString()
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = state
        // The object subscribes only once the request has actually been sent. The isRegistered
        // check stops repeated logins from registering twice, which EventBus rejects with an
        // exception.
        if (api.sendReq(req)) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } else {
            // A false return from sendReq means WeChat was not launched, so no result will come
            // and nothing is subscribed.
            onError(-1, "拉起微信授权失败")
        }
    }

    @Subscribe
    fun onAuthResult(result: WXAuthResult) {
        // Other response types on the bus are ignored and leave the subscription in place.
        val resp = result.resp as? SendAuth.Resp ?: return
        // Unsubscribing before any handling means each authorization is processed only once.
        EventBus.getDefault().unregister(this)
        // The checks run in order: user cancel, then any other non-OK code, then a state mismatch.
        // Only an OK response whose state matches spends the code.
        when {
            resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL -> onCancel()
            resp.errCode != BaseResp.ErrCode.ERR_OK -> onError(resp.errCode, resp.errStr)
            resp.state != state -> onError(-1, "授权被篡改")
            else -> Api.instance().getWeiXinAccessToken(resp.code, object : RespDataCallback<WXAccessToken> {
                override fun onResponse(success: Boolean, code: Int, msg: String, data: WXAccessToken?) {
                    // A null token ends in onError with the server's message appended, whatever
                    // the success flag says.
                    if (data != null) {
                        getUserInfo(data)
                    } else {
                        onError(-1, "登录失败：AccessToken获取失败，$msg")
                    }
                }
            })
        }
    }

    override fun destroy() {
        super.destroy()
        // login may have registered this object on the bus, and this removes it so EventBus no
        // longer holds the instance.
        EventBus.getDefault().unregister(this)
        api.detach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
