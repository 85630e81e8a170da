/*
 * Base view model that also observes a lifecycle: bindLifecycle registers it as an observer, and
 * its context begins as the Api application until a page replaces it through setContext.
 */
package cn.wandersnail.internal.uicommon

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import cn.wandersnail.internal.api.Api

/**
 * ViewModel基类
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * The !! throws while the view model is being built if Api has no application set.
     */
    @SuppressLint("StaticFieldLeak")
    private var ctx: Context = Api.instance().application!!

    /**
     * 页面调用setContext之前为Application
     */
    val context: Context
        get() = ctx

    /**
     * 绑定生命周期
     */
    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun setContext(context: Context) {
        ctx = context
    }
}
