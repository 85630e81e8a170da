// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.listview;

import android.view.View;

/**
 * One row of a {@link BaseListAdapter}: the view is created once and then bound to each item the
 * row shows.
 */
public abstract class BaseViewHolder<T> {
    public abstract View createView();

    public abstract void onBind(T item, int position);
}
