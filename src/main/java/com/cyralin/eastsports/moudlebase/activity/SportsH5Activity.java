/*
 * Shows the web page whose address comes from the "load-url" intent extra, with JavaScript
 * enabled.
 */
package com.cyralin.eastsports.moudlebase.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.resource.R;

/**
 * 网页：打开 extra "load-url"
 */
public class SportsH5Activity extends BaseAppActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.ac_sports_h5;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("load-url"));
    }

}
