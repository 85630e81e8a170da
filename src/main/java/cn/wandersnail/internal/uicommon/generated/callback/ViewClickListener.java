/*
 * Click listener for generated binding code: it forwards each click to one shared callback
 * together with the fixed id chosen at construction, so the same callback can tell several views
 * apart.
 */
package cn.wandersnail.internal.uicommon.generated.callback;

import android.view.View;

public final class ViewClickListener implements android.view.View.OnClickListener {
    final ViewClickListener.ClickCallback listener;

    final int callbackId;

    public ViewClickListener(final ViewClickListener.ClickCallback listener, final int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(final android.view.View callbackArg_0) {
        // The callback's first argument is named viewId, but it receives the callbackId given to
        // the constructor, not the clicked view's id.
        listener._internalCallbackOnClick(callbackId, callbackArg_0);
    }

    public static interface ClickCallback {
        void _internalCallbackOnClick(int viewId, android.view.View view);
    }
}
