/*
 * Login data from the server: the session token, the user, the accounts bound to it and two flags.
 * Every field is nullable, so callers must check each before use.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 登录信息
 */
class LoginVO {
    var token: String? = null

    /**
     * 过期时间，毫秒
     */
    var expires: Long? = null

    /**
     * 登录方式，由客户端写入
     */
    var loginType: String? = null
    var userInfo: UserInfo? = null

    /**
     * 绑定的账号
     */
    var boundAccounts: List<BoundAccount>? = null
    var hasValidOrders: Boolean? = null
    var isRegInvited: Boolean? = null

    class BoundAccount {
        var currentLogin: Boolean? = null
        var identityType: String? = null
        var identifier: String? = null
        var nickname: String? = null
    }
}
