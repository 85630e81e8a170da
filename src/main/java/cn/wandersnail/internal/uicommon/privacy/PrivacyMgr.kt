/*
 * Process-wide privacy settings. What the host declares at startup (the permission list, which ad
 * settings to offer, the agreement links) is kept in memory only. The two ad switches are
 * persisted in the multi-process default MMKV, so every process sees the same choice.
 * PrivacyFragment and showAdSettingsDialog check the show flags before touching the stored
 * switches. Both switches read as true until they are first written.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import cn.wandersnail.internal.uicommon.R
import com.tencent.mmkv.MMKV

/**
 * 隐私管理：应用声明的系统权限、个性化广告和程序化广告开关、隐私政策和用户协议链接
 */
object PrivacyMgr {
    /**
     * The keys carry a class prefix to keep them apart from other entries in the shared default
     * MMKV.
     */
    private const val KEY_PERSONAL_ADS = "privacy_mgr::personal_ads_enabled"
    private const val KEY_PROGRAMMATIC_ADS = "privacy_mgr::programmatic_ads_enabled"
    /**
     * These hold memory only: they go back to empty and false with each new process and must be
     * set again at startup.
     */
    private var permissions: List<PermissionInfo> = emptyList()
    private var personalAdsSettingShown = false
    private var programmaticAdsSettingShown = false
    var userAgreementUrl: String? = null
    var policyUrl: String? = null

    /**
     * The MMKV instance is looked up on every call rather than held, and the !! throws if the
     * lookup returns null.
     */
    private fun mmkv() = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null)!!

    /**
     * 设置应用使用的系统权限及说明
     */
    fun setSysPermissions(list: List<PermissionInfo>) {
        permissions = list
    }

    /**
     * 是否提供个性化广告设置
     */
    fun setShowPersonalAdsSetting(show: Boolean) {
        personalAdsSettingShown = show
    }

    /**
     * 是否提供程序化广告设置
     */
    fun setShowProgrammaticAdsSetting(show: Boolean) {
        programmaticAdsSettingShown = show
    }

    /**
     * 应用使用的系统权限及说明
     */
    val sysPermissions: List<PermissionInfo>
        get() = permissions

    val showPersonalAdsSetting: Boolean
        get() = personalAdsSettingShown

    val showProgrammaticAdsSetting: Boolean
        get() = programmaticAdsSettingShown

    /**
     * 个性化广告是否开启，默认开启
     */
    fun isPersonalAdsEnabled() = mmkv().decodeBool(KEY_PERSONAL_ADS, true)

    /**
     * 程序化广告是否开启，默认开启
     */
    fun isProgrammaticAdsEnabled() = mmkv().decodeBool(KEY_PROGRAMMATIC_ADS, true)

    fun setPersonalAdsEnabled(enabled: Boolean) {
        mmkv().encode(KEY_PERSONAL_ADS, enabled)
    }

    fun setProgrammaticAdsEnabled(enabled: Boolean) {
        mmkv().encode(KEY_PROGRAMMATIC_ADS, enabled)
    }

    fun hasStoragePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun hasReadPhoneStatePermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 显示广告设置弹窗，确定后保存设置再回调。没有要设置的项时直接回调
     */
    fun showAdSettingsDialog(activity: Activity, callback: () -> Unit) {
        // When neither setting is offered, the dialog is skipped and the callback runs at once.
        if (!showPersonalAdsSetting && !showProgrammaticAdsSetting) {
            callback()
            return
        }
        val view = activity.layoutInflater.inflate(R.layout.ad_settings_dialog, null)
        val switchPersonal = view.findViewById<SwitchCompat>(R.id.switchPersonalAds)
        val switchProgrammatic = view.findViewById<SwitchCompat>(R.id.switchProgrammaticAds)
        // The switches start from the stored values, so confirming without touching them saves the
        // same values back.
        switchPersonal.isChecked = isPersonalAdsEnabled()
        switchProgrammatic.isChecked = isProgrammaticAdsEnabled()
        view.findViewById<View>(R.id.layoutPersonalAds).visibility = if (showPersonalAdsSetting) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.layoutProgrammaticAds).visibility = if (showProgrammaticAdsSetting) View.VISIBLE else View.GONE
        // The dialog cannot be cancelled and has only a positive button, so callback is reached
        // only through confirm, after saving.
        AlertDialog.Builder(activity)
            .setTitle("广告设置")
            .setView(view)
            .setCancelable(false)
            .setPositiveButton("确定") { _, _ ->
                if (showPersonalAdsSetting) {
                    // Only the switch of a visible row is saved; a hidden one keeps its stored
                    // value.
                    setPersonalAdsEnabled(switchPersonal.isChecked)
                }
                if (showProgrammaticAdsSetting) {
                    setProgrammaticAdsEnabled(switchProgrammatic.isChecked)
                }
                callback()
            }
            .show()
    }
}
