/*
 * Signs in through the Baidu SDK. login opens the SDK authorization dialog. On completion,
 * getUserInfo fetches the user's profile, then looks up the province and city for the current IP,
 * fills a BaiDuLoginReq and passes it to onBaiDuSuccess. Dialog exceptions, dialog errors,
 * cancellation and profile failures are reported through onError.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq

import com.baidu.api.Baidu
import com.baidu.api.BaiduDialog
import com.baidu.api.BaiduDialogError
import com.baidu.api.BaiduException
import com.google.gson.JsonParser

import io.reactivex.schedulers.Schedulers

class BaiDuLogin(context: Activity, private val appKey: String) : AbstractLogin(context) {
    private val baidu = Baidu(appKey, context)

    private fun getUserInfo() {
        val bundle = android.os.Bundle()
        // https://openapi.baidu.com/rest/2.0/passport/users/getInfo?get_unionid=1&access_token=...
        bundle.putString("get_unionid", "1")
        val req = BaiDuLoginReq()
        try {
            val jsonStr = baidu.request("https://openapi.baidu.com/rest/2.0/passport/users/getInfo", bundle, "GET")
            Logger.d("BaiDuLogin", "百度登录用户信息，$jsonStr")
            val json = JsonParser.parseString(jsonStr).asJsonObject
            req.openId = json["openid"]?.asString
            // A missing or empty openid counts as failure. In that case error_code falls back to
            // -1 when absent.
            if (req.openId.isNullOrEmpty()) {
                onError(json["error_code"]?.asInt ?: -1, "登录失败：" + json["error_msg"]?.asString)
                return
            }
            req.apiKey = appKey
            req.unionId = json["unionid"]?.asString
            req.figureUrl = "https://himg.bdimg.com/sys/portrait/item/" + json["portrait"]?.asString
            req.nickname = json["username"]?.asString
            req.sex = json["sex"]?.asInt
        } catch (e: Throwable) {
            onError(-1, e.message)
            return
        }
        // The same bundle is reused for the IP lookup, so it is cleared first to drop get_unionid.
        bundle.clear()
        val ip = Api.instance().ipAddress
        bundle.putString("ip", ip)
        try {
            // https://openapi.baidu.com/rest/2.0/iplib/query?ip=...&access_token=...
            val jsonStr = baidu.request("https://openapi.baidu.com/rest/2.0/iplib/query", bundle, "GET")
            Logger.d("BaiDuLogin", "百度获取IP的地理位置，$jsonStr")
            // The response is keyed by the queried IP string. A missing key or a parse error lands
            // in the empty catch, which leaves province and city null while the login still
            // proceeds to onBaiDuSuccess.
            val areaObj = JsonParser.parseString(jsonStr).asJsonObject[ip].asJsonObject
            req.province = areaObj["province"]?.asString
            req.city = areaObj["city"]?.asString
        } catch (ignored: Throwable) {
        }
        onBaiDuSuccess(req)
    }
    
    override fun loginType(): String {
        return "百度"
    }

    override fun login(activity: Activity, callback: LoginCallback) {
        super.login(activity, callback)
        baidu.authorize(activity, false, true, object : BaiduDialog.BaiduDialogListener {
            override fun onBaiduException(e: BaiduException?) {
                onError(-1, e?.errorDesp)
            }

            override fun onCancel() {
                onError(-1, "授权被用户取消")
            }

            override fun onComplete(bundle: Bundle?) {
                // The bundle passed to onComplete is not read. getUserInfo runs on an RxJava IO
                // thread because baidu.request returns its result synchronously.
                Schedulers.io().scheduleDirect {
                    getUserInfo()
                }
            }

            override fun onError(error: BaiduDialogError?) {
                onError(error?.errorCode ?: -1, error?.failingUrl)
            }
        })
    }

    /**
     * Nothing is handled here; the SDK dialog delivers its outcome through the listener passed in
     * login.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }
}
