/*
 * Plain mutable holder for ad settings; every field starts null.
 */
package cn.wandersnail.router

class AdConfig {
    var accounts: List<AdAccount>? = null
    var showInterval: AdShowInterval? = null
    var adPlatformRatio: String? = null
    var availableAccounts: String? = null
}
