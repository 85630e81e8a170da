// Replacement for the maker's widget library (cn.wandersnail.widget), written from the app's callers.
package cn.wandersnail.widget.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Passes an item click on to the listener unless it comes less than the interval after the last
 * one passed on; such a click is dropped.
 */
public class RejectFastItemClickListener implements AdapterView.OnItemClickListener {
    private static final int DEFAULT_INTERVAL = 1000;
    private final int interval;
    private final AdapterView.OnItemClickListener listener;
    private long lastAcceptTime = -1;

    public RejectFastItemClickListener(AdapterView.OnItemClickListener listener) {
        this(DEFAULT_INTERVAL, listener);
    }

    /**
     * @param interval milliseconds
     */
    public RejectFastItemClickListener(int interval, AdapterView.OnItemClickListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (lastAcceptTime >= 0 && now - lastAcceptTime < interval) {
            return;
        }
        lastAcceptTime = now;
        listener.onItemClick(parent, view, position, id);
    }
}
