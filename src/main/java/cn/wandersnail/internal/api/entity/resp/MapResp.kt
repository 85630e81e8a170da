/*
 * Typed response: DataResp whose data is a string-keyed map.
 */
package cn.wandersnail.internal.api.entity.resp

class MapResp : DataResp<Map<String, Any>>()
