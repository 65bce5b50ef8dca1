/*
 * Declares an activity whose layout id is 0 and whose initContentView only calls the base
 * implementation, adding nothing else.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.os.Bundle;

import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;

public class TipOffActivity extends BaseAppActivity {



    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initContentView(Bundle bundle) {
        super.initContentView(bundle);
    }


}
