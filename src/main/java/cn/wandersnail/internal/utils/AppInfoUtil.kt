/*
 * Holds build metadata that the host supplies once through setAppInfo and serves it without a
 * Context. When nothing was set, version code and name fall back to the installed package's info.
 * The Context-free getters take the application from Api.instance(), which must therefore already
 * have one when they are called.
 */
package cn.wandersnail.internal.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import cn.wandersnail.internal.api.Api

/**
 * 应用信息：版本号、版本名、渠道和构建号在启动时设置一次，之后无需Context即可读取
 */
object AppInfoUtil {
    private var versionCode = 0
    private var versionName = ""
    private var channel = ""
    private var buildVersion = 0

    /**
     * 设置应用信息，在Application.onCreate中调用
     */
    fun setAppInfo(versionCode: Int, versionName: String, channel: String, buildVersion: Int) {
        this.versionCode = versionCode
        this.versionName = versionName
        this.channel = channel
        this.buildVersion = buildVersion
    }

    /**
     * The !! throws if Api has no application yet.
     */
    private fun app(): Context = Api.instance().application!!

    fun getAppName(context: Context): CharSequence {
        return context.applicationInfo.loadLabel(context.packageManager)
    }

    fun getAppName(): String = getAppName(app()).toString()

    fun getPackageName(): String = app().packageName

    fun getVersionCode(): Int = getVersionCode(app())

    /**
     * 未设置时取安装包的版本号
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int {
        // Zero or any negative value counts as unset.
        if (versionCode > 0) {
            return versionCode
        }
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // From API 28 the long code is narrowed to Int, keeping only the low 32 bits. For example,
        // 4294967297 becomes 1.
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else info.versionCode
    }

    fun getVersionName(): String = getVersionName(app())

    /**
     * 未设置时取安装包的版本名
     */
    fun getVersionName(context: Context): String {
        // An empty string counts as unset. A missing package or a null versionName both yield an
        // empty string.
        if (versionName.isNotEmpty()) {
            return versionName
        }
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }

    fun getChannel(): String = channel

    /**
     * context is ignored; the channel has no fallback and stays empty until set.
     */
    fun getChannel(context: Context): String = channel

    fun getBuildVersion(): Int = buildVersion
}
