/*
 * Holds a reply's content and creation time, both nullable and initially null.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

class ReplyFeedback {
    /**
     * 内容
     */
    var content: String? = null

    /**
     * 创建时间
     */
    var createTime: Date? = null
}
