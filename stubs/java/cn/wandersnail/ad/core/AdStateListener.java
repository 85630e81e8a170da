// Plain stand-in for the ad library cn.wandersnail.ad.core (not served here; no ad network can be reached).
// It initialises, loads no ad, and ends each load in the caller's own no-ad path.
package cn.wandersnail.ad.core;

public interface AdStateListener {
    void onClicked();

    void onDismiss();

    void onLoadFail();

    void onShow();

    default void onLoad() {
    }
}
