/*
 * Stand-in for the Umeng share SDK (social sharing service; not served by Maven Central): its
 * global switches.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
    public static boolean isJumptoAppStore = false;
}
