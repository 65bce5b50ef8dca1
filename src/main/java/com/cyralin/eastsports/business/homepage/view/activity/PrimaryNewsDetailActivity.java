/*
 * Fetches an article page with Jsoup on a worker thread and rewrites its HTML: tag links become
 * JavaScript bridge calls, images get attributes for the GIF/mini-source swap, a jQuery script is
 * injected, and the body is cut down to the title and content. The result reaches
 * NewsDetailAdapter's WebView through the main-thread handler. When the WebView finishes, the page
 * hides the loading view, starts a report that repeats every 10 seconds, and asks the presenter
 * for the first page of related hot news; later pages come from XRecyclerView load-more. The
 * worker thread and the UI thread share the document, type/subType/newsType and typeCodes. While
 * no hot news has arrived, a failed load falls back to the copy cached after the last successful
 * load for the same URL.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.newsmodule.homepage.view.activity.NewsImagDetailActivity;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.adpater.NewsDetailAdapter;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.Image;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryNewsDetailPresenter;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryNewsDetailPresenterImpl;
import com.cyralin.eastsports.business.homepage.view.view.ObservableScrollView;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.umengshare.view.UMSharePopupWindow;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * @ClassName: PrimaryNewsDetailActivity
 * @Description: 新闻详情页
 */
public class PrimaryNewsDetailActivity extends BaseAppActivity implements View.OnClickListener,
        ObservableScrollView.ScrollViewListener, PrimaryNewsDetailPresenter.View, XRecyclerView.LoadingListener {

    /**
     * Message codes the worker thread sends to the handler so that UI work, caching and reporting
     * run on the main thread.
     */
    public static final int ACTION_LOAD_NEWS = 1;
    public static final int ACTION_LOAD_ERRORS = 2;
    public static final int ACTION_ACTIVE_UPLOAD = 3;

    public static final String TAG = "PrimaryNewsDetailActivity";
    public static final String REMARK = "primaryNewsDetailActivity";
    private LinearLayout layout_back;
    private TextView txt_title;
    private LinearLayout layout_share;
    private LoadingView loadingView;
    private boolean isVideoNews = false;
    private XRecyclerView mNewsXRecyclerView;
    private ArrayList<NewsBean.DataBean> mHotNews;
    private List<NewsTagBean> mNewsTags;
    private PrimaryNewsDetailPresenterImpl primaryNewsDetailPresenterImpl;
    /**
     * Paging cursors (endkey/newkey) returned by the hot-news service, kept separately for
     * refresh, which prepends, and load-more, which appends; empty strings mean no request has
     * been made in that direction yet.
     */
    private String refreshStartKey = "";
    private String refreshNewKey = "";
    private String loadMoreStartKey = "";
    private String loadMoreNewKey = "";
    private String newsDetailUrl;
    private NewsDetailAdapter newsDetailAdapter;
    private Document document;
    /**
     * Stays true until the first hot-news page arrives; it controls how that page is inserted and
     * whether an article load error falls back to the cache or only shows a toast.
     */
    private boolean isFirstLoadNews = true;

    /**
     * Page numbers grow outward from the article: load-more asks for 1, 2, 3… and refresh for -1,
     * -2, …, while lastUpIdx and lastDownIdx hold the running item index in each direction.
     */
    private int upPullpgnum = 1;
    private int downPullpgnum = -1;
    private int lastDownIdx = 0;
    private int lastUpIdx = 0;

    /**
     * Report fields: these come from the intent extras, except type, subType and newsType, which
     * are parsed from the page's script variables.
     */
    private String isPush;
    private String from;
    private int idx;
    private int pgnum;
    private String isHot;
    private String recommondtype;
    private String type;
    private String subType;
    private String newsType;

    /**
     * The typecodes of up to the first three article tags, joined with "_" and sent to the
     * presenter to select related news.
     */
    private String typeCodes;
    private UMSharePopupWindow umSharePopupWindow;

    /**
     * Built in a field initializer, so it is tied to the main thread and every message below runs
     * on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_LOAD_NEWS:
                    if (msg.obj instanceof List) {
                        // Tags parsed on the worker thread are added to mNewsTags only here, on
                        // the main thread.
                        mNewsTags.addAll((List<NewsTagBean>) msg.obj);
                    }
                    if (newsDetailAdapter != null) {
                        newsDetailAdapter.notifyWebView(document.toString());
                    }
//                 保存文章，供文章加载失败时展示
                    HomepageCacheUtils.saveDocument(newsDetailUrl, document);
                    break;
                case ACTION_LOAD_ERRORS:
                    hideLoadAni();
                    // While no hot news has arrived, a failed article load shows the cached HTML
                    // for this URL if there is any, and otherwise the failure view with the list
                    // hidden; after that point a failure only shows a toast.
                    if (isFirstLoadNews) {
                        String webDoc = HomepageCacheUtils.getStoredDocument(newsDetailUrl);
                        if (!TextUtils.isEmpty(webDoc) &&
                                !TextUtils.isEmpty(newsDetailUrl)) {
                            if (newsDetailAdapter != null) {
                                newsDetailAdapter.notifyWebView(webDoc);
                            }
                        } else {
                            loadingView.loadingFailure();
                            mNewsXRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(PrimaryNewsDetailActivity.this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ACTION_ACTIVE_UPLOAD:
                    // Active reporting goes through the handler because activeUpload creates a
                    // WebView, which has to happen on the main thread.
                    activeUpload();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsprimarydetail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Must run before the adapter is built, since the adapter constructor receives mHotNews
        // and mNewsTags.
        initData();

        mNewsXRecyclerView = (XRecyclerView) findViewById(R.id.newsdetail);

        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        // The shared layout's comment bar is the news module's article's; this page doesn't use it.
        findViewById(R.id.comment_layout).setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsXRecyclerView.setLayoutManager(linearLayoutManager);
        // Both pull gestures start disabled; handleHotNews enables load-more once the first
        // hot-news page arrives, so scrolling cannot ask for page 2 before page 1.
        mNewsXRecyclerView.setPullRefreshEnabled(false);
        mNewsXRecyclerView.setLoadingMoreEnabled(false);
        mNewsXRecyclerView.setLoadingListener(this);

        newsDetailAdapter = new NewsDetailAdapter(this, mHotNews, mNewsTags, newsDetailUrl);
        // Runs when the adapter's WebView has finished loading, so the related list and the
        // reporting start only under an article that has already rendered.
        newsDetailAdapter.setLoadWebFinishCallBack(new NewsDetailAdapter.LoadWebFinishCallBack() {
            @Override
            public void onLoadWebFinish(WebView webView) {
                loadingView.loadingSuccess();
                mNewsXRecyclerView.setVisibility(View.VISIBLE);

                onLineUpload();

                loadMoreNews();
            }
        });
        mNewsXRecyclerView.setAdapter(newsDetailAdapter);

        // loadingView is assigned after the callback above is registered, but the callback only
        // reads it once the WebView finishes, which is later.
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshNewsDetail();
            }
        });

        layout_back.setOnClickListener(this);
        layout_share.setOnClickListener(this);

        // Without a URL no request is made.
        if (!TextUtils.isEmpty(newsDetailUrl)) {
            loadingView.showLoading();
            refreshNewsDetail();
        }

        MobclickAgent.onEvent(this, "Detail");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        isVideoNews = extras.getBoolean("isVideoNews");

        // isPush defaults to the string "null" rather than null, and idx and pgnum default to 0,
        // which activeUpload sends as empty strings.
        isPush = extras.getString("isPush", "null");
        from = extras.getString("from", "");
        idx = extras.getInt("idx", 0);
        pgnum = extras.getInt("pgnum", 0);
        isHot = extras.getString("isHot", "");
        recommondtype = extras.getString("recommondType", "");

        newsDetailUrl = extras.getString("newsDetailUrl");
    }

    private void initData() {
        primaryNewsDetailPresenterImpl = new PrimaryNewsDetailPresenterImpl(this);

        mHotNews = new ArrayList<NewsBean.DataBean>();
        mNewsTags = new ArrayList<NewsTagBean>();

    }

    private void refreshNewsDetail() {
        // Runs on a plain thread, and every result goes back through handler messages. Any
        // exception during the fetch or parsing, such as a missing element or a bad number, ends
        // in ACTION_LOAD_ERRORS.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The softname parameter is joined with "&" when the URL already has a query
                    // and with "?" otherwise: "a.html" gets "?softname=…" and "a.html?x=1" gets
                    // "&softname=…".
                    document = Jsoup.connect(newsDetailUrl + (newsDetailUrl.contains("?") ? "&" : "?") + "softname=DFTYAPP").get();
                    // Tags are collected in a local list and passed along in the message, so this
                    // thread never writes to mNewsTags.
                    List<NewsTagBean> parsedTags = new ArrayList<>();
                    if (!isVideoNews) {
                        //取出页面中的js变量，得到是否原创以及新闻分类
                        Elements scriptElements = document.select("script");
                        String isDFTYNews = "";
                        for (Element e : scriptElements) {
                            String data = e.data();
                            if (TextUtils.isEmpty(data)) {
                                continue;
                            }
                            data.replace("\"", "");
                            if (data.contains("_isOriginal_")) {
                                // Only the lines of the first script that contains _isOriginal_
                                // are scanned. For example, the line _yiji_="abc"; loses its ";"
                                // and quotes, becomes _yiji_=abc, and splits on "=" into two
                                // parts, so type becomes "abc".
                                String[] valueCollection = e.data().split("\r\n");
                                for (String value : valueCollection) {
                                    String[] array = value.replace(";", "").replace("\"", "").split("=");
                                    if (value.contains("_isOriginal_") && array != null && array.length > 1) {
                                        isDFTYNews = array[1];
                                    }

                                    if (value != null && value.contains("_yiji_") &&
                                            array != null && array.length > 1) {
                                        type = array[1];
                                    }

                                    if (value != null && value.contains("_erji_") &&
                                            array != null && array.length > 1) {
                                        subType = array[1];
                                    }

                                    if (value != null && value.contains("_newstype_") &&
                                            array != null && array.length > 1) {
                                        newsType = array[1];
                                    }
                                }
                                // Stops at the first matching script; later scripts are not read.
                                break;
                            }
                        }


                        // The active report is queued as soon as type, subType and newsType are
                        // known, before tags and images are processed.
                        handler.sendEmptyMessage(ACTION_ACTIVE_UPLOAD);

                        ////////////////得到相关新闻标签////////////////

                        Element newsTags = document.getElementsByClass("article-tag clearfix").first();
                        Elements newsTagChilds = newsTags.children();
                        if (newsTagChilds != null) {
                            for (int index = 0; index < newsTagChilds.size(); index++) {
                                Element newsTag = newsTags.child(index);
                                if (newsTag != null) {
                                    NewsTagBean newsTagBean = new NewsTagBean();

                                    // The name and typecode query parameters of each tag link
                                    // become a NewsTagBean.
                                    String href = newsTag.attributes().get("href");

                                    Uri uri = Uri.parse(href);

                                    String name = uri.getQueryParameter("name");
                                    String typecodes = uri.getQueryParameter("typecode");

                                    newsTagBean.setName(name);
                                    newsTagBean.setTypecode(typecodes);

                                    // The link is rewritten to call NewsDetail.toRelatedNews in
                                    // the WebView bridge; both arguments go through
                                    // escapeJsString, so quotes in them cannot end the JavaScript
                                    // string literal.
                                    newsTag.attributes().put("href", "javascript:NewsDetail.toRelatedNews('"
                                            + escapeJsString(typecodes) + "','" + escapeJsString(name) + "')");
                                    // With tags whose codes are a, b, c and d, typeCodes becomes
                                    // "a_b_c", because only indexes 0 to 2 are joined.
                                    if (index == 0) {
                                        typeCodes = typecodes;
                                    } else {
                                        if (index < 3) {
                                            typeCodes = typeCodes + "_" + typecodes;
                                        }
                                    }

                                    parsedTags.add(newsTagBean);
                                }
                            }
                        }
                        ///////////得到新闻内容html///////////////
                        Element content = document.getElementById("content");

                        if (!TextUtils.isEmpty(isDFTYNews) && isDFTYNews.contains("1")) {
                            content.append("<div class=\"copyright\">来源：东方体育 欢迎分享，转载请注明出处。</div>");
                        }

                        Element title = document.getElementById("title");

                        //////////得到新闻正文的图片处理//////////////////
                        Elements newsImags = document.getElementsByTag("img");
                        List<Image> images = new ArrayList<>();
                        // Every img in the document is copied into an Image with its alt, src,
                        // gif-minisrc and data-width/height; the width and height must parse as
                        // integers, or the whole load fails.
                        for (int index = 0; index < newsImags.size(); index++) {
                            Element imag = newsImags.get(index);
                            String imgname = imag.attributes().get("alt");
                            String src = imag.attributes().get("src");

                            String gif_minisrc = imag.attributes().get("gif-minisrc");
                            src = imag.attributes().get("src");

                            String data_width = imag.attributes().get("data-width");
                            String data_height = imag.attributes().get("data-height");

                            int imgwidth = Integer.parseInt(data_width);
                            int imgheight = Integer.parseInt(data_height);

                            Image image = new Image();
                            image.setImgname(imgname);
                            image.setSrc(src);
                            image.setImgheight(imgheight);
                            image.setImgwidth(imgwidth);
                            image.setGif_minisrc(gif_minisrc);

                            images.add(image);

                            // The full source and the mini source are kept as gifsrc and
                            // gifminisrc for the injected script; when not on Wi-Fi, an image that
                            // has a gif-minisrc displays it instead of src.
                            imag.attr("gifsrc", src);
                            imag.attr("gifminisrc", gif_minisrc);

                            if (!NetworkUtil.isWifi(PrimaryNewsDetailActivity.this) && !TextUtils.isEmpty(gif_minisrc)) {
                                imag.attr("src", gif_minisrc);
                            }

                        }

                        // The gallery screen receives the image list through its static field,
                        // which it reads when it opens.
                        NewsImagDetailActivity.imags = images;
                        // The injected script loads jQuery from the app assets. For each image
                        // that loads, it passes its size, page offset, sources and index to
                        // NewsDetail.onLoadComplete and makes a click open the gallery at that
                        // index; an image that fails to load is reported by index to
                        // onLoadImageError.
                        document.head().append("<script  type=\"text/javascript\" src=\"file:///android_asset/jquery-1.12.4.js\"></script>\n" +
                                "        <script type=\"text/javascript\">\n" +
                                "            $(document).ready(function () {\n" +
                                "                $(\"img\").load(function () {\n" +
                                "                    var gifsrc = $(this).attr('gifsrc');\n" +
                                "                    var gifminisrc = $(this).attr('gifminisrc');\n" +
                                "                    var position = $(this).index(\"img\");\n" +
                                "                    var width = $(this).attr('data-width');\n" +
                                "                    var height =$(this).attr('data-height');\n" +
                                "                    var offsetTop = $(this).offset().top;\n" +
                                "                    var offsetLeft = $(this).offset().left;\n" +
                                "  javascript:NewsDetail.onLoadComplete(width,height,offsetLeft,offsetTop,gifsrc,gifminisrc,position);" +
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
                                "        </script>\n");
                        //清空所有的body内的元素，将标题和正文放入body中
                        document.body().children().remove();
                        // The title and content elements were taken from the document before the
                        // body was emptied, so appending them leaves only these two in the body.
                        document.body().appendChild(title);
                        document.body().appendChild(content);

                    } else {//视频新闻，暂时就是简单处理。。。。
                        // Video pages keep their structure apart from the removed crumbs and
                        // zhibo-main-ul divs, and no tags or images are extracted for them.
                        document.select("div[class^=crumbs]").remove();
                        document.select("div[class^=zhibo-main-ul]").remove();
                    }

                    // The tags travel as msg.obj; the handler then gives the document to the
                    // WebView and caches it.
                    handler.obtainMessage(ACTION_LOAD_NEWS, parsedTags).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
                }
            }
        }.start();
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private void refreshNews() {
        // Refresh sends the negative downward page number with the refresh cursors and isRefresh
        // true; loadMoreNews sends the upward page with its own cursors.
        primaryNewsDetailPresenterImpl.getHotNews(newsDetailUrl, downPullpgnum, typeCodes, refreshStartKey, refreshNewKey, true);
    }

    private void loadMoreNews() {
        primaryNewsDetailPresenterImpl.getHotNews(newsDetailUrl, upPullpgnum, typeCodes, loadMoreStartKey, loadMoreNewKey, false);
    }


    private void hideLoadAni() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                // The activity finishes only when the adapter says its WebView cannot go back;
                // otherwise this handler does nothing.
                if (newsDetailAdapter != null && !newsDetailAdapter.canGoBack()) {
                    finish();
                }
                break;
            case R.id.layout_share:
                MobclickAgent.onEvent(PrimaryNewsDetailActivity.this, "Share");
                uMengShare();
                break;
        }
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void handleHotNews(NewsBean newsBean, boolean isRefresh) {
        if (newsBean != null) {
            // Both calls are made, so whichever indicator is running, refresh or load-more, stops.
            mNewsXRecyclerView.loadMoreComplete();
            mNewsXRecyclerView.refreshComplete();

            // The cursors are stored per direction, so the next request in that direction
            // continues from this response.
            if (isRefresh) {
                refreshStartKey = newsBean.getEndkey();
                refreshNewKey = newsBean.getNewkey();
            } else {
                loadMoreStartKey = newsBean.getEndkey();
                loadMoreNewKey = newsBean.getNewkey();
            }

            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null) {
                for (int i = 0; i < news.size(); i++) {
                    NewsBean.DataBean childNews = news.get(i);
                    if (childNews != null) {
                        // Example: with lastDownIdx 0, three refreshed items get idx -1, -2, -3
                        // and lastDownIdx becomes -3; with lastUpIdx 0, three loaded items get 1,
                        // 2, 3 and lastUpIdx becomes 3.
                        if (isRefresh) {
                            childNews.setIdx(lastDownIdx - i - 1);
                            childNews.setPgnum(downPullpgnum);
                        } else {
                            childNews.setIdx(lastUpIdx + i + 1);
                            childNews.setPgnum(upPullpgnum);
                        }
                    }
                }

                if (isRefresh) {
                    lastDownIdx = lastDownIdx - news.size();
                } else {
                    lastUpIdx = lastUpIdx + news.size();
                }

                if (isRefresh) {
                    // Refresh results go in front of the existing items and load-more results
                    // after them, which keeps the signed idx order.
                    mHotNews.addAll(0, news);
                } else {
                    mHotNews.addAll(news);
                }
                if (isFirstLoadNews) {
                    // The first page is announced as a range insert that starts at adapter
                    // position 2 and counts mHotNews.size() + 1, and only then is load-more
                    // enabled; later pages redraw the whole list.
                    newsDetailAdapter.notifyItemRangeInserted(2, mHotNews.size() + 1);
                    mNewsXRecyclerView.setLoadingMoreEnabled(true);
                    isFirstLoadNews = false;
                } else {
                    newsDetailAdapter.notifyDataSetChanged();
                }
            }

            // The page counter advances whenever newsBean is non-null, even if its data list was
            // null.
            if (isRefresh) {
                downPullpgnum--;
            } else {
                upPullpgnum++;
            }
        }
    }

    @Override
    public void handleHotNewsError(String errorMsg) {
        // Stops the indicators so the gesture can be tried again; cursors and page numbers stay
        // unchanged, so the next request asks for the same page.
        Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        refreshNews();
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }

    @Override
    protected void onDestroy() {
        // Tears down the WebView and stops the repeating report before super.onDestroy; without
        // removeCallbacks the runnable would keep posting itself every 10 seconds after the screen
        // is gone.
        if (newsDetailAdapter != null) {
            newsDetailAdapter.destroyWebView();
        }

        stopOnLineUpload();

        super.onDestroy();
    }

    private void uMengShare() {
        String title = "";
        UMImage umImage = new UMImage(this, R.drawable.ic_launcher);
        String describe = getString(R.string.match_live_share_describe);

        // Title, description and image are taken from the loaded document when it has them;
        // otherwise the launcher icon, the share string resource and an empty title are used.
        if (document != null) {
            Element imagElement = document.select("a[class^=img-wrap]").first();
            if (imagElement != null) {
                String imgsrc = imagElement.attributes().get("href");
                if (!TextUtils.isEmpty(imgsrc)) {
                    umImage = new UMImage(this, imgsrc);
                }
            }

            Element desElement = document.select("p[class^=section txt]").first();
            if (desElement != null) {
                describe = desElement.text();
            }

            Element titleElement = document.select("title").first();
            if (titleElement != null) {
                title = titleElement.text();
            }

        }

        // The popup is built once, so later shares reuse the first UMWeb even if the document
        // changed after that.
        if (umSharePopupWindow == null) {
            UMWeb web = new UMWeb(newsDetailUrl, title, describe, umImage);
            umSharePopupWindow = new UMSharePopupWindow(this, web, "新闻");
        }

        if (!umSharePopupWindow.isShowing()) {
            umSharePopupWindow.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results that return through onActivityResult are forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在线上报
     */
    private void onLineUpload() {
        // Posts the runnable at once; the runnable then reposts itself every 10 seconds until
        // stopOnLineUpload removes it.
        handler.post(onLineUploadRunnable);
    }

    private Runnable onLineUploadRunnable = new Runnable() {
        @Override
        public void run() {
            LogUpLoadHelper.onlineUpLoad(newsDetailUrl, type, subType, newsType);
            // Reschedules itself every 10000 ms, so reporting continues while the page is open.
            handler.postDelayed(this, 10000L);
        }
    };

    private void stopOnLineUpload() {
        handler.removeCallbacks(onLineUploadRunnable);
    }

    /**
     * 活跃上报
     */
    private void activeUpload() {
        // A WebView is created only to read the default user agent string, which is why this
        // method runs on the main thread through the handler.
        String ua = new WebView(PrimaryNewsDetailActivity.this).getSettings().getUserAgentString();
        // An idx or pgnum of 0 is sent as an empty string, and other values as their decimal text.
        LogUpLoadHelper.activeUpLoad(from,
                newsDetailUrl, type, subType, idx == 0 ? "" : "" + idx, ua,
                newsType, pgnum == 0 ? "" : "" + pgnum, isHot, recommondtype, "" + isPush, REMARK);
    }
}
