/*
 * Response entity holding two nullable strings, en and ch, for one aphorism.
 */
package cn.wandersnail.internal.api.entity.resp

class AphorismEn {
    var en: String? = null
    var ch: String? = null
}
