// Plain stand-in for the ad library cn.wandersnail.ad.core (not served here; no ad network can be reached).
// It initialises, loads no ad, and ends each load in the caller's own no-ad path.
package cn.wandersnail.ad.core;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.tencent.mmkv.MMKV;

/**
 * Entry of the ad library. Built once the host has the server's ad data; every load reports
 * through the caller's listener. No platform SDK is carried here, so no load finds an ad.
 */
public class AdProvider {
    private volatile boolean initialized;
    private volatile AdPlatform latestShowAdPlatform;

    public AdProvider(Application application, MMKV mmkv, AdController controller, AdData adData, String channel) {
        initialized = true;
        controller.onInitComplete();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The platform whose ad showed last, or null when none has shown.
     */
    public AdPlatform getLatestShowAdPlatform() {
        return latestShowAdPlatform;
    }

    /**
     * Splash ad into the container; onFinish runs when the splash is over (here: at once).
     */
    public AdBean<SplashAd> loadSplash(Activity activity, ViewGroup container, int height, boolean fullScreen,
                                       int timeoutMillis, Runnable onFinish) {
        onFinish.run();
        return new AdBean<>(null);
    }

    public AdBean<BannerAd> loadBanner(Activity activity, ViewGroup container, boolean autoRefresh, int timeoutMillis,
                                       AdStateListener listener, AdPlatform latestShown) {
        listener.onLoadFail();
        return new AdBean<>(null);
    }

    public AdBean<InstlAd> loadInstl(Activity activity, boolean autoShow, boolean useOpenApp, boolean cachePreload,
                                     int timeoutMillis, AdStateListener listener, AdPlatform latestShown) {
        listener.onLoadFail();
        return new AdBean<>(null);
    }

    public AdBean<NativeAd> loadNative(Activity activity, int width, boolean autoShow, int count, int timeoutMillis,
                                       NativeAd.Listener listener, AdPlatform latestShown) {
        listener.onFail();
        return new AdBean<>(null);
    }
}
