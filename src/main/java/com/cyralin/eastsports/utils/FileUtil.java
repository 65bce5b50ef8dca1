/*
 * Caches objects with Java serialization in files under the app's cache directory, one file per
 * dir and key pair; a read returns what the matching save wrote.
 */
package com.cyralin.eastsports.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象缓存：序列化后存为缓存目录下 dir/key 文件
 */
public class FileUtil {
    public static void saveObjectToCache(Context context, String dir, String key, Object obj) {
        File folder = new File(context.getCacheDir(), dir);
        folder.mkdirs();
        // Opening the output stream truncates any earlier file for this key. The object graph must
        // be Serializable, or the exception is only printed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, key)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getObjectFromCache(Context context, String dir, String key) {
        File file = new File(new File(context.getCacheDir(), dir), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file and an unreadable one both give null, so callers can't tell them
            // apart.
            return null;
        }
    }
}
