/*
 * Displays one news article in a recycler list whose adapter hosts the web page, a slot of up to
 * five related items and a paged comment list, with a bottom bar for posting comments and a share
 * button. getBundleExtras copies the launch extras into fields and into requestParams. That same
 * map is handed to the adapter and sent with every comment request. When the adapter reports the
 * page as loaded, a reading report repeats every ten seconds through the handler until onDestroy
 * removes it. Comments load the first time the adapter asks for them and on each load-more. Each
 * result is appended to the comments list the adapter shares.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.commen.bean.BaseBean;
import com.cyralin.eastsports.commen.utils.Logger;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.ActivityStack;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.moudlebase.report.StatisticsReporter;
import com.cyralin.eastsports.moudlebase.share.dialog.ShareDialog;
import com.cyralin.eastsports.newsmodule.AppResources;
import com.cyralin.eastsports.newsmodule.DebugConfig;
import com.cyralin.eastsports.newsmodule.homepage.adapter.NewsDetailAdapter;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.DianzanReturnBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.newsmodule.homepage.model.local.LiveStreamStore;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentCallbacks;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentPresenter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentSender;
import com.cyralin.eastsports.newsmodule.homepage.presenter.HotNewsLoader;
import com.cyralin.eastsports.newsmodule.homepage.presenter.HotNewsPresenter;
import com.cyralin.eastsports.newsmodule.homepage.view.view.ObservableScrollView;
import com.cyralin.eastsports.newsmodule.widget.CommentBottomView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.j;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.nodes.Document;

public class PrimaryNewsDetailActivity extends BaseAppActivity implements
        View.OnClickListener, XRecyclerView.c,
        CommentCallbacks.CommentLoadListener,
        HotNewsPresenter.HotNewsListener,
        CommentContract.CommentPostListener,
        ObservableScrollView.ScrollListener {

    public static final String TAG = "PrimaryNewsDetailActivity";
    /* 留言*/
    public final static String REMARK = "primaryNewsDetailActivity";
    /**
     * These codes are dispatched by DetailHandler, and cancelHandlerMessages removes them by the
     * literal values 1 to 3, so both places must change together.
     */
    public static final int ACTION_LOAD_NEWS = 1;
    public static final int ACTION_LOAD_ERRORS = 2;
    public static final int ACTION_ACTIVE_UPLOAD = 3;
    private boolean isVideoNews = false;
    /**
     * The value set here is replaced in getBundleExtras, which stores the string "null" when the
     * extra is absent.
     */
    private String isPush = "";
    private String newsFrom, newsType, newsTypeName, urlFrom = "", isZhiding = "";
    private String newsUrl, newsTitle, newsDesc;
    /**
     * A value of 0 means the extra was absent; reportDetailStats sends an empty string instead of
     * "0".
     */
    private int newsIndex, pageNum;
    private String isHot, recommendType;
    private Document document;
    /**
     * Paging cursors taken from each related-news response and passed back on the next request.
     */
    private String endKey = "";
    private String newKey = "";
    private LinearLayout backLayout5, shareLayout;
    private TextView titleView4;
    private NewsDetailAdapter detailAdapter;
    /**
     * True until the first related-news batch reaches the adapter. It also decides whether a load
     * error falls back to the cached document or only shows a toast.
     */
    private boolean isFirstLoad = true;
    /**
     * Related news pages in two directions: refreshes use prevPage (-1, -2, ...) and load-more
     * uses nextPage (1, 2, ...), and prevIndex and nextIndex hold the running item offsets for
     * each direction.
     */
    private int nextPage = 1;
    private int prevPage = -1;
    private int prevIndex = 0;
    private int nextIndex = 0;
    private XRecyclerView recyclerView;
    private Thread thread;
    private Handler handler;
    private HotNewsLoader hotNewsLoader;
    private ShareDialog shareDialog;
    private List<NewsTagBean> tags;
    //点击分享的图片url
    private String newsImage;
    private String isDftt;
    private CommentPresenter commentPresenter;
    // 评论相关
    private CommentBottomView commentBottomView;
    /**
     * Empty for the first comment page, then set to the cursor from the last comment response.
     */
    private String commentEndKey = "";
    private String commentKey = "";
    private CommentSender commentSubmitter;
    private ArrayList<CommentDataBean> comments;
    /*运营相关*/
    private String channel, channelId;
    private String columnId, sourceId;
    private String category, subCategory;
    private String reserveTag;
    private String tplv001Id;
    private String tplv002Id;
    /**
     * 是否请求过评论
     */
    private boolean hasRequestedComments = false;
    /**
     * Filled in getBundleExtras and passed by reference to the adapter and every comment call, so
     * they all see the same entries.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private ArrayList<BaseBean> newsItems;
    /**
     * Each run reports reading progress, then posts itself again after 10,000 ms, so one post
     * keeps a ten-second report cycle going until the runnable is removed from the handler.
     */
    private Runnable periodicRefresh = new Runnable() {
        @Override
        public void run() {
            Analytics.reportReading(newsUrl, channel, columnId, sourceId);
            handler.postDelayed(this, 10000);
        }
    };
    /**
     * Set by scrollToItem when the target is below the visible range; the scroll listener reads it
     * on the next scroll and clears it.
     */
    private boolean pendingScroll;
    private TextView closeView;
    private boolean hasHotNews;

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * in memory. Each case checks get() because the activity may already have been collected.
     */
    public static class DetailHandler extends Handler {
        private WeakReference<PrimaryNewsDetailActivity> activityRef;

        public DetailHandler(PrimaryNewsDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTION_LOAD_NEWS:
                    if (activityRef.get() != null) {
                        activityRef.get().cacheDocument();
                    }
                    break;
                case ACTION_LOAD_ERRORS:
                    if (activityRef.get() != null) {
                        activityRef.get().loadCachedNews();
                    }
                    break;
                case ACTION_ACTIVE_UPLOAD:
                    if (activityRef.get() != null) {
                        activityRef.get().reportDetailStats();
                    }
                    break;
            }
        }
    }

    /**
     * Hands the parsed document to the adapter and also stores it in LiveStreamStore under
     * newsUrl, which loadCachedNews reads later.
     */
    private void cacheDocument() {
        if (detailAdapter != null) {
            detailAdapter.setContent(document.toString());
        }
        LiveStreamStore.saveDocument(newsUrl, document);
    }

    /**
     * On the first load a failure falls back to the stored copy for this URL, and the list is
     * hidden if there is none. After the first load a failure only shows a toast.
     */
    private void loadCachedNews() {
        prepareDisplay();
        if (isFirstLoad) {
            String doc = LiveStreamStore.getDocument(newsUrl);
            if (TextUtils.isEmpty(doc) || TextUtils.isEmpty(newsUrl)) {
                recyclerView.setVisibility(View.GONE);
            } else if (detailAdapter != null) {
                detailAdapter.setContent(doc);
            }
        } else {
            Toast.makeText(PrimaryNewsDetailActivity.this, AppResources.string.loading_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_newsprimarydetail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.initContentView(savedInstanceState);
        initFields();
        recyclerView = (XRecyclerView) findViewById(AppResources.id.newsdetail);
        backLayout5 = (LinearLayout) findViewById(AppResources.id.layout_back);
        shareLayout = (LinearLayout) findViewById(AppResources.id.layout_share);
        titleView4 = (TextView) findViewById(AppResources.id.txt_title);
        closeView = (TextView) findViewById(AppResources.id.tv_close);
        closeView.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //禁用下拉刷新
        recyclerView.setPullRefreshEnabled(false);
        // Load-more here fetches comments rather than news, because onLoadMore calls loadComments;
        // the footer text says there are no more comments.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(-1);
        recyclerView.setFootViewNoMoreText(getString(AppResources.string.noMoreComment));
        recyclerView.setFootViewBackground(Color.WHITE);
        recyclerView.setLoadingListener(this);
        // The close button appears only when more than two activities are on the stack.
        if (ActivityStack.getInstance().getActivities().size() > 2) {
            closeView.setVisibility(View.VISIBLE);
        }
        // The adapter receives the same list and map instances that this activity later changes,
        // so initFields must have run before this point or they are null.
        detailAdapter = new NewsDetailAdapter(isDftt, this, newsItems, tags,
                newsUrl, comments, requestParams);
        detailAdapter.setDetailListener(new NewsDetailAdapter.DetailListener() {
            @Override
            public void onPageLoaded(WebView webView) {
                recyclerView.setVisibility(View.VISIBLE);
                // Reporting starts only after the page has rendered, so a page that never loads
                // sends no reading reports.
                startPeriodicRefresh();
                StatisticsReporter.getInstance().report(1, newsUrl);
            }

            @Override
            public void onRequestComments() {
                // The adapter may ask more than once, but the flag limits this to a single
                // first-page load; later pages come through onLoadMore.
                if (!hasRequestedComments) {
                    loadComments();
                    hasRequestedComments = true;
                }
            }
        });
        recyclerView.setAdapter(detailAdapter);
        backLayout5.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        if (!TextUtils.isEmpty(newsUrl)) {
            prepareLoad();
        }
        MobclickAgent.c(this, "Detail");
        commentBottomView = (CommentBottomView) findViewById(AppResources.id.comment_layout);
        commentBottomView
                .setCommentInterface(new CommentBottomView.CommentListener() {
                    @Override
                    public void onCommentPosted() {
                        // Without a login, the click routes to the login screen and the text stays
                        // in the bar.
                        if (LoginManager.getInstance().isLoggedIn()) {
                            submitComment();
                        } else {
                            com.alibaba.android.arouter.a.a_2.a().a("/login/loginac")
                                    .j();
                        }
                    }
                });
        // Brings the comment section into view and also opens the full comment list screen.
        commentBottomView.allCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToItem(detailAdapter.getCommentPosition());
                openCommentList();
            }
        });
        commentBottomView.commentNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToItem(detailAdapter.getCommentPosition());
            }
        });
        commentSubmitter = new CommentSender(this);
        // Completes the second step of scrollToItem. After the first scroll has brought the
        // comment item on screen, it works out that item's child index and scrolls by its top so
        // the item lines up with the top of the list.
        recyclerView.a(new RecyclerView.m() {

            @Override
            public void a(RecyclerView rv, int dx, int dy) {
                super.a(rv, dx, dy);
                if (pendingScroll) {
                    pendingScroll = false;
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
                    // Example: comment position 7 and a layout value of 4 give child 3. The range
                    // check below skips the scroll if that child is not attached.
                    int child = detailAdapter.getCommentPosition() - linearLayoutManager.t();
                    if (child >= 0 && child < recyclerView.getChildCount()) {
                        int distance = recyclerView.getChildAt(child).getTop();
                        recyclerView.scrollBy(0, distance);
                    }
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        isVideoNews = extras.getBoolean("isVideoNews");
        isPush = extras.getString("isPush", "null");
        newsFrom = extras.getString("from", "");
        newsIndex = extras.getInt("idx", 0);
        pageNum = extras.getInt("pgnum", 0);
        isHot = extras.getString("isHot", "");
        recommendType = extras.getString("recommondType", "");
        urlFrom = extras.getString("urlfrom", "");
        isZhiding = extras.getString("iszhiding", "");
        isDftt = extras.getString("isdftt", "");
        tplv001Id = extras.getString("tplv001id", "");
        tplv002Id = extras.getString("tplv002id", "");
        newsType = extras.getString("news_type", "");
        newsTypeName = extras.getString("news_type_name", "");
        // newsUrl may be null here; initContentView calls prepareLoad only when it is non-empty.
        newsUrl = extras.getString("newsDetailUrl");
        newsImage = extras.getString("news_img");
        newsDesc = extras.getString("news_desc");
        newsTitle = extras.getString("news_title");
        // The debug parameters are appended before requestParams records "to", so the reported URL
        // includes them.
        if (DebugConfig.isDebugMode() && DebugConfig.isUrlParamsEnabled()) {
            newsUrl = appendUrlParams();
        }
        requestParams.put("network", NetworkUtils.getNetworkType());
        requestParams.put("newstype", newsFrom);
        requestParams.put("from", urlFrom);
        requestParams.put("to", newsUrl);
        requestParams.put("pgnum", "" + pageNum);
        requestParams.put("idx", "" + newsIndex);
        requestParams.put("ishot", isHot);
        requestParams.put("recommendtype", recommendType);
        requestParams.put("recommendurl", "");
        requestParams.put("ispush", isPush);
        // "suptop" gets the fixed value only when iszhiding is exactly "1"; otherwise it is sent
        // empty.
        if ("1".equals(isZhiding)) {
            requestParams.put("suptop", "0001");
        } else {
            requestParams.put("suptop", "");
        }
        requestParams.put("ttaccid", LoginManager.getInstance().getAccountId());
        requestParams.put("sdkver", DeviceInfo.getSdkVersion());
        requestParams.put("device", DeviceInfo.getDevice());
        requestParams.put("istoutiao", isDftt);
    }

    private void initFields() {
        // The handler must exist before startPeriodicRefresh or any message post, since both use
        // it without a null check.
        handler = new DetailHandler(this);
        hotNewsLoader = new HotNewsLoader(this);
        commentPresenter = new CommentPresenter(this);
        newsItems = new ArrayList<>();
        tags = new ArrayList<>();
        comments = new ArrayList<>();
    }

    private void loadComments() {
        // The key is rebuilt from newsUrl on every call, and commentEndKey continues from the
        // previous page.
        commentKey = CommentPresenter.buildCommentKey(newsUrl);
        commentPresenter.loadComments(commentEndKey, commentKey, isDftt, false,
                requestParams);
    }

    /**
     * Restarts comments from cursor "0" after clearing the shared list and turning load-more back
     * on, so the adapter shows only the fresh first page.
     */
    public void refreshComment() {
        if (TextUtils.isEmpty(commentKey)) {
            commentKey = CommentPresenter.buildCommentKey(newsUrl);
        }
        recyclerView.setNoMore(false);
        comments.clear();
        commentPresenter.loadComments("0", commentKey, isDftt, false,
                requestParams);
    }

    private void prepareLoad() {

    }

    private void refreshHotNews() {
        // Passes true as the last argument, and that flag comes back to handleHotNews to pick the
        // previous-page branch.
        hotNewsLoader.loadHotNews(newsUrl, prevPage, channelId, endKey,
                newKey, true);
    }

    private void loadMoreHotNews() {
        // Passes false with nextPage, so the result is numbered after the items already shown.
        hotNewsLoader.loadHotNews(newsUrl, nextPage, channelId, endKey,
                newKey, false);
    }

    private void prepareDisplay() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.b(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.layout_back) {
            handleBack();
        } else if (id == AppResources.id.layout_share) {
            MobclickAgent.c(this, "Share");
            Analytics.reportClick("1.9", "", "");
            showShareDialog();
        } else if (id == AppResources.id.tv_close) {
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldX, int oldY) {
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Finishes only when the adapter's goBack returns false; a true result means the adapter
     * handled the back press itself.
     */
    private void handleBack() {
        if (detailAdapter != null && !detailAdapter.goBack()) {
            finish();
        }
    }

    @Override
    public void handleHotNews(NewsBean news, boolean isFirstLoad) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.G();
        if (news != null) {
            endKey = news.getEndkey();
            newKey = news.getNewkey();
            List<NewsBean.DataBean> data = news.getData();
            if (data != null) {
                hasHotNews = true;
                int size = data.size();
                if (data.size() > 5) {
                    size = 5;
                } else {
                    size = data.size();
                }
                List newsDatas = new ArrayList<>();
                NewsBean.DataBean item;
                for (int i = 0; i < size; i++) {
                    item = data.get(i);
                    if (item != null) {
                        if (isFirstLoad) {
                            item.setIdx(prevIndex + i - size);
                            item.setPgnum(prevPage);
                        } else {
                            item.setIdx(nextIndex + i + 1);
                            item.setPgnum(nextPage);
                        }
                        newsDatas.add(item);
                    }
                }

                if (isFirstLoad) {
                    prevIndex -= data.size();
                } else {
                    nextIndex += data.size();
                }
                // The list is replaced each time, so the adapter only ever shows the latest batch.
                newsItems.clear();
                if (isFirstLoad) {
                    newsItems.addAll(newsDatas);
                } else {
                    newsItems.addAll(newsDatas);
                }
                // Here the field is checked, so only the very first batch the adapter receives
                // takes the first call; the field then flips and later batches take the other
                // call.
                if (this.isFirstLoad) {
                    detailAdapter.c(2, newsItems.size() + 1);
                    this.isFirstLoad = false;
                } else {
                    detailAdapter.f();
                }
                if (isFirstLoad) {
                    prevPage--;
                } else {
                    nextPage++;
                }
            }
        }
    }

    @Override
    public void handleHotNewsError(String msg) {
        // The toast is shown for every failure; msg is not used.
        Toast.makeText(PrimaryNewsDetailActivity.this, AppResources.string.loading_fail,
                Toast.LENGTH_SHORT).show();
        recyclerView.G();
        recyclerView.J();
    }

    @Override
    public void onRefresh() {
        refreshHotNews();
    }

    @Override
    public void onLoadMore() {
        loadComments();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("zb", "PrimaryNewsDetailActivity onDestroy");
        if (detailAdapter != null) {
            detailAdapter.release();
        }
        stopPeriodicRefresh();
        UMShareAPI.get(this).release();
        releaseCommentBar();
        cancelHandlerMessages();
        releaseThread();
        super.onDestroy();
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

    private void cancelHandlerMessages() {
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            // Also removes the report runnable, so no reading report runs after destroy even if
            // stopPeriodicRefresh is skipped.
            handler.removeCallbacks(periodicRefresh);
        }
    }

    private void showShareDialog() {
        // The launcher icon is the default share image. The article image replaces it only when
        // its URL ends in jpg, png or jpeg, and the check is case-sensitive, so ".JPG" keeps the
        // icon.
        UMImage image = new UMImage(this, AppResources.drawable.ic_launcher);
        if (!TextUtils.isEmpty(newsImage)) {
            if (newsImage.endsWith("jpg") || newsImage.endsWith("png") || newsImage
                    .endsWith("jpeg")) {
                image = new UMImage(this, newsImage);
            }
        }
        try {
            String title = newsTitle;
            String desc = newsDesc;
            // The dialog is built once and reused, so later opens share the title and URL captured
            // on the first open.
            if (shareDialog == null) {
                j web = new j(newsUrl, title, desc,
                        image);
                shareDialog = new ShareDialog(this,
                        web, "新闻", newsUrl, tplv001Id, tplv002Id);
            }
            if (!shareDialog.isShowing()) {
                shareDialog.showDialog();
            }
        } catch (Exception e) {
            Logger.debug(TAG, "showShareDialog failed: " + e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so share flows started from the dialog receive their
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void startPeriodicRefresh() {
        handler.post(periodicRefresh);
    }

    private void stopPeriodicRefresh() {
        handler.removeCallbacks(periodicRefresh);
    }

    private void reportDetailStats() {
        // A throwaway WebView is created only to read the default user agent, so this has to run
        // on the main thread.
        WebView webView = new WebView(this);
        String localUserAgent = webView.getSettings().getUserAgentString();
        Analytics.reportNewsDetail(
                newsFrom,
                newsUrl,
                channel,
                columnId,
                newsIndex == 0 ? "" : "" + newsIndex,
                localUserAgent,
                sourceId,
                pageNum == 0 ? "" : "" + pageNum,
                isHot,
                recommendType,
                "" + isPush,
                REMARK,
                isZhiding,
                category,
                subCategory,
                reserveTag);
    }

    @Override
    public void handleComments(CommentBean commentBean, boolean isDetailNew) {
        recyclerView.G();
        if (commentBean == null || commentBean.getData() == null) return;
        commentEndKey = commentBean.getEndkey();
        if (commentBean.getData().size() > 0) {
            comments.addAll(commentBean.getData());
            commentBottomView.setCommentNum(commentBean.getTotalrev());
            detailAdapter.setCommentCount(commentBean.getTotalrev());
            detailAdapter.refreshComments();
        } else if (comments != null && comments.size() > 0) {
            recyclerView.setNoMore(true);
        } else {
            recyclerView.K();
        }
    }

    @Override
    public void handleCommentsError(String msg, boolean isDetailNew) {
        recyclerView.G();
    }

    @Override
    public void dianzanComment(final CommentDataBean item,
                               DianzanReturnBean dianzanEntity, String docId) {
        // The like is confirmed in the store only on code 200; other codes leave it as it is,
        // while a request error reverts it.
        if (dianzanEntity.getCode() == 200) {
            LiveStreamStore.confirmLike(docId);
        }
    }

    @Override
    public void dianzanCommentError(CommentDataBean item, String msg,
                                    String docId) {
        LiveStreamStore.revertLike(docId);
    }

    private void submitComment() {
        // 给新闻添加评论
        if (TextUtils.isEmpty(commentKey)) {
            commentKey = CommentPresenter.buildCommentKey(newsUrl);
        }
        String context = commentBottomView.getContent();
        if (!TextUtils.isEmpty(context)) {
            commentSubmitter.sendComment(commentKey, context, requestParams);
        }
    }

    @Override
    public void handleReplyComment(CommentDataBean commentEntity,
                                   CommentReturnBean commentReturnEntity) {
    }

    @Override
    public void handleReplyCommentError(String msg) {
    }

    @Override
    public void handleCommentNews(CommentReturnBean commentEntity) {
        if (commentEntity == null) return;
        // On code 200 the new comment goes to the top of the shared list and both counters rise by
        // one (12 becomes 13). The list then scrolls to the comments, and the input is cleared and
        // closed. Any other code only shows a failure toast.
        switch (commentEntity.getCode()) {
            case 200:
                ToastUtil.show(getString(AppResources.string.commentSuccess));
                comments.add(0, commentEntity.getComment());
                commentBottomView.setCommentNum(detailAdapter.getCommentCount() + 1);
                detailAdapter.setCommentCount(detailAdapter.getCommentCount() + 1);
                detailAdapter.f();
                scrollToItem(detailAdapter.getCommentPosition());
                commentBottomView.setContext("");
                commentBottomView.dismissDialog();
                break;
            default:
                ToastUtil.show(getString(AppResources.string.comment_failur));
                break;
        }
    }

    @Override
    public void handleCommentNewsError(String msg) {
        // The message is picked by the current connectivity, not from msg.
        if (NetworkUtils.isConnected()) {
            ToastUtil.show(getString(AppResources.string.comment_failur));
        } else {
            ToastUtil.show(getString(AppResources.string.comment_failur_no_network));
        }
    }

    private void openCommentList() {
        // Some keys differ from the ones this activity reads, for example "news.url" instead of
        // "newsDetailUrl" and "recommend_type" instead of "recommondType", and pgnum and idx are
        // sent as ints.
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("news.url", newsUrl);
        intent.putExtra("isdftt", isDftt);
        intent.putExtra("news_type", newsFrom);
        intent.putExtra("from", urlFrom);
        intent.putExtra("pgnum", pageNum);
        intent.putExtra("idx", newsIndex);
        intent.putExtra("ishot", isHot);
        intent.putExtra("recommend_type", recommendType);
        intent.putExtra("ispush", isPush);
        intent.putExtra("iszhiding", isZhiding);
        startActivity(intent);
    }

    /**
     * Picks one of three scroll strategies from where the target sits relative to the stored
     * visible bounds. Example: with bounds 4 and 9 and target 6, the middle branch scrolls by the
     * top of child 2 so the item reaches the top.
     */
    private void scrollToItem(int child) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.t();
        int lastVisiblePosition = layoutManager.v();
        if (child <= firstVisiblePosition) {
            // 如果跳转位置在第一个可见位置之前，直接滚动到该位置
            recyclerView.e(child);
        } else if (child <= lastVisiblePosition) {
            // 跳转位置在第一个可见项之后, 且在最后一个可见项之前
            int top = recyclerView.getChildAt(child - firstVisiblePosition).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            // 如果要跳转的位置在最后可见项之后，则先将要跳转的位置滚动到可见位置
            // 再在滚动回调中根据pendingScroll把该项移到顶部
            recyclerView.e(child);
            pendingScroll = true;
        }
    }

    @Override
    public void finish() {
        // Removing the listener first stops a pending load-more callback from reaching an activity
        // that is finishing.
        recyclerView.setLoadingListener(null);
        super.finish();
    }

    private class EmptyRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * Adds fixed query keys built from the launch fields, then one "&key=value" per entry in
     * CommonParams. It also assigns newsUrl itself before returning the full string. Example: "u"
     * becomes "u?qid=dfspadnull&ishot=...&typeName=..." followed by each common parameter.
     */
    String appendUrlParams() {
        newsUrl = newsUrl +
                "?" + "qid=" + "dfspadnull" + "&" + "ishot=" + isHot + "&"
                + "recommendtype=" + recommendType + "&" + "idx=" + newsIndex
                + "&" + "pgnum=" + pageNum + "&" + "from=" + newsFrom + "&"
                + "pgtype=" + newsType + "&" + "typeName=" + newsTypeName;

        Map<String, String> params = CommonParams.getParams();
        //糅合成QueryString,不封装在reqParams中
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            sb.append("&");
            sb.append((String) entry.getKey() + "=" + (String) entry.getValue());
        }
        return newsUrl + sb.toString();
    }

}
