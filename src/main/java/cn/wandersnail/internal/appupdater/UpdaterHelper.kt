/*
 * Decides whether a newer build exists, then downloads, checks and installs its APK. The init
 * block binds apkFile, named by the expected MD5 inside the external cache directory, and the
 * ApkInstaller for it. Both stay unset when there is no VersionInfo or no cache directory, and
 * download then does nothing. download reports progress from 0 to 100, or -1, to its callback and
 * keeps the running DownloadWorker so cancelDownload can stop it. It installs a file only when its
 * MD5 equals apkMd5, and it falls back to the app market when installing throws.
 */
package cn.wandersnail.internal.appupdater

import android.os.Build
import androidx.activity.ComponentActivity
import cn.wandersnail.commons.helper.ApkInstaller
import cn.wandersnail.commons.util.EncryptUtils
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.TaskInfo
import cn.wandersnail.http.download.DownloadInfo
import cn.wandersnail.http.download.DownloadListener
import cn.wandersnail.http.download.DownloadWorker
import cn.wandersnail.internal.api.entity.resp.VersionInfo
import cn.wandersnail.internal.utils.MarketUtil
import java.io.File

class UpdaterHelper(private val activity: ComponentActivity, private val versionInfo: VersionInfo?) {
    private lateinit var apkFile: File
    private val installHelper: ApkInstaller?
    private var worker: DownloadWorker<DownloadInfo>? = null

    /**
     * A newer build needs a higher versionCode and a non-empty apkUrl; for example, a remote code
     * of 12 against an installed 10 gives true, while a null remote code counts as 0 and gives
     * false.
     */
    fun hasNew() = if (versionInfo != null) {
        (versionInfo.versionCode ?: 0) > getVersionCode() && !versionInfo.apkUrl.isNullOrEmpty()
    } else {
        false
    }

    /**
     * Any failure reading the package info yields 0, so any positive remote versionCode then
     * counts as newer.
     */
    private fun getVersionCode(): Int {
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                activity.packageManager.getPackageInfo(activity.packageName, 0).longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode
            }
        }.getOrDefault(0)
    }

    init {
        // apkFile is assigned only inside this chain, so it is initialized exactly when
        // installHelper is non-null.
        installHelper = versionInfo?.run {
            activity.externalCacheDir?.absolutePath?.run {
                apkFile = File(this, "${apkMd5}.apk")
                ApkInstaller(activity, apkFile)
            }
        }
    }

    /**
     * 取消下载
     */
    fun cancelDownload() {
        worker?.cancel()
    }

    fun download(listener: (Int) -> Unit) {
        // This guard also protects the lateinit apkFile, which is unset whenever installHelper is
        // null.
        if (versionInfo == null || installHelper == null) return
        // An already downloaded file whose MD5 matches is reported as 100 and installed without
        // any network request.
        if (apkFile.exists() && versionInfo.apkMd5 != null && versionInfo.apkMd5 == EncryptUtils.getFileMD5Code(apkFile)) {
            listener(100)
            kotlin.runCatching {
                installHelper.install()
            }.onFailure {
                MarketUtil.navigateToAppMarket(activity)
            }
        } else {
            // A stale or mismatched file is removed so the worker writes a fresh copy to the same
            // path.
            apkFile.delete()
            worker = EasyHttp.singleDownloadWorkerBuilder()
                .setFileInfo(versionInfo.apkUrl!!, apkFile.absolutePath)
                .setListener(object : DownloadListener<DownloadInfo> {
                    override fun onProgress(info: DownloadInfo) {
                        val length = info.contentLength
                        // Without a known length there is nothing to scale, so no progress is
                        // reported. Otherwise, 512 of 2048 bytes gives 512 × 100 / 2048 = 25.
                        if (length > 0) {
                            listener((info.completionLength * 100 / length).toInt())
                        }
                    }

                    override fun onStateChange(info: DownloadInfo, t: Throwable?) {
                        when (info.state) {
                            TaskInfo.State.COMPLETED -> { // 下载完成
                                // The file is installed only when its MD5 equals apkMd5. Otherwise
                                // it is deleted, and the callback receives no further value after
                                // any 100 it already got from onProgress.
                                if (versionInfo.apkMd5 != null && versionInfo.apkMd5 == EncryptUtils.getFileMD5Code(apkFile)) {// 接着进行md5校验
                                    kotlin.runCatching {
                                        installHelper.install()
                                    }.onFailure {
                                        MarketUtil.navigateToAppMarket(activity)
                                    }
                                } else {
                                    apkFile.delete()
                                }
                            }
                            // Partial files from a cancelled or failed download are removed, and
                            // -1 tells the listener that the download ended without a file.
                            TaskInfo.State.CANCEL, TaskInfo.State.ERROR -> {
                                apkFile.delete()
                                listener(-1)
                            }
                            else -> { // do nothing

                            }
                        }
                    }
                }).buildAndDownload()
        }
    }
}
