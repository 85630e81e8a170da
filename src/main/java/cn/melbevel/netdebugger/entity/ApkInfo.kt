/*
 * Plain holder of nullable APK release fields; UpgradeHelper compares packageName and versionCode,
 * and checks downloaded files against apkMd5.
 */
package cn.melbevel.netdebugger.entity

/**
 * APK相关内容都在这类里面
 *
 */
class ApkInfo {
    //包名
    var packageName: String? = null

    //文件大小
    var fileSize: Long? = null
    var apkUrl: String? = null
    var newFeature: String? = null
    var publishTime: Long? = null
    var channel: String? = null

    //MD5
    var apkMd5: String? = null
    var versionCode: Int? = null
    var versionName: String? = null
}
