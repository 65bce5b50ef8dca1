/*
 * Shows a full-screen popup of share buttons that send one web page to WeChat Moments, WeChat,
 * Sina Weibo, QQ or Qzone through the Umeng share SDK. The constructor stores the activity, page
 * and analytics tag and builds the views at once, and show() then places the popup over the
 * activity's decor view. A button click first logs a Umeng analytics event carrying the caller's
 * tag, then starts a ShareAction whose outcome goes to one shared listener. That listener shows a
 * toast and closes the popup on success or error. The QQ and WeChat buttons are hidden when the
 * matching app is not installed.
 */
package com.cyralin.eastsports.umengshare.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 描述：UMshare
 */
public class UMSharePopupWindow extends PopupWindow {
    public static final String TAG = "UMSharePopupWindow";
    private LayoutInflater layoutInflater;

    private LinearLayout layout_weixincicle, layout_weixin, layout_sina, layout_qq, layout_qqzone;
    private TextView txt_cancleShare;
    private Activity mActivity;
    /**
     * The page sent by every button; it is fixed at construction, so one popup can only share the
     * page it was built with.
     */
    private UMWeb umWeb;
    /**
     * Prefix of each analytics event value, e.g. tag "detail" gives "detail:微信分享" for the WeChat
     * button.
     */
    private String tag;

    /**
     * initViews reads mActivity and layoutInflater, so both must be set before it is called; umWeb
     * and tag are read only later, when a button is clicked.
     */
    public UMSharePopupWindow(Activity mContext, final UMWeb umWeb, String tag) {
        super(mContext);
        mActivity = mContext;
        layoutInflater = LayoutInflater.from(mContext);
        this.umWeb = umWeb;
        this.tag = tag;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the root's size comes from the popup's own width and height
        // set below, which are both MATCH_PARENT.
        View layout = layoutInflater.inflate(R.layout.popupwindow_umshare, null);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setContentView(layout);
        this.setBackgroundDrawable(new BitmapDrawable());


        layout_weixincicle = (LinearLayout) layout.findViewById(R.id.layout_weixincicle);
        layout_weixin = (LinearLayout) layout.findViewById(R.id.layout_weixin);
        layout_sina = (LinearLayout) layout.findViewById(R.id.layout_sina);
        layout_qq = (LinearLayout) layout.findViewById(R.id.layout_qq);
        layout_qqzone = (LinearLayout) layout.findViewById(R.id.layout_qqzone);
        txt_cancleShare = (TextView) layout.findViewById(R.id.txt_cancleShare);


        // Five equal slots in the screen width less 40dp, using integer division, e.g. a 1080 px
        // screen at density 3 gives (1080 - 120) / 5 = 192 px per button; hidden buttons leave
        // their slots empty rather than widening the rest.
        int singleWidth = (UIUtil.getScreenWidth(mActivity) - UIUtil.dip2px(mActivity, 40)) / 5;

        layout_weixincicle.setLayoutParams(new LinearLayout.LayoutParams(singleWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_weixin.setLayoutParams(new LinearLayout.LayoutParams(singleWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_sina.setLayoutParams(new LinearLayout.LayoutParams(singleWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_qq.setLayoutParams(new LinearLayout.LayoutParams(singleWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_qqzone.setLayoutParams(new LinearLayout.LayoutParams(singleWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // One install check drives two buttons: QQ decides both QQ and Qzone, and below, WeChat
        // decides both WeChat and Moments; the Sina button has no check and stays visible.
        if (UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.QQ)) {
            layout_qq.setVisibility(View.VISIBLE);
            layout_qqzone.setVisibility(View.VISIBLE);
        } else {
            layout_qq.setVisibility(View.GONE);
            layout_qqzone.setVisibility(View.GONE);
        }

        if (UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            layout_weixin.setVisibility(View.VISIBLE);
            layout_weixincicle.setVisibility(View.VISIBLE);
        } else {
            layout_weixin.setVisibility(View.GONE);
            layout_weixincicle.setVisibility(View.GONE);
        }

        // Each button builds a new ShareAction per click, so tapping twice starts two separate
        // shares with the same page and listener.
        layout_weixincicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "share", tag + ":微信朋友圈分享");
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(umWeb).setCallback(umShareListener).share();
            }
        });

        layout_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "share", tag + ":微信分享");
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(umWeb).setCallback(umShareListener).share();
            }
        });

        layout_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "share", tag + ":新浪微博分享");
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
                        .withMedia(umWeb).setCallback(umShareListener).share();
            }
        });

        layout_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "share", tag + ":QQ分享");
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(umWeb).setCallback(umShareListener).share();
            }
        });

        layout_qqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mActivity, "share", tag + ":QQ空间分享");
                new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(umWeb).setCallback(umShareListener).share();
            }
        });

        // Cancel only closes the popup and logs no analytics event.
        txt_cancleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Shared by all five buttons. onResult and onError close the popup, while onStart and onCancel
     * only log, so after a cancelled share the popup stays open for another platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e(TAG, "onStart--" + platform.toString());
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, R.string.share_success, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "onResult--" + platform.toString());
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            t.getMessage();
            Toast.makeText(mActivity, R.string.share_fail, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "onError--" + platform.toString() + "--" + t.getMessage());
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(TAG, "onCancel--" + platform.toString());
        }
    };

    /**
     * Anchors at the decor view with no gravity and a zero offset; with MATCH_PARENT size the
     * popup covers the whole window, so the activity window must still be attached when this is
     * called.
     */
    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }
}
