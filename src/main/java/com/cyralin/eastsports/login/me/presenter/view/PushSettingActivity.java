/*
 * Stores two notification switches as SpUtils booleans, "receive_order" and "receive.push", each
 * read as true when unset. initContentView draws each toggle icon from its stored value. onClick
 * reads the stored value again, writes the opposite and swaps the icon. The push switch also stops
 * or resumes JPush, and switching either one on logs the same analytics event.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 推送通知设置Activity
 */

public class PushSettingActivity extends BaseAppActivity implements View.OnClickListener {

    private RelativeLayout orderLayout;
    private ImageView orderToggle;
    private RelativeLayout msgLayout;
    private ImageView msgToggle;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(AppResources.string.setting));

        orderLayout = (RelativeLayout) findViewById(AppResources.id.rl_order);
        orderLayout.setOnClickListener(this);
        orderToggle = (ImageView) findViewById(AppResources.id.iv_order_toogle);

        msgLayout = (RelativeLayout) findViewById(AppResources.id.rl_msg);
        msgLayout.setOnClickListener(this);
        msgToggle = (ImageView) findViewById(AppResources.id.iv_msg_toogle);

        // 初始化toggle状态
        boolean orderSwitch = SpUtils.getBoolean("receive_order", true);
        if (orderSwitch) {
            orderToggle.setImageResource(AppResources.drawable.icon_toogle_on);
        } else {
            orderToggle.setImageResource(AppResources.drawable.icon_toogle_off);
        }
        boolean msgSwitch = SpUtils.getBoolean("receive.push", true);
        if (msgSwitch) {
            msgToggle.setImageResource(AppResources.drawable.icon_toogle_on);
        } else {
            msgToggle.setImageResource(AppResources.drawable.icon_toogle_off);
        }


    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ac_push_setting;
    }


    @Override
    public void onClick(View v) {

        int vId = v.getId();
        if (vId == AppResources.id.rl_order) {
            // The switch state is read from storage, not from the icon, and both are changed
            // together, so the two stay in step.
            if (SpUtils.getBoolean("receive_order", true)) {
                orderToggle.setImageResource(AppResources.drawable.icon_toogle_off);
                SpUtils.putBoolean("receive_order", false);
            } else {
                // Both switches log "ReceiveLive" when turned on; turning either one off logs
                // nothing.
                MobclickAgent.onEvent(this, "ReceiveLive");
                orderToggle.setImageResource(AppResources.drawable.icon_toogle_on);
                SpUtils.putBoolean("receive_order", true);

            }
        } else if (vId == AppResources.id.rl_msg) {
            if (SpUtils.getBoolean("receive.push", true)) {
                msgToggle.setImageResource(AppResources.drawable.icon_toogle_off);
                SpUtils.putBoolean("receive.push", false);
                // Only the push switch affects JPush. The order switch changes just its stored
                // flag and icon.
                JPushInterface.stopPush(this);
            } else {
                MobclickAgent.onEvent(this, "ReceiveLive");
                msgToggle.setImageResource(AppResources.drawable.icon_toogle_on);
                SpUtils.putBoolean("receive.push", true);
                JPushInterface.resumePush(this);
            }
        }

    }
}
