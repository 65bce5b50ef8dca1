/*
 * Stand-in for the JPush SDK (push service; not served by Maven Central). Plain: no push
 * connection is made; init and setTags only keep what they are given, and setTags answers its
 * callback with success (0) for the tags kept.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean initialized;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        tags = new LinkedHashSet<>(newTags);
        if (callback != null) {
            callback.gotResult(initialized ? 0 : -1, null, tags);
        }
    }
}
