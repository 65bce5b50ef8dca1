/*
 * Shows two on/off switches for push options. "receive_order" is stored through CacheUtils and
 * "receive.push" through SPUtil, and both read as true when never set. initContentView draws each
 * switch icon from its stored value. Each tap flips the stored value and the icon together, and
 * the message switch also stops or resumes JPush delivery. Turning either switch on records the
 * "ReceiveLive" analytics event.
 */
package com.cyralin.eastsports.business.me.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置界面
 */

public class PushSettingActivity extends BaseAppActivity implements View.OnClickListener{

    private RelativeLayout mRlOrder;
    private RelativeLayout mRlMsg;
    /**
     * These icons mirror the stored flags; no other state backs them.
     */
    private ImageView mIvOrderToogle;
    private ImageView mIvMsgToogle;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitle(getString(R.string.setting));

        mRlOrder = (RelativeLayout) findViewById(R.id.rl_order);
        mRlOrder.setOnClickListener(this);
        mIvOrderToogle = (ImageView) findViewById(R.id.iv_order_toogle);

        mRlMsg = (RelativeLayout) findViewById(R.id.rl_msg);
        mRlMsg.setOnClickListener(this);
        mIvMsgToogle = (ImageView) findViewById(R.id.iv_msg_toogle);

        // Defaulting to true means a fresh install shows both switches on.
        if(CacheUtils.getBoolean("receive_order",true)){
            mIvOrderToogle.setImageResource(R.drawable.icon_toogle_on);
        }else{
            mIvOrderToogle.setImageResource(R.drawable.icon_toogle_off);
        }

        // SPUtil.get returns an Object chosen by the type of the default, so it is cast back to
        // Boolean here and in onClick.
        if((Boolean)SPUtil.get("receive.push", true)){
            mIvMsgToogle.setImageResource(R.drawable.icon_toogle_on);
        }else{
            mIvMsgToogle.setImageResource(R.drawable.icon_toogle_off);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_push_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_order:
                // The stored value, not the icon, decides the new state, so the two cannot drift
                // apart.
                if(CacheUtils.getBoolean("receive_order",true)){
                    mIvOrderToogle.setImageResource(R.drawable.icon_toogle_off);
                    CacheUtils.putBoolean("receive_order",false);
                }else{
                    MobclickAgent.onEvent(this,"ReceiveLive");
                    mIvOrderToogle.setImageResource(R.drawable.icon_toogle_on);
                    CacheUtils.putBoolean("receive_order",true);
                }
                break;
            case R.id.rl_msg:
                if((Boolean)SPUtil.get("receive.push", true)){
                    mIvMsgToogle.setImageResource(R.drawable.icon_toogle_off);
                    SPUtil.putAndApply("receive.push", false);
                    // stopPush halts JPush delivery to this app until resumePush is called; the
                    // stored flag only records the user's choice.
                    JPushInterface.stopPush(this);

                }else{
                    // Both switches log the same event name when turned on.
                    MobclickAgent.onEvent(this,"ReceiveLive");
                    mIvMsgToogle.setImageResource(R.drawable.icon_toogle_on);
                    SPUtil.putAndApply("receive.push", true);
                    JPushInterface.resumePush(this);
                }
                break;
            default:
                break;
        }
    }
}
