/*
 * Typed response: DataResp whose data is a list of AppGoods.
 */
package cn.wandersnail.internal.api.entity.resp

class AppGoodsResp : DataResp<List<AppGoods>>()
