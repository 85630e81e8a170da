/*
 * Gives the default minimum wait in milliseconds between shows per ad type: native 1 minute;
 * banner, splash and reward video 3 minutes; interstitial 5 minutes. An unknown type gets 0,
 * meaning no wait.
 */
package cn.wandersnail.router.ad

class DefaultShowInterval: ShowInterval {
    override fun getInterval(type: String): Int {
        return when (type) {
            "banner" -> banner()
            "native" -> native()
            "splash" -> splash()
            "instl" -> inst()
            "reward_video" -> rewardVideo()
            else -> 0
        }
    }

    override fun banner() = 180000

    override fun inst() = 300000

    override fun native() = 60000

    override fun rewardVideo() = 180000

    override fun splash() = 180000
}
