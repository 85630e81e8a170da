// Plain stand-in for the IP geolocation library com.talberix.ipgeo (not served here; no geolocation
// service can be reached). Every lookup reports nothing found.
package com.talberix.ipgeo;

import java.util.Collections;
import java.util.List;

/**
 * Client IP and IP-to-address lookups. Each lookup answers through its callback with nulls: no
 * service is asked, so nothing is found.
 */
public class IPGeo {
    public interface ClientIpCallback {
        void onResult(String ip);
    }

    public interface SimpleCallback {
        void onResult(String ip, String address);
    }

    public interface FullCallback {
        void onResult(String ip, String province, String city, String address);
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void getClientIp(ClientIpCallback callback) {
        callback.onResult(null);
    }

    public void getGeoCip(SimpleCallback callback) {
        callback.onResult(null, null);
    }

    public void getGeoUseragentInfo(FullCallback callback) {
        callback.onResult(null, null, null, null);
    }

    public void getGeoPconline(String ip, FullCallback callback) {
        callback.onResult(null, null, null, null);
    }

    public void getGeoBaidu(String ip, SimpleCallback callback) {
        callback.onResult(null, null);
    }

    public void getGeoIpCn(String ip, SimpleCallback callback) {
        callback.onResult(null, null);
    }

    public void getGeoIpShuDi(String ip, SimpleCallback callback) {
        callback.onResult(null, null);
    }

    public void getApiVore(String ip, SimpleCallback callback) {
        callback.onResult(null, null);
    }

    public void getGeoPearktrue(String ip, SimpleCallback callback) {
        callback.onResult(null, null);
    }

    public void getGeo52vmy(String ip, SimpleCallback callback) {
        callback.onResult(null, null);
    }

    public void getGeoTaoBao(String ip, FullCallback callback) {
        callback.onResult(null, null, null, null);
    }

    public void getGeoQqsuu(String ip, FullCallback callback) {
        callback.onResult(null, null, null, null);
    }

    /**
     * The province names that addresses are matched against; the stand-in carries no region table.
     */
    public List<String> getChinaMainlandProvinces() {
        return Collections.emptyList();
    }
}
