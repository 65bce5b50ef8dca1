/*
 * Hosts an ExpertFragment in the fl_content container below a back button that closes the screen.
 * The static start method is the entry point and needs only a Context.
 */
package com.cyralin.eastsports.findings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.findings.res.generated.R;
import com.cyralin.eastsports.findings.ui.fragment.ExpertFragment;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;

public class ExpertActivity extends BaseAppActivity{


    public static void start(Context context) {
        Intent starter = new Intent(context, ExpertActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        // The fragment is added only on a fresh launch. After recreation the fragment manager
        // restores the earlier instance, and this check keeps that instance and its state instead
        // of swapping in a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, new ExpertFragment()).commit();
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
