/*
 * Replaces WifiInfo.getMacAddress through SandHook so the original method runs only until it
 * returns a non-null value, which is stored statically and returned for every WifiInfo instance
 * afterwards.
 */
package cn.wandersnail.internal.utils.hook;

import android.net.wifi.WifiInfo;

import cn.wandersnail.commons.util.Logger;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookWrapper;

@HookClass(WifiInfo.class)
public class WifiInfoHook {
    @HookMethodBackup("getMacAddress") 
    static HookWrapper.HookEntity getMacAddressBackup;
    private static String mac;
    
    @HookMethod("getMacAddress")
    public static String getMacAddress(@ThisObject WifiInfo info) throws Throwable {
        // A null from the original is not stored, so the next call asks the original again.
        if (mac == null) {
            mac = (String) getMacAddressBackup.callOrigin(info);
        }
        Logger.d("HookApi", "getMacAddress，mac = " + mac);
        return mac;
    }
}
