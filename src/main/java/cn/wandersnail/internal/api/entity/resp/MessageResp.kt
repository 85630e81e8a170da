/*
 * Typed response: DataResp whose data is a list of Message.
 */
package cn.wandersnail.internal.api.entity.resp

class MessageResp : DataResp<List<Message>>()
