/*
 * Reads and writes app settings in the SharedPreferences returned by CacheUtils.preferences, so
 * values written here and there are the same entries.
 */
package com.cyralin.eastsports.loginmanager;

import android.content.SharedPreferences;

import com.cyralin.eastsports.utils.CacheUtils;

/**
 * 应用配置：与 utils.CacheUtils 同一 SharedPreferences（如渠道号 qidinfo）
 */
public class SpUtils {
    private static SharedPreferences preferences() {
        return CacheUtils.preferences();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background; the new value is readable at once, but a crash
        // right after may lose it.
        preferences().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
