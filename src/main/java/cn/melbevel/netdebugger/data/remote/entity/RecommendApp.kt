/*
 * Holds one recommended app as parsed from a server reply. Every field is nullable, and toString
 * prints all six for logging.
 */
package cn.melbevel.netdebugger.data.remote.entity

class RecommendApp {
    var name: String? = null
    var descriptionEn: String? = null
    var descriptionCn: String? = null
    var packageName: String? = null
    var markets: String? = null
    var detailUrl: String? = null

    override fun toString(): String {
        return "RecommendApp(name=$name, description_en=$descriptionEn, description_cn=$descriptionCn, packageName=$packageName, markets=$markets, detailUrl=$detailUrl)"
    }
}
