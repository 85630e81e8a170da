// Plain stand-in for the VIP purchase screen (billing can't be had here): it says so and closes,
// nothing is bought.
package cn.wandersnail.internal.uicommon.vip;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.wandersnail.commons.util.ToastUtils;

public class OpenVipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.showShort("此处不提供开通VIP服务");
        setResult(RESULT_CANCELED);
        finish();
    }
}
