/*
 * Lists the comments of one news article with scroll paging, and shows a toast for the result of
 * posting a new top-level comment. getBundleExtras turns the launch extras into requestParams,
 * which go with every page request. initContentView wires the list and asks CommentPresenter for
 * the first page. Each page comes back through handleComments, is appended to comments (the list
 * CommentAdapter also holds) and advances endKey. CommentSender is the posting presenter, whose
 * results arrive at handleCommentNews.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.newsmodule.AppResources;
import com.cyralin.eastsports.newsmodule.homepage.adapter.CommentAdapter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentCallbacks;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentPresenter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentSender;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.DianzanReturnBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends BaseAppActivity implements XRecyclerView.LoadingListener, CommentCallbacks.CommentLoadListener, CommentContract.CommentPostListener {

    private static final String TAG = "CommentListActivity";
    private XRecyclerView commentListView;
    private CommentCallbacks.Presenter commentListPresenter;
    /**
     * Null until the first page arrives, so the first request sends a null cursor; after that it
     * holds the end key of the last response.
     */
    private String endKey;
    private CommentAdapter commentAdapter;
    private String newsKey;
    private CommentContract.Presenter replyPresenter;

    /**
     * Shared with CommentAdapter; new pages are appended at the end and a newly posted comment
     * goes to index 0.
     */
    private ArrayList<CommentDataBean> comments = new ArrayList<>();

    private RelativeLayout noCommentLayout;
    /**
     * Extra keys read by getBundleExtras; each value is copied into requestParams under the
     * server's own field name.
     */
    public static final String KEY_NEWS_URL = "news.url";
    public static final String KEY_IS_DFTT = "isdftt";
    public static final String KEY_NEWS_TYPE = "news_type";
    public static final String KEY_FROM = "from";
    public static final String KEY_PGNUM = "pgnum";
    public static final String KEY_IDX = "idx";
    public static final String KEY_IS_HOT = "ishot";
    public static final String KEY_RECOMMEND_TYPE = "recommend_type";
    public static final String KEY_IS_PUSH = "ispush";
    public static final String KEY_IS_ZHIDING = "iszhiding";


    private String isDftt;
    private String newsUrl;
    private String newsType;
    private String from;
    private int pgnum;
    private int idx;
    private String isHot;
    private String recommendType;
    private String isPush;
    private String isZhiding;

    /**
     * Filled once in getBundleExtras and sent unchanged with every page request.
     */
    private Map<String, String> requestParams = new HashMap<>();
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(AppResources.string.allcommentTitle));
        commentListView = (XRecyclerView) findViewById(AppResources.id.rv_comment_list);
        commentListView.setLayoutManager(new LinearLayoutManager(this));
        commentListPresenter = new CommentPresenter(this);

        replyPresenter = new CommentSender(this);
        // The first page is requested here, before the adapter and the empty-state layout are
        // assigned.
        requestComments();
        commentAdapter = new CommentAdapter(this, comments, newsUrl);
        commentListView.setAdapter(commentAdapter);
        // Only load-more paging is active, because onRefresh does nothing.
        commentListView.setPullRefreshEnabled(false);
        noCommentLayout = (RelativeLayout) findViewById(AppResources.id.layout_no_comment);
        commentListView.setLoadingMoreEnabled(true);
        // Text the footer shows once the list is marked as having no more items.
        commentListView.setFootViewNoMoreText(getString(AppResources.string.noMoreComment));
        commentListView.setFootViewBackground(-1);
        commentListView.setLoadingListener(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // With no extras, every field keeps its default and requestParams stays empty.
        if (extras != null) {
            newsUrl = extras.getString(KEY_NEWS_URL);
            isDftt = extras.getString(KEY_IS_DFTT, "");
            newsType = extras.getString(KEY_NEWS_TYPE, "");
            from = extras.getString(KEY_FROM, "");
            pgnum = extras.getInt(KEY_PGNUM, 0);
            idx = extras.getInt(KEY_IDX, 0);
            isHot = extras.getString(KEY_IS_HOT, "");
            recommendType = extras.getString(KEY_RECOMMEND_TYPE, "");
            // isPush falls back to the string "null", unlike the other string extras, which fall
            // back to an empty string.
            isPush = extras.getString(KEY_IS_PUSH, "null");
            isZhiding = extras.getString(KEY_IS_ZHIDING, "");

            requestParams.put("network", NetworkUtils.getNetworkType());
            requestParams.put("newstype", newsType);
            requestParams.put("from", from);
            requestParams.put("to", newsUrl);
            // Integers are sent as text, e.g. pgnum 3 becomes "3".
            requestParams.put("pgnum", "" + pgnum);
            requestParams.put("idx", "" + idx);
            requestParams.put("ishot", isHot);
            requestParams.put("recommendtype", recommendType);
            requestParams.put("recommendurl", "");
            requestParams.put("ispush", isPush);
            // Only the exact value "1" sets suptop to "0001"; any other value, including a missing
            // extra, sends an empty string.
            if("1".equals(isZhiding)) {
                requestParams.put("suptop", "0001");
            } else {
                requestParams.put("suptop", "");
            }
            // The account id is captured once at launch, so a login after that does not change it
            // in these requests.
            requestParams.put("ttaccid", LoginManager.getInstance().getAccid());
            requestParams.put("sdkver", DeviceInfo.getSdkVersion());
            requestParams.put("device", DeviceInfo.getModel());
            requestParams.put("istoutiao", isDftt);
        }
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ac_comment_list;
    }


    /**
     * Clears the list and requests the first page with cursor "0" and no extra params, taking the
     * news key from newsUrl only if none is set yet.
     */
    private void loadFirstComments() {
        if (TextUtils.isEmpty(newsKey)) {
            newsKey = CommentPresenter.getNewsKey(newsUrl);
        }
        comments.clear();
        commentListPresenter.loadComments("0", newsKey, isDftt, false, null);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        requestComments();
    }

    private void requestComments() {
        // Resets the footer's no-more state before each request.
        commentListView.setNoMore(false);
        // The news key is derived again from newsUrl on every request.
        newsKey = CommentPresenter.getNewsKey(newsUrl);
        commentListPresenter.loadComments(endKey, newsKey, isDftt, false, requestParams);
    }

    @Override
    public void handleComments(CommentBean comment, boolean isLoadMore) {
        // A null response or a null data list leaves comments and endKey unchanged and makes the
        // empty-state layout visible.
        if (comment != null && comment.getData()!=null) {
            endKey = comment.getEndkey();
            List<CommentDataBean> newData = comment.getData();
            comments.addAll(newData);
            // A first page with no items leaves the list empty, so the empty-state layout shows;
            // later pages keep it hidden once anything is listed.
            if (comments.size() > 0) {
                noCommentLayout.setVisibility(View.GONE);
            } else {
                noCommentLayout.setVisibility(View.VISIBLE);
            }
            commentAdapter.notifyDataSetChanged();
        } else {
            noCommentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void handleCommentsError(String error, boolean isLoadMore) {

    }

    @Override
    public void dianzanComment(CommentDataBean item, DianzanReturnBean dianzanReturnBean, String rowkey) {

    }

    @Override
    public void dianzanCommentError(CommentDataBean item, String error, String rowkey) {

    }

    /**
     * Derives the news key from newsUrl only when none has been set yet.
     */
    private void ensureNewsKey() {
        if (TextUtils.isEmpty(newsKey)) {
            newsKey = CommentPresenter.getNewsKey(newsUrl);
        }
    }

    @Override
    public void handleReplyComment(CommentDataBean comment, CommentReturnBean replyBean) {

    }

    @Override
    public void handleReplyCommentError(String error) {

    }

    @Override
    public void handleCommentNews(CommentReturnBean commentReturnBean) {
        if (commentReturnBean != null) {
            // Only code 200 counts as success; any other code shows the failure toast, and a null
            // result shows nothing.
            switch (commentReturnBean.getCode()) {
                case 200:
                    ToastUtil.show(getString(AppResources.string.commentSuccess));
                    // A posted comment is shown at the top of the list without reloading.
                    comments.add(0, commentReturnBean.getComment());
                    commentAdapter.notifyDataSetChanged();
                    break;
                default:
                    ToastUtil.show(getString(AppResources.string.commentFail));
                    break;
            }
        }
    }

    @Override
    public void handleCommentNewsError(String error) {

    }
}
