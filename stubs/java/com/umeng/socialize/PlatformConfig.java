/*
 * Stand-in for the Umeng share SDK (social sharing service; not served by Maven Central). Plain:
 * it keeps the platform keys it is given and contacts no platform.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    private static final Map<String, String[]> platforms = new HashMap<>();

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        platforms.put("sina", new String[]{key, secret, redirectUrl});
    }

    public static void setWeixin(String appId, String secret) {
        platforms.put("weixin", new String[]{appId, secret});
    }

    public static void setQQZone(String appId, String key) {
        platforms.put("qzone", new String[]{appId, key});
    }
}
