/*
 * Replaces TelephonyManager.getImei through SandHook so the original method runs only until it
 * returns a non-null value, which is then stored statically and returned to every later caller on
 * every instance.
 */
package cn.wandersnail.internal.utils.hook;

import android.telephony.TelephonyManager;

import cn.wandersnail.commons.util.Logger;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookWrapper;

@HookClass(TelephonyManager.class)
public class TelephonyManagerHook {
    @HookMethodBackup("getImei") 
    static HookWrapper.HookEntity getImeiBackup;
    private static String imei;
    
    @HookMethod("getImei")
    public static String getImei(@ThisObject TelephonyManager obj) throws Throwable {
        // A null from the original is not stored, so each later call tries the original again
        // until a value arrives.
        if (imei == null) {
            imei = (String) getImeiBackup.callOrigin(obj);
        }
        Logger.d("HookApi", "getImei，imei = " + imei);
        return imei;
    }
}
