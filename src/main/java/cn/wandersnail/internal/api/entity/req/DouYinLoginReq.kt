/*
 * Douyin login request that adds a client key, union id and open id to the shared profile fields.
 */
package cn.wandersnail.internal.api.entity.req

class DouYinLoginReq : OpenPlatformUserInfo() {
    var clientKey: String? = null
    var unionId: String? = null
    var openId: String? = null
}
