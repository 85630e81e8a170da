/*
 * Holds a single integer result code as an internal data class.
 */
package cn.wandersnail.internal.entity

internal data class WXPayResult(
    val code: Int
)
