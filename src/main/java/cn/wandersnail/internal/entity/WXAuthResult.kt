/*
 * Wraps the messaging SDK's BaseResp so it travels as one value.
 */
package cn.wandersnail.internal.entity

import com.tencent.mm.opensdk.modelbase.BaseResp

data class WXAuthResult(
    val resp: BaseResp
)
