/*
 * Shows the privacy screen by placing a PrivacyFragment into the container view, and the back
 * button closes the activity. The fragment's jump callbacks open WebViewActivity for the privacy
 * policy or the user agreement. Each call passes a title and the URL from AppConfigHelper as the
 * "title" and "url" extras.
 */
package cn.melbevel.netdebugger.ui.setting

import android.content.Intent
import android.os.Bundle

import cn.wandersnail.internal.uicommon.privacy.JumpCallback
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment
import cn.melbevel.netdebugger.R
import cn.melbevel.netdebugger.databinding.PrivacyActivityBinding
import cn.melbevel.netdebugger.helper.AppConfigHelper
import cn.melbevel.netdebugger.ui.BaseSimpleBindingActivity
import cn.melbevel.netdebugger.ui.WebViewActivity

class PrivacyActivity : BaseSimpleBindingActivity<PrivacyActivityBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.privacy_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnClickListener { finish() }
        // The callback must be set before the transaction so the fragment's links work from its
        // first display.
        val privacyFragment = PrivacyFragment()
        privacyFragment.setJumpCallback(object : JumpCallback {
            override fun goPolicy() {
                startActivity(Intent(this@PrivacyActivity, WebViewActivity::class.java).apply {
                    putExtra("title", getString(R.string.privacy_policy))
                    putExtra("url", AppConfigHelper.getPolicyUrl())
                })
            }

            override fun goUseragreement() {
                startActivity(Intent(this@PrivacyActivity, WebViewActivity::class.java).apply {
                    putExtra("title", "用户协议")
                    putExtra("url", AppConfigHelper.getUserAgreementUrl())
                })
            }
        })
        // replace, rather than add, leaves only this fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.container, privacyFragment).commit()
    }
}
