/*
 * Wraps the open SDK's authorization response as one data value.
 */
package cn.wandersnail.internal.entity

import com.bytedance.sdk.open.aweme.authorize.model.Authorization

data class DouYinAuthResult(val resp: Authorization.Response)
