/*
 * Fragment base that creates its binding by reflection, calling the binding class's static
 * three-argument inflate and returning its root as the fragment view.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class InternalViewBindingFragment<VB : ViewBinding> : Fragment(),
    ViewBindingClassProvider<VB> {

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val method =
            viewBindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
        // Passing false keeps the view unattached; the fragment manager adds the returned root to
        // container itself.
        binding = method.invoke(null, inflater, container, false) as VB
        return binding.root
    }

    /**
     * Reading binding before onCreateView throws, so callers can check this first.
     */
    val isBindingInflated get() = ::binding.isInitialized
    protected lateinit var binding: VB
}
