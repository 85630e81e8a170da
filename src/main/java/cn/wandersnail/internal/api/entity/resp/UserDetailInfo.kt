/*
 * Extends UserInfo by adding an optional VIP information object, which is null until set.
 */
package cn.wandersnail.internal.api.entity.resp

class UserDetailInfo : UserInfo() {
    /**
     * vip信息
     */
    var vipInfo: VipInfo? = null
}
