/*
 * Response entity for a purchasable item. It holds nullable server fields plus a local checked
 * flag, and it derives display strings from the float prices.
 */
package cn.wandersnail.internal.api.entity.resp

import cn.wandersnail.commons.util.StringUtils

/**
 * @description 商品
 */
class AppGoods {
    var cdkeyDetailUrl: String? = null
    var detailGoods: Any? = null
    var detailGoodsId: Int? = null

    var goodsId: Int? = null
    var name: String? = null
    var originPrice: Float? = null
    var nowPrice: Float? = null

    //商品类型
    var type: Int? = null
    var recommend: Boolean? = null
    var sortNo: Int? = null
    /**
     * Defaults to false and is the only non-null field, unlike the values filled from the server.
     */
    var checked = false

    /**
     * Formats the price with Float.toString and then StringUtils.subZeroAndDot. A null price
     * yields an empty string instead of throwing.
     */
    fun getNowPriceStr(): String = nowPrice?.toString()?.let { StringUtils.subZeroAndDot(it) } ?: ""
    fun getOriginPriceStr(): String = originPrice?.toString()?.let { StringUtils.subZeroAndDot(it) } ?: ""
}
