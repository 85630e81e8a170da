/*
 * Holds one open-platform entry: a platform name and its app key.
 */
package cn.wandersnail.internal.api.entity.resp

/**
 * 开放平台应用信息
 */
class OpenPlatformInfo {
    /**
     * QQ、WeiXin、WeiBo、DouYin、BaiDu
     */
    var platform: String? = null
    var appKey: String? = null
}
