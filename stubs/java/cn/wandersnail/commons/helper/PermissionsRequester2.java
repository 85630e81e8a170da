/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.helper;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks runtime permissions and requests the missing ones through the activity's result API.
 * The callback gets the permissions still denied (empty when all are granted).
 */
public class PermissionsRequester2 {
    private static int keyCount;
    private final ComponentActivity activity;
    private final ActivityResultLauncher<String[]> launcher;
    private Callback callback;

    public interface Callback {
        void onRequestResult(List<String> deniedPermissions);
    }

    public PermissionsRequester2(ComponentActivity activity) {
        this.activity = activity;
        ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Too late for registerForActivityResult: use the registry directly.
            launcher = activity.getActivityResultRegistry().register(
                    "PermissionsRequester2#" + (keyCount++), contract, this::onResult);
        } else {
            launcher = activity.registerForActivityResult(contract, this::onResult);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean hasPermissions(List<String> permissions) {
        return denied(permissions).isEmpty();
    }

    /**
     * Requests the permissions not yet granted; with none missing the callback gets an empty list at once.
     */
    public void checkAndRequest(List<String> permissions) {
        List<String> missing = denied(permissions);
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onRequestResult(missing);
            }
        } else {
            launcher.launch(missing.toArray(new String[0]));
        }
    }

    private List<String> denied(List<String> permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    private void onResult(Map<String, Boolean> result) {
        List<String> deniedList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!Boolean.TRUE.equals(entry.getValue())) {
                deniedList.add(entry.getKey());
            }
        }
        if (callback != null) {
            callback.onRequestResult(deniedList);
        }
    }
}
