/*
 * Holds one ad platform account and its ad slots, and looks up a slot id by ad type and render
 * type. AdProvider uses weightValue for its weighted random choice and isCodeIdExists to skip
 * accounts that have no slot of the requested type.
 */
package cn.wandersnail.router.ad

/**
 * 广告平台账号
 */
class AdAccount : IWeight {
    var id: Int? = null
    var platform: String? = null
    var owner: String? = null
    var unionAppId: String? = null
    var unionAppName: String? = null
    var codes: List<AdCode>? = null
    var weight: Int? = 1

    /**
     * A null weight counts as 1, the same as the default, so an account with no weight set is
     * picked as often as one with weight 1.
     */
    override fun weightValue() = weight ?: 1

    /**
     * Matches on type alone and ignores renderType, so an account passes AdProvider's slot check
     * even if none of its slots has the render type asked for later.
     */
    fun isCodeIdExists(type: String): Boolean {
        return codes?.find {
            it.type == type
        } != null
    }

    /**
     * 根据[type]类型和[renderType]渲染类型获取广告位id
     * 没有找到返回null
     */
    fun getCodeId(type: String, renderType: Int): String? {
        // A slot whose renderType is null never matches. The first slot in codes order with both
        // fields equal wins, and a null codes list gives null.
        return codes?.find {
            it.type == type && it.renderType != null && renderType == it.renderType
        }?.codeId
    }


    /**
     * Each shortcut passes the same fixed type string that ShowHistory and the interval lookup
     * use, e.g. "instl" for interstitials.
     */
    fun getBannerCodeId(renderType: Int): String? {
        return getCodeId("banner", renderType)
    }

    fun getInstCodeId(renderType: Int): String? {
        return getCodeId("instl", renderType)
    }

    fun getNativeCodeId(renderType: Int): String? {
        return getCodeId("native", renderType)
    }

    fun getRewardVideoCodeId(renderType: Int): String? {
        return getCodeId("reward_video", renderType)
    }

    fun getSplashCodeId(renderType: Int): String? {
        return getCodeId("splash", renderType)
    }
}
