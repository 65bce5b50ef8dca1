/*
 * Shows the recharge agreement page in a WebView with a progress bar. getBundleExtras stores the
 * address from the LOAD_URL extra, and initContentView configures the WebView and loads that
 * address. back() walks the page history first, then tears down the WebView and leaves. The web
 * client keeps http and https navigation inside the view and cancels the load on SSL errors, while
 * the chrome client mirrors load progress into the bar.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.R;

public class PayProtocolActivity extends BaseAppActivity {

    /**
     * Extra key that callers use to pass the address to load.
     */
    public static final String LOAD_URL = "load-url";

    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_pay_protocol;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        initWebSettings();
        // url is set only if getBundleExtras has already stored the extra; without it the WebView
        // stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
        setTitleText("充值协议");
    }

    @Override
    protected void setTitleText(String str) {
        super.setTitleText(str);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            url = extras.getString(LOAD_URL);
        }
    }

    @Override
    protected void back() {
        // Back first steps through pages opened inside the WebView, and the activity closes only
        // when there is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (webView != null) {
                // Stops loading and disables JavaScript before destroy so the page runs nothing
                // while the view is released. destroy is wrapped in a try so that a throw there
                // cannot skip super.back().
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                try {
                    webView.destroy();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            super.back();
        }
    }

    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        // Uses a cached copy whenever one exists, even a stale one, and goes to the network only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed-content setting exists only from API 21; here it blocks HTTP resources
            // inside HTTPS pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);

        settings.setDomStorageEnabled(true);

        settings.setLoadWithOverviewMode(true);
        // Pages cannot read local files through file URLs.
        settings.setAllowFileAccess(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false

        webView.setWebViewClient(new WebViewClient() {
            // Without a hit-test result the url is loaded here; http(s) links are left to the WebView, others are blocked
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                boolean isOverrideUrl = true;
                WebView.HitTestResult hitTest = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTest == null) {
                    view.loadUrl(url);
                    return true;
                }
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    isOverrideUrl = false;
                }
                return isOverrideUrl;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown below 100 and hidden at 100. Progress is reset to 0 so the next
                // page starts from an empty bar.
                if (newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
            }
        });
    }

}
