/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * One IPv4 address of a local network interface that is up.
     */
    public static class LocalNetInfo {
        private final String name;
        private final String ip;
        private final boolean wifi;
        private final boolean ap;

        LocalNetInfo(String name, String ip, boolean wifi, boolean ap) {
            this.name = name;
            this.ip = ip;
            this.wifi = wifi;
            this.ap = ap;
        }

        /**
         * The interface's name, e.g. wlan0.
         */
        public String getName() {
            return name;
        }

        public String getIp() {
            return ip;
        }

        /**
         * Whether the interface is a Wi-Fi station (wlan*, other than a hotspot interface).
         */
        public boolean isWifi() {
            return wifi;
        }

        /**
         * Whether the interface is this device's hotspot (ap*, swlan*, softap*).
         */
        public boolean isAp() {
            return ap;
        }
    }

    /**
     * The IPv4 addresses of the local interfaces that are up, loopback left out; an address of a
     * network that the system reports as Wi-Fi counts as Wi-Fi, whatever its interface is named.
     */
    public static List<LocalNetInfo> getLocalNetInfos(Context context) {
        List<LocalNetInfo> list = new ArrayList<>();
        List<String[]> wifiAddresses = getWifiAddresses(context);
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                String name = ni.getName();
                boolean ap = isApInterface(name);
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        String ip = address.getHostAddress();
                        boolean reported = removeAddress(wifiAddresses, ip);
                        boolean wifi = !ap && (name.startsWith("wlan") || reported);
                        list.add(new LocalNetInfo(name, ip, wifi, ap));
                    }
                }
            }
        } catch (SocketException | NullPointerException ignored) {
            // No interfaces to list.
        }
        for (String[] address : wifiAddresses) {
            list.add(new LocalNetInfo(address[0], address[1], true, false));
        }
        return list;
    }

    /**
     * The interface name and IPv4 address of each address of the Wi-Fi networks the system knows.
     */
    private static List<String[]> getWifiAddresses(Context context) {
        List<String[]> list = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return list;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            LinkProperties lp = cm.getLinkProperties(network);
            if (caps == null || lp == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                continue;
            }
            for (LinkAddress la : lp.getLinkAddresses()) {
                if (la.getAddress() instanceof Inet4Address) {
                    list.add(new String[]{lp.getInterfaceName(), la.getAddress().getHostAddress()});
                }
            }
        }
        return list;
    }

    private static boolean removeAddress(List<String[]> addresses, String ip) {
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i)[1].equals(ip)) {
                addresses.remove(i);
                return true;
            }
        }
        return false;
    }

    private static boolean isApInterface(String name) {
        return name.startsWith("ap") || name.startsWith("swlan") || name.startsWith("softap");
    }

    /**
     * Whether this device's Wi-Fi hotspot is on (a hotspot interface is up with an address).
     */
    public static boolean isApOn(Context context) {
        for (LocalNetInfo info : getLocalNetInfos(context)) {
            if (info.isAp()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Wi-Fi interface's MAC address as "aa:bb:cc:dd:ee:ff", or null where the system hides it.
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b & 0xFF));
                }
                return sb.toString();
            }
        } catch (SocketException ignored) {
            // Fall back to WifiManager below.
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // 02:00:00:00:00:00 is what the system gives when it hides the address.
        return mac == null || "02:00:00:00:00:00".equals(mac) ? null : mac;
    }

    /**
     * Whether the active network goes over Wi-Fi.
     */
    public static boolean isCurrentNetworkWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
