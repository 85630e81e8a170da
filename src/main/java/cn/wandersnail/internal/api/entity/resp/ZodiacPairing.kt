/*
 * Holds a zodiac pairing result as seven fields: a proportion, love advice, a review, precautions,
 * and pairing, longevity and compassion indexes. Every field, the indexes included, is a nullable
 * String.
 */
package cn.wandersnail.internal.api.entity.resp

class ZodiacPairing {
    /**
     * 配对比例
     */
    var pairedProportions: String? = null

    /**
     * 爱情建议
     */
    var loveAdvc: String? = null

    /**
     * 配对点评
     */
    var resultsRvw: String? = null

    /**
     * 注意事项
     */
    var precautions: String? = null

    /**
     * 配对指数
     */
    var pairingIdx: String? = null

    /**
     * 长久指数
     */
    var longevityIdx: String? = null

    /**
     * 包容指数
     */
    var compassionIdx: String? = null
}
