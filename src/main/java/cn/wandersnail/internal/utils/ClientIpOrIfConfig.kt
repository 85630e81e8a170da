package cn.wandersnail.internal.utils

/**
 * Passes a found IP on, otherwise falls back to the ifconfig lookup.
 */
internal class ClientIpOrIfConfig(private val callback: (String?) -> Unit) : (String?) -> Unit {
    /**
     * Null and empty both count as not found, so either one starts the ifconfig lookup.
     */
    override fun invoke(ip: String?) {
        if (ip.isNullOrEmpty()) {
            IPGeoUtil.getClientIpByIfConfig(ClientIpOrHttpbin(callback))
        } else {
            callback(ip)
        }
    }
}
