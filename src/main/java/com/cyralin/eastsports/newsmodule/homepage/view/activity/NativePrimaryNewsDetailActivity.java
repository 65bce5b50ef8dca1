/*
 * Shows one news article natively. The page at newsUrl is fetched with Jsoup on an io thread,
 * trimmed in parseDocument and handed to the adapter as HTML through DetailHandler messages; a
 * cached copy is used when fetching or parsing fails. Once the adapter reports that the web
 * content has loaded, the activity starts a 10-second online-report poll and requests the next
 * hot-news batch and the first page of comments, whose presenter callbacks fill dataList and
 * commentList and notify the adapter. The parameters gathered in getBundleExtras travel with
 * comment loading and posting. The comment bar posts comments when logged in and opens
 * CommentListActivity, and the share button builds a share dialog from the parsed page.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.cyralin.eastsports.commen.bean.BaseBean;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.ActivityStack;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.moudlebase.config.AppConfig;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.cyralin.eastsports.moudlebase.share.dialog.ShareDialog;
import com.cyralin.eastsports.moudlebase.statistics.StatisticsReporter;
import com.cyralin.eastsports.moudlebase.util.ActivityExitHelper;
import com.cyralin.eastsports.newsmodule.R;
import com.cyralin.eastsports.newsmodule.R2;
import com.cyralin.eastsports.newsmodule.homepage.adapter.NewsDetailAdapter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentCallbacks;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentPresenter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentSender;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryNewsDetailPresenter;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryNewsDetailPresenterImpl;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.DianzanReturnBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.newsmodule.homepage.view.view.ObservableScrollView;
import com.cyralin.eastsports.newsmodule.widget.CommentBottomView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Registered with ARouter under this path so it can be opened by route; the implemented interfaces
 * are the callback sinks for the hot-news presenter, the comment presenters, the comment sender
 * and the list's loading listener.
 */
@Route(path = "/news/native_news")
public class NativePrimaryNewsDetailActivity extends BaseAppActivity implements View.OnClickListener,         //通用
        XRecyclerView.LoadingListener, CommentCallbacks.CommentLoadListener, PrimaryNewsDetailPresenter.View,                                // 热点新闻加载，热点新闻评论加载，热点新闻评论加载动作监听
        CommentContract.CommentPostListener, ObservableScrollView.ScrollListener                                 //评论发表，滑动监听
{
    public static final String TAG = "PrimaryNewsDetailActivity";
    public static final String REMARK = "primaryNewsDetailActivity";
    /**
     * Message codes for DetailHandler: each is sent from the io thread during loading and handled
     * on the handler's thread, so all UI work for the fetched page happens there.
     */
    public static final int ACTION_LOAD_NEWS = 0x01;
    public static final int ACTION_LOAD_ERRORS = 0x02;
    public static final int ACTION_ACTIVE_UPLOAD = 0x03;

    @BindView(R2.id.tv_close)
    TextView mTvClose;

    /**
     * Goes straight back to the main screen by clearing the stack down to the class looked up by
     * name; the button is only made visible when more than two activities are stacked, and if the
     * class cannot be found the error is only printed.
     */
    @OnClick(R2.id.tv_close)
    void close() {
        try {
            ActivityStack.getInstance().backTo(Class.forName("com.cyralin.eastsports.MainActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private XRecyclerView recyclerView;
    private ArrayList<BaseBean> dataList;
    private LoadService loadService;
    private PrimaryNewsDetailPresenterImpl hotNewsPresenter;   //用于加载上下的热点新闻
    private NewsDetailAdapter adapter;
    private TextView titleView3;
    private LinearLayout backLayout4, shareLayout;
    private ShareDialog shareDialog;
    /**
     * Written by the io-thread fetch, edited in place by parseDocument, then read by showDocument,
     * the cache and the share dialog; stays null until a fetch succeeds.
     */
    private Document document;
    private boolean webLoaded;                 //标识新闻前文是否已加载
    private Subscription subscription;
    /**
     * Created in initPresenters on the thread running initContentView, so its messages and
     * pollTask run on that thread.
     */
    private Handler handler;
    private Thread thread;
    private boolean isVideoNews = false;
    private String newsUrl;                     //新闻的地址
    private String isPush = "", articleTagCodes;
    /**
     * Paging keys taken from the last hot-news response and sent back with the next hot-news
     * request.
     */
    private String endKey = "", newKey = "";
    /**
     * Cleared by the first hot-news batch that has data; showCachedHotNews only renders the cached
     * page while it is still true.
     */
    private boolean isFirstLoad = true;
    /**
     * Page numbers for the next and previous hot-news batches: nextPage counts up 1, 2, 3 and
     * prevPage counts down -1, -2, each advancing only after a batch with data arrives.
     */
    private int nextPage = 1, prevPage = -1;
    private int prevIdx = 0;
    private boolean hasHotNews;
    private int nextIdx = 0;
    private String yiji;
    private String erji;
    private String newsType;
    private String isDftt;
    private String tplv001Id, tplv002Id;
    private ArrayList<CommentDataBean> commentList;
    private CommentSender commentPostPresenter;
    private CommentPresenter commentPresenter;
    /**
     * Empty for the first comment request; each response that has data stores its end key here for
     * the following request.
     */
    private String commentEndKey = "";
    private String commentNewsId = "";
    private CommentBottomView commentBottomView;
    private String urlFrom = "";
    private String isZhiding = "";
    private List<NewsTagBean> tagList;
    private boolean isFromPush;
    private boolean pendingLoad = false;

    private String newsFrom;
    private String extraTag;
    private String ttYiji;
    private String ttErji;
    private String ttSanji;
    private int newsIdx;
    private int pageNum;
    private String isHot;
    private String recommendType;
    /**
     * Filled in getBundleExtras and passed to the adapter, to comment loading and to comment
     * posting.
     */
    private Map<String, String> requestParams = new HashMap<>();

    // 每10秒上报一次
    private Runnable pollTask = new Runnable() {
        // Reports the article as being read, then reschedules itself 10 seconds later, so once
        // started it repeats until stopPolling or removeHandlerMessages removes it; yiji, erji and
        // newsType stay null until parseDocument reads them from the page script.
        @Override
        public void run() {
            LogUpLoadHelper.onlineUpLoad(newsUrl, yiji, erji, newsType);
            handler.postDelayed(this, 10000L);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsprimarydetail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // A tap on the LoadSir retry view fetches the page again from the start.
        loadService = LoadSir.getDefault().register(this, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadDocument();
            }
        });

        // The close button stays hidden unless more than two activities are on the stack.
        if (ActivityStack.getInstance().getActivities().size() > 2) {
            mTvClose.setVisibility(View.VISIBLE);
        }

        // Must run before the adapter is built: it creates the handler and the three lists that
        // are passed to the adapter constructor below.
        initPresenters();
        recyclerView = (XRecyclerView) findViewById(R.id.newsdetail);
        backLayout4 = (LinearLayout) findViewById(R.id.layout_back);
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        titleView3 = (TextView) findViewById(R.id.txt_title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setFootViewBackground(Color.WHITE);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(false);
        // isDftt and newsUrl come from getBundleExtras, so they must already be set here;
        // loadDocument below is skipped when newsUrl is empty, which leaves the page unloaded.
        adapter = new NewsDetailAdapter(isDftt, this, dataList, tagList, newsUrl, commentList, requestParams);

        adapter.setDetailListener(new NewsDetailAdapter.DetailListener() {
            // Hot news, comments, polling and the view statistic all wait until the article HTML
            // has rendered, so a page that never finishes loading triggers none of them.
            @Override
            public void onWebViewLoaded(WebView webView) {
                recyclerView.setVisibility(View.VISIBLE);
                webLoaded = true;
                startPolling();
                loadNextHotNews();
                loadComments();

                StatisticsReporter.getInstance().report(1, newsUrl);
            }

            @Override
            public void onWebViewLoadFailed() {

            }
        });
        recyclerView.setAdapter(adapter);
        backLayout4.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        if (!TextUtils.isEmpty(newsUrl)) {
            loadDocument();
        }
        MobclickAgent.onEvent(this, "Detail");
        commentBottomView = (CommentBottomView) findViewById(R.id.comment_layout);
        commentBottomView.setCommentInterface(new CommentBottomView.CommentListener() {
            @Override
            public void onCommentPosted() {
                // Posting needs a signed-in account; otherwise the login screen is opened by
                // route.
                if (LoginManager.getInstance().isLogin()) {
                    postComment();
                } else {
                    ARouter.getInstance().build("/login/loginac").navigation();
                }
            }
        });
        // Tapping the all-comments view opens the full comment list screen with the same tracking
        // extras.
        commentBottomView.allCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentList();
            }
        });
        commentBottomView.commentNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        commentPostPresenter = new CommentSender(this);
        // Completes the second half of scrollToItem: when the target was off screen,
        // scrollToPosition only brings it into view, and on the next scroll callback the target's
        // child is found and scrolled up to the top.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollToComment) {
                    scrollToComment = false;
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取要置顶的项在当前屏幕的位置
                    int n = adapter.getCommentPosition() - mLayoutManager.findFirstVisibleItemPosition();
                    // For example, comment position 12 with first visible position 9 gives n = 3,
                    // the fourth attached child; a negative n or one past the child count means
                    // the row is not attached, and the flag is simply cleared.
                    if (0 <= n && n < NativePrimaryNewsDetailActivity.this.recyclerView.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = NativePrimaryNewsDetailActivity.this.recyclerView.getChildAt(n).getTop();
                        //最后的移动
                        NativePrimaryNewsDetailActivity.this.recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // isPush defaults to the text null rather than an empty string, and that text is sent as
        // ispush and passed on to the comment list.
        isVideoNews = bundle.getBoolean("isVideoNews");
        isPush = bundle.getString("isPush", "null");
        isFromPush = bundle.getBoolean("isFromPush", false);
        //
        newsFrom = bundle.getString("from", "");
        newsIdx = bundle.getInt("idx", 0);
        pageNum = bundle.getInt("pgnum", 0);
        isHot = bundle.getString("isHot", "");
        recommendType = bundle.getString("recommondType", "");
        //
        newsUrl = bundle.getString("newsDetailUrl");
        urlFrom = bundle.getString("urlfrom", "");
        isZhiding = bundle.getString("iszhiding", "");
        isDftt = bundle.getString("isdftt", "");
        tplv001Id = bundle.getString("tplv001id", "");
        tplv002Id = bundle.getString("tplv002id", "");

        // pgnum and idx are sent as decimal strings, so 0 becomes "0" here, whereas reportPageView
        // sends an empty string for 0.
        requestParams.put("network", NetworkUtils.getNetworkType());
        requestParams.put("newstype", newsFrom);
        requestParams.put("from", urlFrom);
        requestParams.put("to", newsUrl);
        requestParams.put("pgnum", pageNum + "");
        requestParams.put("idx", newsIdx + "");
        requestParams.put("ishot", isHot);
        requestParams.put("recommendtype", recommendType);
        requestParams.put("recommendurl", "");
        requestParams.put("ispush", isPush);
        // suptop is 0001 only when iszhiding is exactly 1; any other value, including an absent
        // extra, sends an empty string.
        if ("1".equals(isZhiding)) {
            requestParams.put("suptop", "0001");
        } else {
            requestParams.put("suptop", "");
        }
        requestParams.put("ttaccid", LoginManager.getInstance().getAccid());
        requestParams.put("sdkver", DeviceInfo.getSdkVersion());
        requestParams.put("device", DeviceInfo.getDeviceId());
        requestParams.put("istoutiao", isDftt);
    }

    private void initPresenters() {
        // The handler must exist before loadDocument runs, since the fetch reports success or
        // failure only through it.
        handler = new DetailHandler(this);
        hotNewsPresenter = new PrimaryNewsDetailPresenterImpl(this);
        commentPresenter = new CommentPresenter(this);
        dataList = new ArrayList<>();
        tagList = new ArrayList<>();
        commentList = new ArrayList<>();
    }

    private void loadComments() {
        // Re-enables the list footer, derives the comment key from the article URL and asks for
        // the page after commentEndKey, which is empty on the first call.
        recyclerView.setNoMore(false);
        commentNewsId = CommentPresenter.getNewsKey(newsUrl);
        commentPresenter.loadComments(commentEndKey, commentNewsId, isDftt, false, requestParams);
    }

    /**
     * Starts the comments over: clears the loaded ones and requests with end key 0 instead of the
     * stored key; handleComments then appends the fresh page.
     */
    public void refreshComment() {
        if (TextUtils.isEmpty(commentNewsId))
            commentNewsId = CommentPresenter.getNewsKey(newsUrl);
        recyclerView.setNoMore(false);
        commentList.clear();
        commentPresenter.loadComments("0", commentNewsId, isDftt, false, requestParams);
    }

    private void loadDocument() {
        // The fetched page is stored in the document field before onNext. parseDocument, the share
        // dialog and the cache all read that same instance later. Results reach the UI only
        // through the handler messages that parseDocument or a failed fetch sends.
        subscription = Observable.create(new Observable.OnSubscribe<Document>() {
            @Override
            public void call(Subscriber<? super Document> subscriber) {
                try {
                    // Adds the softname parameter with ? when the URL has no query yet and with &
                    // when it has one. Jsoup's get throws IOException on network and HTTP status
                    // errors, which leads to the branch below.
                    document = Jsoup.connect(newsUrl + (newsUrl.contains("?") ? "&" : "?") + "softname=DFTYAPP").get();
                    subscriber.onNext(document);
                } catch (IOException e) {
                    // On IOException neither onNext nor onCompleted runs. The error message is
                    // sent instead, so the cached fallback runs.
                    e.printStackTrace();
                    handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object obj) {
                        // Runs on an io thread because of observeOn(Schedulers.io()), so
                        // parseDocument edits the document off the main thread.
                        onDocumentLoaded((Document) obj);
                    }

                    public void onDocumentLoaded(Document document) {
                        parseDocument();
                    }
                });
    }

    /**
     * 刷新热点新闻
     *
     */
    private void refreshHotNews() {
        // Asks for the page before the earliest one shown, using prevPage and the latest paging
        // keys; it is only reached through onRefresh, and pull refresh is turned off in
        // initContentView.
        hotNewsPresenter.getHotNews(newsUrl, prevPage, articleTagCodes, endKey, newKey, true);
    }

    /**
     * 加载更多热点新闻
     */
    private void loadNextHotNews() {
        // Asks for the following page using nextPage and the same keys; called once, when the
        // article HTML has loaded.
        hotNewsPresenter.getHotNews(newsUrl, nextPage, articleTagCodes, endKey, newKey, false);
    }

    private void placeholder() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed so that the adapter gets the first chance to consume it;
        // share logs two analytics events before opening the dialog.
        int id = v.getId();
        if (id == R.id.layout_back) {
            onBackPressed();
        } else if (id == R.id.layout_share) {
            MobclickAgent.onEvent(this, "Share");
            Analytics.onEvent("1.9", "", "");
            showShareDialog();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {

    }

    /**
     * 处理加载完成得热点新闻
     *
     * @param bean
     * @param isPrev 表示下载还是加载之前热点
     */
    @Override
    public void handleHotNews(NewsBean bean, boolean isPrev) {
        // Each delivery replaces the list instead of appending to it: dataList is cleared, the
        // paging keys are taken from the response, and at most five items are kept.
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.loadMoreComplete();
        if (bean != null) {
            dataList.clear();
            //清空已有数据，重新加载
            endKey = bean.getEndkey();
            newKey = bean.getNewkey();
            List<NewsBean.DataBean> data = bean.getData();
            if (data != null) {
                hasHotNews = true;
                // Example: 8 items give num 5, and 3 items give num 3.
                int num = data.size() > 5 ? 5 : data.size();
                for (int i = 0; i < num; i++) {
                    NewsBean.DataBean newsBean = data.get(i);
                    if (newsBean != null) {
                        // Previous-page items get negative positions counted back from prevIdx,
                        // and next-page items get positive positions after nextIdx; with both at 0
                        // and num 5, previous items become -5 to -1 and next items 1 to 5. Neither
                        // index is changed here.
                        if (isPrev) {
                            newsBean.setIdx(prevIdx + i - num);
                            newsBean.setPgnum(prevPage);
                        } else {
                            newsBean.setIdx(nextIdx + i + 1);
                            newsBean.setPgnum(nextPage);
                        }
                        dataList.add(newsBean);
                    }
                }
                if (isFirstLoad) {
                    adapter.notifyDataSetChanged();
                    isFirstLoad = false;
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Shows content and advances only the page counter for the direction just loaded,
                // so a response without data asks for the same page again next time.
                loadService.showSuccess();
                if (isPrev) {
                    prevPage--;
                } else {
                    nextPage++;
                }
            }
        }
    }

    @Override
    public void handleHotNewsError(String msg) {
        // Ends both the load-more and refresh indicators so the list is not left spinning after a
        // failed request.
        Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        refreshHotNews();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onBackPressed() {
        // When the adapter reports that it handled back, nothing else happens. Otherwise, if the
        // article was opened from a push while AppConfig.isAppLaunched is false, the main activity
        // is started before finishing, so closing the article leads into the app.
        if (adapter != null && adapter.handleBackPressed()) {
            return;
        } else if (adapter == null) {
            if (isFromPush && !AppConfig.isAppLaunched) {
                ActivityExitHelper.startMainActivity();
            }
            finish();
            return;
        }
        if (isFromPush && !AppConfig.isAppLaunched) {
            ActivityExitHelper.startMainActivity();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Queued handler messages are dropped before super.onDestroy because DetailHandler's weak
        // reference only becomes null once the activity is collected, and a queued
        // ACTION_LOAD_NEWS would otherwise still reach showDocument on a destroyed activity; the
        // fetch subscription is cancelled too.
        if (adapter != null) {
            adapter.destroy();
        }
        stopPolling();
        UMShareAPI.get(this).release();
        releaseCommentBar();
        removeHandlerMessages();
        releaseThread();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        if (commentPresenter != null) {
            commentPresenter.destroy();
        }
        super.onDestroy();
    }


    // 显示解析后的新闻页面并缓存
    private void showDocument() {
        // Runs on the handler thread after parseDocument succeeds; the trimmed document is
        // serialized to HTML for the adapter and also saved under newsUrl, which is what
        // showCachedHotNews reads back later.
        if (adapter != null) {
            adapter.loadHtml(document.toString());
        }
        HomepageCacheUtils.saveDocument(newsUrl, document);
    }

    /**
     * 加载缓存的纯净版新闻页面
     */
    private void showCachedHotNews() {
        // Reached through ACTION_LOAD_ERRORS after a failed fetch or parse. The LoadSir success
        // state is shown either way. Before the first hot-news batch, the stored page is rendered,
        // or the list is hidden when there is no cached copy or the URL is empty; after it, only a
        // toast appears.
        loadService.showSuccess();
        if (isFirstLoad) {
            String pureDocument = HomepageCacheUtils.getStoredDocument(newsUrl);
            if (TextUtils.isEmpty(pureDocument) || TextUtils.isEmpty(newsUrl)) {
                recyclerView.setVisibility(View.GONE);
            } else {
                if (adapter != null)
                    adapter.loadHtml(pureDocument);
            }
        } else {
            Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseThread() {
        if (thread != null) {
            thread = null;
        }
    }

    private void releaseCommentBar() {
        if (commentBottomView != null) {
            commentBottomView.cancelDialog();
        }
    }

    /**
     * Clears every message code that DetailHandler handles, plus the poll task, so nothing queued
     * runs after destroy.
     */
    private void removeHandlerMessages() {
        if (handler != null) {
            handler.removeMessages(ACTION_LOAD_NEWS);
            handler.removeMessages(ACTION_LOAD_ERRORS);
            handler.removeMessages(ACTION_ACTIVE_UPLOAD);
            handler.removeCallbacks(pollTask);
        }
    }

    /**
     * Share content defaults to the launcher icon, a fixed description and an empty title. When a
     * document has been fetched, these are taken from the page: the first img's src, the text of
     * the first paragraph whose class starts with section txt, and the title element.
     */
    private void showShareDialog() {
        UMWeb umShareMedia;
        UMImage image = new UMImage(this, R.drawable.ic_launcher);  //自定义一个本地资源
        String shareDesc = getString(R.string.match_live_share_describe);
        String shareTitle = "";
        if (document != null) {
            Elements elementImgs = document.getElementsByTag("img");
            if (elementImgs != null) {
                Element imgElement = elementImgs.first();
                if (imgElement != null) {

                    String src = imgElement.attributes().get("src");
                    if (!TextUtils.isEmpty(src)) {
                        image = new UMImage(this, src);
                    }
                }
            }
            Elements parags = document.select("p[class^=section txt]");
            Element firstP = parags.first();
            if (firstP != null) {
                shareDesc = firstP.text();
            }

            Elements titleTag = document.select("title");
            Element firstTitle = titleTag.first();
            if (firstTitle != null) {
                shareTitle = firstTitle.text();
            }
        }
        // The dialog and its content are built on the first tap only; later taps reopen the same
        // dialog, so a page fetched after the first tap does not change what is shared.
        if (shareDialog == null) {
            umShareMedia = new UMWeb(newsUrl, shareTitle, shareDesc, image);
            shareDialog = new ShareDialog(this, umShareMedia, "新闻", newsUrl, tplv001Id, tplv002Id);
        }

        if (!shareDialog.isShowing()) {
            shareDialog.showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK, which needs them to complete share
        // flows started from the dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private void startPolling() {
        // Posts the task immediately, so the first online report is sent at once and the next one
        // 10 seconds later.
        handler.post(pollTask);
    }

    private void stopPolling() {
        handler.removeCallbacks(pollTask);
    }

    private void reportPageView() {
        // Builds a throwaway WebView only to read the default user agent, then destroys it;
        // creating a WebView needs the main thread, and this method is reached through
        // ACTION_ACTIVE_UPLOAD on the handler rather than from the io thread.
        WebView uaWebView = new WebView(this);
        String userAgent = uaWebView.getSettings().getUserAgentString();
        uaWebView.destroy();
        // A zero idx or pgnum is sent as an empty string and any other value as its decimal text;
        // REMARK tags the report with this screen.
        LogUpLoadHelper.activeUpLoad(newsFrom, newsUrl, yiji, erji, newsIdx == 0 ? "" : ("" + newsIdx), userAgent, newsType, pageNum == 0 ? "" : ("" + pageNum), isHot, recommendType, "" + isPush, REMARK);
    }


    @Override
    public void handleComments(CommentBean ret, boolean isAddmore) {
        // The end key for the next page is stored whenever data is present. A non-empty page is
        // appended to commentList, the total from the response updates the bar and the adapter,
        // and the comment row is refreshed with the new list size as payload. An empty page marks
        // the footer as having no more items when comments already exist, or resets it when there
        // are none.
        recyclerView.loadMoreComplete();
        if (ret != null && ret.getData() != null) {
            commentEndKey = ret.getEndkey();
            if (ret.getData().size() > 0) {
                adapter.notifyItemChanged(3);
                commentList.addAll(ret.getData());
                commentBottomView.setCommentNum(ret.getTotalrev());
                adapter.setCommentCount(ret.getTotalrev());
                adapter.notifyItemChanged(adapter.getCommentPosition(), (Object) commentList.size());
            } else {
                if (commentList != null && commentList.size() > 0) {

                    recyclerView.setNoMore(true);
                } else {

                    recyclerView.reset();
                }
            }
        }
    }

    @Override
    public void handleCommentsError(String errorStr, boolean isAddmore) {
        recyclerView.loadMoreComplete();
    }

    @Override
    public void dianzanComment(CommentDataBean data, DianzanReturnBean ret, String string) {

    }

    @Override
    public void dianzanCommentError(CommentDataBean data, String error, String string) {
    }

    /**
     * Blank input is ignored. The news key is derived from the URL if comments have not been
     * loaded yet, and the outcome arrives in handleCommentNews or handleCommentNewsError.
     */
    private void postComment() {
        if (TextUtils.isEmpty(commentNewsId))
            commentNewsId = CommentPresenter.getNewsKey(newsUrl);
        String commentContent = commentBottomView.getContent();
        if (!TextUtils.isEmpty(commentContent))
            commentPostPresenter.sendComment(commentNewsId, commentContent, requestParams);
    }

    @Override
    public void handleReplyComment(CommentDataBean data, CommentReturnBean ret) {

    }

    @Override
    public void handleReplyCommentError(String error) {

    }

    @Override
    public void handleCommentNews(CommentReturnBean ret) {
        // Only code 200 counts as success. The new comment goes to the front of commentList, and
        // the count in the bar and the adapter becomes the adapter's previous count plus one. The
        // list then scrolls to the comment row, and the input is cleared and closed before the
        // full comment list opens. Any other code shows the failure toast, and a null response
        // does nothing.
        if (ret != null) {
            switch (ret.getCode()) {
                case 200:
                    ToastUtil.show(getString(R.string.commentSuccess));
                    StatisticsReporter.getInstance().report(4);
                    commentList.add(0, ret.getComment());
                    commentBottomView.setCommentNum(adapter.getCommentCount() + 1);
                    adapter.setCommentCount(adapter.getCommentCount() + 1);
                    adapter.notifyDataSetChanged();
                    scrollToItem(adapter.getCommentPosition());
                    commentBottomView.setContext("");
                    commentBottomView.dismissDialog();
                    openCommentList();
                    break;
                default:
                    ToastUtil.show(getString(R.string.comment_failur));
                    break;
            }
        }
    }

    @Override
    public void handleCommentNewsError(String ret) {
        // The failure text depends on whether a network is available at the moment the error is
        // handled.
        if (NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(getString(R.string.comment_failur));
        } else
            ToastUtil.show(getString(R.string.comment_failur_no_network));
    }

    /**
     * Set by scrollToItem when the target is off screen; the scroll listener in initContentView
     * consumes it on the next scroll callback.
     */
    private boolean scrollToComment = false;

    /**
     * Three cases, with first and last visible positions 4 and 9. An n of 2 or 4 scrolls straight
     * to that position. An n of 6 is on screen, so its child at index 2 is measured and the list
     * scrolls up by its top. An n of 15 is first brought into view, and the flag hands the final
     * alignment to the scroll listener.
     */
    private void scrollToItem(int n) {
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //获取当前可见视屏的第一项和最后一项的Position
        int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItemPosition) {
            //如果跳转位置在第一个可见项之前，就直接跳转
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItemPosition) {
            //获取要置顶的项在当前屏幕的位置
            int top = recyclerView.getChildAt(n - firstItemPosition).getTop();
            //最后的移动
            recyclerView.scrollBy(0, top);
        } else {
            //如果要跳转的项超出显示项，记录该项位置，让其滑动到屏幕内，然后在滚动监听中再进行第二次滚动
            recyclerView.scrollToPosition(n);
            scrollToComment = true;
        }
    }

    private void openCommentList() {
        // Passes the article URL and the same tracking values kept in requestParams as separate
        // extras; pgnum and idx go as ints here, not as strings.
        Intent cmtListIntent = new Intent(this, CommentListActivity.class);
        cmtListIntent.putExtra("news.url", newsUrl);
        cmtListIntent.putExtra("isdftt", isDftt);
        cmtListIntent.putExtra("news_type", newsFrom);
        cmtListIntent.putExtra("from", urlFrom);
        cmtListIntent.putExtra("pgnum", pageNum);
        cmtListIntent.putExtra("idx", newsIdx);
        cmtListIntent.putExtra("ishot", isHot);
        cmtListIntent.putExtra("recommend_type", recommendType);
        cmtListIntent.putExtra("ispush", isPush);
        cmtListIntent.putExtra("iszhiding", isZhiding);

        startActivity(cmtListIntent);
    }

    @Override
    public void finish() {
        // Detaches the loading listener before finishing, so no load-more or refresh callback
        // reaches the activity while it is closing.
        recyclerView.setLoadingListener(null);
        super.finish();
    }

    /**
     * Runs on the io thread right after the fetch and edits the document in place. For an article
     * page, it reads metadata from the page script, collects tags, unwraps some links, prunes head
     * links, injects an image script and reduces the body to title and content. A video page only
     * loses two groups of divs. It ends with ACTION_LOAD_NEWS, or with ACTION_LOAD_ERRORS if
     * anything throws.
     */
    private void parseDocument() {
        try {
            if (!isVideoNews) {
                Elements scripts = document.select("script");
                // Only the first script whose text contains _isOriginal_ is read: scripts without
                // it are skipped, and the loop breaks after the first match.
                for (Element s : scripts) {

                    String scriptStr = s.data();
                    if (TextUtils.isEmpty(scriptStr))
                        continue;

                    scriptStr.replace("\"", "");
                    if (!scriptStr.contains("_isOriginal_"))
                        continue;
                    // Splits the script into statements, then splits each statement, with quotes
                    // removed, at =. For a statement such as var _yiji_ = "x", the pieces are var
                    // _yiji_ and x, and strs[1].trim() gives x. Matching is by substring, so a
                    // statement only needs to contain the marker somewhere.
                    String[] datas = s.data().split(";");

                    for (String data : datas) {
                        String[] strs = data.replace(";", "").replace("\"", "").split("=");
                        if (data != null && data.contains("_isOriginal_") && strs != null && strs.length > 1) {
                            strs[1].trim();
                        }
                        if (data != null && data.contains("_yiji_") && strs != null && strs.length > 1) {
                            yiji = strs[1].trim();
                        }
                        if (data != null && data.contains("_erji_") && strs != null && strs.length > 1) {
                            erji = strs[1].trim();
                        }
                        if (data != null && data.contains("_newstype_") && strs != null && strs.length > 1) {
                            newsType = strs[1].trim();
                        }
                        if (data != null && data.contains("_ttyiji_") && strs != null && strs.length > 1) {
                            ttYiji = strs[1].trim();
                        }
                        if (data != null && data.contains("_tterji_") && strs != null && strs.length > 1) {
                            ttErji = strs[1].trim();
                        }
                        if (data != null && data.contains("_ttsanji_") && strs != null && strs.length > 1) {
                            ttSanji = strs[1].trim();
                        }
                        // Keeps up to three comma-separated codes joined with |, so a, b,c,d
                        // becomes a|b|c. An empty code still gets its separator, so a,,c becomes
                        // a||c.
                        if (data != null && data.contains("_articleTagCodes_") && strs != null && strs.length > 1) {
                            String tagStrs = strs[1];
                            if (!TextUtils.isEmpty(tagStrs)) {
                                String[] tags = tagStrs.split(",");
                                int tagsNum = Math.min(tags.length, 3);
                                articleTagCodes = "";
                                for (int i = 0; i < tagsNum; i++) {
                                    if (!TextUtils.isEmpty(tags[i]))
                                        articleTagCodes += tags[i].trim();
                                    if (i != tagsNum - 1)
                                        articleTagCodes += "|";
                                }
                            }
                        }
                    }
                    break;
                }
                // Sent after the script fields are set, so reportPageView can read yiji, erji and
                // newsType; it is also sent when no matching script exists, and those fields then
                // keep their previous values.
                handler.sendEmptyMessage(ACTION_ACTIVE_UPLOAD);
                // Each child of the first tag container becomes a NewsTagBean whose name and
                // typecode come from the query of that child's href; an absent query parameter
                // leaves the field null, and the beans go into tagList, the list passed to the
                // adapter.
                Elements tagContainers = document.getElementsByClass("article-tag clearfix");
                if(tagContainers!=null){
                    Element tagContainer = tagContainers.first();
                    if(tagContainer!=null){
                        Elements tagAnchors = tagContainer.children();
                        if(tagAnchors!=null){
                            for (int i = 0; i < tagAnchors.size(); i++) {
                                Element tagAnchor = tagContainer.child(i);
                                if (tagAnchor != null) {
                                    NewsTagBean bean = new NewsTagBean();
                                    String href = tagAnchor.attributes().get("href");
                                    Uri uri = Uri.parse(href);
                                    String name = uri.getQueryParameter("name");
                                    String typecode = uri.getQueryParameter("typecode");
                                    bean.setName(name);
                                    bean.setTypecode(typecode);
                                    tagList.add(bean);
                                }
                            }
                        }
                    }
                }

                Elements refs = document.getElementsByTag("a");
                if(refs!=null){
                    for (Element ref : refs) {
                        if (ref != null) {
                            String href = ref.attributes().get("href");
                            // A link whose href contains from=h5maowenben is replaced by its first
                            // child node, so that text stays but the link and any other children
                            // are dropped; a link with no children is kept.
                            if (href != null && href.contains("from=h5maowenben")) {
                                List<org.jsoup.nodes.Node> children = ref.childNodes();
                                if (children != null && children.size() > 0)
                                    ref.replaceWith(children.get(0));
                            }
                        }
                    }
                }

                // Removes every head link except stylesheets. Iterating by index works here
                // because remove detaches the element from the document, not from this list.
                Elements links =  document.head().getElementsByTag("link");
                if(links!=null){
                    for (int i=0; i<links.size(); i++){
                        Element link = links.get(i);
                        if(link!=null&&!"stylesheet".equals(link.attr("rel")))
                            link.remove();
                    }
                }
                // Title and content are looked up by id before the body is emptied, and are
                // re-attached in that order afterwards.
                Element content = document.getElementById("content");
                Element title = document.getElementById("title");

                // Loads jQuery from the app assets. For each img that loads, the script reports
                // its data-width, data-height, page offset, gif attributes and index among all
                // images to a page-global NewsDetail object, and makes a tap open the gallery at
                // that index; an image that fails to load reports only its index.
                document.head().append("<script " +
                        "  src=\"file:///android_asset/jquery-1.12.4.js\"></script>\n" +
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
                        "NewsDetail.onLoadComplete(width,height,offsetLeft,offsetTop,gifsrc,gifminisrc,position)" +
                        ";" +
                        "                    $(this).click(function () {\n" +
                        "                    var position = $(this).index(\"img\");\n" +
                        "NewsDetail.showImageGallery(position)" +
                        ";" +
                        "                    })\n" +
                        "                }).error(function () {\n" +
                        "                    var position = $(this).index(\"img\");\n" +
                        "NewsDetail.onLoadImageError(position)" +
                        ";" +
                        "                })\n" +
                        "            })\n" +
                        "\n" +
                        "        </script>\n");

                // Removes all body children, then puts back only the title and content elements
                // that were found; everything else in the body is dropped.
                Elements elements = document.body().children();
                elements.remove();
                if (title != null) {
                    document.body().appendChild(title);
                }
                if (content != null) {
                    document.body().appendChild(content);
                }
            }else {
                // Video pages keep their layout except for divs whose class starts with crumbs or
                // zhibo-main-ul.
                Elements crumbs = document.select("div[class^=crumbs]");
                Elements uls = document.select("div[class^=zhibo-main-ul]");
                crumbs.remove();
                uls.remove();
            }

            handler.sendEmptyMessage(ACTION_LOAD_NEWS);
        } catch (Exception e) {
            // Any exception during parsing sends ACTION_LOAD_ERRORS, so the cached copy is shown
            // instead of a partly edited page.
            e.printStackTrace();
            handler.sendEmptyMessage(ACTION_LOAD_ERRORS);
        }
    }


    /**
     * Holds the activity weakly so queued messages do not keep it alive. Each message code maps to
     * one activity method, and a collected activity turns the message into a no-op. Built without
     * a Looper argument, it runs on the thread that created it in initPresenters.
     */
    public static class DetailHandler extends Handler {
        private WeakReference<NativePrimaryNewsDetailActivity> activityRef;

        public DetailHandler(NativePrimaryNewsDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_LOAD_NEWS:
                    if (activityRef.get() != null) {
                        activityRef.get().showDocument();
                    }
                    break;
                case ACTION_LOAD_ERRORS:
                    if (activityRef.get() != null)
                        activityRef.get().showCachedHotNews();
                    break;
                case ACTION_ACTIVE_UPLOAD:
                    if (activityRef.get() != null)
                        activityRef.get().reportPageView();
                    break;
                default:
                    break;
            }
        }
    }
}
