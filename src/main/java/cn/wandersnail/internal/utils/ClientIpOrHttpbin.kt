package cn.wandersnail.internal.utils

/**
 * Passes a found IP on, otherwise falls back to the httpbin lookup.
 */
internal class ClientIpOrHttpbin(private val callback: (String?) -> Unit) : (String?) -> Unit {
    override fun invoke(ip: String?) {
        // Null and empty both count as not found; httpbin runs next, after ifconfig has failed.
        if (ip.isNullOrEmpty()) {
            IPGeoUtil.getClientIpByHttpbin(ClientIpRelay(callback))
        } else {
            callback(ip)
        }
    }
}
