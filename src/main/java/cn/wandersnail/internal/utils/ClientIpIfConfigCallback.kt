/*
 * Adapts a RequestCallback for the ifconfig client-IP lookup. It hands the raw text body, whole
 * and unparsed, to IPGeoUtil.getValidIp4Address and forwards that result. A transport error, an
 * unsuccessful status or a null body is logged and forwarded as null.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback

import okhttp3.ResponseBody

import retrofit2.Response

internal class ClientIpIfConfigCallback(private val callback: (String?) -> Unit) : RequestCallback<String?> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "ifconfig 客户端IP获取失败：${t.message ?: t.javaClass.name}")
        callback(null)
    }

    override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            callback(IPGeoUtil.getValidIp4Address(successBody))
        } else {
            Logger.e("IPGeoUtil", "ifconfig 客户端IP获取失败：${response.code()}，${response.message()}")
            callback(null)
        }
    }
}
