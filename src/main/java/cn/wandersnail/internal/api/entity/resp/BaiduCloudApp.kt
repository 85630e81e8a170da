/*
 * Credentials of one Baidu cloud app as listed in AppUniversal.baiduCloudApps, told apart by type.
 */
package cn.wandersnail.internal.api.entity.resp

class BaiduCloudApp {
    var apiKey: String? = null
    var appId: String? = null
    var secretKey: String? = null
    var type: String? = null
}
