/*
 * Shared base for all ad types that holds the account, logger and state listener, with lifecycle
 * hooks each platform implements.
 */
package cn.wandersnail.router.ad

/**
 * 具体广告平台实现的广告基类，状态变化回调放到这里处理
 */
abstract class BaseAd(protected val account: AdAccount, protected val logger: AdLogger) {
    var adStateListener: AdStateListener? = null
    abstract fun onActivityResume()
    abstract fun onActivityStop()
    abstract fun destroy()
}
