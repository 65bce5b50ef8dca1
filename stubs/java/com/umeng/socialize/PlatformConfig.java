/*
 * Stand-in for the Umeng share SDK (social sharing service; not served by Maven Central). Plain:
 * it takes the platform keys and contacts no platform.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
    }

    public static void setWeixin(String appId, String secret) {
    }

    public static void setQQZone(String appId, String key) {
    }
}
