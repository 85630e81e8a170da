/*
 * Typed response: DataResp whose data is a list of Feedback.
 */
package cn.wandersnail.internal.api.entity.resp

class FeedbackResp : DataResp<List<Feedback>>()
