/*
 * Response entity of six nullable strings naming a birthday flower, its flower language and
 * birthstone, each paired with a content text.
 */
package cn.wandersnail.internal.api.entity.resp

class BirthdayFlower {
    var birthdayFlower: String? = null
    var birthdayFlowerContent: String? = null
    var flowerLng: String? = null
    var flowerLngContent: String? = null
    var birthstone: String? = null
    var birthstoneContent: String? = null
}
