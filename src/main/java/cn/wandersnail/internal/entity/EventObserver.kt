/*
 * Observer of Event wrappers that passes only getContentIfNotHandled results onward.
 */
package cn.wandersnail.internal.entity

import androidx.lifecycle.Observer

internal class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // A null event or null content skips the callback entirely.
        event?.getContentIfNotHandled()?.run(onEventUnhandledContent)
    }
}
