/*
 * Stand-in for the Umeng share SDK (social sharing service; not served by Maven Central): its
 * thread pool switch.
 */
package com.umeng.socialize.common;

public class QueuedWork {
    public static boolean isUseThreadPool = true;
}
