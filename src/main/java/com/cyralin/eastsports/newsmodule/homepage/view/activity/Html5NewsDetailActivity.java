/*
 * Shows a news page in a WebView, taking the page URL from the launch extras. initContentView sets
 * up the WebView and loads the URL with a softname query parameter appended. Links open inside the
 * same view. The back button steps through the web history before it closes the screen, and
 * onDestroy takes the WebView down.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.newsmodule.AppResources;
import com.umeng.analytics.MobclickAgent;

public class Html5NewsDetailActivity extends BaseAppActivity implements View.OnClickListener {

    public static final String KEY_TOPIC_BEAN = "topicBean";
    public static final String NEWS_DETAIL_URL = "newsDetailUrl";
    private WebView webView;
    private String newsUrl;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        webView = (WebView) findViewById(AppResources.id.web_content);
        findViewById(AppResources.id.tv_back).setOnClickListener(this);
        findViewById(AppResources.id.btn_share).setOnClickListener(this);
        initWebSettings();
        if (!TextUtils.isEmpty(newsUrl)) {
            newsUrl = newsUrl + (newsUrl.contains("?") ? "&" : "?") + "softname=DFTYAPP";
            webView.loadUrl(newsUrl);
        }
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Lets the page read local files.
        webSettings.setAllowFileAccess(true);
        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Every link is loaded in this WebView instead of being passed to another app; returning
        // true marks the navigation as handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Only the URL extra is read; KEY_TOPIC_BEAN is not used by this screen.
        newsUrl = extras.getString(NEWS_DETAIL_URL);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_news_detail_html5;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.tv_back) {
            // Back first goes to the previous web page and closes the screen only when there is no
            // history left.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == AppResources.id.btn_share) {
            // Share only records the "Share" analytics event.
            MobclickAgent.onEvent(this,"Share");
        }
    }


    @Override
    protected void onDestroy() {
        // The WebView is released before the base class finishes destroying the activity.
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        if (webView != null) {
            // The WebView is detached from its parent before it is destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ViewGroup parentView = (ViewGroup) parent;
                parentView.removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            // An exception from destroy is printed and does not escape onDestroy.
            try {
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

}
