/*
 * Adapts the HTTP library's RequestCallback so that both successful and non-2xx responses are
 * handed to onSuccess as a value of class cls, and failures go to onError. Whenever that value is
 * a Resp flagged as token expired, invalid, illegal or missing, the cached LoginVO is cleared
 * first, so later calls no longer see the stale login. onResponse is final, so subclasses only
 * implement onSuccess and the onError they inherit from RequestCallback.
 */
package cn.wandersnail.internal.api.callback

import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.JsonRespConverter
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.api.entity.resp.Resp
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 网络回调，统一处理登录过期
 */
abstract class NetCallback<T>(private val cls: Class<T>) : RequestCallback<T?> {
    /**
     * Holds the raw response of the latest onResponse call so subclasses can read its status or
     * headers. It is null until the first call.
     */
    var response: Response<ResponseBody>? = null

    final override fun onResponse(response: Response<ResponseBody>, successBody: T?, errorBody: ResponseBody?) {
        this.response = response
        if (response.isSuccessful) {
            if (successBody != null) {
                // The cache is cleared before onSuccess runs, so the subclass already sees the
                // logged-out state.
                if (successBody is Resp
                        && (successBody.isTokenExpired || successBody.isTokenInvalid || successBody.isTokenIllegal || successBody.isTokenMissing)) {
                    //token失效
                    Api.cache().clean(LoginVO::class.java)
                }
                onSuccess(successBody)
            } else {
                // A 2xx whose body could not be converted arrives as null and is reported as an
                // error rather than as a success.
                onError(Throwable("响应数据转换错误"))
            }
        } else {
            if (errorBody != null) {
                try {
                    // Non-2xx bodies are parsed with cls too, so a server error payload such as a
                    // 401 Resp still reaches onSuccess. A parse exception, or a null result
                    // failing the !! check, goes to onError.
                    val resp = JsonRespConverter<T>(cls).convert(errorBody)
                    if (resp is Resp
                            && (resp.isTokenExpired || resp.isTokenInvalid || resp.isTokenIllegal || resp.isTokenMissing)) {
                        //token失效
                        Api.cache().clean(LoginVO::class.java)
                    }
                    onSuccess(resp!! as T)
                } catch (e: Exception) {
                    onError(e)
                }
            } else {
                // This is reached only for a non-2xx response with no body. For example, a 502
                // gives a message ending in 502.
                onError(Exception("未知错误，http status = " + response.code()))
            }
        }
    }

    abstract fun onSuccess(resp: T)
}
