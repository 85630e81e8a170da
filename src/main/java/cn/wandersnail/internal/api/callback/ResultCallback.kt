/*
 * Callback for operations whose callers need only a success flag.
 */
package cn.wandersnail.internal.api.callback

/**
 * @description 带返回成功与否的回调
 */
interface ResultCallback {
    fun onResult(success: Boolean)
}
