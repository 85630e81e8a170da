/*
 * Holds one recommended app entry as mutable nullable properties, each starting at null, plus an
 * optional nested Detail with an introduction and image URLs. Its only behavior is a readable
 * toString.
 */
package cn.wandersnail.internal.api.entity.resp

class RecommendApp {
    /**
     * 顺序
     */
    var sortNo: Int? = null

    /**
     * APP名称
     */
    var name: String? = null

    /**
     * APP描述
     */
    var description: String? = null

    /**
     * 包名
     */
    var pkgName: String? = null

    /**
     * 市场
     */
    var markets: String? = null

    /**
     * 详情地址
     */
    var detailUrl: String? = null

    /**
     * 图标地址
     */
    var iconUrl: String? = null

    /**
     * 是否力荐
     */
    var highlyRecommended: Boolean? = null
    
    /**
     * 详情
     */
    var detail: Detail? = null

    /**
     * Builds the text from seven of the properties and prints sortNo under the label sort.
     * highlyRecommended and detail are not included.
     */
    override fun toString(): String {
        return "RecommendApp(sort=$sortNo, name=$name, description=$description, pkgName=$pkgName, markets=$markets, detailUrl=$detailUrl, iconUrl=$iconUrl)"
    }

    /**
     * 详情
     */
    class Detail {
        /**
         * 介绍
         */
        var introduction: String? = null
        
        /**
         * 图片地址
         */
        var imageUrls: List<String>? = null
    }
}
