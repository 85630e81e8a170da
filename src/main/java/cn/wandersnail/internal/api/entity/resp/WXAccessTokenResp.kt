/*
 * Fixes the DataResp payload type to one WXAccessToken object.
 */
package cn.wandersnail.internal.api.entity.resp

class WXAccessTokenResp : DataResp<WXAccessToken>()
