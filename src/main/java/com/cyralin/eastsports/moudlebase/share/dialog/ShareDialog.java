/*
 * Wraps a UMSharePopupWindow built from the activity, the web page to share and the tag; isShowing
 * and showDialog pass straight to that popup.
 */
package com.cyralin.eastsports.moudlebase.share.dialog;

import android.app.Activity;

import com.cyralin.eastsports.umengshare.view.UMSharePopupWindow;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享面板：把网页分享到各平台；tag说明分享来源（如"直播"、"新闻"），url与两个模板id说明分享的是什么
 */
public class ShareDialog {
    private final UMSharePopupWindow popup;

    public ShareDialog(Activity activity, UMWeb web, String tag, String url, String tplv001Id, String tplv002Id) {
        popup = new UMSharePopupWindow(activity, web, tag);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void showDialog() {
        popup.show();
    }
}
