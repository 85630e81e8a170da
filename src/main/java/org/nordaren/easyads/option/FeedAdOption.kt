/*
 * Holds feed ad settings: a width and the ad indicator text.
 */
package org.nordaren.easyads.option

import org.nordaren.easyads.AdListener

class FeedAdOption : AdOption<AdListener>(5000) {

    /**
     * Stays 0 until a caller sets it.
     */
    var width: Int = 0

    var adIndicatorContent = "广告内容与本APP无关"

}
