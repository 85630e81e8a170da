/*
 * Builds the activity's view by finding the static inflate(LayoutInflater) method on
 * viewBindingClass through reflection and setting the result's root as content. Subclasses may use
 * binding only after super.onCreate returns.
 */
package cn.wandersnail.internal.uicommon

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class InternalViewBindingActivity<VB : ViewBinding> : InternalBaseActivity(), ViewBindingClassProvider<VB> {

    protected lateinit var binding: VB

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val method = viewBindingClass.getMethod("inflate", LayoutInflater::class.java)
        binding = method.invoke(null, layoutInflater) as VB
        setContentView(binding.root)
    }
}
