/*
 * Typed response: DataResp whose data is one DouYinAccessToken.
 */
package cn.wandersnail.internal.api.entity.resp

class DouYinAccessTokenResp : DataResp<DouYinAccessToken>()
