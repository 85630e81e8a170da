/*
 * Holds a payment method name, its maximum discount ratio and a sort number, all nullable.
 */
package cn.wandersnail.internal.api.entity.resp

class SupportedPayMethod {
    /**
     * 支付方式
     */
    var payMethod: String? = null

    /**
     * 最大折扣比例
     */
    var maxDiscountRatio: Float? = null

    /**
     * 顺序
     */
    var sortNo: Int? = null
}
