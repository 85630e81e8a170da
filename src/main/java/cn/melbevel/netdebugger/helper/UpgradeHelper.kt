/*
 * Checks for and installs a newer build of this app. The apkInfo property is re-read from
 * AppConfigHelper on every access. hasNew compares it with the running app. download either reuses
 * a cached APK whose MD5 matches or starts a download worker, reporting percent progress or -1 to
 * the caller. The worker is kept in a field so cancelDownload can stop it, and onActivityResult
 * hands the request code to the install helper.
 */
package cn.melbevel.netdebugger.helper

import android.app.Activity
import cn.wandersnail.commons.helper.ApkInstallHelper
import cn.wandersnail.commons.util.EncryptUtils
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.TaskInfo
import cn.wandersnail.http.download.DownloadInfo
import cn.wandersnail.http.download.DownloadListener
import cn.wandersnail.http.download.DownloadWorker
import cn.melbevel.netdebugger.entity.ApkInfo
import cn.melbevel.netdebugger.util.Utils
import java.io.File

/**
 * 升级帮助
 *
 */
class UpgradeHelper(private val activity: Activity) {
    private val installHelper = ApkInstallHelper(activity)
    private var worker: DownloadWorker<DownloadInfo>? = null

    /**
     * 获取升级信息
     */
    val apkInfo: ApkInfo?
        get() = AppConfigHelper.getNewestApkInfo()

    /**
     * 新版是否有更新
     */
    fun hasNew(): Boolean {
        val apkInfo = apkInfo
        // A missing versionCode counts as 0, and a different package name always means there is no
        // update.
        return apkInfo != null && apkInfo.packageName == activity.packageName && (apkInfo.versionCode
            ?: 0) > Utils.getVersionCode()
    }

    /**
     * 下载
     *
     * @param listener 进度监听
     */
    fun download(listener: (Int) -> Unit) {
        val apkInfo = apkInfo ?: return
        activity.externalCacheDir?.absolutePath?.run {
            // Naming the file by its expected MD5 lets an earlier complete download be found and
            // reused.
            val file = File(this, "${apkInfo.apkMd5}.apk")
            if (file.exists() && apkInfo.apkMd5 != null
                && apkInfo.apkMd5 == EncryptUtils.getFileMD5Code(file)
            ) {
                //文件存在，MD5一致，不需要下载
                listener(100)
                installHelper.install(file)
                return
            }
            file.delete()
            worker = EasyHttp.singleDownloadWorkerBuilder()
                .setFileInfo(apkInfo.apkUrl!!, file.absolutePath)
                .setListener(object : DownloadListener<DownloadInfo> {
                    override fun onStateChange(info: DownloadInfo, t: Throwable?) {
                        if (info.state == TaskInfo.State.COMPLETED) {
                            //下载完成，提示安装
                            if (apkInfo.apkMd5 != null
                                && apkInfo.apkMd5 == EncryptUtils.getFileMD5Code(file)
                            ) {
                                installHelper.install(file)
                            } else {
                                // This is also reached when apkMd5 is null, so such a download is
                                // never installed and the listener gets no final call.
                                file.delete()
                            }
                        } else if (info.state == TaskInfo.State.ERROR || info.state == TaskInfo.State.CANCEL) {
                            // -1 tells the listener that the download ended without a file.
                            file.delete()
                            listener(-1)
                        }
                    }

                    override fun onProgress(info: DownloadInfo) {
                        if (info.contentLength > 0) {
                            // For example, 512 of 2048 bytes gives 25; an unknown or zero length
                            // reports nothing.
                            listener.invoke((info.completionLength * 100 / info.contentLength).toInt())
                        }
                    }
                }).build()
        }
    }

    /**
     * 取消下载
     */
    fun cancelDownload() {
        worker?.cancel()
    }

    fun onActivityResult(requestCode: Int) {
        installHelper.onActivityResult(requestCode)
    }
}
