/*
 * Holds an access token together with the user's openid and unionid. Gson's SerializedName maps
 * those two JSON keys onto camel-case properties.
 */
package cn.wandersnail.internal.api.entity.resp

import com.google.gson.annotations.SerializedName

class WXAccessToken {
    /**
     * access token
     */
    var accessToken: String? = null
    /**
     * 用户标识
     */
    @SerializedName("openid")
    var openId: String? = null
    /**
     * 用户统一标识
     */
    @SerializedName("unionid")
    var unionId: String? = null
}
