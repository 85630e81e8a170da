/*
 * Fragment base that tracks whether its view currently exists and notifies an optional callback
 * once the view is created.
 */
package cn.melbevel.netdebugger.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    var isViewCreated = false
        private set
    /**
     * Invoked after each onViewCreated, so it can fire again when the view is recreated.
     */
    var onViewCreateCallback: (()->Unit)? = null
    @CallSuper
    override fun onDestroy() {
        isViewCreated = false
        super.onDestroy()
    }

    @CallSuper
    override fun onDestroyView() {
        isViewCreated = false
        super.onDestroyView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        onViewCreateCallback?.invoke()
    }
}
