/*
 * Shows a web page whose URL comes from the newsDetailUrl extra, inside a WebView that is created
 * with the application context and added to the webLayout container in code. The top bar shows the
 * URL as text, reloads it from the right button and closes from the back button. setupWebView runs
 * before loadDetailUrl so the settings and clients apply to the first load. onDestroy detaches and
 * destroys the WebView.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.moudlebase.base.BaseStatusBarActivity;
import com.cyralin.eastsports.newsmodule.R;
import com.umeng.analytics.MobclickAgent;

public class VideoLiveDetailActivity extends BaseStatusBarActivity implements View.OnClickListener {

    /**
     * Intent extra key that getBundleExtras reads for the page URL.
     */
    public static final String NEWS_DETAIL_URL = "newsDetailUrl";
    public static final String KEY_TOPIC_BEAN = "topicBean";


    private RelativeLayout webContainer;
    private WebView webView;
    private TextView urlText;
    private TextView rightButton;
    private TextView backButton;
    private String detailUrl;
    /**
     * True until the first loadDetailUrl call, so that call skips the error toast when no URL is
     * present.
     */
    private boolean firstLoad = true;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(getContentLayoutId());
        webContainer = (RelativeLayout) findViewById(R.id.webLayout);
        urlText = (TextView) findViewById(R.id.et_url);
        urlText.setVisibility(View.VISIBLE);
        // detailUrl comes from getBundleExtras; a null value shows an empty field.
        urlText.setText(detailUrl);
        urlText.setOnClickListener(this);
        rightButton = (TextView) findViewById(R.id.tv_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads detailUrl and does nothing when it is empty.
                if (!TextUtils.isEmpty(detailUrl))
                    webView.loadUrl(detailUrl);

            }
        });
        backButton = (TextView) findViewById(R.id.tv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Built in code with the application context instead of the activity, then sized to fill
        // the container.
        webView = new WebView(getApplicationContext());
        webContainer.addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setupWebView();
        loadDetailUrl();
    }

    /**
     * load detail page
     */
    private void loadDetailUrl() {

        // A non-empty URL is loaded. An empty one stays silent on the first call and shows the
        // loading_fail toast on later calls, and firstLoad is cleared either way.
        if (!TextUtils.isEmpty(detailUrl))
            webView.loadUrl(detailUrl);
        else if (firstLoad) {

        } else {
            Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
        firstLoad = false;
    }


    /**
     * webview setting
     */
    private void setupWebView() {
        WebSettings webSetting = webView.getSettings();
        // JavaScript, DOM storage and automatic window opening are on for the page's scripts, and
        // wide viewport with overview mode fits the page to the screen width.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    view.loadUrl(url);
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are cancelled rather than loaded.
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
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        detailUrl = extras.getString(NEWS_DETAIL_URL);
    }

    protected int getContentLayoutId() {

        return R.layout.activity_video_live_detail_html5;
    }

    @Override
    public void onClick(View v) {
        // tv_back steps back in WebView history before closing, btn_share only logs a Share event,
        // and et_url makes the URL text selectable with select-all on focus so it can be copied.
        int id = v.getId();
        if (id == R.id.tv_back) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.btn_share) {
            MobclickAgent.onEvent(this, "Share");
        } else if (id == R.id.et_url) {
            urlText.setTextIsSelectable(true);
            urlText.setSelectAllOnFocus(true);
            urlText.setHighlightColor(0xFF888888);
        }
    }

    @Override
    protected void onDestroy() {
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        if (webView != null) {
            // WebView.destroy expects the view to be out of the view hierarchy, so it is detached
            // from its parent before it is stopped, cleared and destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                // A failure in destroy is only logged, so onDestroy still reaches super.
                webView.destroy();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
}
