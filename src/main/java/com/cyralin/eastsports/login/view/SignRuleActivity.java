/*
 * Shows the points rules as a web page inside a WebView, with a back button that finishes the
 * activity. The WebView is set up for wide-viewport overview layout, JavaScript, DOM storage and
 * cache-first loading. It is hidden when a load error is reported and shown again whenever a
 * resource loads.
 */
package com.cyralin.eastsports.login.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;

/**
 * 积分规则
 */
public class SignRuleActivity extends BaseAppActivity {

    private WebView webView;
    private TextView backButton;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ac_signrule;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        initViews();
    }

    private void initViews() {
        backButton = (TextView) findViewById(AppResources.id.txt_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = (WebView) findViewById(AppResources.id.webView);
        configWebView();
        webView.loadUrl("https://msports.example/Integral-rules.html");
    }

    @SuppressLint("JavascriptInterface")
    private void configWebView() {
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);    //将图片调整到适合webview的大小
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);
        ws.setBlockNetworkImage(false);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when none exists.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists from API 21. Compatibility mode lets an HTTPS page load some
        // HTTP content.
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Showing the view again on every resource load undoes an earlier hide once
                // content starts arriving.
                webView.setVisibility(View.VISIBLE);
                super.onLoadResource(view, url);
            }
        });
    }

}
