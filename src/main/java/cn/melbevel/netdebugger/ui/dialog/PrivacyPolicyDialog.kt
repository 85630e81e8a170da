/*
 * Shows a non-cancelable privacy consent sheet at the bottom of the screen, with links that open
 * the privacy policy and the user agreement in WebViewActivity, and agree and refuse buttons that
 * report the user's choice. The constructor lays out the sheet and wires the two links.
 * setCallback has to be called before the user can answer, because until then the two buttons have
 * no click listeners. show rebuilds the tip text from the current user agreement URL each time the
 * dialog is displayed.
 */
package cn.melbevel.netdebugger.ui.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.wandersnail.widget.listener.RejectFastViewClickListener
import cn.wandersnail.widget.listener.RejectableViewClickCallback
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.WebViewActivity

class PrivacyPolicyDialog(activity: Activity) :
    BaseDialog<PrivacyPolicyDialog>(activity, R.layout.privacy_policy_dialog) {
    private val tvPolicy: TextView = view.findViewById(R.id.tvPolicy)
    private val tvTip: TextView = view.findViewById(R.id.tvTip)
    private val tvUserAgreement: TextView = view.findViewById(R.id.tvUserAgreement)
    private val btnAgree: TextView = view.findViewById(R.id.btnAgree)
    private val btnRefuse: TextView = view.findViewById(R.id.btnRefuse)

    init {
        // The dialog is the full screen width and as tall as its content, so with bottom gravity
        // and the slide-up animation style it sits as a sheet along the bottom edge.
        setSize(UiUtils.getDisplayScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setGravity(Gravity.BOTTOM)
        setAnimation(R.style.DialogAnimFromBottom)

        // Replaces the layout's background with a white fill whose corners are rounded with 18dp,
        // converted to pixels for the current screen density.
        view.background = SolidDrawableBuilder().run {
            setNormalColor(Color.WHITE)
            round(UiUtils.dp2pxF(18f), UiUtils.dp2pxF(18f))
            build()
        }

        // Taps that the listener passes to onReject do nothing, so only accepted taps open the
        // page. The policy URL is read from AppConfigHelper at tap time, not when the dialog is
        // built.
        tvPolicy.setOnClickListener(RejectFastViewClickListener(1000, object : RejectableViewClickCallback {
            override fun onReject(view: View?) {}

            override fun onAccept(view: View?) {
                activity.startActivity(Intent(activity, WebViewActivity::class.java).also {
                    it.putExtra("title", activity.getString(R.string.privacy_policy))
                    it.putExtra("url", AppConfigHelper.getPolicyUrl())
                })
            }
        }))

        tvUserAgreement.setOnClickListener(RejectFastViewClickListener(1000, object : RejectableViewClickCallback {
            override fun onReject(view: View?) {}

            override fun onAccept(view: View?) {
                activity.startActivity(Intent(activity, WebViewActivity::class.java).also {
                    // This title is a literal string, unlike the policy link's title, which comes
                    // from a string resource.
                    it.putExtra("title", "用户协议")
                    it.putExtra("url", AppConfigHelper.getUserAgreementUrl())
                })
            }
        }))
    }

    fun setCallback(callback: (agree: Boolean) -> Unit) {
        btnAgree.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed. Calling setCallback again replaces both listeners.
            dismiss()
            callback(true)
        }
        btnRefuse.setOnClickListener {
            dismiss()
            callback(false)
        }
    }

    override fun show(): PrivacyPolicyDialog {
        // If the user agreement URL is set and non-empty, the agreement link is made visible and
        // the tip names both documents. Otherwise the tip names only the privacy policy.
        tvTip.text = if (!AppConfigHelper.getUserAgreementUrl().isNullOrEmpty()) {
            tvUserAgreement.visibility = View.VISIBLE
            "我们在向您提供服务时需要使用您的相关信息：读取剪切板以保证复制粘贴功能使用，获取您的设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）以便识别您的设备用于用户量统计和广告内容的正常展示，获取您的安装程序列表以便我们可以确认您是否安装了我们所推广的软件，我们使用的一些第三方SDK会获取运行中的进程用来检测是否有作弊软件运行。以上信息在您同意《隐私政策》后，可能在任意情况下获取，包括静默状态或后台。详情请查看《隐私政策》和《用户协议》，请务必在仔细阅读后，返回点击“同意”按钮才能继续使用本应用。本应用运行时会向您申请必要的系统权限，具体权限使用说明请查看《隐私政策》。\n声明：本应用严格遵守合规要求，不会在用户不同意情况下收集任何个人信息。"
        } else {
            "我们在向您提供服务时需要使用您的相关信息：读取剪切板以保证复制粘贴功能使用，获取您的设备标识符（IMEI、IDFA、Android ID、MAC、OAID、IMSI等相关信息）以便识别您的设备用于用户量统计和广告内容的正常展示，获取您的安装程序列表以便我们可以确认您是否安装了我们所推广的软件，我们使用的一些第三方SDK会获取运行中的进程用来检测是否有作弊软件运行。以上信息在您同意《隐私政策》后，可能在任意情况下获取，包括静默状态或后台。详情请查看《隐私政策》，请务必在仔细阅读后，返回点击“同意”按钮才能继续使用本应用。本应用运行时会向您申请必要的系统权限，具体权限使用说明请查看《隐私政策》。\n声明：本应用严格遵守合规要求，不会在用户不同意情况下收集任何个人信息。"
        }
        return super.show()
    }
}
