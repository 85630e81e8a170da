// Plain stand-in for the ad library cn.wandersnail.ad.core (not served here; no ad network can be reached).
// It initialises, loads no ad, and ends each load in the caller's own no-ad path.
package cn.wandersnail.ad.core;

/**
 * The outcome of a load: the ad, or null when none was loaded.
 */
public class AdBean<T> {
    private final T ad;

    public AdBean(T ad) {
        this.ad = ad;
    }

    public T getAd() {
        return ad;
    }
}
