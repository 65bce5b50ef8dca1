/*
 * Launch screen that decides where the app goes next. Without the "subscribed" flag, it opens
 * GuideActivity and finishes. Otherwise it requests the open-screen ad and schedules toMain after
 * AD_WAIT_MILLIS as a fallback. When an ad callback arrives, that fallback is cancelled, the image
 * is shown with click and skip handlers, and toMain is rescheduled for the ad's show time. All
 * these paths share one Handler and the toMain Runnable, and onDestroy clears the handler and
 * cancels the ad model.
 */
package com.cyralin.eastsports.business.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.ad.bean.AdBean;
import com.cyralin.eastsports.business.ad.presenter.AdCallback;
import com.cyralin.eastsports.business.ad.presenter.AdModel;
import com.cyralin.eastsports.business.ad.view.AdDetailActivity;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.moudlebase.base.BaseActivity;
import com.cyralin.eastsports.schedulemodule.guide.view.GuideActivity;
import com.cyralin.eastsports.utils.GlideUtil;

/**
 * 启动页：首次启动（还没选过或跳过球队）打开选球队的引导页；之后先取开屏广告，
 * 有广告则展示（可跳过，点击打开广告页），展示完或没有广告时打开主页面，
 * 启动时带的参数（如推送的IntentTag）一并交给主页面
 */
@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity implements AdCallback {
    /** 等广告的最长时间 */
    private static final int AD_WAIT_MILLIS = 2000;

    /**
     * Every delayed step goes through this one handler, so onDestroy can drop them all with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler();
    /**
     * Shared by the fallback timeout, the ad's show timer and the skip button, which all open the
     * main page and finish.
     */
    private final Runnable toMain = new Runnable() {
        @Override
        public void run() {
            ARouter.getInstance().build("/app/mainac").with(getIntent().getExtras()).navigation(SplashActivity.this);
            finish();
        }
    };
    /**
     * Created only after the subscribed check passes, so it stays null on the guide path.
     */
    private AdModel adModel;

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The default is false, so a first start without the flag always goes to the guide, with
        // no layout, ad request or timer set up.
        if (!SpUtils.getBoolean("subscribed", false)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.ac_splash);
        adModel = new AdModel(this);
        // The result comes back through this activity's AdCallback methods.
        adModel.requestAd(this, "open", "null", "null", "1", AdModel.SlotidEnum.AOPEN.getType(),
                AdModel.SlotTypeEnum.AOPEN.getType(), null);
        // If no ad is shown within AD_WAIT_MILLIS, 2000 ms, toMain opens the main page anyway.
        handler.postDelayed(toMain, AD_WAIT_MILLIS);
    }

    @Override
    public void showFullScreenAd(int showtime, AdBean.DataBean ad) {
        // A full-screen ad is handled exactly like an image ad.
        showImageAd(showtime, ad);
    }

    @Override
    public void showImageAd(int showtime, final AdBean.DataBean ad) {
        // Cancels the 2000 ms fallback so the ad gets its own show time instead.
        handler.removeCallbacks(toMain);
        ImageView image = (ImageView) findViewById(R.id.iv_ad);
        // Only the first image in lbimg is shown.
        GlideUtil.with(this, image, ad.getLbimg().get(0).getSrc());
        // In view once it is drawn; the model prepares its report after this call returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adModel.reportImpression();
            }
        });
        // Tapping the ad opens AdDetailActivity in place of the main page.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removed first so the show timer cannot also open the main page after the ad page
                // has started.
                handler.removeCallbacks(toMain);
                adModel.reportClick(null);
                Intent intent = new Intent(SplashActivity.this, AdDetailActivity.class);
                intent.putExtra(AdDetailActivity.NEWS_DETAIL_URL, ad.getUrl());
                intent.putExtra(AdDetailActivity.AD_FROM, AdDetailActivity.FROM_SPLASH_AD);
                startActivity(intent);
                finish();
            }
        });
        // The skip button is made visible only here, once an ad is shown.
        View skip = findViewById(R.id.tv_skip);
        skip.setVisibility(View.VISIBLE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(toMain);
                // Runs toMain at once; the pending timer was removed just before, so it cannot run
                // a second time.
                toMain.run();
            }
        });
        // showtime is in seconds: 3 gives 3 * 1000L = 3000 ms, and the long literal keeps the
        // product in long arithmetic.
        handler.postDelayed(toMain, showtime * 1000L);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending post, including toMain and the impression report, so none of them
        // runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (adModel != null) {
            // adModel is null when the guide path returned early.
            adModel.cancel();
        }
        super.onDestroy();
    }
}
