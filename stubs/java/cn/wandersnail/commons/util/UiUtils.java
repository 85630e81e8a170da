/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.wandersnail.commons.base.AppHolder;

/**
 * Screen sizes and dp conversion, from the application's resources (set by AppHolder.initialize;
 * the system's resources before that).
 */
public class UiUtils {
    private UiUtils() {
    }

    private static Resources resources() {
        Context context = AppHolder.getInstance().getContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp2px(float dp) {
        return (int) (dp2pxF(dp) + 0.5f);
    }

    public static float dp2pxF(float dp) {
        return dp * metrics().density;
    }

    /**
     * Width of the display area in pixels (without system decorations).
     */
    public static int getDisplayScreenWidth() {
        return metrics().widthPixels;
    }

    /**
     * Height of the display area in pixels (without system decorations).
     */
    public static int getDisplayScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * The full size of the activity's display in pixels, system bars included: {width, height}.
     */
    public static int[] getRealScreenResolution(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.graphics.Rect bounds = wm.getMaximumWindowMetrics().getBounds();
            return new int[]{bounds.width(), bounds.height()};
        }
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }

    /**
     * The status bar's height in pixels, from the system's dimension (0 if it has none).
     */
    public static int getStatusBarHeight() {
        Resources res = resources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The activity the context is or wraps, or null.
     */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
