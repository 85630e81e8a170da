/*
 * Activity base that inflates the subclass's layout through data binding, then applies status bar
 * settings chosen by overridable flags.
 */
package cn.melbevel.netdebugger.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.wandersnail.internal.uicommon.LayoutIdProvider

@SuppressLint("Registered")
abstract class BaseSimpleBindingActivity<B : ViewDataBinding>: BaseActivity(), LayoutIdProvider {
    lateinit var binding: B
        protected set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutId)
        // Lets LiveData in the layout follow this activity.
        binding.lifecycleOwner = this
        // Full screen wins over the transparent status bar; with defaults, the bar is transparent
        // and shown.
        if (useFullScreenMode()) {
            applyFullScreen()
        } else if (useTransparentStatusBar()) {
            applyTransparentStatusBar(binding.root, hideStatusBar())
        }
        // Applied in every branch.
        setStatusBarStyle(useLightMode())
    }

    protected open fun useFullScreenMode(): Boolean = false

    protected open fun hideStatusBar() = false
    protected open fun useLightMode(): Boolean = true
    /*是否使用透明状态栏*/
    protected open fun useTransparentStatusBar() = true
}
