/*
 * A WebView that applies one fixed set of WebSettings in every constructor and reports its first
 * draw and its first layout to an optional OnShowListener. The two pending flags are cleared on
 * the first onDraw and the first onLayout whether or not a listener is set, so a listener set
 * after those passes never hears of them. runScript sends JavaScript through evaluateJavascript on
 * API 19 and above, dropping the result, and through loadUrl below that.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public static final String TAG = "CustomWebView";

    /**
     * 页面是否已经被first rendered
     */
    private boolean firstDrawPending = true;

    /**
     * Like firstDrawPending, this starts true and is cleared by the first onLayout pass, with or
     * without a listener.
     */
    private boolean firstLayoutPending = true;

    private OnShowListener showListener;

    private int cachedValue = -1;

    /**
     * 调用js时的回调，执行结果不做处理
     */
    private ValueCallback jsCallback = new ValueCallback() {
        @Override
        public void onReceiveValue(Object value) {
        }
    };

    public CustomWebView(Context context) {
        super(context);
        Log.e(TAG, "customWebView onCreate: :" + System.currentTimeMillis());
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    /*
     * 设置WevbView属性
     */
    @SuppressLint("JavascriptInterface")
    private void initSettings() {
        // Called from every constructor, so views built in code and views inflated from XML get
        // the same settings.
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);//是否允许JavaScript执行。默认的是false。
        settings.setTextZoom(100);//设置文本缩放倍数，默认为 100
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setDomStorageEnabled(true);//是否开启本地DOM存储 鉴于它的安全特性（任何人都能读取到它，尽管有相应的限制），将此属性应用到有较高安全要求的应用上时，要慎重考虑
        settings.setDatabaseEnabled(true); //是否开启本地DB
        // Appends a marker to the platform's default user agent instead of replacing it, so
        // servers see the usual WebView string with this suffix.
        settings.setUserAgentString(settings.getUserAgentString() + ";dftyandroid");//设置UA
        // Cached resources are used when present, even if expired, and the network is used only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先加载缓存
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持js打开新窗口
        // setMixedContentMode exists only from API 21, so older devices keep their platform
        // default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//设置允许HTTPS和HTTP混用
        }
        settings.setBlockNetworkImage(false);
        settings.setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(false);//关闭Application Caches
        settings.setEnableSmoothTransition(true);//webView启用平滑过渡
        settings.setAppCacheMaxSize(8 * 1024 * 1024);//设置应用缓存内容的最大值为8M

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Checked after super.onDraw so the listener hears of the first frame once it is drawn;
        // clearing the flag keeps later redraws silent.
        if (firstDrawPending) {
            if (showListener != null) {
                showListener.onFirstDraw();
            }
            firstDrawPending = false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (firstLayoutPending) {
            if (showListener != null) {
                showListener.onFirstLayout();
            }
            firstLayoutPending = false;
        }
    }

    public void setOnShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 执行javascript native交互
     * @param script
     */
    public void runScript(String script) {
        // Before API 19 there is no evaluateJavascript, so the string goes through loadUrl and
        // must be in a form loadUrl accepts, such as a javascript: URL; on newer versions
        // jsCallback receives the result and discards it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(script, jsCallback);
        } else {
            loadUrl(script);
        }
    }

    /**
     * Each callback runs on the UI thread, from onDraw or onLayout, and at most once per view
     * instance.
     */
    public interface OnShowListener {
        void onFirstDraw();

        void onFirstLayout();
    }
}
