/*
 * Shows the bind-phone screen: the base activity inflates ac_bind_phone from getLayoutId, and
 * initContentView sets the bind_phone title and back label after the base setup.
 */
package com.cyralin.eastsports.business.login.view;

import android.os.Bundle;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends BaseAppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ac_bind_phone;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitle(getString(R.string.bind_phone));
        setBackText(getString(R.string.back));
    }

}
