// Plain stand-in for the device's own OAID service (com.android.id.impl.IdProviderImpl, which some vendors'
// systems provide and Robolectric's device lacks), the one member that SysInfoUtil.getOaid calls.
package com.android.id.impl;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Answers an identifier made once for this install and kept in SharedPreferences.
 */
public class IdProviderImpl {
    private static final String SP_NAME = "device_oaid";
    private static final String KEY_OAID = "oaid";

    public synchronized String getOAID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String oaid = sp.getString(KEY_OAID, null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_OAID, oaid).apply();
        }
        return oaid;
    }
}
