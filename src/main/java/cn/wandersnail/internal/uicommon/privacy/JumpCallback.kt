package cn.wandersnail.internal.uicommon.privacy

/**
 * 隐私页的链接由宿主打开
 */
interface JumpCallback {
    /**
     * 打开隐私政策
     */
    fun goPolicy()

    /**
     * 打开用户协议
     */
    fun goUseragreement()
}
