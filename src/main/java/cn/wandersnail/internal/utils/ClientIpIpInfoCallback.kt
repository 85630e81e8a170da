/*
 * Adapts a RequestCallback for the ipinfo client-IP lookup. Like the ifconfig variant, it treats
 * the whole text body as the address: it logs the body and forwards whatever
 * IPGeoUtil.getValidIp4Address returns for it. It reports a transport error or an unsuccessful
 * response as null.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback

import okhttp3.ResponseBody

import retrofit2.Response

internal class ClientIpIpInfoCallback(private val callback: (String?) -> Unit) : RequestCallback<String?> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "ipinfo 客户端IP获取失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            Logger.d("IPGeoUtil", "ipinfo 客户端IP获取成功：$successBody")
            callback(IPGeoUtil.getValidIp4Address(successBody))
        } else {
            Logger.e("IPGeoUtil", "ipinfo 客户端IP获取失败：${response.code()}，${response.message()}")
            callback(null)
        }
    }
}
