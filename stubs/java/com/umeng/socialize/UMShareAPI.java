/*
 * Stand-in for the Umeng share SDK (social sharing service; not served by Maven Central). Plain:
 * one instance per process; it shares nowhere.
 */
package com.umeng.socialize;

import android.content.Context;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }
}
