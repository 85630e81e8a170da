package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * vip信息
 */
class VipInfo {
    /**
     * 到期时间
     */
    var expirationTime: Date? = null
}
