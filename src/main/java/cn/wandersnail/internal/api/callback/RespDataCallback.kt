/*
 * Like RespCallback, but it also delivers a payload that may be null.
 */
package cn.wandersnail.internal.api.callback

/**
 * @description 公用带数据回调
 */
interface RespDataCallback<T> {
    fun onResponse(success: Boolean, code: Int, msg: String, data: T?)
}
