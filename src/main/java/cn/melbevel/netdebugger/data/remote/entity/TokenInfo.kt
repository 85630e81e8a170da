/*
 * Holds a login token string and its Long expiration, both mutable, with default values.
 */
package cn.melbevel.netdebugger.data.remote.entity

/**
 * 登录Token
 */
class TokenInfo {
    var token: String = ""
    var expiration: Long = 0
}
