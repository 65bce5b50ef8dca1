/*
 * Stand-in for the JPush SDK (push service; not served by Maven Central): the callback of setTags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
