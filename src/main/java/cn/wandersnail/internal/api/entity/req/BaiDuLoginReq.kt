/*
 * Baidu login request that adds an api key, union id and open id to the shared profile fields.
 */
package cn.wandersnail.internal.api.entity.req

class BaiDuLoginReq : OpenPlatformUserInfo() {
    var apiKey: String? = null
    var unionId: String? = null
    var openId: String? = null
}
