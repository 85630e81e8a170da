/*
 * Typed response: DataResp whose data is a single Goods.
 */
package cn.wandersnail.internal.api.entity.resp

class GoodsInfoResp : DataResp<Goods>()
