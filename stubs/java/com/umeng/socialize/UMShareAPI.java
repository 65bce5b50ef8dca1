/*
 * Stand-in for the Umeng share SDK (social login and sharing service; not served by Maven
 * Central). Plain: one instance per process; no platform app is installed here, so it shares
 * nowhere, and a social login answers cancelled; no social account is ever authorised, so removing
 * one completes at once.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action a platform-info request reports to its listener. */
    public static final int ACTION_GET_PROFILE = 2;
    /** The action an authorisation removal reports to its listener. */
    public static final int ACTION_DELETE = 1;

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** No social account can be reached here: the login starts and is cancelled. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform, ACTION_GET_PROFILE);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new java.util.HashMap<String, String>());
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
