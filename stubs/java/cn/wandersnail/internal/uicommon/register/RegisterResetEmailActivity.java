// Plain stand-in for the e-mail register / reset-password screen (the sign-in service can't be had here): it says
// so and closes, no account is made or changed.
package cn.wandersnail.internal.uicommon.register;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.wandersnail.commons.util.ToastUtils;

public class RegisterResetEmailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "type": 0 register, 1 reset password
        ToastUtils.showShort(getIntent().getIntExtra("type", 0) == 0 ? "此处不提供邮箱注册服务" : "此处不提供重置密码服务");
        setResult(RESULT_CANCELED);
        finish();
    }
}
