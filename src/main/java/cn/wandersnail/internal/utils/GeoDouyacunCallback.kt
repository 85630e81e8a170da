/*
 * Turns a douyacun IP-location reply into a province, a city and a combined address for an
 * IPGeoUtil.FullCallback. Only a code of 0 counts as success, and even then the fields may be
 * empty. Unlike the SimpleCallback variants, every failure reports four nulls, so the queried ip
 * is not passed back in that case.
 */
package cn.wandersnail.internal.utils

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.http.callback.RequestCallback

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Response

internal class GeoDouyacunCallback(
    private val callback: IPGeoUtil.FullCallback,
    private val ip: String
) : RequestCallback<String?> {
    override fun onError(t: Throwable) {
        Logger.e("IPGeoUtil", "douyacun IP定位失败：${t.message ?: t.javaClass.name}")
        callback.onResult(null, null, null, null)
    }

    override fun onResponse(
        response: Response<ResponseBody>,
        successBody: String?,
        errorBody: ResponseBody?
    ) {
        if (response.isSuccessful && successBody != null) {
            val jo = try {
                JSONObject(successBody)
            } catch (e: JSONException) {
                Logger.e("IPGeoUtil", "douyacun IP定位失败：${e.message ?: e.javaClass.name}")
                callback.onResult(null, null, null, null)
                // Returning here keeps the parse failure from being followed by a second onResult
                // call.
                return
            }
            val code = jo.optInt("code", -1)
            if (code == 0) {
                val obj = jo.optJSONObject("data")
                // Missing data or fields become empty strings. Only the province goes through
                // simplifyProvince, while the city is kept as given.
                val province = IPGeoUtil.simplifyProvince(obj?.optString("province") ?: "")
                val city = obj?.optString("city") ?: ""
                var address = ""
                if (province.isNotEmpty()) {
                    address = province
                }
                // The city is appended only when it differs from the province, with 市 added if it
                // is absent. Province 广东 with city 深圳 gives 广东深圳市, while province and city both 北京
                // give just 北京.
                if (city.isNotEmpty() && (province.isEmpty() || province != city)) {
                    address += "$city${if (city.endsWith("市")) "" else "市"}"
                }
                Logger.d("IPGeoUtil", "douyacun IP定位成功：$address")
                callback.onResult(ip, province, city, address)
            } else {
                Logger.e("IPGeoUtil", "douyacun IP定位失败：${jo.optInt("code")}")
                callback.onResult(null, null, null, null)
            }
        } else {
            Logger.e("IPGeoUtil", "douyacun IP定位失败：${response.code()}，${response.message()}")
            callback.onResult(null, null, null, null)
        }
    }
}
