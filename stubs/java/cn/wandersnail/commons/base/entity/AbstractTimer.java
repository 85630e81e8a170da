/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.base.entity;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A periodic timer: after {@link #start(long, long)} it calls {@link #onTick()} every period until
 * {@link #stop()}, on the main thread when built with callOnMainThread, else on the timer's thread.
 */
public abstract class AbstractTimer {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private final boolean callOnMainThread;
    private volatile Timer timer;
    private volatile boolean running;

    public AbstractTimer(boolean callOnMainThread) {
        this.callOnMainThread = callOnMainThread;
    }

    public abstract void onTick();

    /**
     * Starts, or restarts, the timer.
     *
     * @param delay  milliseconds before the first tick
     * @param period milliseconds between ticks
     */
    public synchronized void start(long delay, long period) {
        stop();
        final Timer t = new Timer(true);
        timer = t;
        running = true;
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (callOnMainThread) {
                    MAIN_HANDLER.post(() -> tick(t));
                } else {
                    tick(t);
                }
            }
        }, delay, period);
    }

    private void tick(Timer t) {
        // A tick queued before stop() or a restart is dropped.
        if (running && timer == t) {
            onTick();
        }
    }

    public synchronized void stop() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isRunning() {
        return running;
    }
}
