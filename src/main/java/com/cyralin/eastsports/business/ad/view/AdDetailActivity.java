/*
 * Shows an ad or news page in a WebView built in code and added to a layout, loading detailUrl,
 * which starts with a built-in default and is replaced by the URL in the extras. Web links stay in
 * the WebView, while other schemes are passed to another app through a VIEW intent. A progress bar
 * follows page loading. The back text steps back through web history before leaving, but the
 * system back key leaves at once. Leaving starts MainActivity when adFrom is FROM_SPLASH_AD, and
 * onDestroy detaches and destroys the WebView.
 */
package com.cyralin.eastsports.business.ad.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.ActivityStack;
import com.cyralin.eastsports.moudlebase.base.BaseStatusBarActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * H5
 *
 */

public class AdDetailActivity extends BaseStatusBarActivity implements View.OnClickListener {

    public static final String FROM_SPLASH_AD = "from_splash";
    public static final String FROM_NEWSDETAIL_AD = "from_newsdetail";
    /**
     * Extra key whose string value replaces detailUrl in getBundleExtras; AD_FROM is read the same
     * way into adFrom and compared with FROM_SPLASH_AD and FROM_NEWSDETAIL_AD in exitAdPage.
     */
    public static final String NEWS_DETAIL_URL = "newsDetailUrl";
    public static final String AD_FROM = "ad_from";
    public static final String KEY_TOPIC_BEAN = "topicBean";

    private LinearLayout webLayout;
    private WebView webView;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView backButton;

    private boolean navigating;

    //详情页链接
    private String detailUrl = "http://sports.example/theme/worldcup.html?qid=adnull&ishot=0&recommendtype=-1&idx=1" +
            "&pgnum=1&from=tuijian&pgtype=tuijian&typeName=推荐&softname=SportsAndroid&apptypeid=SPORTS&appver=010206&" +
            "ime=000000000000000&softtype=sportsapp&appqid=moren&deviceid=0000000000000000&position=&os=Android" +
            "7.1.1&ver=1.2.6";
    /**
     * Lets loadDetailUrl stay silent when the URL is empty on its first call; any later call with
     * an empty URL shows the loading-failure toast instead.
     */
    private boolean firstLoad = true;

    private String adFrom;

    @Override
    protected void initContentView(Bundle bundle) {
        setContentView(getLayoutId());
        webLayout = findViewById(R.id.web_Layout);
        progressBar = findViewById(R.id.progressBar);
        backButton = findViewById(R.id.tv_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        // WebView 使用 application 的 context 创建
        webView = new WebView(BaseApplication.getContext());
        // Because the WebView is made in code, releaseWebView later removes it from whatever
        // parent holds it before destroying it.
        webLayout.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        setupWebView();
        loadDetailUrl();
    }

    private void loadDetailUrl() {
        // detailUrl is null when the extras had no NEWS_DETAIL_URL entry, since Bundle.getString
        // returns null for a missing key, and then nothing is loaded.
        if (!TextUtils.isEmpty(detailUrl)) {
            webView.loadUrl(detailUrl);
        } else if (!firstLoad) {
            Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
        firstLoad = false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        final WebSettings settings = webView.getSettings();
        // No cache, so every load fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true means this code dealt with the URL and the WebView does not load
                // it; false lets the WebView load it itself.
                boolean isWebLoadUrl = true;
                WebView.HitTestResult result = webView.getHitTestResult();
                // A non-empty URL with no hit test result is loaded into this same WebView, and
                // true is returned.
                if (!TextUtils.isEmpty(url) && result == null) {
                    webView.loadUrl(url);
                } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        // 以下固定写法
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // If no app can take the link, startActivity throws and the exception is
                        // dropped, so the link is ignored while true still keeps it out of the
                        // WebView.
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    // Plain http and https links are left to the WebView to load normally.
                    isWebLoadUrl = false;
                }
                return isWebLoadUrl;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar shows the current percentage; at 100 it is hidden and reset to
                // 0 so the next page starts from an empty bar.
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

    class HttpOnlyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return TextUtils.isEmpty(url) || !url.startsWith("http:") && !url.startsWith("https:");
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        detailUrl = extras.getString(NEWS_DETAIL_URL);
        adFrom = extras.getString(AD_FROM);
    }

    protected int getLayoutId() {
        return R.layout.activity_ad_detail_h5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // The back text uses goBackOrExit, which walks web history first, unlike the
                // system back key.
                goBackOrExit();
                break;
            case R.id.btn_share:
                // Share reports an analytics event named Share.
                MobclickAgent.onEvent(this, "Share");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        if (webView != null) {
            // The view is detached before destroy, as WebView.destroy expects a view already
            // removed from the hierarchy.
            ViewParent parent = webView.getParent();
            if (parent != null){
                ( (ViewGroup) parent ).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                // Any Throwable from destroy is only logged, so onDestroy still reaches
                // super.onDestroy.
                webView.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void exitAdPage() {
        // From the splash ad, the main screen is started first so the user lands there once this
        // page closes.
        if (FROM_SPLASH_AD.equals(adFrom)) {
            //跳转至首页
            startActivity(new Intent(this, MainActivity.class));
        } else if (FROM_NEWSDETAIL_AD.equals(adFrom)) {
        }

        // Closing goes through ActivityStack, which is given this class rather than this instance.
        ActivityStack.getInstance().finishActivity(AdDetailActivity.class);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish so system back takes the same exit path, including the jump
        // to MainActivity for splash ads.
        exitAdPage();
    }

    private void goBackOrExit() {
        if (!navigating) {
            // Steps back one page when the WebView has history; otherwise leaves the ad page.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                exitAdPage();
            }
        }
    }
}
