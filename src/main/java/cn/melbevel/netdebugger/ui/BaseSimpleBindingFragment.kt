/*
 * Fragment base that inflates the subclass's layout with data binding in onCreateView and exposes
 * the binding.
 */
package cn.melbevel.netdebugger.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.wandersnail.internal.uicommon.LayoutIdProvider

abstract class BaseSimpleBindingFragment<B : ViewDataBinding> : BaseFragment(), LayoutIdProvider {
    lateinit var binding: B
        protected set
    /**
     * False until onCreateView runs; reading binding before then throws.
     */
    fun isBindingInflated() = ::binding.isInitialized
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // The view's lifecycle, not the fragment's, so bindings stop with the view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
}
