/*
 * Reads and writes strings, booleans and longs in one private SharedPreferences file named by
 * CACHE_NAME, which is looked up from the application context on each call. Writes use apply, so
 * the in-memory value changes at once and the disk write follows in the background. A get right
 * after a put therefore sees the new value.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyralin.eastsports.base.BaseApplication;

/**
 * 本地缓存：键值保存在应用的SharedPreferences中
 */
public class CacheUtils {
    private static final String CACHE_NAME = "eastsports_cache";

    /** The store, also read through loginmanager.SpUtils. */
    public static SharedPreferences preferences() {
        return BaseApplication.getContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is absent; a key stored with another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        preferences().edit().remove(key).apply();
    }
}
