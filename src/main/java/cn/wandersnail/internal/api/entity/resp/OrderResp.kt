/*
 * Fixes the DataResp payload type to an OrderData object.
 */
package cn.wandersnail.internal.api.entity.resp

class OrderResp : DataResp<OrderData>()
