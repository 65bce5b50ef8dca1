/*
 * Shows one news article in a WebView under a native title bar, with a share button and a comment
 * bar. getBundleExtras reads the intent extras, adds tracking parameters to the URL unless it is
 * an external link, and fills requestParams. That map is then sent with comment loads and comment
 * posts and handed to the presenter. initContentView reads newsUrl, so it depends on those extras
 * having been read first; it builds the WebView, sets login cookies for the article's host, loads
 * the page, wires the buttons and fetches the first page of comments. Comment results come back
 * through the listener callbacks. A main-looper Handler lets the public share and title methods
 * update views, and cookies are cleared on destroy.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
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
import com.cyralin.eastsports.moudlebase.config.AppConfig;
import com.cyralin.eastsports.moudlebase.share.dialog.ShareDialog;
import com.cyralin.eastsports.moudlebase.statistics.StatisticsReporter;
import com.cyralin.eastsports.moudlebase.util.ActivityExitHelper;
import com.cyralin.eastsports.newsmodule.R;
import com.cyralin.eastsports.newsmodule.R2;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentCallbacks;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentPresenter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentSender;
import com.cyralin.eastsports.newsmodule.homepage.presenter.NewsPageCallbacks;
import com.cyralin.eastsports.newsmodule.homepage.presenter.WebPresenter;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.DianzanReturnBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.newsmodule.homepage.view.view.CustomWebView;
import com.cyralin.eastsports.newsmodule.widget.CommentBottomView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsDetailH5Activity extends BaseAppActivity implements View.OnClickListener,
        CommentCallbacks.CommentLoadListener, NewsPageCallbacks.Listener,
        CommentContract.CommentPostListener {
    /**
     * Request code checked in onActivityResult; when mIsNeedReload is set, returning from it
     * reloads the page.
     */
    public static final int ACTION_SHOW_SHARE = 100;
    /**
     * Request code for the login screen opened when a logged-out user posts a comment.
     */
    public static final int START_ACTIVITY_FOR_LOGIN = 99;
    /**
     * Boolean extra in the login result; only a true value triggers a cookie reset and reload.
     */
    public static final String LOGIN_SUCCESS = "login-success";

    /**
     * Message codes for the handler below, used by getJsTitle and showNativeShare.
     */
    private static final int MSG_SET_TITLE = 3;
    private static final int MSG_SHOW_SHARE = 4;
    private LinearLayout shareLayout;
    private LinearLayout backLayout;
    private TextView titleView;
    private TextView closeView;

    /**
     * May come from the extras, the WebView title listener or getJsTitle; the title listener fills
     * it only while it is still empty.
     */
    private String newsTitle;
    private String newsDesc;
    private String newsUrl;
    private String newsImage;
    private CustomWebView webView;
    private WebPresenter webPresenter;
    private Thread thread;
    private ShareDialog shareDialog;

    private CommentBottomView commentBottomView;
    LoadService loadService;
    private ArrayList<NewsBean.DataBean> newsItems;
    private CommentSender commentSender;
    private CommentPresenter commentPresenter;
    private ArrayList<CommentDataBean> comments;
    private String isPush = "";
    /**
     * When true and the app has not been launched yet, leaving the page starts the main activity
     * first.
     */
    private boolean isFromPush = false;
    private List<NewsTagBean> tags;
    /**
     * A value of 1 marks an external link: the URL is not rewritten, no login cookies are set, and
     * the flag is passed to the presenter.
     */
    private int isWailian = 0;
    private String lastTag = "";
    private String prevTag = "";
    private boolean enabled = true;
    private String from;
    private String newsCategory;

    private int newsIndex;
    private int pageNum;
    private String newsTag;
    private String isHot;
    private String recommendType;
    private String newsType;
    private String newsTypeName;

    /**
     * Public flag; when it is set, returning with ACTION_SHOW_SHARE reloads the WebView.
     */
    public boolean mIsNeedReload;
    private int pageCounter = 1;

    private int selectedIndex = -1;
    private int totalCommentNum = 0;

    private int offsetA = 0;
    private int offsetB = 0;
    /**
     * Paging cursor taken from the last comment response and passed to the next loadComments; it
     * is empty for the first request.
     */
    private String endKey = "";
    /**
     * Derived from newsUrl by CommentPresenter.getNewsKey, either when comments are requested or
     * lazily on the first post.
     */
    private String commentKey = "";
    private String urlFrom = "";
    private String isZhiding = "";
    private String isDftt;
    private String tplv001Id;
    private String tplv002Id;

    /**
     * Makes sure the initial comment request runs at most once for this instance.
     */
    private boolean initialized = false;
    private String newsSourceTag;
    @BindView(R2.id.web_news_h5_layout)
    LinearLayout web_layout;

    /**
     * Shared request parameters filled in getBundleExtras. The same map goes to comment loading,
     * comment posting and getRequestParams.
     */
    private Map<String, String> requestParams = new HashMap<>();

    private String sourceTagB;
    private String newsFromTag;
    private String subCategory;
    private String newsLevel;

    public static final String TAG = "PrimaryNewsDetailActivity";
    public static final String REMARK = "primaryNewsDetailActivity";
    public static final int ACTION_LOAD_NEWS = 1;
    public static final int ACTION_LOAD_ERRORS = 2;
    public static final int ACTION_ACTIVE_UPLOAD = 3;

    /**
     * Created without a looper argument, so it binds to the thread that constructs the activity
     * (the main thread). Its messages therefore touch views on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            switch (msg.what) {
                // Reads newsTitle when the message is handled, so getJsTitle stores the title
                // before it posts this message.
                case MSG_SET_TITLE:
                    if (titleView != null) {
                        titleView.setText(newsTitle);
                        titleView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_SHOW_SHARE:
                    // Any key missing from the bundle becomes an empty string before the dialog is
                    // built.
                    data = msg.getData();
                    if (data != null) {
                        String src = data.getString("shareImageSrc", "");
                        String title = data.getString("shareTitle", "");
                        String desc = data.getString("shareContent", "");
                        String url = data.getString("shareUrl", "");
                        showShareDialog(src, title, desc, url);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 展示分享
     */
    private void showShareDialog(String src, String title, String desc, String url) {
        // Builds a new dialog on every call, unlike showDefaultShare, which keeps its dialog in
        // shareDialog.
        UMImage umImage = new UMImage(this, src);
        UMWeb web = new UMWeb(url, title, desc, umImage);

        ShareDialog dialog = new ShareDialog(this, web, "竞猜", url, "", "");
        if (!dialog.isShowing()) {
            dialog.showDialog();
        }
    }

    @Override
    public void onLoadOtherContent() {

    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void onLoadWebFinish() {
        // Reports event code 1 with the article URL, then switches the LoadSir wrapper to its
        // success state.
        StatisticsReporter.getInstance().report(1, this.newsUrl);
        this.loadService.showSuccess();
    }

    // Not getParams: since Android 12 that name is Context's (ContextParams).
    @Override
    public Map<String, String> getRequestParams() {
        return requestParams;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsdetail_h5;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        webPresenter = new WebPresenter();
        webPresenter.attachView(this);
        // The reload callback is empty, so tapping the error or empty state does nothing.
        loadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });

        //设置网页
        initWebView();
        this.initData();
        backLayout = (LinearLayout) this.findViewById(R.id.layout_back);
        shareLayout = (LinearLayout) this.findViewById(R.id.layout_share);
        titleView = (TextView) this.findViewById(R.id.txt_title);
        closeView = (TextView) this.findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);
        // The close button appears only when more than two activities are on the stack. It
        // finishes NewsDetailH5Activity through ActivityStack.
        if (ActivityStack.getInstance().getActivities().size() > 2) {
            closeView.setVisibility(View.VISIBLE);
        }
        backLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        MobclickAgent.onEvent(this, "Detail");
        commentBottomView = (CommentBottomView) findViewById(R.id.comment_layout);
        // The comment bar is shown only when the URL contains /a/ followed by digits and .html.
        // For example, .../a/123456.html?qid=... matches, but .../hc/page.html hides the bar;
        // find() matches anywhere in the rewritten URL.
        Pattern p = Pattern.compile("/a/\\d+\\.html");

        Matcher m = p.matcher(newsUrl);
        if (m.find()) {
            commentBottomView.setVisibility(View.VISIBLE);
        } else {
            commentBottomView.setVisibility(View.GONE);
        }
        commentBottomView.setCommentInterface(new CommentBottomView.CommentListener() {
            @Override
            public void onCommentPosted() {
                // Login is checked each time a comment is posted. Logged-out users are sent to the
                // login route, and its result arrives in onActivityResult under
                // START_ACTIVITY_FOR_LOGIN.
                if (LoginManager.getInstance().isLogin()) {
                    submitComment();
                } else {
                    ARouter.getInstance().build("/login/loginac").navigation(NewsDetailH5Activity.this, START_ACTIVITY_FOR_LOGIN);
                }

            }
        });

        commentBottomView.allCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCommentList();
            }
        });

        // Tapping the comment count does nothing.
        commentBottomView.commentNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.commentSender = new CommentSender(this);

        if (!this.initialized) {
            this.requestComments();
            this.initialized = true;
        }

        // The share button is hidden for any URL containing ty_jingcai.
        if (newsUrl != null && newsUrl.contains("ty_jingcai")) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Defaults to the text "null" rather than a null reference; it is later sent as ispush.
        isPush = bundle.getString("isPush", "null");
        isFromPush = bundle.getBoolean("isFromPush", false);
        from = bundle.getString("from", "");
        newsIndex = bundle.getInt("idx", 0);
        pageNum = bundle.getInt("pgnum", 0);
        isHot = bundle.getString("isHot", "");
        // The extra key is spelled recommondType, so senders must use that spelling.
        recommendType = bundle.getString("recommondType", "");

        urlFrom = bundle.getString("urlfrom", "");
        isZhiding = bundle.getString("iszhiding", "");
        isDftt = bundle.getString("isdftt", "");
        tplv001Id = bundle.getString("tplv001id", "");
        tplv002Id = bundle.getString("tplv002id", "");
        newsType = bundle.getString("news_type", "");
        newsTypeName = bundle.getString("news_type_name", "");
        newsUrl = bundle.getString("newsDetailUrl");
        newsImage = bundle.getString("news_img");
        newsDesc = bundle.getString("news_desc");
        isWailian = bundle.getInt("is_wailian", 0);
        newsTitle = bundle.getString("news_title");
        // buildUrl reads isHot, recommendType, newsIndex, pageNum, from, newsType and
        // newsTypeName, so all of them must be read above this line. The rewritten URL is also
        // what goes into requestParams as "to".
        if (isWailian != 1) {
            newsUrl = buildUrl();
        }

        String networkType = NetworkUtils.getNetworkType();
        requestParams.put("network", networkType);
        requestParams.put("newstype", from);
        requestParams.put("from", urlFrom);
        requestParams.put("to", newsUrl);
        requestParams.put("pgnum", "" + pageNum);
        requestParams.put("idx", "" + newsIndex);
        requestParams.put("ishot", isHot);
        requestParams.put("recommendtype", recommendType);
        requestParams.put("recommendurl", "");
        requestParams.put("ispush", isPush);
        // suptop is 0001 only when iszhiding is exactly "1"; any other value sends an empty
        // string.
        if ("1".equals(isZhiding)) {
            requestParams.put("suptop", "0001");
        } else {
            requestParams.put("suptop", "");
        }

        requestParams.put("ttaccid", LoginManager.getInstance().getAccid());
        requestParams.put("sdkver", DeviceInfo.getSdkVersion());
        requestParams.put("device", DeviceInfo.getModel());
        requestParams.put("istoutiao", isDftt);


    }

    /**
     * 初始化新闻的数据
     */
    private void initData() {
        // The lists are created here; handleComments and handleCommentNews depend on comments
        // being non-null.
        this.commentPresenter = new CommentPresenter(this);
        this.newsItems = new ArrayList<>();
        this.tags = new ArrayList<>();
        this.comments = new ArrayList<>();
        // Cookies for the host are set before loadUrl so that the first request already carries
        // them.
        addCookie(this, newsUrl);
        webView.loadUrl(newsUrl);
    }


    /**
     * 请求评论
     */
    private void requestComments() {
        // The key is recomputed from the current newsUrl before each load, and endKey selects the
        // page.
        commentKey = CommentPresenter.getNewsKey(newsUrl);
        commentPresenter.loadComments(endKey, commentKey, isDftt,
                false, requestParams);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_back) {
            handleBack();

        } else if (id == R.id.layout_share) {
            MobclickAgent.onEvent(this, "Share");
            Analytics.onEvent("1.9", "", "");
            showDefaultShare();
        } else if (id == R.id.tv_close) {
            ActivityStack.getInstance().finishActivity(NewsDetailH5Activity.class);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // When the presenter does not take the back action, it returns false and the activity
        // finishes. A push-opened page in a cold app starts the main activity before finishing.
        if (!webPresenter.goBack(newsUrl)) {
            if (isFromPush && !AppConfig.isAppLaunched) {
                ActivityExitHelper.startMainActivity();
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops queued title and share messages so they do not run after the activity stops;
        // handler is set at construction, so the null check never fails.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDestroy() {
        // removeAllCookie clears every cookie in the shared CookieManager, not only those for this
        // article's host.
        clearCookies(this);
        Logger.debug("NewsDetail", "PrimaryNewsDetailActivity onDestroy");
        webPresenter.destroy();
        UMShareAPI.get(this).release();
        releaseCommentBar();
        releaseThread();
        if (commentSender != null) {
            commentSender.destroy();
        }
        if (commentPresenter != null) {
            commentPresenter.destroy();
        }
        super.onDestroy();
    }

    private void releaseThread() {
        if (thread != null) {
            thread = null;
        }
    }

    /**
     * 释放评论工具栏
     */
    private void releaseCommentBar() {
        if (commentBottomView != null) {
            commentBottomView.cancelDialog();
        }
    }


    public void setNewsDesc(String newsDesc) {
        this.newsDesc = newsDesc;
    }

    /**
     * 默认分享当前新闻
     */
    private void showDefaultShare() {
        // Falls back to the launcher icon; a remote image is used only when its URL ends in jpg,
        // png or jpeg. For example, a .webp image keeps the icon.
        UMImage umImage = new UMImage(this, R.drawable.ic_launcher);
        if (!TextUtils.isEmpty(newsImage) && (newsImage.endsWith("jpg") || newsImage.endsWith("png")
                || newsImage.endsWith("jpeg"))) {
            umImage = new UMImage(this, newsImage);
        }
        try {
            String title = newsTitle;
            String desc = newsDesc;
            // The dialog is built once and reused, so later changes to newsTitle, newsDesc or
            // newsUrl do not reach it.
            if (shareDialog == null) {
                UMWeb web = new UMWeb(newsUrl, title, desc, umImage);
                shareDialog = new ShareDialog(this, web, "新闻", newsUrl, tplv001Id, tplv002Id);
            }
            if (!shareDialog.isShowing()) {
                shareDialog.showDialog();
            }
        } catch (Exception e) {
            Logger.debug("NewsDetail", "showDefaultShare error: " + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to the share SDK first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_ACTIVITY_FOR_LOGIN) {
            // Reloads only when the login screen returned LOGIN_SUCCESS as true. Cookies are
            // rebuilt first so the reloaded page sees the new account.
            if ((data != null && data.getBooleanExtra(LOGIN_SUCCESS, false)) && webView != null) {
                addCookie(this, newsUrl);
                webView.reload();
            }
        } else if (requestCode == ACTION_SHOW_SHARE) {
            if (mIsNeedReload) {
                webView.reload();
            }
        } else if (requestCode == START_ACTIVITY_FOR_LOGIN) {
            onBackPressed();
        }
    }

    @Override
    public void handleComments(CommentBean comment, boolean isPullRefresh) {

        if (comment != null) {
            if (comment.getData() != null) {

                // The cursor advances whenever data is present, even when the page is empty. The
                // list and the total change only when at least one comment arrived.
                this.endKey = comment.getEndkey();

                int remainNum = comment.getData().size();
                if (remainNum > 0) {
                    comments.addAll(comment.getData());
                    totalCommentNum = comment.getTotalrev();
                    commentBottomView.setCommentNum(totalCommentNum);
                }
            }
        }
    }

    @Override
    public void handleCommentsError(String code, boolean isPullRefresh) {

    }

    @Override
    public void dianzanComment(CommentDataBean commentDataBean, DianzanReturnBean dianzanReturnBean,
                               String isDftt) {

    }

    @Override
    public void dianzanCommentError(CommentDataBean commentDataBean, String isDftt, String msg) {

    }

    @Override
    public void handleReplyComment(CommentDataBean commentDataBean, CommentReturnBean comment) {

    }

    @Override
    public void handleReplyCommentError(String msg) {

    }

    private void submitComment() {
        // Covers a post made before any comment request has set the key.
        if (TextUtils.isEmpty(commentKey)) {
            commentKey = CommentPresenter.getNewsKey(newsUrl);
        }
        String commentContent = commentBottomView.getContent();
        // Blank input is ignored without any message.
        if (!TextUtils.isEmpty(commentContent)) {
            commentSender.sendComment(commentKey, commentContent, this.requestParams);
        }

    }

    @Override
    public void handleCommentNews(CommentReturnBean comment) {
        if (comment != null) {
            switch (comment.getCode()) {
                case 200:
                    ToastUtil.show(getString(R.string.commentSuccess));
                    StatisticsReporter.getInstance().report(4);
                    // The new comment goes to the top. The shown total is max(total + 1, list
                    // size): a total of 10 with 3 loaded becomes 11, while a total of 0 with 5
                    // loaded becomes 6 once the list grows.
                    comments.add(0, comment.getComment());
                    commentBottomView.setContext("");
                    commentBottomView.dismissDialog();
                    totalCommentNum = Math.max(totalCommentNum + 1, comments.size());
                    commentBottomView.setCommentNum(totalCommentNum);
                    break;
                default:
                    ToastUtil.show(getString(R.string.comment_failur));
                    break;
            }
        }
    }

    @Override
    public void handleCommentNewsError(String msg) {
        // Picks the failure toast based on whether the network is currently available.
        if (NetworkUtils.isNetworkAvailable()) {
            ToastUtil.show(getString(R.string.comment_failur));
        } else {
            ToastUtil.show(getString(R.string.comment_failur_no_network));
        }
    }

    private void openCommentList() {
        Intent intent = new Intent(this, CommentListActivity.class);
        // The extra names differ from the field names: news_type carries from, and from carries
        // urlFrom.
        intent.putExtra("news.url", newsUrl);
        intent.putExtra("isdftt", isDftt);
        intent.putExtra("news_type", from);
        intent.putExtra("from", urlFrom);
        intent.putExtra("pgnum", pageNum);
        intent.putExtra("idx", newsIndex);
        intent.putExtra("ishot", isHot);
        intent.putExtra("recommend_type", recommendType);
        intent.putExtra("ispush", isPush);
        intent.putExtra("iszhiding", isZhiding);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    String buildUrl() {
        if (newsUrl != null && newsUrl.contains("?")) {
            newsUrl = newsUrl + "&qid=dfspadnull" + "&ishot=" + isHot + "&recommendtype="
                    + recommendType
                    + "&idx=" + newsIndex + "&pgnum=" + pageNum + "&" + "from=" + from
                    + "&pgtype=" + newsType + "&typeName=" + newsTypeName;
        } else {
            newsUrl = newsUrl + "?qid=dfspadnull" + "&ishot=" + isHot + "&recommendtype="
                    + recommendType + "&idx="
                    + newsIndex + "&pgnum=" + pageNum + "&" + "from=" + from
                    + "&pgtype=" + newsType + "&typeName=" + newsTypeName;
        }

        // Each base parameter is added as &key=value in the map's iteration order. The values are
        // concatenated as they are, so a null value appears as the text null.
        Map<String, String> map = CommonParams.getBaseParams();
        StringBuilder cookieString = new StringBuilder();
        for (Map.Entry entry : map.entrySet()) {
            cookieString.append("&");
            cookieString.append(entry.getKey() + "=" + entry.getValue());
        }

        return newsUrl + cookieString.toString();
    }

    /**
     * 判断是否有效
     */
    private boolean isH5Url(String url) {
        // True only for the three fixed H5 prefixes; it is used solely to turn off the WebView
        // cache.
        return !TextUtils.isEmpty(url) && (url.startsWith("https://news.example/hc/")
                || url.startsWith("http://news.example/hc/") || url.startsWith(
                "http://test.news.example/build/html/hc/"));
    }

    /**
     * 接管webview
     */
    private void initWebView() {
        // A new CustomWebView is built on each call. The presenter gets the external-link and push
        // flags before the view itself.
        webView = new CustomWebView(this);
        webPresenter.setExternalLink(isWailian);
        webPresenter.setFromPush(isFromPush);
        webPresenter.setWebView(webView);
        Logger.debug("NewsUrl", newsUrl);
        if (isH5Url(newsUrl)) {
            /*
             * H5 页面不使用缓存
             */
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // A View may have only one parent, so the view is detached from any current parent before
        // web_layout takes it.
        ViewParent parent = webView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);  //移除父容器中的webview
        }
        // Clears web_layout so the new WebView is its only child and fills it.
        web_layout.removeAllViews();     //先移除其他的view 在添加
        web_layout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The title listener is installed only when there is a URL, and the listener reads newsUrl
        // on every call.
        if (newsUrl != null) {
            webPresenter.setTitleListener(new WebPresenter.TitleListener() {
                @Override
                public void onTitleReceived(String title) {
                    // For URLs containing theme, the page title is shown in the bar, and an empty
                    // title hides it.
                    if (newsUrl.contains("theme")) {
                        if (!TextUtils.isEmpty(title) && titleView != null) {
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText(title);
                            if (TextUtils.isEmpty(newsTitle)) {
                                newsTitle = title;
                            }
                        } else {
                            titleView.setVisibility(View.GONE);
                        }
                    } else {
                        // For other URLs, the bar stays hidden, but the page title, minus the
                        // app-name suffix, becomes newsTitle if none was given.
                        if (!TextUtils.isEmpty(title) && titleView != null) {
                            titleView.setVisibility(View.GONE);
                            if (TextUtils.isEmpty(newsTitle)) {
                                newsTitle = title.replace("_示例应用", "");
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * 显示原生分享
     */
    public void showNativeShare(String src, String title, String content, String url) {
        // Removes any pending share message so that only the latest request opens a dialog.
        handler.removeMessages(MSG_SHOW_SHARE);
        Message msg = handler.obtainMessage(MSG_SHOW_SHARE);
        Bundle b = new Bundle();
        b.putString("shareImageSrc", src);
        b.putString("shareTitle", title);
        b.putString("shareContent", content);
        b.putString("shareUrl", url);
        msg.setData(b);
        msg.sendToTarget();
    }

    public void getJsTitle(String title) {
        // Empty titles are ignored, which keeps the current title and bar state.
        if (!TextUtils.isEmpty(title)) {
            newsTitle = title;
            handler.obtainMessage(MSG_SET_TITLE).sendToTarget();
        }
    }

    /**
     * 判断域名是否相同
     */
    public boolean isDomainEquals(String h5Url) {
        return TextUtils.equals(extractHost(h5Url), extractHost(newsUrl));
    }

    /**
     * 添加cookie
     */
    public void addCookie(Context context, String url) {
        // Cookies are scoped to the bare host taken from the URL.
        String host = extractHost(url);
        clearCookies(this);
        // For external links the existing cookies are still cleared, but no new ones are set.
        if (isWailian == 1) {
            return;
        }
        Map<String, String> param = CommonParams.getBaseParams();
        if (LoginManager.getInstance().isLogin()) {
            param.put("accid", LoginManager.getInstance().getAccid());
            param.put("nick", LoginManager.getInstance().getNickname());
            // A head picture stored as the text "null" is sent as an empty img value.
            if (!("null").equals(LoginManager.getInstance().getHeadPic())) {
                param.put("img", LoginManager.getInstance().getHeadPic());
            } else {
                param.put("img", "");
            }
        } else {
            param.put("accid", "");
            param.put("nick", "");
            param.put("img", "");
        }
        param.put("token", LoginManager.getInstance().getToken());
        param.put("tyh5qid", "dfsphcad");
        param.put("appqid", "android_dfty_" + AppConfig.qid);
        param.put("source", "DFTY_ANDROID");
        // Each parameter becomes a cookie named with the hc prefix; for example, token becomes
        // hctoken=<value>. A separate unprefixed nickname cookie follows.
        for (String key : param.keySet()) {
            String value = param.get(key);
            setCookie(context, host, "hc" + key + "=" + value);
        }
        setCookie(context, host, "nickname=" + LoginManager.getInstance().getNickname());
    }

    private String extractHost(String url) {
        url = url.replace("http://", "").replace("https://", "");
        if (url.contains("/")) {
            url = url.substring(0, url.indexOf('/'));
        }
        return url;
    }

    private void setCookie(Context context, String url, String name) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, name);
        // Before API 21, cookie changes must be pushed through CookieSyncManager to take effect;
        // later versions skip this step.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }

    @SuppressWarnings("deprecation")
    private void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }

}
