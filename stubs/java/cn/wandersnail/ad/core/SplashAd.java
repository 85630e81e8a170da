// Plain stand-in for the ad library cn.wandersnail.ad.core (not served here; no ad network can be reached).
// It initialises, loads no ad, and ends each load in the caller's own no-ad path.
package cn.wandersnail.ad.core;

public class SplashAd {
    public void destroy() {
    }

    public void onActivityPause() {
    }

    public void onActivityRestart() {
    }

    public void onActivityResume() {
    }

    public void onActivityStop() {
    }
}
