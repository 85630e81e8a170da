/*
 * Common base for every ad type, holding the account and the showInterval that subclasses resolve
 * against defaultShowInterval().
 */
package cn.wandersnail.router

abstract class BaseAd(protected val account: AdAccount) {
    /**
     * <0 不限制显示
     * =0 使用默认间隔
     * >0 显示间隔
     */
    var showInterval = 0L

    abstract fun canShow(): Boolean

    abstract fun destroy()
    protected abstract fun defaultShowInterval(): Long
    abstract fun onActivityResume()
    abstract fun onActivityStop()
}
