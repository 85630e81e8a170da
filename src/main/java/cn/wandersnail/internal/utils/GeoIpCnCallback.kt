/*
 * Turns an ip.cn reply into a single address string for an IPGeoUtil.SimpleCallback. Success needs
 * rs equal to 1 and a non-blank address field. The address is split on spaces, and the parts are
 * merged after dropping 中国, 省 and repeats. The merged text then goes through
 * IPGeoUtil.simplifyProvince. Every path answers with the queried ip, using a null address on
 * failure.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback

import com.google.gson.JsonParser

import okhttp3.ResponseBody

import retrofit2.Response

internal class GeoIpCnCallback(private val callback: IPGeoUtil.SimpleCallback, private val ip: String
) : RequestCallback<String?> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "ip.cn IP定位失败：${t.message ?: t.javaClass.name}")
        callback.onResult(ip, null)
    }

    override fun onResponse(response: Response<ResponseBody>, successBody: String?, errorBody: ResponseBody?) {
        if (response.isSuccessful && successBody != null) {
            try {
                val jo = JsonParser.parseString(successBody).asJsonObject
                // A missing rs counts as 0 and so as failure.
                val rs = jo["rs"]?.asInt ?: 0
                if (rs == 1) {
                    val str = jo["address"]?.asString
                    if (!str.isNullOrBlank()) {
                        val list = str.split(" ")
                        var address = ""
                        for (s in list) {
                            var s1 = s.replace(" ", "")
                            s1 = s1.replace("中国", "")
                            s1 = s1.replace("省", "")
                            // A part already contained in the address is skipped. An empty part,
                            // left after removing 中国 or by repeated spaces, always counts as
                            // contained, so it is never added.
                            if (!address.contains(s1)) {
                                if (s1.endsWith("市")) {
                                    // A 市 part is skipped when its name without 市 is already
                                    // present. For example, 中国 广东省 深圳市 gives 广东深圳市, while 北京 北京市
                                    // gives just 北京.
                                    if (!address.contains(s1.replace("市", ""))) {
                                        address += s1
                                    }
                                } else {
                                    address += s1
                                }
                            }
                        }
                        address = IPGeoUtil.simplifyProvince(address)
                        Logger.d("IPGeoUtil", "ip.cn IP定位成功：$address")
                        callback.onResult(ip, address)
                    } else {
                        Logger.e("IPGeoUtil", "ip.cn IP定位失败：$jo")
                        callback.onResult(ip, null)
                    }
                } else {
                    Logger.e("IPGeoUtil", "ip.cn IP定位失败")
                    callback.onResult(ip, null)
                }
            } catch (t: Exception) {
                Logger.e("IPGeoUtil", "ip.cn IP定位失败：${t.message ?: t.javaClass.name}")
                callback.onResult(ip, null)
            }
        } else {
            Logger.e("IPGeoUtil", "ip.cn IP定位失败：${response.code()}，${response.message()}")
            callback.onResult(ip, null)
        }
    }
}
