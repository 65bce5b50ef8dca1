/*
 * Stand-in for the Umeng share SDK's web page to share (see UMShareAPI): its address, title,
 * description and image.
 */
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url, String title, String description, UMImage thumb) {
    }
}
