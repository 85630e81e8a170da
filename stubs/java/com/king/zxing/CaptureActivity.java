// Plain stand-in for the camera QR scanner com.king.zxing (not served here; no camera on this machine).
package com.king.zxing;

import android.app.Activity;
import android.os.Bundle;

/**
 * The scanning screen. With no camera it scans nothing: it closes at once, cancelled.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
