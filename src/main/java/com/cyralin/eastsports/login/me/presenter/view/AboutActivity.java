/*
 * Displays the about screen: start opens it from the given context, and initContentView titles it
 * and fills in the app version inside the ac_about layout.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.utils.DeviceUtil;

/**
 * 关于我们
 */

public class AboutActivity extends BaseAppActivity{

    private TextView mTvVersion;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(R.string.about));
        // The version text view is looked up after the base setup, so its layout must already be
        // in place.
        mTvVersion = (TextView) findViewById(R.id.tv_app_version);
        // Shows the version name with a leading V, e.g. V1.2.0 for a version name of 1.2.0.
        mTvVersion.setText("V"+ DeviceUtil.getVerSionName());
    }

    @Override
    protected int getLayoutId() {
        // The layout supplied to the base class must contain tv_app_version.
        return R.layout.ac_about;
    }
}
