// Plain stand-in for the Baidu OAuth SDK (com.baidu.api, not served): a failed authorization or request.
package com.baidu.api;

public class BaiduException extends Exception {
    private final String errorDesp;

    public BaiduException(String errorDesp) {
        super(errorDesp);
        this.errorDesp = errorDesp;
    }

    public String getErrorDesp() {
        return errorDesp;
    }
}
