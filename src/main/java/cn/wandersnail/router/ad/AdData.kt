/*
 * Holds the parsed ad config, the platform accounts and the per-module version ranges.
 */
package cn.wandersnail.router.ad

class AdData {
    var config: AdConfig? = null
    var accounts: List<AdAccount>? = null

    /**
     * 模块版本号范围
     */
    var showCtrl: Map<String, VerRange>? = null
}
