/*
 * Profile fields shared by every third-party login request. Each subclass adds its own platform
 * identifiers, and all fields are nullable.
 */
package cn.wandersnail.internal.api.entity.req

open class OpenPlatformUserInfo {
    var sex: Int? = null
    var figureUrl: String? = null
    var nickname: String? = null
    var city: String? = null
    var province: String? = null
}
