// Plain stand-in for the ad library cn.wandersnail.ad.core (not served here; no ad network can be reached).
// It initialises, loads no ad, and ends each load in the caller's own no-ad path.
package cn.wandersnail.ad.core;

/**
 * What the host app tells the ad library: consent switches, device ids, debug and log flags.
 */
public interface AdController {
    boolean canAdShow();

    boolean canReadAppList();

    boolean canReadLocation();

    boolean canReadMacAddress();

    boolean canReadPhoneState();

    boolean canUseAndroidId();

    boolean canUseStorage();

    String geoAddress();

    String getImei();

    String getMacAddress();

    String getOaid();

    boolean isDebugMode();

    boolean isLogEnabled();

    boolean isPersonalAdsEnabled();

    boolean isProgrammaticAdsEnabled();

    default int initTimeoutMillis() {
        return 5000;
    }

    default void onInitComplete() {
    }

    default boolean supportMultiProcess() {
        return false;
    }

    default boolean useHttps() {
        return true;
    }
}
