// Plain stand-in for the ad library cn.wandersnail.ad.core (not served here; no ad network can be reached).
// It initialises, loads no ad, and ends each load in the caller's own no-ad path.
package cn.wandersnail.ad.core;

import android.content.Context;

public class AdUtil {
    /**
     * Huawei ads need the HMS core app; this stand-in carries no Huawei ad SDK, so never.
     */
    public static boolean isSupportHuaweiAd(Context context) {
        return false;
    }
}
