/*
 * Email login screen that binds EmailLoginViewModel to its layout and reacts to its LiveData. The
 * loading value toggles a LoadDialog, and a loginSuccess event ends the activity with RESULT_OK.
 * The register and forgot-password buttons open RegisterResetEmailActivity with a type extra. Only
 * registration is launched for a result, and its returned email is written into viewModel.email.
 */
package cn.wandersnail.internal.uicommon.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts

import cn.melbevel.netdebugger.entity.EventObserver
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.EmailLoginActivityBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.register.RegisterResetEmailActivity

class EmailLoginActivity : InternalDataBindingActivity<EmailLoginViewModel, EmailLoginActivityBinding>() {
    /**
     * The dialog is created lazily on the first loading event, and that one instance is reused for
     * every show and dismiss.
     */
    private val loadDialog: LoadDialog by lazy { LoadDialog(this) }

    override fun getViewModelClass(): Class<EmailLoginViewModel> = EmailLoginViewModel::class.java
    override val viewBindingClass: Class<EmailLoginActivityBinding>
        get() = EmailLoginActivityBinding::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.btnBack.setOnClickListener {
            finish()
        }
        // The launcher is registered during onCreate because the Activity Result API requires
        // registration before the activity is started.
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A null email extra still overwrites the field with null.
                viewModel.email.value = result.data?.getStringExtra("email")
            }
        }
        binding.btnRegister.setOnClickListener {
            launcher.launch(Intent(this, RegisterResetEmailActivity::class.java).apply {
                // 0：注册
                putExtra("type", 0)
            })
        }
        binding.btnForgotPassword.setOnClickListener {
            startActivity(Intent(this, RegisterResetEmailActivity::class.java).apply {
                // 1：重置密码
                putExtra("type", 1)
            })
        }
        // Any value other than true, including null, dismisses the dialog.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        viewModel.loginSuccess.observe(this, EventObserver {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }
}
