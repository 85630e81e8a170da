/*
 * Records the remaining count of one goods item for a user, with all four fields nullable and
 * unset.
 */
package cn.wandersnail.internal.api.entity.resp

class UserConsumables {
    /**
     * 用户ID
     */
    var userId: String? = null

    /**
     * ID
     */
    var id:Int? = null

    /**
     * 商品ID
     */
    var goodsId: Int? = null

    /**
     * 剩余数量
     */
    var num: Int? = null
}
