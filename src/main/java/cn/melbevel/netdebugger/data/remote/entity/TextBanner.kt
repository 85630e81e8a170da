/*
 * Holds one text banner's title, link and image URL, all nullable and all printed by toString.
 */
package cn.melbevel.netdebugger.data.remote.entity

/**
 * 文字广告
 */
class TextBanner {
    var title: String? = null
    var detailUrl: String? = null
    var imgUrl: String? = null

    override fun toString(): String {
        return "TextBanner(title=$title, detailUrl=$detailUrl, imgUrl=$imgUrl)"
    }


}
