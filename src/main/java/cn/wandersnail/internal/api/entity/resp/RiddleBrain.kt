/*
 * Holds a question, its answer and an interpretation, each nullable and initially null.
 */
package cn.wandersnail.internal.api.entity.resp

class RiddleBrain {
    /**
     * 问题
     */
    var question: String? = null

    /**
     * 答案
     */
    var answer: String? = null

    /**
     * 解释
     */
    var interpret: String? = null
}
