/*
 * One feedback entry with its text, creation time and replies.
 */
package cn.wandersnail.internal.api.entity.resp

import java.util.Date

/**
 * 用户的一条反馈及其回复
 */
class Feedback {
    var content: String? = null
    var createTime: Date? = null
    var replies: List<ReplyFeedback>? = null
}
