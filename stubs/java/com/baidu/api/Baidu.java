// Plain stand-in for the Baidu OAuth SDK (com.baidu.api, not served): Baidu's sign-in can't be reached here, so
// every authorization ends in the listener's exception path and no request is made. Written from the app's callers.
package com.baidu.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Baidu {
    public Baidu(String clientId, Context context) {
    }

    public void authorize(Activity activity, boolean isForceLogin, boolean isConfirmLogin, BaiduDialog.BaiduDialogListener listener) {
        listener.onBaiduException(new BaiduException("百度未安装"));
    }

    public String request(String url, Bundle parameters, String method) throws BaiduException {
        throw new BaiduException("百度未安装");
    }
}
