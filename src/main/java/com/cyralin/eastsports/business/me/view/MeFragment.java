/*
 * Shows the personal page: a user header with avatar and name, and rows that open the follow list,
 * system messages, feedback and settings screens. initView looks up and wires the views. initData
 * then registers the fragment with NotifyManager and shows the logged-in name, so it relies on
 * initView having run first. Later login and logout notices arrive through update, which relabels
 * the name text, and onDestroy unregisters the fragment. Tapping the avatar or the name opens the
 * login screen only while the user is logged out.
 */
package com.cyralin.eastsports.business.me.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.login.me.presenter.view.FeedBackActivity;
import com.cyralin.eastsports.login.me.presenter.view.MyMessageActivity;
import com.cyralin.eastsports.login.me.presenter.view.SettingActivity;
import com.cyralin.eastsports.login.view.LoginActivity;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.manager.NotifyManager;
import com.cyralin.eastsports.manager.NotifyMsgEntity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MyFollowActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

/**
 * 我的界面
 */

public class MeFragment extends BaseFragment implements View.OnClickListener, Observer{

    private RelativeLayout mRlSetting;
    private RelativeLayout mRlFollow;
    private RelativeLayout mRlSystemMsg;
    private RelativeLayout mRlFeedBack;
    /**
     * The avatar and the name both react to taps; the name shows the user's name when logged in or
     * a login prompt after logout.
     */
    private ImageView mIvUser;
    private TextView mTvUser;

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    public void initData() {
        // Registering before reading the login state means any change after this point still
        // reaches update.
        NotifyManager.getNotifyManager().addObserver(this);
        // When logged out, the label keeps the text it has from the layout.
        if (LoginManager.getInstance().isOnline()){
            mTvUser.setText(LoginManager.getInstance().getName());
        }
    }

    @Override
    public void initView(){
        mRlFeedBack = (RelativeLayout) findViewById(R.id.rl_feedback);
        mRlFeedBack.setOnClickListener(this);
        mRlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        mRlSetting.setOnClickListener(this);
        mRlFollow = (RelativeLayout) findViewById(R.id.rl_follow);
        mRlFollow.setOnClickListener(this);
        mRlSystemMsg = (RelativeLayout) findViewById(R.id.rl_system_msg);
        mRlSystemMsg.setOnClickListener(this);
        mIvUser = (ImageView) findViewById(R.id.iv_user);
        mIvUser.setOnClickListener(this);
        mTvUser = (TextView) findViewById(R.id.tv_user);
        mTvUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_user:
                // When already logged in, tapping does nothing.
                if(!LoginManager.getInstance().isOnline()){
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    // The login screen slides up from the bottom, unlike the other rows, which use
                    // the ac_in/ac_current pair.
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.slide_out_to_bottom);
                }
                break;
            case R.id.tv_user:
                if(!LoginManager.getInstance().isOnline()){
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.slide_out_to_bottom);
                }
                break;
            case R.id.rl_follow:
                Intent intent=new Intent(getActivity(), MyFollowActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
                // Only the follow row records an analytics event.
                MobclickAgent.onEvent(getActivity(),"Follow");
                break;
            case R.id.rl_system_msg:
                Intent intent1=new Intent(getActivity(), MyMessageActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_feedback:
                Intent intent2=new Intent(getActivity(), FeedBackActivity.class);
                getActivity().startActivity(intent2);
                getActivity().overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
                break;
            case R.id.rl_setting:
                Intent intent3=new Intent(getActivity(), SettingActivity.class);
                startActivity(intent3);
                getActivity().overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
                break;
        }
    }


    @Override
    public void onDestroy() {
        // A destroyed page is told of no later login or logout.
        NotifyManager.getNotifyManager().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Each notification from NotifyManager must carry a NotifyMsgEntity. Its code picks the
        // action: 0 sets the user's name, 2 resets the label to the login prompt, and any other
        // code is ignored.
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity)arg;
        int type = notifyMsgEntity.getCode();
        if (type == 0) {
            //登录
            if(mTvUser != null){
                mTvUser.setText(LoginManager.getInstance().getName());
            }
        } else if (type == 2) {
            //退出登录
            if(mIvUser != null){
                mTvUser.setText(getString(R.string.login_regist));
            }
        }
    }
}
