// Plain stand-in for the ad library cn.wandersnail.ad.core (not served here; no ad network can be reached).
// It initialises, loads no ad, and ends each load in the caller's own no-ad path.
package cn.wandersnail.ad.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class NativeAd {
    public void show(ViewGroup container, Ad ad) {
    }

    public void destroy() {
    }

    /**
     * One loaded native ad item.
     */
    public static class Ad {
    }

    public interface Listener {
        void onLoad(List<Ad> ads);

        void onFail();

        void onCached(Ad ad);

        void onShow(View adView);

        void onClicked(View adView);

        void onClosed(View adView);
    }
}
