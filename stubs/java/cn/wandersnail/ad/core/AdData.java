// Plain stand-in for the ad library cn.wandersnail.ad.core (not served here; no ad network can be reached).
// It initialises, loads no ad, and ends each load in the caller's own no-ad path.
package cn.wandersnail.ad.core;

import java.util.List;

/**
 * The server's ad data: one account per platform.
 */
public class AdData {
    private List<Account> accounts;

    public List<Account> getAccounts() {
        return accounts;
    }

    public static class Account {
        private String platform;
        private boolean enabled;

        public String getPlatform() {
            return platform;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
