/*
 * Builds the privacy settings screen from PrivacyMgr each time the view is created. It adds one
 * TextView per declared permission showing its current grant state, binds the two ad switches to
 * PrivacyMgr's stored values, and wires the links to the JumpCallback. Toggling a switch writes
 * through at once, with no separate save. Grant states are read only in onCreateView, so they
 * refresh only when the view is rebuilt.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.wandersnail.internal.uicommon.R

/**
 * 隐私设置页：应用使用的系统权限及说明、个性化广告和程序化广告开关、隐私政策和用户协议入口
 */
class PrivacyFragment : Fragment() {
    /**
     * The host sets this; while it is null, clicking either link does nothing.
     */
    private var jumpCallback: JumpCallback? = null

    fun setJumpCallback(callback: JumpCallback) {
        jumpCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.privacy_fragment, container, false)
        val layoutPermissions = view.findViewById<LinearLayout>(R.id.layoutPermissions)
        for (info in PrivacyMgr.sysPermissions) {
            val granted = ContextCompat.checkSelfPermission(requireContext(), info.permission) ==
                    android.content.pm.PackageManager.PERMISSION_GRANTED
            layoutPermissions.addView(TextView(requireContext()).apply {
                // Each entry reads as the name followed by a granted or not-granted marker in
                // full-width parentheses, with the description on the next line.
                text = "${info.name}（${if (granted) "已授权" else "未授权"}）\n${info.description}"
                setPadding(0, 24, 0, 0)
            })
        }
        val switchPersonal = view.findViewById<SwitchCompat>(R.id.switchPersonalAds)
        switchPersonal.isChecked = PrivacyMgr.isPersonalAdsEnabled()
        switchPersonal.setOnCheckedChangeListener { _, checked -> PrivacyMgr.setPersonalAdsEnabled(checked) }
        // A hidden row still has its switch initialised and its listener attached.
        view.findViewById<View>(R.id.layoutPersonalAds).visibility =
            if (PrivacyMgr.showPersonalAdsSetting) View.VISIBLE else View.GONE
        val switchProgrammatic = view.findViewById<SwitchCompat>(R.id.switchProgrammaticAds)
        switchProgrammatic.isChecked = PrivacyMgr.isProgrammaticAdsEnabled()
        switchProgrammatic.setOnCheckedChangeListener { _, checked -> PrivacyMgr.setProgrammaticAdsEnabled(checked) }
        view.findViewById<View>(R.id.layoutProgrammaticAds).visibility =
            if (PrivacyMgr.showProgrammaticAdsSetting) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.tvPolicy).setOnClickListener { jumpCallback?.goPolicy() }
        view.findViewById<View>(R.id.tvUserAgreement).apply {
            // The user-agreement link is hidden when no URL is set. The policy link is always
            // shown, whatever policyUrl holds.
            visibility = if (PrivacyMgr.userAgreementUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { jumpCallback?.goUseragreement() }
        }
        return view
    }
}
