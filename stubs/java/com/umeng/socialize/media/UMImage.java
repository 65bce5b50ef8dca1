/*
 * Stand-in for the Umeng share SDK's image to share (see UMShareAPI).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resource) {
    }

    public UMImage(Context context, String url) {
    }
}
