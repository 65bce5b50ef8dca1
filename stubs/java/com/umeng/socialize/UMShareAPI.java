/*
 * Stand-in for the Umeng share SDK (social sharing service; not served by Maven Central). Plain:
 * one instance per process holding the share settings; it shares nowhere.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }
}
