package com.cyralin.eastsports.business.splash.view;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.moudlebase.base.BaseActivity;
import com.cyralin.eastsports.schedulemodule.guide.view.GuideActivity;

/**
 * 启动页：首次启动（还没选过或跳过球队）打开选球队的引导页，否则打开主页面，
 * 启动时带的参数（如推送的IntentTag）一并交给主页面
 */
@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        if (SpUtils.getBoolean("subscribed", false)) {
            ARouter.getInstance().build("/app/mainac").with(getIntent().getExtras()).navigation(this);
        } else {
            startActivity(new Intent(this, GuideActivity.class));
        }
        finish();
    }
}
