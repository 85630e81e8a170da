/*
 * Holds the access token and open id for DouYin; both nullable.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 抖音AccessToken
 */
class DouYinAccessToken {
    var accessToken: String? = null
    var openId: String? = null
}
