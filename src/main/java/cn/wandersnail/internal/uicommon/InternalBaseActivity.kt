/*
 * Base activity that adds the light-status-bar flag on API 23 and above when a subclass returns
 * true from useLightMode; otherwise the window is left alone.
 */
package cn.wandersnail.internal.uicommon

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * 内部页面基类：浅色模式时状态栏图标为深色
 */
@Suppress("DEPRECATION")
abstract class InternalBaseActivity : AppCompatActivity() {
    open fun useLightMode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useLightMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The OR keeps every system UI flag that was already set.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
