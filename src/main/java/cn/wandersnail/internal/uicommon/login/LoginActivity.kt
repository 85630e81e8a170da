/*
 * Runs a login screen offering QQ, WeiXin, WeiBo, DouYin, BaiDu and email sign-in, each gated on
 * the agreement flag. A platform's support flag comes from whether the cached AppUniversal holds
 * an app key for it. A platform click shows the load dialog and starts an AbstractLogin, which
 * reports back through the LoginCallback methods here. Each platform success sends its request to
 * Api, and a successful response caches the LoginVO, sets RESULT_OK and finishes. Email login runs
 * in EmailLoginActivity, and its RESULT_OK is passed on the same way.
 */
package cn.wandersnail.internal.uicommon.login

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts

import cn.wandersnail.commons.util.Logger
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.req.BaiDuLoginReq
import cn.wandersnail.internal.api.entity.req.DouYinLoginReq
import cn.wandersnail.internal.api.entity.req.TencentLoginReq
import cn.wandersnail.internal.api.entity.req.WeiBoLoginReq
import cn.wandersnail.internal.api.entity.resp.AppUniversal
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.LoginActivityBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog

class LoginActivity : InternalDataBindingActivity<LoginViewModel, LoginActivityBinding>(), LoginCallback {
    /**
     * Holds at most one platform login at a time; it is destroyed before being replaced and again
     * in onDestroy.
     */
    private var login: AbstractLogin? = null
    /**
     * Lazy, so the dialog is built on first show and reused for every later attempt.
     */
    private val loadDialog by lazy { LoadDialog(this) }

    /**
     * Returns the key of the first openPlatformApps entry whose platform matches, or null when
     * nothing is cached, the list is null or no entry matches; for example, with no "QQ" entry,
     * qqKey is null and QQ is marked unsupported.
     */
    private fun getAppKey(platform: String): String? {
        val universal = Api.cache().get(AppUniversal::class.java)
        universal?.openPlatformApps?.forEach {
            if (it.platform == platform) {
                return it.appKey
            }
        }
        return null
    }

    /**
     * Every outcome dismisses the dialog left open by the button click. Success caches data only
     * when it is non-null but still finishes with RESULT_OK either way.
     */
    private fun getLoginCallback(): RespDataCallback<LoginVO> {
        return object : RespDataCallback<LoginVO> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginVO?) {
                loadDialog.dismiss()
                if (success) {
                    if (data != null) {
                        Api.cache().cache(data)
                    }
                    setResult(RESULT_OK)
                    finish()
                } else {
                    Logger.e("LoginActivity", "login fail：code = ${code}，msg = $msg")
                    ToastUtils.showShort(msg)
                }
            }
        }
    }

    /**
     * Passes every activity result to the current login object; nothing is forwarded before a
     * platform has been chosen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        login?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAppNotInstall(msg: String) {
        loadDialog.dismiss()
        ToastUtils.showShort(msg)
    }

    /**
     * The platform success callbacks leave the dialog showing; it stays up until the server
     * response reaches getLoginCallback.
     */
    override fun onBaiDuSuccess(req: BaiDuLoginReq) {
        Api.instance().loginByBaiDu(req, getLoginCallback())
    }

    override fun onCancel() {
        loadDialog.dismiss()
        ToastUtils.showShort("登录取消")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        val qqKey = getAppKey("QQ")
        val wexinKey = getAppKey("WeiXin")
        val weiboKey = getAppKey("WeiBo")
        val douyinKey = getAppKey("DouYin")
        val baiduKey = getAppKey("BaiDu")
        val policyUrl = intent.getStringExtra("privacy_policy_url")
        val agreementUrl = intent.getStringExtra("user_agreement_url")
        // The policy and agreement links are shown only when their URL extras are present and
        // non-empty.
        viewModel.showPolicy.value = !policyUrl.isNullOrEmpty()
        viewModel.showAgreement.value = !agreementUrl.isNullOrEmpty()
        // When the caller does not set this extra, email login is offered.
        viewModel.supportEmail.value = intent.getBooleanExtra(EXTRA_SUPPORT_EMAIL, true)
        viewModel.updateQQSupported(!qqKey.isNullOrEmpty())
        viewModel.updateWeiBoSupported(!weiboKey.isNullOrEmpty())
        viewModel.updateWeiXinSupported(!wexinKey.isNullOrEmpty())
        viewModel.updateDouYinSupported(!douyinKey.isNullOrEmpty())
        viewModel.updateBaiDuSupported(!baiduKey.isNullOrEmpty())
        binding.btnQq.setOnClickListener {
            // Needs agree to hold a value; a null there throws. Without agreement, nothing starts
            // and a toast asks the user to accept the privacy policy.
            if (viewModel.agree.value!!) {
                loadDialog.show()
                // A repeat click on the same platform reuses its login object, while switching
                // platforms destroys the old one first.
                if (login !is QQLogin) {
                    login?.destroy()
                    login = QQLogin(this, qqKey!!)
                }
                // The activity is passed both as the host and as the LoginCallback receiving the
                // result.
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        binding.btnWeibo.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is WeiBoLogin) {
                    login?.destroy()
                    login = WeiBoLogin(this, weiboKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        binding.btnWeixin.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is WeiXinLogin) {
                    login?.destroy()
                    login = WeiXinLogin(this, wexinKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        binding.btnDouyin.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is DouYinLogin) {
                    login?.destroy()
                    login = DouYinLogin(this, douyinKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        binding.btnBaidu.setOnClickListener {
            if (viewModel.agree.value!!) {
                loadDialog.show()
                if (login !is BaiDuLogin) {
                    login?.destroy()
                    login = BaiDuLogin(this, baiduKey!!)
                }
                login!!.login(this, this)
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        // Registered during onCreate, since result launchers must be registered before the
        // activity starts. Any result other than RESULT_OK leaves this screen open.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
        binding.btnEmail.setOnClickListener {
            if (viewModel.agree.value!!) {
                launcher.launch(Intent(this, EmailLoginActivity::class.java))
            } else {
                ToastUtils.showShort("请先阅读并同意我们的隐私政策")
            }
        }
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
        binding.btnClose.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        login?.destroy()
    }

    override fun onDouYinSuccess(req: DouYinLoginReq) {
        Api.instance().loginByDouYin(req, getLoginCallback())
    }

    /**
     * The error code and detail only go to the log, and the user sees a generic failure toast.
     */
    override fun onError(errorCode: Int, errorDetail: String?) {
        loadDialog.dismiss()
        Logger.e("LoginActivity", "login onError：code = ${errorCode}，msg = $errorDetail")
        ToastUtils.showShort("登录失败")
    }

    override fun onQQSuccess(req: TencentLoginReq) {
        Api.instance().loginByQQ(req, getLoginCallback())
    }

    override fun onWeiBoSuccess(req: WeiBoLoginReq) {
        Api.instance().loginByWeiBo(req, getLoginCallback())
    }

    override fun onWeiXinSuccess(req: TencentLoginReq) {
        Api.instance().loginByWeiXin(req, getLoginCallback())
    }

    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override val viewBindingClass: Class<LoginActivityBinding>
        get() = LoginActivityBinding::class.java

    override fun useLightMode(): Boolean {
        return true
    }

    companion object {
        /**
         * This is the Intent extra key read in onCreate; when it is absent, the default is true.
         */
        const val EXTRA_SUPPORT_EMAIL = "support_email"
    }
}
