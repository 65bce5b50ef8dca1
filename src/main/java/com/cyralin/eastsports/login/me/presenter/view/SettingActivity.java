/*
 * Builds the settings screen: it shows the cache size, the two notification switches, the bound
 * third-party accounts and an update hint, and routes each row tap to a dialog, another screen or
 * a preference change. initContentView wires every view, reads login state and preferences once,
 * and starts two background jobs: a cache-size computation on an RxJava io thread and a Retrofit
 * update check. Both post their results back to views on the main thread. The cache and logout
 * confirmations are dialogs created once per activity instance and reused on every tap. onDestroy
 * cancels the update call so its callback does not arrive after the screen is gone.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.widget.CustomDialog;
import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.login.view.ChangePassActivity;
import com.cyralin.eastsports.loginmanager.CacheManager;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.loginmanager.bean.UserBean;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.ota.UpdateApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseAppActivity implements View.OnClickListener {


    /**
     * Passed as the "from" extra when the change-password screen is opened from this screen.
     */
    public static final int TYPE = 111111;
    private RelativeLayout aboutLayout;
    private TextView cacheSizeText;
    private RelativeLayout clearCacheLayout;
    private RelativeLayout exitLayout;
    private RelativeLayout changePassLayout;
    private RelativeLayout orderLayout;
    private ImageView orderToggle;
    private RelativeLayout msgLayout;
    private ImageView msgToggle;
    private TextView customLiveText;
    private TextView feedbackText;
    private TextView updateTipText;
    /**
     * Kept in a field only so onDestroy can cancel the request if it is still pending.
     */
    private Call<ResponseBody> updateCall;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(R.string.setting));
        aboutLayout = findViewById(R.id.rl_about);
        aboutLayout.setOnClickListener(this);
        cacheSizeText = findViewById(R.id.tv_cache);
        // The size is computed on an io thread and delivered on the main thread. If getCacheSize
        // throws, nothing is emitted and the text keeps its layout value.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(CacheManager.getCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String size) {
                cacheSizeText.setText(size);
            }
        });
        clearCacheLayout = findViewById(R.id.rl_clear);
        clearCacheLayout.setOnClickListener(this);
        exitLayout = findViewById(R.id.rl_exit);
        exitLayout.setOnClickListener(this);
        updateTipText = findViewById(R.id.tv_update_tip);
        customLiveText = findViewById(R.id.tv_custom_live);
        customLiveText.setOnClickListener(this);
        feedbackText = findViewById(R.id.tv_feedback);
        feedbackText.setOnClickListener(this);
        changePassLayout = findViewById(R.id.rl_change_pass);
        changePassLayout.setOnClickListener(this);

        // Exit and change-password rows appear only for a logged-in user. Login state is read once
        // here, so these rows are not updated while the activity stays alive.
        if (LoginManager.getInstance().isLogin()) {
            exitLayout.setVisibility(View.VISIBLE);
            changePassLayout.setVisibility(View.VISIBLE);
        } else {
            exitLayout.setVisibility(View.GONE);
            changePassLayout.setVisibility(View.GONE);
        }

        orderLayout = findViewById(R.id.rl_order);
        orderLayout.setOnClickListener(this);
        orderToggle = findViewById(R.id.iv_order_toogle);
        msgLayout = findViewById(R.id.rl_msg);
        msgLayout.setOnClickListener(this);
        msgToggle = findViewById(R.id.iv_msg_toogle);

        // Both switches default to true, so they show as on until the user turns them off. The
        // keys "receive_order" and "receive.push" must match the ones onClick reads and writes.
        if (SpUtils.getBoolean("receive_order", true)) {
            orderToggle.setImageResource(R.drawable.icon_toogle_on);
        } else {
            orderToggle.setImageResource(R.drawable.icon_toogle_off);
        }

        if (SpUtils.getBoolean("receive.push", true)) {
            msgToggle.setImageResource(R.drawable.icon_toogle_on);
        } else {
            msgToggle.setImageResource(R.drawable.icon_toogle_off);
        }

        TextView bindAccountText = findViewById(R.id.tv_bind_account);
        RelativeLayout phoneLayout = findViewById(R.id.rl_phone);
        TextView phoneText = findViewById(R.id.tv_phone);
        LinearLayout qqLayout = findViewById(R.id.rl_qq);
        TextView qqText = findViewById(R.id.tv_qq);
        LinearLayout weixinLayout = findViewById(R.id.rl_weixin);
        TextView weixinText = findViewById(R.id.tv_weixin);
        LinearLayout weiboLayout = findViewById(R.id.rl_weibo);
        TextView weiboText = findViewById(R.id.tv_weibo);

        // The phone row and the bound-account heading depend only on login state. Each third-party
        // row below is revealed only when that account exists and has a non-empty name; otherwise
        // it keeps the visibility set in the layout.
        if (LoginManager.getInstance().isLogin()) {
            bindAccountText.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneText.setText(LoginManager.getInstance().getPhone());

            UserBean.QQ qq = LoginManager.getInstance().getQQ();
            UserBean.Wechat wechat = LoginManager.getInstance().getWechat();
            UserBean.Sina sina = LoginManager.getInstance().getSina();
            if (qq != null && !TextUtils.isEmpty(qq.getName())) {
                qqLayout.setVisibility(View.VISIBLE);
                qqText.setText(qq.getName());
            }
            if (wechat != null && !TextUtils.isEmpty(wechat.getName())) {
                weixinLayout.setVisibility(View.VISIBLE);
                weixinText.setText(wechat.getName());
            }
            if (sina != null && !TextUtils.isEmpty(sina.getName())) {
                weiboLayout.setVisibility(View.VISIBLE);
                weiboText.setText(sina.getName());
            }
        } else {
            phoneLayout.setVisibility(View.GONE);
            bindAccountText.setVisibility(View.GONE);
        }

        // Runs last, after updateTipText is bound, because the response callback writes to that
        // view.
        checkAppUpdate();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_setting;
    }

    /**
     * Built once when the activity object is created and shown again on each tap of the clear row.
     * The positive button clears the cache, then recomputes the size on the calling thread. If
     * that recomputation throws, the old size text stays.
     */
    CustomDialog clearCacheDialog = new CustomDialog(this)
            .setMessage("确定清除?").setPositiveButton("确定", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Analytics.onEvent("4.15","","");
            CacheManager.clearCache(SettingActivity.this);
            try {
                cacheSizeText.setText(CacheManager.getCacheSize(SettingActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            clearCacheDialog.dismiss();
        }
    }).setNegativeButton("取消", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearCacheDialog.dismiss();
        }
    });

    /**
     * The positive button logs out and closes the dialog. It leaves the screen only when
     * LoginManager no longer reports a login.
     */
    CustomDialog logoutDialog = new CustomDialog(this).setMessage("确定退出当前账号?")
            .setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("4.17","","");
                    LoginManager.getInstance().logout();
                    logoutDialog.dismiss();
                    // If the logout did not take effect, no toast is shown and the screen stays
                    // open with the exit row still visible.
                    if (!LoginManager.getInstance().isLogin()) {
                        ToastUtil.show(getString(R.string.exit_success));
                        finish();
                    }
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutDialog.dismiss();
                }
            });

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.rl_about) {
            Analytics.onEvent("4.16","","");
            AboutActivity.start(this);
            overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        } else if (vid == R.id.rl_clear) {
            clearCacheDialog.show();
        } else if (vid == R.id.rl_order) {
            // Flips the stored flag and the icon together. For example, a stored true shows the
            // off icon, writes false and logs event "4.5"; a stored false logs "ReceiveLive",
            // shows the on icon and writes true.
            if (SpUtils.getBoolean("receive_order", true)) {
                orderToggle.setImageResource(R.drawable.icon_toogle_off);
                SpUtils.putBoolean("receive_order", false);
                Analytics.onEvent("4.5","","");
            } else {
                MobclickAgent.onEvent(this, "ReceiveLive");
                orderToggle.setImageResource(R.drawable.icon_toogle_on);
                SpUtils.putBoolean("receive_order", true);
            }
        } else if (vid == R.id.rl_msg) {
            // Besides the preference and the icon, this switch also calls JPushInterface stopPush
            // or resumePush, so push delivery follows the stored flag.
            if (SpUtils.getBoolean("receive.push", true)) {
                msgToggle.setImageResource(R.drawable.icon_toogle_off);
                SpUtils.putBoolean("receive.push", false);
                JPushInterface.stopPush(SettingActivity.this);
                Analytics.onEvent("4.4","","");

            } else {
                MobclickAgent.onEvent(this, "ReceiveLive");
                msgToggle.setImageResource(R.drawable.icon_toogle_on);
                SpUtils.putBoolean("receive.push", true);
                JPushInterface.resumePush(SettingActivity.this);
            }
        } else if (vid == R.id.rl_change_pass) {
            //修改密码
            Analytics.onEvent("4.13","","");
            // The TYPE extra lets the opened screen tell that it was started from settings.
            Intent intent = new Intent(this, ChangePassActivity.class);
            intent.putExtra("from", TYPE);
            startActivity(intent);
            overridePendingTransition(R.anim.ac_in, R.anim.ac_current);

        } else if (vid == R.id.tv_custom_live) {
            //添加赛程
            Analytics.onEvent("4.3","","");
            // Opens a screen by ARouter path string rather than by class, so the path must match a
            // registered route.
            ARouter.getInstance().build("/sports/sportschannel").navigation();

        } else if (vid == R.id.tv_feedback) {
            //意见反馈
            Analytics.onEvent("4.14","","");
            ARouter.getInstance().build("/login/feedback").navigation();

        } else if (vid == R.id.rl_exit) {
            logoutDialog.show();
        }
    }

    /**
     * Asks UMShareAPI to delete the stored authorization for QQ, Sina and WeChat, one independent
     * request each. Every listener is empty, so the outcome of each request is ignored.
     */
    private void deleteQQAuth() {
        UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
        UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
        UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }


    /**
     * Fetches the server's version list and shows updateTipText only when the server reports a
     * higher version code than the installed one. A null body changes nothing.
     */
    private void checkAppUpdate() {
        updateCall = ApiClient.create(UpdateApi.class).checkUpdate();
        updateCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        JSONArray jsonObject = new JSONArray(new String(response.body().bytes()));
                        // Only the first array element's "app_code" is read, as a string parsed to
                        // int. For example, a server value of 25 against an installed 24 shows the
                        // tip, while 24 against 24 hides it.
                        int codelast = Integer.parseInt(jsonObject.getJSONObject(0).getString("app_code"));
                        int code = DeviceInfo.getVersionCode();
                        // the tip shows only when the server offers a newer app_code
                        if (codelast <= code) {
                            updateTipText.setVisibility(View.GONE);
                        } else {
                            updateTipText.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On a network failure or a cancel, the tip keeps whatever visibility it already had.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the response callback from touching the views of a destroyed activity.
        if (updateCall != null) {
            updateCall.cancel();
        }
        super.onDestroy();
    }
}
