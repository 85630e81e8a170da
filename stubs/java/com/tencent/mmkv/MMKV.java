// Replacement for the outside library MMKV (com.tencent.mmkv; its native library can't load on a JVM),
// written from the app's callers: the values are kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * A key-value store over SharedPreferences. Multi-process mode is accepted and stores in the same place.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static final String DEFAULT_ID = "mmkv.default";
    private static Context context;
    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * Must be called before any store is taken; gives the folder the stores live in.
     */
    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        // Gives the app's shared_prefs folder, where these values live, unlike MMKV, which returns
        // its own mmkv folder under the app's files directory.
        return new java.io.File(MMKV.context.getApplicationInfo().dataDir, "shared_prefs").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return defaultMMKV(SINGLE_PROCESS_MODE, null);
    }

    /**
     * @param cryptKey not used: the values are stored as they are
     */
    public static MMKV defaultMMKV(int mode, @Nullable String cryptKey) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences(DEFAULT_ID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        // Always true here, because apply() writes in the background and reports nothing, unlike
        // MMKV, whose result tells whether the write succeeded. The other encode overloads do the
        // same.
        return true;
    }

    public boolean encode(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, @Nullable String value) {
        if (value == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, value).apply();
        }
        return true;
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = sp.getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = sp.getAll().get(key);
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).intValue();
        }
        return defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0);
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = sp.getAll().get(key);
        if (value instanceof Long || value instanceof Integer) {
            return ((Number) value).longValue();
        }
        return defaultValue;
    }

    @Nullable
    public String decodeString(String key) {
        return decodeString(key, null);
    }

    @Nullable
    public String decodeString(String key, @Nullable String defaultValue) {
        Object value = sp.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean containsKey(String key) {
        return sp.contains(key);
    }

    public void removeValueForKey(String key) {
        sp.edit().remove(key).apply();
    }

    public void remove(String key) {
        removeValueForKey(key);
    }
}
