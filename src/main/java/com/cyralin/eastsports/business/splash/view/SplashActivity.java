package com.cyralin.eastsports.business.splash.view;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.moudlebase.base.BaseActivity;

/**
 * 启动页：打开主页面，启动时带的参数（如推送的IntentTag）一并交给主页面
 */
@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The first-run team picker joins the build with its issue; until then the first run goes
        // straight on to the main screen as well.
        ARouter.getInstance().build("/app/mainac").with(getIntent().getExtras()).navigation(this);
        finish();
    }
}
