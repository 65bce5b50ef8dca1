/*
 * Bridges a news-detail WebView page and native code. IMAGE_STATUS_LISTEN_SCRIPT, once in the
 * page, reports each image's load, click and error to the @JavascriptInterface methods, which the
 * page reaches under the name NewsDetail. Off Wi-Fi, an image with a non-empty gifminisrc gets a
 * native GifLoadingView laid over it at its page position. The overlay's reload action points the
 * image's src at gifsrc through loadImag, and the next load report for that index hides the
 * overlay. Bridge calls arrive off the UI thread, so view changes go through the shared handler,
 * and overlays are tracked per image index in gifLoadingViews.
 */
package com.cyralin.eastsports.business.homepage.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.cyralin.eastsports.newsmodule.homepage.view.activity.NewsImagDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;
import com.cyralin.eastsports.business.homepage.view.view.GifLoadingView;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class NewsDetailJavaScript {
    public static final String IMAGE_STATUS_LISTEN_SCRIPT = "<script  type=\"text/javascript\" src=\"file:///android_asset/jquery-1.12.4.js\"></script>\n" +
            "        <script type=\"text/javascript\">\n" +
            "            $(document).ready(function () {\n" +
            "                $(\"img\").load(function () {\n" +
            "                    var gifsrc = $(this).attr('gifsrc');\n" +
            "                    var gifminisrc = $(this).attr('gifminisrc');\n" +
            "                    var position = $(this).index(\"img\");\n" +
            "                    var width = $(this).attr('data-width');\n" +
            "                    var height =$(this).attr('data-height');\n" +
            "                    var offsetTop = $(this).offset().top;\n" +
            "                    var offsetLeft = $(this).offset().left;\n " +
            " javascript:NewsDetail.onLoadComplete(width,height,offsetLeft,offsetTop,gifsrc,gifminisrc,position);" +
            "                    $(this).click(function () {\n" +
            "                    var position = $(this).index(\"img\");\n" +
            "javascript:NewsDetail.showImageGallery(position);" +
            "                    })\n" +
            "                }).error(function () {\n" +
            "                    var position = $(this).index(\"img\");\n" +
            "javascript:NewsDetail.onLoadImageError(position);" +
            "                })\n" +
            "            })\n" +
            "\n" +
            "        </script>\n";
    /**
     * Message codes for handler: the first adds the GifLoadingView in msg.obj to the WebView, the
     * second hides it.
     */
    public static final int ACTION_ADD_LOADING_VIEWS = 1;
    public static final int ACTION_HIDE_LOADING_VIEWS = 2;
    /**
     * This is the object name the script calls (NewsDetail.onLoadComplete and so on), so the
     * bridge must be registered under exactly this name.
     */
    public static final String SCRIPT_TAG = "NewsDetail";
    public static final String LOG_TAG = "NewsDetailJavaScript";
    private Context context;
    private WebView webView;
    /**
     * Maps an image index string from the script to its overlay. Only images that got an overlay
     * have an entry, and entries are never removed, so a second load report for the same index
     * means the reload finished.
     */
    private HashMap<String, GifLoadingView> gifLoadingViews;
    /**
     * Created without a Looper, so it runs on the Looper of the thread that constructs this
     * object. Construct on the UI thread so that addView and hide run there rather than on the
     * bridge thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GifLoadingView view = (GifLoadingView) msg.obj;
            switch (msg.what) {
                case ACTION_ADD_LOADING_VIEWS:
                    // A null WebView or a null message object is skipped rather than added.
                    if (webView != null && view != null) {
                        webView.addView(view);
                    }
                    break;
                case ACTION_HIDE_LOADING_VIEWS:
                    if (view != null) {
                        view.hide();
                    }
                    break;
            }
        }
    };
    /**
     * Result sink for evaluateJavascript; the value returned by the reload snippet is ignored.
     */
    private ValueCallback<String> mJavaScriptValueCallBack = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String s) {
        }
    };

    public NewsDetailJavaScript(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        this.gifLoadingViews = new HashMap<>();
    }

    /**
     * Opens the image gallery screen. currentItem is the clicked image's index as sent by the
     * script, passed on as a String extra, not an int.
     */
    @JavascriptInterface
    public void showImageGallery(String currentItem) {
        //查看图集
        Intent intent = new Intent(context, NewsImagDetailActivity.class);
        intent.putExtra("currentItem", currentItem);
        context.startActivity(intent);
    }

    /**
     * Opens the related-news list for a topic, always with isVideo set to false; the shown script
     * never calls this method.
     */
    @JavascriptInterface
    public void toRelatedNews(String typeCode, String topicName) {
        Intent intent = new Intent(context, RelatedNewsActivity.class);
        intent.putExtra("isVideo", false);
        intent.putExtra("typeCode", typeCode);
        intent.putExtra("topicName", topicName);
        context.startActivity(intent);
    }

    /**
     * Shows the error state on the overlay for that index, if one exists; an image with no overlay
     * ignores its load error. The work is posted to handler because this method runs on the bridge
     * thread.
     */
    @JavascriptInterface
    public void onLoadImageError(final String position) {
        try {
            //加载图片失败
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GifLoadingView loadingView;
                    // Locks the map because onLoadComplete writes to it from the bridge thread
                    // while this read runs on the handler's thread.
                    synchronized (gifLoadingViews) {
                        loadingView = gifLoadingViews.get(position);
                    }
                    if (loadingView != null) {
                        loadingView.showError();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Called on each image load. If this index has no overlay yet, one is added only off Wi-Fi and
     * only when gifminisrc is non-empty. If an overlay already exists, this load is the swapped-in
     * GIF, so the overlay is hidden. Number strings that fail to parse throw, are caught and
     * logged, and no overlay appears.
     */
    @JavascriptInterface
    public void onLoadComplete(String width, String height, String offsetLeft, String offsetTop,
                               final String gifSrc, String gifminisrc, final String position) {
        try {
            GifLoadingView loadingView = gifLoadingViews.get(position);
            if (loadingView == null) {
                if (NetworkUtil.isWifi(context)) {
                    //gif加载
                } else {
                    if (TextUtils.isEmpty(gifminisrc)) {
                        //gif加载
                    } else {
                        Log.e(LOG_TAG, "width:" + width + ",height:" + height + ",offsetLeft:" + offsetLeft + ",offsetTop:" + offsetTop + ",imgTop:" + ",gifSrc:" + gifSrc + ",position:" + position);
                        // Width and height go through dip2px only to keep their ratio; the density
                        // factor cancels out below, except for rounding.
                        int widthInt = UIUtil.dip2px(context, Float.parseFloat(width));
                        int heightInt = UIUtil.dip2px(context, Float.parseFloat(height));
                        // Fits the overlay to the screen width minus 32 dp while keeping the
                        // image's aspect ratio. Example: data-width 300 and data-height 200 at a
                        // factor of 2 give 600 and 400. On a 1080 px screen the width becomes 1080
                        // - 64 = 1016 and the height 1016 * 400 / 600 = 677. The 1.0f forces float
                        // division, so a zero width with a non-zero height gives infinity, which
                        // the cast turns into Integer.MAX_VALUE.
                        heightInt = (int) ((UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 32)) * heightInt * 1.0f / widthInt);
                        widthInt = UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 32);
                        // The script's page offsets get the same conversion, so the overlay lands
                        // over the image in the WebView's pixel-based absolute layout.
                        int offsetLeftInt = UIUtil.dip2px(context, Float.parseFloat(offsetLeft));
                        int offsetTopInt = UIUtil.dip2px(context, Float.parseFloat(offsetTop));
                        //非wifi加载
                        GifLoadingView gifLoadingView = new GifLoadingView(context, new GifLoadingView.GifLoadingInterface() {
                            @Override
                            public void loadOrReload() {
                                loadImag(position, gifSrc);
                            }
                        });
                        // AbsoluteLayout params fit because WebView extends AbsoluteLayout; x and
                        // y are the image's page offsets.
                        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(widthInt,
                                heightInt,
                                offsetLeftInt, offsetTopInt);
                        gifLoadingView.setLayoutParams(params);

                        // addView must run on the UI thread, so the view is handed to handler,
                        // while the map entry is stored right after on this thread.
                        Message message = new Message();
                        message.what = ACTION_ADD_LOADING_VIEWS;
                        message.obj = gifLoadingView;
                        handler.sendMessage(message);
                        synchronized (gifLoadingViews) {
                            gifLoadingViews.put(position, gifLoadingView);
                        }
                    }
                }
            } else {
                // An existing overlay means the src swap has loaded, so the overlay is hidden on
                // the UI thread; its map entry stays in place.
                Message message = new Message();
                message.what = ACTION_HIDE_LOADING_VIEWS;
                message.obj = loadingView;
                handler.sendMessage(message);
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Builds a javascript: snippet that sets the position-th img element's src to gifSrc; for
     * example, index 3 gives document.getElementsByTagName('img')[3].src=... The position must be
     * an index the page actually has.
     */
    private void loadImag(final String position, String gifSrc) {
        final String strGotoUrl = "javascript:(function reloadImag()" +
                "{document.getElementsByTagName('img')[" + position + "].src='" + gifSrc + "';})()";

        // evaluateJavascript exists from KITKAT onward; older versions run the same snippet by
        // loading it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(strGotoUrl, mJavaScriptValueCallBack);
        } else {
            webView.loadUrl(strGotoUrl);
        }
    }
}
