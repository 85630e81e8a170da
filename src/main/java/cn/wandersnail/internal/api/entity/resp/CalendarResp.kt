/*
 * Typed response: DataResp whose data is a list of CalendarVO.
 */
package cn.wandersnail.internal.api.entity.resp

class CalendarResp : DataResp<List<CalendarVO>>()
