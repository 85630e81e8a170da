/*
 * Callback contract for API calls that report only an outcome, a code and a message.
 */
package cn.wandersnail.internal.api.callback

/**
 * @description 公用回调
 */
interface RespCallback {
    fun onResponse(success: Boolean, code: Int, msg: String)
}
