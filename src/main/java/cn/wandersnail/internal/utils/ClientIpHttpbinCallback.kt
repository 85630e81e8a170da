/*
 * Adapts a RequestCallback for the httpbin client-IP lookup into a plain (String?) -> Unit
 * callback. It reads the body as JSON and checks its origin field through
 * IPGeoUtil.getValidIp4Address. A transport error, an unsuccessful or null body, or a parse
 * exception is logged and passed on as null.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

internal class ClientIpHttpbinCallback(private val callback: (String?) -> Unit) : RequestCallback<String?> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "httpbin 客户端IP获取失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            try {
                // optString gives an empty string when origin is missing, so such a reply reaches
                // the validator instead of throwing.
                val ip = JSONObject(successBody).optString("origin")
                Logger.d("IPGeoUtil", "httpbin 客户端IP获取成功：$ip")
                callback(IPGeoUtil.getValidIp4Address(ip))
            } catch (t: Throwable) {
                Logger.e("IPGeoUtil", "httpbin 客户端IP获取失败：${t.message ?: t.javaClass.name}")
                callback(null)
            }
        } else {
            Logger.e("IPGeoUtil", "httpbin 客户端IP获取失败：${response.code()}，${response.message()}")
            callback(null)
        }
    }
}
