/*
 * Weibo login request that identifies the user by uid and app key instead of union and open ids.
 */
package cn.wandersnail.internal.api.entity.req

class WeiBoLoginReq : OpenPlatformUserInfo() {
    var uid: String? = null
    var appKey: String? = null
}
