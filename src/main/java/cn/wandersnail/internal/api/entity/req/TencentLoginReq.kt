/*
 * Tencent login request that adds a client id, union id and open id to the shared profile fields.
 */
package cn.wandersnail.internal.api.entity.req

class TencentLoginReq : OpenPlatformUserInfo() {
    var clientId: String? = null
    var unionId: String? = null
    var openId: String? = null
}
