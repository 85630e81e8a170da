/*
 * Typed response: DataResp whose data is a list of IcpInfo.
 */
package cn.wandersnail.internal.api.entity.resp

class IcpInfoResp : DataResp<List<IcpInfo>>()
