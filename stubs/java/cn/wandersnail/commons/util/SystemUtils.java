/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class SystemUtils {
    private SystemUtils() {
    }

    /**
     * Whether the app is a debuggable build.
     */
    public static boolean isRunInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
