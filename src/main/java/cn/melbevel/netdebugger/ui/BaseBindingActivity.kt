/*
 * Adds a view model to the binding activity base, created from the class the subclass supplies.
 */
package cn.melbevel.netdebugger.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.ViewModelClassProvider

@SuppressLint("Registered")
abstract class BaseBindingActivity<VM : BaseViewModel, B: ViewDataBinding>:BaseSimpleBindingActivity<B>(),
    ViewModelClassProvider<VM> {
    lateinit var viewModel: VM
        protected set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate runs first, so binding is set; the provider returns the retained instance
        // across configuration changes.
        viewModel = ViewModelProvider(this).get(
            getViewModelClass()
        )
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(this)
    }
}
