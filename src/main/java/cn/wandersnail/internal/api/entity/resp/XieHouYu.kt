/*
 * Holds a question and its answer, both nullable and initially null.
 */
package cn.wandersnail.internal.api.entity.resp

class XieHouYu {
    /**
     * 问题
     */
    var question: String? = null

    /**
     * 答案
     */
    var answer: String? = null
}
