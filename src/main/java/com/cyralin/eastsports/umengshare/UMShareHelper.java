/*
 * Builds a Umeng web-link share for one page together with the handlers that run it. umengShare
 * wraps the URL, title, text and image in a UMWeb and creates a UMShareListener that shows success
 * or failure toasts and logs every stage. It also creates a ShareBoardlistener whose onclick
 * checks that the chosen platform's app is installed, records a MobclickAgent share event, then
 * starts a ShareAction with that payload and listener. Platforms other than QQ, Qzone, WeChat,
 * WeChat Moments and Sina Weibo fall through with no action.
 */
package com.cyralin.eastsports.umengshare;

import android.app.Activity;
import android.widget.Toast;

import com.cyralin.eastsports.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 友盟分享
 */

public class UMShareHelper {
    public static final String TAG = "UMShareHelper";

    /**
     * mContext is used for the toasts, the install checks and each ShareAction; tag only prefixes
     * the analytics event label.
     */
    public static void umengShare(final Activity mContext, final String shareUrl, final String shareTitle,
                                  final String shareContent, final UMImage umImage, final String tag) {
        //分享回调
        final UMShareListener umShareListener = new UMShareListener() {
            // Every callback logs the platform at error level under TAG, but only onResult and
            // onError show a toast, so a cancelled share gives the user no message.
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e(TAG, "onStart--" + share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(mContext, R.string.share_success, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onResult--" + share_media.toString());

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(mContext, R.string.share_fail, Toast.LENGTH_SHORT).show();
                // throwable.getMessage() may be null, which string concatenation prints as "null".
                Log.e(TAG, "onError--" + share_media.toString() + "--" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.e(TAG, "onCancel--" + share_media.toString());
            }
        };

        // One payload is built up front and reused by whichever platform branch runs.
        final UMWeb web = new UMWeb(shareUrl, shareTitle, shareContent, umImage);

        // Each branch has the same shape: if the platform app is missing, toast and return before
        // any event or share; otherwise record the event and start the share.
        ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                if (SHARE_MEDIA.QQ.equals(share_media)) {
                    if (!UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.QQ)) {
                        Toast.makeText(mContext, R.string.did_not_install_qq, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        // The event label joins tag and the platform label with a colon; for
                        // example, tag "news" gives "news:QQ分享".
                        MobclickAgent.onEvent(mContext, "share", tag + ":QQ分享");
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                .setCallback(umShareListener).share();
                    }

                } else if (SHARE_MEDIA.QZONE.equals(share_media)) {
                    // Qzone is blocked only when both QQ and Qzone are missing, so either one
                    // being installed lets the share go ahead.
                    if (!UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.QQ)
                            && !UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.QZONE)) {
                        Toast.makeText(mContext, R.string.did_not_install_qqzone, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        MobclickAgent.onEvent(mContext, "share", tag + ":QQ空间分享");
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                .setCallback(umShareListener).share();
                    }
                } else if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                    if (!UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
                        Toast.makeText(mContext, R.string.did_not_install_weixin, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        MobclickAgent.onEvent(mContext, "share", tag + ":微信分享");
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                .setCallback(umShareListener).share();
                    }
                } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media)) {
                    // Moments has no install check of its own here; it reuses the WEIXIN check and
                    // the missing-WeChat toast.
                    if (!UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
                        Toast.makeText(mContext, R.string.did_not_install_weixin, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        MobclickAgent.onEvent(mContext, "share", tag + ":微信朋友圈分享");
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                .setCallback(umShareListener).share();
                    }
                } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                    if (!UMShareAPI.get(mContext).isInstall(mContext, SHARE_MEDIA.SINA)) {
                        Toast.makeText(mContext, R.string.did_not_install_sina, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        MobclickAgent.onEvent(mContext, "share", tag + ":新浪微博分享");
                        new ShareAction(mContext).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                                .setCallback(umShareListener).share();
                    }
                }
            }

        };
    }
}
