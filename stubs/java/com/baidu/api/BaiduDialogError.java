// Plain stand-in for the Baidu OAuth SDK (com.baidu.api, not served): an error of the authorization page.
package com.baidu.api;

public class BaiduDialogError extends Throwable {
    private final int errorCode;
    private final String failingUrl;

    public BaiduDialogError(String message, int errorCode, String failingUrl) {
        super(message);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFailingUrl() {
        return failingUrl;
    }
}
