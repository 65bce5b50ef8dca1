/*
 * Shows a paged list of related news for one topic through HotNewsPresenter2, which answers in
 * handleHotNews or handleHotNewsError. Load-more appends and pull refresh prepends, and each
 * direction keeps its own page counter and cursor pair. Every item gets an idx and pgnum so that
 * indices keep rising downward and falling upward. The scroll callback calls JCVideoPlayer.p()
 * when the adapter's playing item leaves the visible range, and onPause calls it as well.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.commen.bean.BaseBean;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.newsmodule.AppResources;
import com.cyralin.eastsports.newsmodule.homepage.adapter.RelatedNewsAdapter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.HotNewsContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.HotNewsPresenter2;
import com.cyralin.eastsports.newsmodule.homepage.view.view.NewsDetailLayoutManager;
import com.cyralin.eastsports.newsmodule.homepage.view.view.ObservableScrollView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关文章页
 *
 */
public class RelatedNewsActivity extends BaseAppActivity implements View.OnClickListener,
        XRecyclerView.LoadingListener, HotNewsContract.HotNewsView, ObservableScrollView.ScrollListener {

    public static final String KEY_NEWS_INFO = "newsDetailUrl";
    /**
     * Extras keys for the type code, the video flag and the topic name; missing values default to
     * "", false and "".
     */
    public static final String KEY_TYPE_CODE = "typeCode";
    public static final String KEY_IS_VIDEO = "isVideo";
    public static final String KEY_RELATED_TOPIC_NAME = "topicName";

    private TextView relatedTitleText;   // 相关文章
    private LinearLayout backLayout6;

    private ArrayList<BaseBean> dataList;

    private TextView titleText;

    private String typeCode;
    private boolean isVideo;
    private String topicName;
    private HotNewsPresenter2 presenter;
    /**
     * Cursor pair used only by refresh requests and updated only by refresh responses.
     */
    private String refreshEndKey = "";
    private String refreshNewKey = "";
    /**
     * Cursor pair used only by load-more requests and updated only by load-more responses.
     */
    private String endKey = "";
    private String newKey = "";
    private XRecyclerView recyclerView;
    private RelatedNewsAdapter adapter;
    /**
     * Decides how an error is shown: before the first response the list is hidden, after it a
     * toast appears.
     */
    private boolean firstLoad = true;

    /**
     * Load-more pages count up from 1 and refresh pages count down from -1.
     */
    private int pageNum = 1;
    private int refreshPage = -1;
    /**
     * Lowest and highest idx handed out so far; both start at 0.
     */
    private int minIndex = 0;
    private int maxIndex = 0;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_related_news;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        topicName = extras.getString(KEY_RELATED_TOPIC_NAME, "");
        isVideo = extras.getBoolean(KEY_IS_VIDEO, false);
        typeCode = extras.getString(KEY_TYPE_CODE, "");
    }

    @Override
    protected void initContentView(Bundle bundle) {
        super.initContentView(bundle);
        // Creates dataList and presenter, which the adapter and the first request below need.
        initData();
        recyclerView = (XRecyclerView) findViewById(AppResources.id.newsdetail);
        backLayout6 = (LinearLayout) findViewById(AppResources.id.layout_back);
        titleText = (TextView) findViewById(AppResources.id.txt_title);
        titleText.setText(topicName);
        relatedTitleText = (TextView) findViewById(AppResources.id.txt_relatedTitle);
        relatedTitleText.setText(topicName);

        NewsDetailLayoutManager layoutManager = new NewsDetailLayoutManager(this);
        layoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);

        // 设置相关文章
        adapter = new RelatedNewsAdapter(this, topicName, typeCode, dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 第一个可见的条目
                int firstItemPosition = linearLayoutManager.t() - 1;
                // 最后一个可见的条目
                int lastItemPosition = linearLayoutManager.v() - 1;
                if (adapter != null) {
                    // 如果正在播放的和允许播放的不一样(不可见)，则停止播放
                    if (adapter.getPlayingPosition() < firstItemPosition || adapter.getPlayingPosition() > lastItemPosition) {
                        JCVideoPlayer.p();
                    }
                }
            }
        });

        backLayout6.setOnClickListener(this);
        // Requests the first page with pageNum 1.
        loadMoreNews();
    }

    private void initData() {
        presenter = new HotNewsPresenter2(this);
        dataList = new ArrayList<>();
    }

    private void refreshNews() {
        presenter.loadHotNews(isVideo, "", refreshPage, typeCode, refreshEndKey, refreshNewKey, true);
    }

    private void loadMoreNews() {
        presenter.loadHotNews(isVideo, "", pageNum, typeCode, endKey, newKey, false);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == AppResources.id.layout_back) {
            finish();
        } else if (i == AppResources.id.btn_share) {
            // Reached only for a view with this id that has this listener; the code here registers
            // it only on backLayout6.
            MobclickAgent.c(this, "Share");
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }

    @Override
    public void onRefresh() {
        refreshNews();
    }

    @Override
    public void handleHotNews(NewsBean newsBean, boolean isRefresh) {
        // Showing the list on every response undoes the hiding done by a first-load error.
        recyclerView.setVisibility(View.VISIBLE);
        if (newsBean != null) {
            if (firstLoad) firstLoad = false;
            recyclerView.G();
            recyclerView.J();
            if (isRefresh) {
                refreshEndKey = newsBean.getEndkey();
                refreshNewKey = newsBean.getNewkey();
            } else {
                endKey = newsBean.getEndkey();
                newKey = newsBean.getNewkey();
            }
            List<NewsBean.DataBean> list = newsBean.getData();
            List<NewsBean.DataBean> subList = new ArrayList<>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    NewsBean.DataBean dataBean = list.get(i);
                    // 为了过滤掉空白的内容
                    if (dataBean != null) {
                        if (isRefresh) {
                            dataBean.setIdx(minIndex + i - list.size());
                            dataBean.setPgnum(refreshPage);
                        } else {
                            dataBean.setIdx(maxIndex + i + 1);
                            dataBean.setPgnum(pageNum);
                        }
                        subList.add(dataBean);
                    }
                }
                if (isRefresh) {
                    minIndex -= list.size();
                } else {
                    maxIndex += list.size();
                }
                if (isRefresh) {
                    dataList.addAll(0, subList);
                } else {
                    dataList.addAll(subList);
                }

                // Called only when the response had a list, even if every entry was null.
                adapter.refreshAdapter();
            }

            // The page counters move on any non-null response, even an empty one.
            if (isRefresh) {
                refreshPage--;
            } else {
                pageNum++;
            }
        }
    }

    @Override
    public void handleHotNewsError(String msg) {
        if (firstLoad) {
            // A failed first load hides the list instead of showing a toast.
            recyclerView.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, AppResources.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
        recyclerView.G();
        recyclerView.J();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when E() returns false.
        if (!JCVideoPlayer.E()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the activity pauses.
        JCVideoPlayer.p();
    }
}
