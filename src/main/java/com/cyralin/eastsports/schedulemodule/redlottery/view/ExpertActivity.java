/*
 * Hosts a web page in a WebView seeded with login cookies, and lets the page call back into the
 * app through a JavaScript bridge named "android". The URL and title come from extras in
 * getBundleExtras; initContentView configures the WebView, writes cookies for that URL and loads
 * it. Bridge methods run off the main thread, so they store their arguments in fields and post a
 * message to handler, which opens login, toggles an expert follow or sets the title on the main
 * thread. Payment links go to external apps, login results re-sync cookies and reload, and back
 * presses walk the page history before closing.
 */
package com.cyralin.eastsports.schedulemodule.redlottery.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.FollowEvent;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.ExpertFocusHelper;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.ResourceIds.IdRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.LayoutRes;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/schedule/expert")
public class ExpertActivity extends BaseAppActivity {

    /**
     * Boolean extra returned by the login screen; only a true value triggers a cookie re-sync and
     * reload in onActivityResult.
     */
    public static final String LOGIN_SUCCESS = "login-success";
    public static final String SELECTED_COUPON = "selected-coupon";
    public static final int START_ACTIVITY_FOR_COUPON = 99;
    public static final int START_ACTIVITY_FOR_LOGIN = 100;
    public static final int START_ACTIVITY_FOR_RECHARGE = 101;
    /**
     * Set by reloadUrl and consumed by the next onPageFinished, which clears history once and
     * resets the flag.
     */
    private boolean clearHistoryOnFinish = false;
    private WebView webView;
    private ProgressBar progressBar;
    private String url;
    private String title;
    private static final int MSG_LOGIN = 1;
    private static final int MSG_FOCUS_EXPERT = 2;
    private static final int MSG_SET_TITLE = 3;
    /**
     * Runs on the main thread and reads expertId, followStatus and title, which the bridge writes
     * just before posting each message, so each field must be written before its message is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN://登录
                    openLogin();
                    break;
                case MSG_FOCUS_EXPERT://关注/取消关注
                    final int currentStatus;
                    // Any value other than the string "0", including null, counts as already
                    // following (1).
                    if ("0".equals(followStatus)) {
                        currentStatus = 0;
                    } else {
                        currentStatus = 1;
                    }
                    ExpertFocusHelper.focusExpert(ExpertActivity.this, expertId, currentStatus, new ExpertFocusHelper.FollowListener() {
                        @Override
                        public void onFollowResult(int status) {
                            // The page is told the new status only when the server result differs
                            // from the starting status. For example, starting from "0" and getting
                            // back 1 calls focusExpert(1) in the page.
                            if (currentStatus != status && webView != null) {
                                // evaluateJavascript exists from API 19; older versions run the
                                // same script through a javascript: URL.
                                if (Build.VERSION.SDK_INT >= 19) {
                                    webView.evaluateJavascript("javascript:focusExpert(" + status + ")", new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }else {
                                    webView.loadUrl("javascript:focusExpert(" + status + ")");
                                }
                            }
                        }
                    });
                    break;
                case MSG_SET_TITLE://设置标题
                    // Reads the title stored by nativeTitle just before this message was posted.
                    setTitleText(title);
                    break;
                default:
                    break;
            }
        }
    };
    private String expertId;
    private String followStatus;

    @Override
    protected int getLayoutId() {
        return LayoutRes.ac_pay_protocol;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        webView = (WebView) findViewById(IdRes.webView);
        progressBar = (ProgressBar) findViewById(IdRes.progressBar);
        // title may still be null here if no title extra was given.
        setTitleText(title);
        initWebView();
        // With no URL extra, the WebView stays empty.
        if (url != null) {
            // Cookies are written before loadUrl so that the first request already carries them.
            syncCookies(this, url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void setTitleText(String titleText) {
        super.setTitleText(titleText);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (extras != null) {
            url = extras.getString("load-url");
            title = extras.getString("load-title");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        //避免加载页面时用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        // Exposes JsBridge to page scripts as window.android; only its @JavascriptInterface
        // methods are callable from the page.
        webView.addJavascriptInterface(new JsBridge(), "android");
        // 设置此属性，页面的格式会自动调整适配装置
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置字体缩放百分比，默认100
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        //启用或禁用使用JavaScript写入的dom存储API。
        webSettings.setDomStorageEnabled(true);
        //是否需要加载概览页，并缩放到适合屏幕的大小。
        webSettings.setLoadWithOverviewMode(true);
        //设置是否允许WebView访问文件
        webSettings.setAllowFileAccess(true);
        //设置应用程序是否应该启用其缓存功能。
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends a marker to the default user agent so the page can tell it is running inside
        // this app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";dftyandroid");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // true means the WebView does not load the URL itself; only the plain http/https
                // branch sets it to false.
                boolean result = true;
                // Payment-app schemes are sent to an external app through ACTION_VIEW; when no app
                // handles them, startActivity throws and a toast is shown instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtil.show("未安装支付宝app");
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.show("请安装微信");
                    }
                } else if (url.startsWith("https://wx.tenpay.com/")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "http://h5.example");
                    webView.loadUrl(url, extraHeaders);
                } else if ((url.startsWith("http:") || url.startsWith("https:")) && webView.getHitTestResult() != null) {
                    result = false;
                }

                return result;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts any page whose certificate check fails, leaving it unloaded.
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

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Clearing here, after the reload has finished, drops the pages before it so back
                // cannot return to them.
                if (clearHistoryOnFinish && view != null) {
                    view.clearHistory();
                }
                clearHistoryOnFinish =false;

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar shows while loading, and is hidden and reset to 0 once progress reaches
                // 100.
                if (progress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                } else {
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
            }
        });

    }

    /**
     * Replaces the WebView cookies with the current session's values. Each common parameter is
     * written with an "hc" prefix, so token becomes a cookie named hctoken; two fixed values and
     * the nickname are then added without the prefix. A logged-out user gets an empty accid, and
     * clearing first drops cookies left from an earlier session.
     */
    private void syncCookies(Context context, String url) {
        clearCookies(this);
        Map<String, String> commonParams = CommonParams.getBaseParams();
        if (LoginManager.getInstance().isLogin()) {
            commonParams.put("accid", LoginManager.getInstance().getAccid());
        } else {
            commonParams.put("accid", "");
        }
        commonParams.put("token", LoginManager.getInstance().getToken());
        commonParams.put("tyh5qid", "dfsphcad");
        commonParams.put("appqid", "android_dfty_" + BaseApplication.QID);
        // Each entry becomes its own name=value cookie string bound to url.
        for (String key : commonParams.keySet()) {
            setCookie(context, url, "hc" + key + "=" + commonParams.get(key));
        }
        setCookie(context, url, "tyh5qid=dfsphcad");
        setCookie(context, url, "nickname=" + LoginManager.getInstance().getNickname());

    }

    private void setCookie(Context context, String url, String cookie) {
        //获取CookieManager实例
        CookieManager cookieManager = CookieManager.getInstance();
        // 设置accept cookies为true
        cookieManager.setAcceptCookie(true);
        //设置cookie
        cookieManager.setCookie(url, cookie);
        // Before API 21, cookies reach storage only after a CookieSyncManager sync; later versions
        // skip this.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }

    }

    private void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookie();
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Request code 100 routes the login screen's result back to onActivityResult.
     */
    protected void openLogin() {
        ARouter.getInstance()
                .build("/login/loginac")
                .navigation(this, START_ACTIVITY_FOR_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request is handled; a null Intent does nothing.
        if (data != null && requestCode == START_ACTIVITY_FOR_LOGIN) {//登录
            if (data != null) {
                if (data.getBooleanExtra(LOGIN_SUCCESS, false)) {//登录成功
                    if (data != null && webView != null) {
                        // Uses the page currently shown, which may differ from the start url after
                        // navigation.
                        syncCookies(this, webView.getUrl());
                        webView.reload();
                    }
                }
            }
        }
    }


    /**
     * Returns to the start URL with fresh cookies, and arranges for history to be cleared once
     * that page finishes loading.
     */
    private void reloadUrl() {
        syncCookies(this, url);
        if (webView != null) {//加载完成后清空history
            clearHistoryOnFinish =true;
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            // Drops pending bridge messages, so a login or follow request queued before the stop
            // does not run afterwards.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent and stopped before destroy is called; destroy is
        // wrapped in a catch because it may throw.
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            // On the payment-continue page, back restarts from the start URL instead of stepping
            // back into the payment flow.
            if (webView.getUrl() != null && webView.getUrl().contains("alipay.com/h5Continue")) {
                reloadUrl();
                return;
            }
            // Steps back inside the page only while not already on the start URL; from the start
            // URL, the activity closes.
            if (webView.canGoBack() && !TextUtils.equals(url, webView.getUrl())) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Each method is called from page script on a background thread, so any work that touches
     * views goes through handler.
     */
    public class JsBridge {
        @JavascriptInterface
        public void nativeUserFollow() {
            FollowEvent followEvent = new FollowEvent();
            followEvent.setType(18);
            // Notifies other screens through EventBus that a follow action happened, then closes
            // this page.
            org.greenrobot.eventbus.EventBus.getDefault().post(followEvent);
            ExpertActivity.this.finish();
        }

        @JavascriptInterface
        public void getinfoToApp() {
            if (!LoginManager.getInstance().isLogin()) {
                // Removing any queued login message first means a burst of calls opens the login
                // screen only once.
                handler.removeMessages(MSG_LOGIN);
                handler.obtainMessage(MSG_LOGIN).sendToTarget();
            }
        }

        @JavascriptInterface
        public void focusExpert(String expertId, String followStatus) {
            if (LoginManager.getInstance().isLogin()) {
                ExpertActivity.this.expertId = expertId;
                ExpertActivity.this.followStatus = followStatus;
                handler.obtainMessage(MSG_FOCUS_EXPERT).sendToTarget();
            }
        }

        @JavascriptInterface
        public void nativeTitle(String title) {
            // Stored first because the handler reads this field, not the message.
            ExpertActivity.this.title = title;
            handler.obtainMessage(MSG_SET_TITLE).sendToTarget();
        }
    }

}
