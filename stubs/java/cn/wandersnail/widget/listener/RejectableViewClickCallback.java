// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.listener;

import android.view.View;

/**
 * Gets the clicks that {@link RejectFastViewClickListener} lets through and those it turns away.
 */
public interface RejectableViewClickCallback {
    void onAccept(View view);

    void onReject(View view);
}
