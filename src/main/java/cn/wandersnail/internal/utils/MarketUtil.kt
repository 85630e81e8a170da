package cn.wandersnail.internal.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * 跳转应用市场
 */
object MarketUtil {
    /**
     * 常见应用市场的包名
     */
    private val MARKETS = listOf(
        "com.huawei.appmarket", "com.hihonor.appmarket", "com.xiaomi.market", "com.heytap.market",
        "com.oppo.market", "com.bbk.appstore", "com.tencent.android.qqdownloader", "com.android.vending"
    )

    private fun isInstalled(context: Context, pkg: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(pkg, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 已安装的应用市场的包名，没有时为null
     */
    fun getMarketPackageName(context: Context): String? {
        // List order is priority: the first installed entry wins, so earlier entries shadow later
        // ones.
        return MARKETS.firstOrNull { isInstalled(context, it) }
    }

    private fun openMarket(activity: Activity, pkgName: String, market: String): Boolean {
        // setPackage pins the intent so only that store handles it. A missing handler shows up as
        // ActivityNotFoundException and returns false.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkgName"))
        intent.setPackage(market)
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * 在应用市场打开本应用
     */
    fun navigateToAppMarket(activity: Activity) {
        // If no listed store is installed, this returns silently; this form has no browser
        // fallback.
        val market = getMarketPackageName(activity) ?: return
        openMarket(activity, activity.packageName, market)
    }

    /**
     * 在应用市场打开指定应用，优先使用给出的市场，都未安装时用浏览器打开详情页
     *
     * @param markets 应用市场包名，逗号分隔
     */
    fun navigateToAppMarket(activity: Activity, pkgName: String, markets: String, detailUrl: String) {
        // Blank entries are dropped before any lookup. For example, " a, ,b" yields a then b.
        for (market in markets.split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            if (isInstalled(activity, market) && openMarket(activity, pkgName, market)) {
                return
            }
        }
        // This is reached when no given store is installed or every launch failed. A missing
        // browser is swallowed.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(detailUrl)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
