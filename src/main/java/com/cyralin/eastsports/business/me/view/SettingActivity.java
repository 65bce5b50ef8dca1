/*
 * Settings screen that lets the user switch two notification preferences, clear the cache, open
 * the about page, change the password or log out. initContentView binds each row to this
 * activity's onClick and draws each switch's current state from storage; onClick then flips that
 * state and redraws it. The match-preview switch is stored under receive_order through CacheUtils.
 * The live-reminder switch is stored under receive.push through SPUtil and also stops or resumes
 * push delivery. Clearing the cache and logging out both wait for the positive button of a
 * confirmation dialog held in a field.
 */
package com.cyralin.eastsports.business.me.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.login.view.ChangePassActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.DataCleanManager;
import com.cyralin.eastsports.utils.SPUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.widget.MaterialDialog;
import com.umeng.analytics.MobclickAgent;

/*======================================================================
    设置
========================================================================*/
public class SettingActivity extends BaseAppActivity implements View.OnClickListener {

    private ImageView mIvOrderToogle;
    private RelativeLayout mRlOrder;
    private RelativeLayout mRlAbout;
    private TextView mTvCache;
    private RelativeLayout mRlClean;
    private RelativeLayout mRlExit;
    private RelativeLayout mRlChangePass;
    private RelativeLayout mRlMsg;
    private ImageView mIvMsgToogle;
    /**
     * Sent as the from extra when ChangePassActivity is opened from the change-password row.
     */
    public static final int TYPE = 111111;

    /**
     * Confirmation for clearing the cache, built during field initialisation with this activity as
     * its context and shown only from the rl_clear row.
     */
    MaterialDialog mMaterialDialog = new MaterialDialog(this).setTitle("确定清除?")
            .setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // After clearing, the size is measured again rather than set to a fixed text,
                    // so the row shows whatever getTotalCacheSize now reports; if measuring fails,
                    // the label keeps the old size.
                    DataCleanManager.clearAllCache(SettingActivity.this);

                    try {
                        mTvCache.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mMaterialDialog.dismiss();

                }
            }).setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMaterialDialog.dismiss();
                }
            });

    /**
     * Confirmation for logging out, shown only from the rl_exit row, which is visible only while
     * the user is logged in.
     */
    MaterialDialog dialog = new MaterialDialog(this).setTitle("确定退出当前账号?")
            .setPositiveButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LoginManager.getInstance().loginOut(SettingActivity.this);
                    dialog.dismiss();
                    // The success toast and finish happen only if isOnline reports false after
                    // loginOut; otherwise the dialog closes but the screen stays open with no
                    // message.
                    boolean isExit = LoginManager.getInstance().isOnline();
                    if (!isExit){
                        ToastUtils.showShort(getString(R.string.exit_success));
                        finish();
                    }
                }
            }).setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.ac_setting;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitle(getString(R.string.setting));

        mRlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        mRlAbout.setOnClickListener(this);

        mTvCache = (TextView) findViewById(R.id.tv_cache);
        // A failure while measuring the cache is printed, and the label keeps its layout text.
        try {
            mTvCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRlClean = (RelativeLayout) findViewById(R.id.rl_clear);
        mRlClean.setOnClickListener(this);

        mRlExit = (RelativeLayout) findViewById(R.id.rl_exit);
        mRlExit.setOnClickListener(this);

        mRlChangePass = (RelativeLayout) findViewById(R.id.rl_change_pass);
        mRlChangePass.setOnClickListener(this);

        // Guests do not see the logout and change-password rows. This choice is made once, here,
        // so a change in login state while the screen is open shows only after the screen is
        // created again.
        if (LoginManager.getInstance().isOnline()) {
            mRlExit.setVisibility(View.VISIBLE);
            mRlChangePass.setVisibility(View.VISIBLE);
        } else {
            mRlExit.setVisibility(View.GONE);
            mRlChangePass.setVisibility(View.GONE);
        }

        mRlOrder = (RelativeLayout) findViewById(R.id.rl_order);
        mRlOrder.setOnClickListener(this);

        mIvOrderToogle = (ImageView) findViewById(R.id.iv_order_toogle);

        mRlMsg = (RelativeLayout) findViewById(R.id.rl_msg);
        mRlMsg.setOnClickListener(this);

        mIvMsgToogle = (ImageView) findViewById(R.id.iv_msg_toogle);

        //赛事预告状态
        boolean isToogle = CacheUtils.getBoolean("receive_order", true);
        // A missing key counts as on, the same default onClick uses when it switches this key.
        if (isToogle)
            mIvOrderToogle.setImageResource(R.drawable.icon_toogle_on);
        else
            mIvOrderToogle.setImageResource(R.drawable.icon_toogle_off);

        //直播提醒状态
        boolean enabled = (Boolean) SPUtil.get("receive.push", true);
        // SPUtil returns an Object that is cast to Boolean, which relies on receive.push having
        // been stored as a boolean, as onClick does.
        if (enabled) {
            mIvMsgToogle.setImageResource(R.drawable.icon_toogle_on);
        } else {
            mIvMsgToogle.setImageResource(R.drawable.icon_toogle_off);
        }
    }

    @Override
    public void onClick(View v) {
        // Each switch reads its stored value, writes the opposite and swaps the icon, so the icon
        // follows storage rather than its own previous image.
        switch (v.getId()) {
            case R.id.rl_msg:
                boolean enabled = (Boolean) SPUtil.get("receive.push", true);
                // Turning off stops push delivery through JPushInterface. Turning on resumes it
                // and logs the ReceiveLive analytics event; the new value is saved with
                // putAndApply.
                if (enabled) {
                    mIvMsgToogle.setImageResource(R.drawable.icon_toogle_off);
                    SPUtil.putAndApply("receive.push", false);
                    JPushInterface.stopPush(this);
                } else {
                    MobclickAgent.onEvent(this, "ReceiveLive");
                    mIvMsgToogle.setImageResource(R.drawable.icon_toogle_on);
                    SPUtil.putAndApply("receive.push", true);
                    JPushInterface.resumePush(this);
                }
                break;
            case R.id.rl_order:
                //保存赛事预告状态
                boolean isOrder = CacheUtils.getBoolean("receive_order", true);
                // Only the stored flag and the icon change here; unlike rl_msg, push delivery is
                // left alone. Turning it on logs the same ReceiveLive event as the live-reminder
                // switch.
                if (isOrder) {
                    mIvOrderToogle.setImageResource(R.drawable.icon_toogle_off);
                    CacheUtils.putBoolean("receive_order", false);
                } else {
                    MobclickAgent.onEvent(this, "ReceiveLive");
                    mIvOrderToogle.setImageResource(R.drawable.icon_toogle_on);
                    CacheUtils.putBoolean("receive_order", true);
                }
                break;
            case R.id.rl_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_clear:
                mMaterialDialog.show();
                break;
            case R.id.rl_exit:
                dialog.show();
                break;
            case R.id.rl_change_pass:
                Intent i = new Intent(this, ChangePassActivity.class);
                i.putExtra("from", TYPE);
                startActivity(i);
                // Replaces the default transition with ac_in for the new screen and ac_current for
                // this one.
                overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
                break;
        }
    }
}
