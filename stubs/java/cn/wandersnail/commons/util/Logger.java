/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import android.util.Log;

/**
 * Tagged logging through android.util.Log. Nothing is printed until setPrintLevel enables levels:
 * the level is a bit mask where android.util.Log priority n has the bit 1 << (n - 1)
 * (VERBOSE 2, DEBUG 4, INFO 8, WARN 16, ERROR 32), so 62 prints every level.
 */
public class Logger {
    private static volatile int printLevel;

    private Logger() {
    }

    public static void setPrintLevel(int level) {
        printLevel = level;
    }

    private static boolean enabled(int priority) {
        return (printLevel & (1 << (priority - 1))) != 0;
    }

    public static void d(String tag, String msg) {
        if (enabled(Log.DEBUG)) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled(Log.ERROR)) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
