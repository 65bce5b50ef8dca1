/*
 * Configures the news page's WebView and relays its events. setWebView enables JavaScript and
 * installs clients that report link navigation and page completion to the attached listener, and
 * received titles to the title listener. The clients read the listener fields at event time, so
 * attachView and setTitleListener may be called before or after setWebView. goBack walks the
 * WebView history, and destroy releases the view and drops both listeners.
 */
package com.cyralin.eastsports.newsmodule.homepage.presenter;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyralin.eastsports.newsmodule.homepage.view.view.CustomWebView;

/**
 * 网页新闻的网页：开 JavaScript，加载完成、标题和页内跳转告诉页面；返回先退网页历史
 */
public class WebPresenter {
    private NewsPageCallbacks.Listener listener;
    private CustomWebView webView;
    private TitleListener titleListener;
    private int externalLink;
    private boolean fromPush;

    public interface TitleListener {
        void onTitleReceived(String title);
    }

    public void attachView(NewsPageCallbacks.Listener listener) {
        this.listener = listener;
    }

    /** 1 when the page is an outside site's (外链). */
    public void setExternalLink(int externalLink) {
        this.externalLink = externalLink;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void setWebView(CustomWebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (listener != null) {
                    listener.onLoadOtherContent();
                }
                // Returning false lets the WebView load the link itself, so followed links stay in
                // this view after the listener is told.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onLoadWebFinish();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleListener != null) {
                    titleListener.onTitleReceived(title);
                }
            }
        });
    }

    /** Goes back in the page's history; false when there is none (the news page itself is shown). */
    public boolean goBack(String newsUrl) {
        if (webView != null && webView.canGoBack()) {
            // Only steps back when history exists; false tells the caller that nothing was
            // consumed.
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        // Listeners are cleared first so callbacks arriving during teardown are ignored. Nulling
        // webView makes a later goBack return false.
        listener = null;
        titleListener = null;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
