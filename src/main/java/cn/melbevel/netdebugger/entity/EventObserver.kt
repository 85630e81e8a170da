/*
 * Unwraps each Event and passes its content to the callback only once; null events and null
 * content are skipped.
 */
package cn.melbevel.netdebugger.entity

import androidx.lifecycle.Observer

/**
 * Event观察者，每个Event的内容只处理一次
 *
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
