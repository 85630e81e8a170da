/*
 * Request body for email login; every field is a nullable string.
 */
package cn.wandersnail.internal.api.entity.req

/**
 * 邮箱登录请求
 */
class EmailLoginReq {
    var email: String? = null
    var password: String? = null
    var province: String? = null
    var city: String? = null
}
