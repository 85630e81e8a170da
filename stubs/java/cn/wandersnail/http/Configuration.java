// Replacement for the outside HTTP library cn.wandersnail.http (not served), written from the app's callers.
package cn.wandersnail.http;

import java.util.Map;

/**
 * Settings of one request: the call timeout in seconds and the extra headers.
 */
public class Configuration {
    private int callTimeout = 20;
    private Map<String, String> headers;

    public int getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
