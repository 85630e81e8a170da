/*
 * Signs in with QQ through the Tencent SDK and assembles a TencentLoginReq for the base login
 * class. login starts the SDK flow, and loginListener receives the result, either directly or via
 * onActivityResult, which the hosting activity must forward. A complete result stores token and
 * openid on the shared tencent instance, then getUserInfo reads the profile and makes an HTTP call
 * for the unionid before passing the filled request to onQQSuccess. Failures and cancels at any
 * step go to the base class's onError and onCancel.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.Keep

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.StringResponseConverter
import cn.wandersnail.internal.api.entity.req.TencentLoginReq

import com.google.gson.JsonParser
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

@Keep
class QQLogin(context: Context, private val appId: String) : AbstractLogin(context) {
    private val tencent: Tencent

    /**
     * The file provider authority is built from the package name, e.g.
     * "com.example.app.MyFileProvider", and must match a provider declared by the app.
     */
    init {
        val authority = "${context.packageName}.MyFileProvider"
        tencent = Tencent.createInstance(appId, context.applicationContext, authority)
        Tencent.setIsPermissionGranted(true)
    }

    /**
     * Runs only after loginListener has set token and openid on tencent, because UserInfo reads
     * the QQ token from it.
     */
    private fun getUserInfo(context: Context) {
        val info = UserInfo(context, tencent.getQQToken())
        info.getUserInfo(object : IUiListener {
            override fun onComplete(response: Any?) {
                // The SDK may return either a raw JSON string or a JSONObject, so both are
                // normalised here.
                val json = if (response is String) JSONObject(response) else response as JSONObject
                val req = TencentLoginReq()
                req.city = json.optString("city")
                req.province = json.optString("province")
                //男1   女2
                val sex = json.optString("gender")
                // Any other gender value leaves req.sex at its default.
                if (sex == "男") {
                    req.sex = 1
                } else if (sex == "女") {
                    req.sex = 2
                }
                req.nickname = json.optString("nickname")
                // Avatar falls back figureurl_qq, then figureurl_qq_2, then figureurl_qq_1; if all
                // are missing it stays an empty string.
                var figureUrl = json.optString("figureurl_qq")
                if (figureUrl.isEmpty()) {
                    figureUrl = json.optString("figureurl_qq_2")
                }
                if (figureUrl.isEmpty()) {
                    figureUrl = json.optString("figureurl_qq_1")
                }
                req.figureUrl = figureUrl
                //unionId
                val url = "https://graph.qq.com/oauth2.0/me?access_token=${tencent.getAccessToken()}&unionid=1&fmt=json"
                // The unionid parameter asks graph.qq.com to include the union id; the body is
                // read as a plain string and the call uses a callTimeout of 5.
                EasyHttp.getRequester().setUrl(url)
                    .setConfiguration(Configuration().apply { callTimeout = 5 })
                    .setConverter(StringResponseConverter())
                    .enqueue(object : RequestCallback<String> {
                        override fun onError(t: Throwable) {
                            this@QQLogin.onError(-1, "登录失败：${t.message}")
                        }

                        override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
                            // Only a successful, non-empty body is parsed; if it lacks "unionid",
                            // unionId stays null but login still succeeds.
                            if (response.isSuccessful && successBody != null && successBody.isNotEmpty()) {
                                val json = JsonParser.parseString(successBody).asJsonObject
                                req.unionId = json.get("unionid")?.asString
                                // openId and clientId are filled last, just before the request is
                                // handed on.
                                req.openId = tencent.getOpenId()
                                req.clientId = appId
                                onQQSuccess(req)
                            } else {
                                this@QQLogin.onError(-1, "登录失败：${response.message()}")
                            }
                        }
                    })
            }

            override fun onError(error: UiError?) {
                this@QQLogin.onError(error!!.errorCode, error.errorDetail)
            }

            override fun onCancel() {
                this@QQLogin.onCancel()
            }

            override fun onWarning(warning: Int) {
            }
        })
    }

    /**
     * Handles the authorization result from tencent.login and from forwarded activity results
     * alike.
     */
    private val loginListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            if (response == null) {
                Logger.e("QQLogin", "登录失败：response为空")
                this@QQLogin.onError(-1, "登录失败")
                return
            }
            val json = if (response is String) JSONObject(response) else response as JSONObject
            val openId = json.optString("openid")
            val expiresAt = json.optString("expires_in")
            val token = json.optString("access_token")
            // All three values must be non-empty before they are stored; expires_in is passed to
            // setAccessToken exactly as received.
            if (openId.isNotEmpty() && expiresAt.isNotEmpty() && token.isNotEmpty()) {
                tencent.setAccessToken(token, expiresAt)
                tencent.setOpenId(openId)
                getUserInfo(context)
            } else {
                Logger.e("QQLogin", "登录失败：openid等为空")
                this@QQLogin.onError(-1, "登录失败")
            }
        }

        override fun onError(uiError: UiError?) {
            this@QQLogin.onError(uiError!!.errorCode, uiError.errorDetail)
        }

        override fun onCancel() {
            this@QQLogin.onCancel()
        }

        override fun onWarning(warning: Int) {

        }
    }

    /**
     * The base login runs first; if QQ is missing, onAppNotInstall is reported instead of starting
     * the SDK. The get_user_info scope is what getUserInfo later needs.
     */
    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        if (!tencent.isQQInstalled(activity)) {
            onAppNotInstall("QQ未安装")
        } else {
            tencent.login(activity, "get_user_info", loginListener)
        }
    }

    fun logout() {
        tencent.logout(context)
    }

    /**
     * Results with other request codes are ignored; matching ones go to loginListener so the flow
     * continues after the QQ screen returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes under which the Tencent SDK delivers login results
        if (requestCode == 10102 || requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
    }

    override fun loginType() = "QQ"
}
