/*
 * Retrofit converter that reads the response body as a string and parses it with the shared Gson
 * into cls. A null body and any read or parse failure both surface as ConvertException.
 */
package cn.wandersnail.internal.api

import cn.wandersnail.http.exception.ConvertException
import okhttp3.ResponseBody
import retrofit2.Converter

internal class JsonRespConverter<T>(private val cls: Class<T>) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody?): T? {
        if (value == null) {
            throw ConvertException("ResponseBody is null")
        }
        try {
            val string = value.string()
            return Api.gson().fromJson(string, cls)
        } catch (t: Throwable) {
            throw ConvertException(t.message, t)
        }
    }
}
