package cn.melbevel.netdebugger.ui

import android.os.Bundle

/**
 * 空页面：打开即关闭，用于从通知回到应用当前的页面
 */
class EmptyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
