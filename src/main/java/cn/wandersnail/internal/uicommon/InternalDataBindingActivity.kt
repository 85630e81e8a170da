/*
 * Extends the view-binding activity with a ViewModel: after the parent inflates the binding, the
 * layout is tied to this activity's lifecycle and the ViewModel is obtained, bound and given
 * context.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

abstract class InternalDataBindingActivity<VM : BaseViewModel, VB : ViewDataBinding> : InternalViewBindingActivity<VB>(),
    ViewModelClassProvider<VM> {

    lateinit var viewModel: VM
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the binding made by super.onCreate; lets LiveData in layout expressions update.
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        viewModel.bindLifecycle(lifecycle)
        viewModel.setContext(this)
    }
}
