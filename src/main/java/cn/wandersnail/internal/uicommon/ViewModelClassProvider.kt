/*
 * Lets a screen supply the ViewModel class for ViewModelProvider lookup.
 */
package cn.wandersnail.internal.uicommon

interface ViewModelClassProvider<VM : BaseViewModel> {
    fun getViewModelClass(): Class<VM>
}
