package cn.melbevel.netdebugger.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.wandersnail.internal.uicommon.BaseViewModel
import cn.wandersnail.internal.uicommon.ViewModelClassProvider

abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseSimpleBindingFragment<B>(),
    ViewModelClassProvider<VM> {
    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(requireActivity())
    }
}
