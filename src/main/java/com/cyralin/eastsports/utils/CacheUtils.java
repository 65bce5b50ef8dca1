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

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
