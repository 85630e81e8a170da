/*
 * Login response that extends Resp and carries a nullable TokenInfo payload, null until assigned.
 */
package cn.melbevel.netdebugger.data.remote.entity

class LoginResp : Resp() {
    var data: TokenInfo? = null
}
