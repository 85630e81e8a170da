/*
 * Response entity of eight nullable text fields for a birthday reading, such as lucky, aphorism,
 * advantage, disadvantage and tarot.
 */
package cn.wandersnail.internal.api.entity.resp

class BirthdayPassword {
    var lucky: String? = null
    var aphorism: String? = null
    var suggest: String? = null
    var celebrity: String? = null
    var healthy: String? = null
    var advantage: String? = null
    var disadvantage: String? = null
    var tarot: String? = null
}
