/*
 * Lets a page declare its layout resource id and view-model class.
 */
package cn.melbevel.netdebugger.ui

import cn.wandersnail.internal.uicommon.BaseViewModel

interface BindingPage<VM : BaseViewModel> {
    fun getLayoutId(): Int

    fun getViewModelClass(): Class<VM>
}
