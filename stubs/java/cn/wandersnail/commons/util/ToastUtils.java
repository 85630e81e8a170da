/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.wandersnail.commons.base.AppHolder;

/**
 * Toasts on the application context (set by AppHolder.initialize), shown on the main thread; a new
 * toast replaces the one still showing. Before AppHolder is initialized nothing is shown.
 */
public class ToastUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    private static void show(int resId, int duration) {
        Context context = AppHolder.getInstance().getContext();
        if (context != null) {
            show(context.getText(resId), duration);
        }
    }

    private static void show(CharSequence text, int duration) {
        Context context = AppHolder.getInstance().getContext();
        if (context == null) {
            return;
        }
        Runnable r = () -> {
            if (current != null) {
                current.cancel();
            }
            current = Toast.makeText(context, text, duration);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN_HANDLER.post(r);
        }
    }
}
