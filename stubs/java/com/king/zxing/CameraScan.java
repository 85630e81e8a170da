// Plain stand-in for the camera QR scanner com.king.zxing (not served here; no camera on this machine).
package com.king.zxing;

import android.content.Intent;

public class CameraScan {
    /** The extra under which a scan result comes back. */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    /**
     * The scanned text in a result intent, or null.
     */
    public static String parseScanResult(Intent data) {
        return data == null ? null : data.getStringExtra(SCAN_RESULT);
    }
}
