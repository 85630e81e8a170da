/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtil {
    private ClipBoardUtil() {
    }

    /**
     * Puts plain text on the system clipboard.
     */
    public static void copyToClip(Context context, String label, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
