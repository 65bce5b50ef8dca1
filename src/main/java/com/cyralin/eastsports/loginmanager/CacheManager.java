/*
 * Measures and empties the app cache directory while leaving its top-level "login" entry alone.
 * Both size and delete recurse through directories and treat any entry that has no listing as a
 * plain file.
 */
package com.cyralin.eastsports.loginmanager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存目录的大小与清理（登录账号存于 login 目录，不清理）
 */
public class CacheManager {
    public static String getCacheSize(Context context) throws Exception {
        // The login entry's bytes are subtracted so the figure matches what clearCache can remove.
        // For example, 1,572,864 bytes gives "1.5M" and 512,000 gives "500.0K".
        double size = size(context.getCacheDir()) - size(new File(context.getCacheDir(), "login"));
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", size / 1024);
        }
        return String.format(Locale.US, "%.1fM", size / 1024 / 1024);
    }

    public static void clearCache(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.getName().equals("login")) {
                    delete(file);
                }
            }
        }
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // Children are deleted first because a directory is only removed once it is empty.
        file.delete();
    }
}
