// Plain stand-in for the Baidu OAuth SDK (com.baidu.api, not served): the listener of an authorization.
package com.baidu.api;

import android.os.Bundle;

public class BaiduDialog {
    public interface BaiduDialogListener {
        void onComplete(Bundle values);

        void onBaiduException(BaiduException e);

        void onError(BaiduDialogError e);

        void onCancel();
    }
}
