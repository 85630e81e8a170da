/*
 * Replaces ActivityManager.getRunningAppProcesses through SandHook's annotations, so repeated
 * calls return one stored list instead of asking the system each time. The backup entity holds the
 * original method, and the hook calls it to refresh. The list and its fetch time are static, so
 * every ActivityManager instance shares them.
 */
package cn.wandersnail.internal.utils.hook;

import android.app.ActivityManager;

import cn.wandersnail.commons.util.Logger;

import com.swift.sandhook.annotation.HookClass;
import com.swift.sandhook.annotation.HookMethod;
import com.swift.sandhook.annotation.HookMethodBackup;
import com.swift.sandhook.annotation.ThisObject;
import com.swift.sandhook.wrapper.HookWrapper;

import java.util.List;

@HookClass(ActivityManager.class)
public class ActivityManagerHook {
    @HookMethodBackup("getRunningAppProcesses") 
    static HookWrapper.HookEntity getRunningAppProcessesBackup;
    private static List<ActivityManager.RunningAppProcessInfo> list;
    private static long latestTime;
    
    // Caches the process list for one minute
    @HookMethod("getRunningAppProcesses")
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@ThisObject ActivityManager activityManager) throws Throwable {
        var cache = true;
        // The list is refreshed when nothing is stored or more than 60000 ms have passed. A call
        // at 0 s fetches, one at 30 s returns the stored list, and one at 61 s fetches again. A
        // null result from the original keeps the next call fetching.
        if (list == null || System.currentTimeMillis() - latestTime > 60000) {
            list = (List<ActivityManager.RunningAppProcessInfo>) getRunningAppProcessesBackup.callOrigin(activityManager);
            latestTime = System.currentTimeMillis();
            cache = false;
        }
        Logger.d("HookApi", "getRunningAppProcesses，size = " + (list == null ? 0 : list.size()) + ", cache = " + cache);
        return list;
    }
}
