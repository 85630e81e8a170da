/*
 * Nullable id, nickname and avatar URL of a user; the class is open for subclassing.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 用户基本信息
 */
open class UserInfo {
    var id: String? = null
    var nickname: String? = null

    /**
     * 头像
     */
    var figureUrl: String? = null
}
