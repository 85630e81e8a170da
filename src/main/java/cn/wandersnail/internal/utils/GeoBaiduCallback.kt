/*
 * Turns a baidu IP-location reply into a readable address for an IPGeoUtil.SimpleCallback. A
 * status of "0" means success. The location strings of all entries in the data array are joined,
 * stripped of spaces and passed through IPGeoUtil.simplifyProvince. Every path hands back the
 * queried ip, with a null address on any failure.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback

import com.google.gson.JsonParser

import okhttp3.ResponseBody

import retrofit2.Response

internal class GeoBaiduCallback(
    private val callback: IPGeoUtil.SimpleCallback,
    private val ip: String
) : RequestCallback<String?> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "baidu IP定位失败：${t.message ?: t.javaClass.name}")
        callback.onResult(ip, null)
    }

    override fun onResponse(
        response: Response<ResponseBody>,
        successBody: String?,
        errorBody: ResponseBody?
    ) {
        if (response.isSuccessful && successBody != null) {
            try {
                val jo = JsonParser.parseString(successBody).asJsonObject
                // A missing status becomes empty, which falls through to the failure branch below.
                val status = jo["status"]?.asString ?: ""
                var address = ""
                if (status == "0") {
                    val array = jo["data"]?.asJsonArray
                    if (array != null && !array.isEmpty) {
                        for (i in 0 until array.size()) {
                            val locationStr = array[i].asJsonObject["location"].asString
                            if (!locationStr.isNullOrEmpty()) {
                                // Locations are joined with no separator, so "A B" and "C" become
                                // "A BC", and the space removal then gives "ABC".
                                address += locationStr
                            }
                        }
                        address = IPGeoUtil.simplifyProvince(address.replace(" ", ""))
                    }
                }
                // One check covers a non-zero status, a missing or empty data array and entries
                // without any location text.
                if (address.isEmpty()) {
                    Logger.e("IPGeoUtil", "baidu IP定位失败")
                    callback.onResult(ip, null)
                } else {
                    Logger.d("IPGeoUtil", "baidu IP定位成功：$address")
                    callback.onResult(ip, address)
                }
            } catch (t: Exception) {
                Logger.e("IPGeoUtil", "baidu IP定位失败：${t.message ?: t.javaClass.name}")
                callback.onResult(ip, null)
            }
        } else {
            Logger.e("IPGeoUtil", "baidu IP定位失败：${response.code()}，${response.message()}")
            callback.onResult(ip, null)
        }
    }
}
