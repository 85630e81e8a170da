/*
 * Describes an app release by its code, name, new features, download link, MD5, size, force flag
 * and publish time. The three numeric fields start at 0 and the rest start at null.
 */
package cn.wandersnail.internal.api.entity.resp

class VersionInfo {
    /**
     * versionCode
     */
    var versionCode: Int? = 0

    /**
     * 版本名
     */
    var versionName: String? = null

    /**
     * 新功能
     */
    var newFeature: String? = null

    /**
     * 下载链接
     */
    var apkUrl: String? = null

    /**
     * 文件MD5
     */
    var apkMd5: String? = null

    /**
     * 文件大小
     */
    var fileSize: Long? = 0L

    /**
     * 是否强制升级
     */
    var force: Boolean? = null

    /**
     * 发布时间
     */
    var publishTime: Long? = 0L
}
