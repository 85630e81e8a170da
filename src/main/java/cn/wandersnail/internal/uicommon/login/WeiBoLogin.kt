/*
 * Weibo sign-in. login checks that the app is installed and asks the SDK to authorize. On success
 * it fetches the user's profile over HTTP with the token's access token and uid, and maps the
 * profile into a WeiBoLoginReq. The host activity must forward its onActivityResult here, because
 * the SDK completes authorization through authorizeCallback. A failure at any step ends in
 * onError, with either the SDK's error code or -1.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent

import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq

import com.google.gson.JsonParser
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * 微博登录：微博授权后拉取用户信息
 */
class WeiBoLogin(activity: Activity, private val appKey: String) : AbstractLogin(activity) {
    private val api: IWBAPI = WBAPIFactory.createWBAPI(activity)

    init {
        // Registration happens once per instance, at construction, with the app key and a fixed
        // redirect URL, before any login can reach authorize.
        api.registerApp(activity, AuthInfo(activity, appKey, "https://api.weibo.com/oauth2/default.html", ""))
    }

    override fun loginType() = "微博"

    private fun getUserInfo(token: Oauth2AccessToken) {
        // The call has a five-second timeout, and the body comes back as a raw string that is
        // parsed with Gson below.
        EasyHttp.getRequester()
            .setUrl("https://api.weibo.com/2/users/show.json?access_token=${token.accessToken}&uid=${token.uid}")
            .setConfiguration(Configuration().apply { callTimeout = 5 })
            .setConverter(StringResponseConverter())
            .enqueue(object : RequestCallback<String> {
                override fun onError(t: Throwable) {
                    this@WeiBoLogin.onError(-1, "登录失败：${t.message}")
                }

                override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
                    if (response.isSuccessful && !successBody.isNullOrEmpty()) {
                        val json = JsonParser.parseString(successBody).asJsonObject
                        val req = WeiBoLoginReq()
                        req.uid = token.uid
                        req.appKey = appKey
                        // json[key] is null for an absent key, so the safe call leaves the field
                        // null instead of failing.
                        req.nickname = json["screen_name"]?.asString
                        req.figureUrl = json["avatar_large"]?.asString
                        //男1   女2
                        when (json["gender"]?.asString) {
                            "m" -> req.sex = 1
                            "f" -> req.sex = 2
                        }
                        // At this point sex is 1 for "m", 2 for "f", and left unset for any other
                        // or missing gender value.
                        onWeiBoSuccess(req)
                    } else {
                        // A non-2xx status and an empty body both end here, and only the HTTP
                        // status message is passed on.
                        this@WeiBoLogin.onError(-1, "登录失败：${response.message()}")
                    }
                }
            })
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        // super.login has already stored the callback, so this report reaches the caller.
        if (!api.isWBAppInstalled) {
            onAppNotInstall("微博未安装")
            return
        }
        api.authorize(activity, object : WbAuthListener {
            override fun onComplete(token: Oauth2AccessToken) {
                // Authorization alone is not reported as success; the success callback fires only
                // after the profile fetch.
                getUserInfo(token)
            }

            override fun onError(error: UiError) {
                this@WeiBoLogin.onError(error.errorCode, error.errorMessage)
            }

            override fun onCancel() {
                this@WeiBoLogin.onCancel()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The SDK's authorization result comes through the host activity's result, and is handed
        // on here so the listener given in login can fire.
        api.authorizeCallback(requestCode, resultCode, data)
    }
}
