/*
 * Lets a screen name its ViewBinding class for reflective inflation.
 */
package cn.wandersnail.internal.uicommon

import androidx.viewbinding.ViewBinding

interface ViewBindingClassProvider<VB : ViewBinding> {
    val viewBindingClass: Class<VB>
}
