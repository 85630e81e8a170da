// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click less than the interval after the last accepted one is rejected; any other is accepted.
 */
public class RejectFastViewClickListener implements View.OnClickListener {
    private final int interval;
    private final RejectableViewClickCallback callback;
    private long lastAcceptTime = -1;

    /**
     * @param interval milliseconds
     */
    public RejectFastViewClickListener(int interval, RejectableViewClickCallback callback) {
        this.interval = interval;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastAcceptTime >= 0 && now - lastAcceptTime < interval) {
            callback.onReject(v);
        } else {
            lastAcceptTime = now;
            callback.onAccept(v);
        }
    }
}
