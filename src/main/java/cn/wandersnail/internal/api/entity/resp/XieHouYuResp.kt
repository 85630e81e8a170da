/*
 * Fixes the DataResp payload type to a list of XieHouYu entries.
 */
package cn.wandersnail.internal.api.entity.resp

class XieHouYuResp : DataResp<List<XieHouYu>>()
