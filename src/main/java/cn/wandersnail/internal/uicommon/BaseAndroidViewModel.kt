/*
 * Base for ViewModels that hold the Application: bindLifecycle registers the model as an observer
 * of a given Lifecycle, so subclasses can override DefaultLifecycleObserver callbacks. Both
 * getString overloads resolve resources through the Application, so no Activity reference is kept.
 */
package cn.wandersnail.internal.uicommon

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle

/**
 * ViewModel基类
 */
abstract class BaseAndroidViewModel(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {
    /**
     * 绑定生命周期
     */
    fun bindLifecycle(lifecycle: Lifecycle) {
        // Callbacks fire only after this call; until then the model receives no lifecycle events.
        lifecycle.addObserver(this)
    }

    fun getString(@StringRes resId: Int): String {
        return getApplication<Application>().getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return getApplication<Application>().getString(resId, *formatArgs)
    }
}
