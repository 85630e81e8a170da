/*
 * Typed response: DataResp whose data is a single Long.
 */
package cn.wandersnail.internal.api.entity.resp

class LongResp : DataResp<Long>()
