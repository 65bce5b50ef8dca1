/*
 * Lists news items for one topic, with optional video playback. Items are fetched page by page
 * through the presenter, which calls back handleHotNews or handleHotNewsError. Loading more
 * appends pages 1, 2, and so on, and is also the first request and the retry action.
 * Pull-to-refresh prepends pages -1, -2, and so on. Every received item is stamped with its page
 * number and an index: positive and rising for appended items, negative and falling for refreshed
 * ones. Scrolling stops all videos once the last played item leaves the screen, and pausing the
 * activity stops them too.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.adpater.RelatedNewsAdapter;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.presenter.RelatedNewsPresenter;
import com.cyralin.eastsports.business.homepage.presenter.RelatedNewsPresenterImpl;
import com.cyralin.eastsports.business.homepage.view.view.NewsDetailLayoutManager;
import com.cyralin.eastsports.business.homepage.view.view.ObservableScrollView;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关话题
 */

public class RelatedNewsActivity extends BaseAppActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener, RelatedNewsPresenter.View, XRecyclerView.LoadingListener {
    public static final String KEY_NEWS_INFO = "newsDetailUrl";
    public static final String KEY_RELATED_TOPIC_NAME = "topicName";
    public static final String KEY_IS_VIDEO = "isVideo";
    public static final String KEY_TYPE_CODE = "typeCode";
    //头部控件
    private LinearLayout layout_back;
    private TextView txt_title, txt_relatedTitle;
    private XRecyclerView mNewsXRecyclerView;
    private String relatedTopicName;

    private RelatedNewsAdapter newsAdapter;
    private ArrayList<NewsBean.DataBean> mHotNews;

    private String refreshStartKey = "";
    private String refreshNewKey = "";
    private String loadMoreStartKey = "";
    private String loadMoreNewKey = "";
    private boolean isFirstLoadNews = true;
    private int upPullpgnum = 1;
    private int downPullpgnum = -1;

    private LoadingView loadingView;

    private RelatedNewsPresenterImpl relatedNewsPresenterImpl;
    private boolean isVideo;
    //保存滑动时底部item的index
    private int lastDownIdx = 0;
    /**
     * Index of the highest appended item so far.
     */
    private int lastUpIdx = 0;
    private String typeCode;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_related_news;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        initData();
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        // The loading view shows until the first response arrives, whether it succeeds or fails.
        loadingView.showLoading();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Retry goes through the load-more path. upPullpgnum rises only on success, so a
                // failed first load asks for page 1 again.
                loadMoreNews();
            }
        });

        mNewsXRecyclerView = (XRecyclerView) findViewById(R.id.newsdetail);
        layout_back = (LinearLayout) findViewById(R.id.layout_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(relatedTopicName);
        txt_relatedTitle = (TextView) findViewById(R.id.txt_relatedTitle);
        txt_relatedTitle.setText(relatedTopicName);

        NewsDetailLayoutManager layoutManager = new NewsDetailLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsXRecyclerView.setLayoutManager(layoutManager);
        mNewsXRecyclerView.setPullRefreshEnabled(true);
        mNewsXRecyclerView.setLoadingMoreEnabled(true);
        mNewsXRecyclerView.setLoadingListener(this);
        newsAdapter = new RelatedNewsAdapter(this, relatedTopicName, typeCode, mHotNews);
        mNewsXRecyclerView.setAdapter(newsAdapter);
        mNewsXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Subtracting one gives adapter positions. For example, visible 2 to 7 become 1 to
                // 6, and a last played position outside that range stops all videos.
                int firstPosition = manager.findFirstVisibleItemPosition() - 1;
                int lastPosition = manager.findLastVisibleItemPosition() - 1;

                if (newsAdapter != null && (newsAdapter.getLastPlayPosition() < firstPosition || newsAdapter.getLastPlayPosition() > lastPosition)) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });

        layout_back.setOnClickListener(this);

        // The first page comes from the load-more path, page 1, not from refresh.
        loadMoreNews();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing extras fall back to an empty topic name, no video filter and an empty type code.
        relatedTopicName = extras.getString(KEY_RELATED_TOPIC_NAME, "");
        isVideo = extras.getBoolean(KEY_IS_VIDEO, false);
        typeCode = extras.getString("typeCode", "");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        relatedNewsPresenterImpl = new RelatedNewsPresenterImpl(this);
        mHotNews = new ArrayList<>();

    }

    /**
     * 刷新请求最新相关新闻
     */
    private void refreshNews() {
        relatedNewsPresenterImpl.getHotNews(isVideo, "", downPullpgnum, typeCode, refreshStartKey, refreshNewKey, true);
    }

    /**
     * 加载更多的相关新闻
     */
    private void loadMoreNews() {
        // The second argument is always an empty string on both request paths.
        relatedNewsPresenterImpl.getHotNews(isVideo, "", upPullpgnum, typeCode, loadMoreStartKey, loadMoreNewKey, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.btn_share:
                MobclickAgent.onEvent(this, "Share");
                break;
        }
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {


    }

    @Override
    public void handleHotNews(NewsBean newsBean, boolean isRefresh) {

        loadingView.loadingSuccess();
        // Shows the list again in case an earlier failure on the first load hid it.
        mNewsXRecyclerView.setVisibility(View.VISIBLE);
        // A null response completes nothing and leaves keys and page numbers as they were, so the
        // same page is requested next time.
        if (newsBean != null) {

            if (isFirstLoadNews) {
                isFirstLoadNews = false;
            }

            mNewsXRecyclerView.loadMoreComplete();
            mNewsXRecyclerView.refreshComplete();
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
                        if (isRefresh) {
                            // Indexes continue from the last batch in each direction. For example,
                            // with lastUpIdx 10 a page of 5 gets 11 to 15, and with lastDownIdx 0
                            // a refresh of 3 gets -1, -2 and -3.
                            childNews.setIdx(lastDownIdx - i - 1);
                            childNews.setPgnum(downPullpgnum);
                        } else {
                            childNews.setIdx(lastUpIdx + i + 1);
                            childNews.setPgnum(upPullpgnum);
                        }
                    }
                }

                // The counters move by the full list size, so a null entry still uses up an index
                // and leaves a gap.
                if (isRefresh) {
                    lastDownIdx -= news.size();
                } else {
                    lastUpIdx += news.size();
                }

                if (isRefresh) {
                    mHotNews.addAll(0, news);
                } else {
                    mHotNews.addAll(news);
                }
                newsAdapter.notifyDataSetChanged();
            }
            // Page numbers advance only after the items are stamped, so each item carries the page
            // it was requested with.
            if (isRefresh) {
                downPullpgnum--;
            } else {
                upPullpgnum++;
            }
        }
    }

    @Override
    public void handleHotNewsError(String errorMsg) {
        loadingView.setVisibility(View.GONE);
        // Before any page has loaded, the failure state replaces the list and offers retry; later
        // failures only show a toast.
        if (isFirstLoadNews) {
            loadingView.loadingFailure();
            mNewsXRecyclerView.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }

        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
    }


    @Override
    public void onBackPressed() {
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video whenever the activity leaves the foreground; nothing is resumed on
        // return.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRefresh() {
        refreshNews();
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }
}
