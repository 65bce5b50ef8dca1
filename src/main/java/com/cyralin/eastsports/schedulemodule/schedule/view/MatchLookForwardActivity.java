/*
 * Shows a match article in a WebView. A background thread downloads the page with Jsoup and keeps
 * only the elements with ids "title" and "content". It then hands the rebuilt document to the main
 * thread through a Handler, which loads it as HTML. The isQianzhan extra chooses between a plain
 * rebuild and one that also collects every image into NewsImagDetailActivity.imags and injects a
 * jQuery script that reports image loads and clicks to the "NewsDetail" JavaScript bridge. The
 * document field is written by the loader thread, read on the main thread and by the share dialog,
 * which uses defaults until a load has finished.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyralin.eastsports.business.homepage.javascript.NewsDetailJavaScript;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.moudlebase.share.dialog.ShareDialog;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.Image;
import com.cyralin.eastsports.newsmodule.homepage.view.activity.NewsImagDetailActivity;
import com.cyralin.eastsports.schedulemodule.ResourceIds;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Class描述 前瞻，战报详情页面
 */

public class MatchLookForwardActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in getBundleExtras: QIANZHAN_INFO holds a serialized
     * MatchInfoBean.NewsInfoBean whose URL is loaded, and IS_QIANZHAN holds the boolean that picks
     * the loader.
     */
    public static final String QIANZHAN_INFO = "qianzhan";

    public static final String IS_QIANZHAN = "isqianzhan";
    private LinearLayout backLayout7;
    private LinearLayout shareLayout;
    private WebView webView;

    /**
     * Chooses the loader in loadArticle: true runs fetchDocument, false runs fetchImageDocument
     * with its image handling and injected script.
     */
    private boolean isQianzhan;

    //赛程信息
    private MatchInfoBean matchInfo;
    /**
     * 分享的dialog
     */
    private ShareDialog shareDialog;
    /**
     * 详情页的url
     */
    private String url;
    /**
     * 标示 webview是否在加载
     */
    private boolean loading = true;
    /**
     * 加载进度
     */
    private int progress = 0;
    /**
     * 正文
     */
    private Document document;

    /**
     * Message codes posted from the loader threads; the handler acts on them on the main thread,
     * where WebView and Toast calls must happen.
     */
    public static final int ACTION_LOAD_NEWS = 1;
    public static final int ACTION_LOAD_ERRORS = 2;
    /**
     * Built with the no-argument constructor during field initialisation, so it binds to the
     * looper of the thread creating the activity, the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_LOAD_NEWS:
                    // Cleared before showing content, so a later ACTION_LOAD_ERRORS no longer
                    // shows the failure toast.
                    loading = false;
                    // document was assigned on the loader thread before this message was sent, so
                    // it is set here; toString() serialises the rebuilt page, head included.
                    notifyWebView(document.toString());
                    break;
                case ACTION_LOAD_ERRORS:
                    if (loading) {
                        Toast.makeText(MatchLookForwardActivity.this, ResourceIds.StringRes.loading_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.fragment_zhanbao;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        initViews();
        initWebView();
        // Runs after initViews and initWebView because each loader ends in notifyWebView, which
        // needs the configured webView; url must already hold the value from getBundleExtras, or
        // nothing loads.
        loadArticle();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // getBoolean yields false for a missing key, so a caller that omits IS_QIANZHAN gets the
        // image-aware loader.
        isQianzhan = extras.getBoolean(IS_QIANZHAN);
        MatchInfoBean.NewsInfoBean newsInfo = (MatchInfoBean.NewsInfoBean) extras.getSerializable(QIANZHAN_INFO);
        // Without a NewsInfoBean, url stays null and loadArticle does nothing, showing neither
        // content nor an error toast.
        if (newsInfo != null) {
            url = newsInfo.getUrl();
        }
    }

    private void initViews() {
        webView = (WebView) findViewById(ResourceIds.IdRes.webView);
        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);

        backLayout7 = (LinearLayout) findViewById(ResourceIds.IdRes.layout_back);
        shareLayout = (LinearLayout) findViewById(ResourceIds.IdRes.layout_share);

        backLayout7.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

    }

    private void loadArticle() {
        // A null url skips loading silently, while an empty one reaches the loader, which posts
        // ACTION_LOAD_ERRORS so the toast appears.
        if (url != null) {
            if (isQianzhan) {
                fetchDocument();
            } else {
                fetchImageDocument();
            }
        }
    }

    private void fetchDocument() {
        if (!TextUtils.isEmpty(url)) {
            // Network I/O runs on a plain background thread; results come back only through
            // handler messages.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {

                        // Appends a fixed softname parameter, using "&" when the URL already has a
                        // query: a URL ending "?id=3" gets "&softname=DFTYAPP", one without "?"
                        // gets "?softname=DFTYAPP". Jsoup get() blocks until the page is fetched
                        // and parsed and throws on network or HTTP errors, which the catch turns
                        // into ACTION_LOAD_ERRORS.
                        document = Jsoup.connect(url + (url.contains("?") ? "&" : "?") + "softname=DFTYAPP").get();
                        // Both references are taken before the body is cleared; detached elements
                        // stay usable and are moved back under body in title-then-content order.
                        // If either id is absent the element is null and appendChild throws, which
                        // also ends in ACTION_LOAD_ERRORS.
                        Element innerContent = document.getElementById("content");
                        Element imgElements = document.getElementById("title");
                        //重新拼装document
                        document.body().children().remove();

                        document.body().appendChild(imgElements);
                        document.body().appendChild(innerContent);

                        handler.sendEmptyMessage(ACTION_LOAD_NEWS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
                    }
                }
            }.start();
        } else {
            handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
        }
    }

    /**
     * js和原生方法交互 addJavascriptInterface  需要消除警告
     **/
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setAllowFileAccess(false); // 不允许访问文件数据（android_asset 资源不受影响）
        settings.setDomStorageEnabled(true);

        // Network images stay blocked until onProgressChanged sees 100, so text lays out first and
        // images load afterwards.
        settings.setBlockNetworkImage(true);
        // Serves cached resources whenever present and goes to the network only on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //让js的window.open()方法生效
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops every link tap from navigating the WebView, so it only ever
                // shows the HTML passed to notifyWebView.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Acts once per arrival at 100, because progress holds the previous callback's
                // value: 80 then 100 unblocks images, while a repeated 100 sees progress == 100
                // and skips.
                if (progress != newProgress && newProgress >= 100) {
                    webView.getSettings().setBlockNetworkImage(false);
                    //如果没有自动加载图片，则自动加载一次
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                }
                super.onProgressChanged(view, newProgress);
                // Stored after the check so the comparison above always sees the previous value.
                progress = newProgress;
            }
        });
        // Exposes the bridge to page scripts as window.NewsDetail; the script injected by
        // fetchImageDocument calls its onLoadComplete, showImageGallery and onLoadImageError.
        webView.addJavascriptInterface(new NewsDetailJavaScript(this, webView), "NewsDetail");
    }

    private void requestWebFocus() {
        webView.requestFocus();
    }

    /**
     * Turns a data-width or data-height attribute into an int, mapping anything that is not a
     * plain integer to 0: "640" gives 640, while "" (Jsoup's value for a missing attribute) or
     * "640px" gives 0.
     */
    private int parseDimension(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Renders the serialised page with loadDataWithBaseURL and no base URL; empty input, or a
     * webView not yet found, is ignored.
     */
    public void notifyWebView(String document) {
        if (!TextUtils.isEmpty(document) && webView != null) {
            webView.loadDataWithBaseURL(null, document, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.IdRes.layout_back) {
            finish();
        } else if (id == ResourceIds.IdRes.layout_share) {
            // Logs the Umeng "Share" event before the dialog opens.
            MobclickAgent.onEvent(this, "Share");
            showShareDialog();
            //这里要分享
        }

    }

    /**
     * Starts from defaults: the launcher icon, a string-resource description and an empty title.
     * Each is replaced only if the loaded page has a first img with a non-empty src, a first p
     * whose class starts with "section txt", or a title element.
     */
    private void showShareDialog() {
        UMImage umImage = new UMImage(this, ResourceIds.DrawableRes.ic_launcher);
        String newDesc = getString(ResourceIds.StringRes.match_live_share_describe);
        String title = "";

        if (document != null) {
            Elements pics = document.getElementsByTag("img");
            if (pics != null) {
                Element first = pics.first();
                if (first != null) {
                    // In image mode src may already be the gif-minisrc preview, since
                    // fetchImageDocument rewrites it when original images should not load.
                    String absUrl = first.attributes().get("src");
                    if (!TextUtils.isEmpty(absUrl)) {
                        umImage = new UMImage(this, absUrl);
                    }
                }
            }

            Elements sections = document.select("p[class^=section txt]");
            Element first = sections.first();
            if (first != null) {
                newDesc = first.text();
            }
            // The loaders rebuild only the body, so the page's title element in head is still
            // found here.
            Elements titleElement = document.select("title");
            Element first1 = titleElement.first();
            if (first1 != null) {
                title = first1.text();
            }
        }

        // The dialog and its UMWeb are built on the first tap and reused, so later taps share
        // whatever content was gathered then, even if the document has loaded since.
        if (shareDialog == null) {
            UMWeb umShareWebPage = new UMWeb(url, title, newDesc, umImage);
            shareDialog = new ShareDialog(this, umShareWebPage, "新闻", "", "", "");
        }
        if (!shareDialog.isShowing()) {
            shareDialog.showDialog();
        }
    }

    /**
     * Same fetch and rebuild as fetchDocument, then records every img for the gallery and injects
     * a script that reports image events through the NewsDetail bridge.
     */
    private void fetchImageDocument() {
        if (!TextUtils.isEmpty(url)) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {

                        document = Jsoup.connect(url + (url.contains("?") ? "&" : "?") + "softname=DFTYAPP").get();
                        Element innerContent = document.getElementById("content");
                        Element imgElements = document.getElementById("title");
                        //重新拼装document
                        document.body().children().remove();

                        document.body().appendChild(imgElements);
                        document.body().appendChild(innerContent);


                        // Collected in document order after the rebuild, so index i in images
                        // matches $(this).index("img") in the injected script, which adds no img
                        // of its own.
                        Elements imges = document.getElementsByTag("img");
                        List<Image> images = new ArrayList<>();
                        Image image;

                        Element element;
                        for (int i = 0; i < imges.size(); i++) {
                            element = imges.get(i);
                            String alt = element.attributes().get("alt");
                            //原图
                            String srcUrl = element.attributes().get("src");
                            String gif_minisrc = element.attributes().get("gif-minisrc");

                            element.attributes().get("src");
                            int imgWidth = parseDimension(element.attributes().get("data-width"));
                            int imgHeight = parseDimension(element.attributes().get("data-height"));

                            image = new Image();
                            image.setImgname(alt);
                            image.setSrc(srcUrl);
                            image.setImgheight(imgHeight);
                            image.setImgwidth(imgWidth);
                            image.setGif_minisrc(gif_minisrc);
                            images.add(image);

                            // The original and preview URLs are kept as plain attributes for the
                            // injected script, which passes them to onLoadComplete even after src
                            // is swapped below.
                            element.attr("gifsrc", srcUrl);
                            element.attr("gifminisrc", gif_minisrc);


                            // Fall back to the small gif preview when original images should not load
                            if (!NetworkUtils.canLoadOriginalImages() && !TextUtils.isEmpty(gif_minisrc)) {
                                // Only src changes; gifsrc still holds the original URL.
                                element.attr("src", gif_minisrc);
                            }
                        }

                        // Published through a static field, so the list from the most recent load
                        // replaces any earlier one.
                        NewsImagDetailActivity.imags = images;
                        // After document ready, each img load reports its data-width, data-height,
                        // page offset, both source URLs and its index to NewsDetail.onLoadComplete
                        // and binds a click that opens the gallery at that index; a load error
                        // reports the index to onLoadImageError. jQuery itself comes from the
                        // app's android_asset folder.
                        document.head().append(

                                "<script   src=\"file:///android_asset/jquery-1.12.4.js\"></script>\n" +
                                "        <script>\n" +
                                "            $(document).ready(function () {\n" +
                                "                $(\"img\").load(function () {\n" +
                                "                    var gifsrc = $(this).attr('gifsrc');\n" +
                                "                    var gifminisrc = $(this).attr('gifminisrc');\n" +
                                "                    var position = $(this).index(\"img\");\n" +
                                "                    var width = $(this).attr('data-width');\n" +
                                "                    var height =$(this).attr('data-height');\n" +
                                "                    var offsetTop = $(this).offset().top;\n" +
                                "                    var offsetLeft = $(this).offset().left;\n" +
                                "NewsDetail.onLoadComplete(width,height,offsetLeft,offsetTop,gifsrc,gifminisrc,position);" +
                                "                    $(this).click(function () {\n" +
                                "                    var position = $(this).index(\"img\");\n" +
                                "NewsDetail.showImageGallery(position);" +
                                "                    })\n" +
                                "                }).error(function () {\n" +
                                "                    var position = $(this).index(\"img\");\n" +
                                "NewsDetail.onLoadImageError(position);" +
                                "                })\n" +
                                "            })\n" +
                                "\n" +
                                "        </script>\n");
                        handler.sendEmptyMessage(ACTION_LOAD_NEWS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
                    }
                }
            }.start();
        } else {
            handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
        }
    }

}
