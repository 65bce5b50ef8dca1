/*
 * Shows a scrolling news list for one event and pages it in both directions through
 * MatchDetailNewsPresenterImpl. initView reads the fragment arguments and wires up the list,
 * adapter and presenter. initData then fetches the first page through the pull-up path. Pull-down
 * and pull-up each call the presenter with their own page number and key pair. The presenter
 * answers through handleMatchDetailNews or handleMatchDetailNewsError, which prepend a pull-down
 * result, append a pull-up result and stamp each item with a signed index and a page number.
 */
package com.cyralin.eastsports.business.schedule.view;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.adpater.NewsAdapter;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.schedule.presentation.MatchDetailNewsPresenter;
import com.cyralin.eastsports.business.schedule.presentation.MatchDetailNewsPresenterImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：赛事下的资讯列表Fragment
 */

public class MatchDetailNewsFragment extends BaseFragment implements MatchDetailNewsPresenter.View, XRecyclerView.LoadingListener, View.OnClickListener {

    public static final String MATCH_NEWS_TYPE = "match.newsType";
    public static final String MATCH_SAISHI_NAME = "match.name";
    private String topicName;
    private String newsType;

    private XRecyclerView newsXRecyclerView;
    private LinearLayout layout_refresh;

    private NewsAdapter newsAdapter;
    private boolean isFirstLoadNews = true;

    private ArrayList<NewsBean.DataBean> newsData;

    public static final String KEY_MATCH_DETAIL = "matchDetail";
    private String saiShiId;

    /**
     * Each direction keeps its own key pair, replaced by endkey and newkey of the last reply
     * received in that direction.
     */
    private String refreshStartKey = "";// 第一次刷新时startkey值设置为空
    private String refreshNewKey = "";// 第一次刷新时newkey值设置为空
    private String loadMoreStartKey = "";// 第一次加载更多时startkey值设置为空
    private String loadMoreNewKey = "";// 第一次加载更多时newkey值设置为空
    /**
     * Page numbers run away from zero: pull-up pages count 1, 2, 3 and pull-down pages count -1,
     * -2, -3, each moving only after a reply with a non-null body.
     */
    private int upPullpgnum = 1;
    private int downPullpgnum = -1;
    /**
     * Running item counters per direction: prepended items get negative idx values below
     * lastDownIdx, and appended items get positive values above lastUpIdx, so idx stays in list
     * order.
     */
    private int lastDownIdx = 0;
    private int lastUpIdx = 0;

    private MatchDetailNewsPresenterImpl matchDetailNewsPresenterImpl;
    private RelativeLayout layout_loading_fail;
    private ImageView img_load_ani;
    private AnimationDrawable load_ani;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_detail_news;
    }

    @Override
    public void initView() {
        // The fragment must be created with an arguments bundle; these three strings are passed on
        // to the adapter and to every presenter request.
        topicName = getArguments().getString(MATCH_SAISHI_NAME);
        newsType = getArguments().getString(MATCH_NEWS_TYPE);
        saiShiId = getArguments().getString(KEY_MATCH_DETAIL);
        newsData = new ArrayList<>();

        matchDetailNewsPresenterImpl = new MatchDetailNewsPresenterImpl(this);

        newsXRecyclerView = (XRecyclerView) findViewById(R.id.newsXRecyclerView);
        img_load_ani = (ImageView) findViewById(R.id.img_load_ani);
        layout_loading_fail = (RelativeLayout) findViewById(R.id.layout_loading_fail);
        layout_refresh = (LinearLayout) findViewById(R.id.layout_refresh);
        layout_refresh.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsXRecyclerView.setLayoutManager(layoutManager);
        newsXRecyclerView.setRefreshProgressStyle(23);
        newsXRecyclerView.setLoadingMoreProgressStyle(4);
        newsXRecyclerView.setLoadingListener(this);
        // newsData is the same list object that handleMatchDetailNews fills later, so
        // notifyDataSetChanged is what makes new items appear.
        newsAdapter = new NewsAdapter(getContext(), topicName, newsType, saiShiId, newsData, null, null);
        newsXRecyclerView.setAdapter(newsAdapter);
    }

    @Override
    public void initData() {
        showLoadAni();
        // The first page goes through the pull-up path, so it asks for page 1 and is appended to
        // the empty list.
        loadMoreNews();
    }

    /**
     * 下拉刷新资讯
     */
    private void refreshNews() {
        // Passing true routes the reply back with isRefresh set, so it is prepended.
        matchDetailNewsPresenterImpl.getMatchDetailNews(newsType, downPullpgnum, saiShiId, refreshStartKey, refreshNewKey, true);
    }

    /**
     * 上拉加载更多资讯
     */
    private void loadMoreNews() {
        matchDetailNewsPresenterImpl.getMatchDetailNews(newsType, upPullpgnum, saiShiId, loadMoreStartKey, loadMoreNewKey, false);
    }

    /**
     * 显示图片加载的GIF动画
     */
    private void showLoadAni() {
        img_load_ani.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏图片加载的GIF动画
     */
    private void hideLoadAni() {
        img_load_ani.setVisibility(View.GONE);
        if (load_ani != null) {
            load_ani.stop();
        }
    }

    @Override
    public void handleMatchDetailNews(final NewsBean newsBean, boolean isRefresh) {
        hideLoadAni();

        // Any successful reply ends the first-load phase, after which errors show a toast instead
        // of the failure panel.
        if (isFirstLoadNews) {
            isFirstLoadNews = false;
        }

        layout_loading_fail.setVisibility(View.GONE);
        // Both finish calls run whatever the direction, so whichever indicator is spinning stops.
        newsXRecyclerView.loadMoreComplete();
        newsXRecyclerView.refreshComplete();

        // 当列表数据不为空时进行处理
        if (newsBean != null) {
            List<NewsBean.DataBean> news = newsBean.getData();

            if (news != null) {
                for (int i = 0; i < news.size(); i++) {
                    NewsBean.DataBean childNews = news.get(i);
                    // A null entry is not stamped, yet it still counts toward the index shift
                    // below and is still added to newsData.
                    if (childNews != null) {
                        if (isRefresh) {
                            // Example: with lastDownIdx 0 and three refreshed items, idx becomes
                            // -1, -2, -3 and lastDownIdx then -3; a later pull-up of two items
                            // after lastUpIdx 0 gives 1 and 2.
                            childNews.setIdx(lastDownIdx - i - 1);
                            childNews.setPgnum(downPullpgnum);
                        } else {
                            childNews.setIdx(lastUpIdx + i + 1);
                            childNews.setPgnum(upPullpgnum);
                        }
                    }
                }

                if (isRefresh) {
                    lastDownIdx -= news.size();
                } else {
                    lastUpIdx += news.size();
                }

                if (isRefresh) {
                    // The reply's endkey becomes the start key of the next request in the same
                    // direction.
                    refreshStartKey = newsBean.getEndkey();
                    refreshNewKey = newsBean.getNewkey();
                    // Inserting at 0 keeps the reply's own order at the top of the list.
                    newsData.addAll(0, news);
                } else {
                    loadMoreStartKey = newsBean.getEndkey();
                    loadMoreNewKey = newsBean.getNewkey();
                    newsData.addAll(news);
                }

                newsAdapter.notifyDataSetChanged();
            }

            // The page number moves even when getData() is null, as long as the body is non-null;
            // a null body leaves every counter and key untouched.
            if (isRefresh) {
                downPullpgnum--;
            } else {
                upPullpgnum++;
            }
        }
    }

    @Override
    public void handleMatchDetailNewsError(String errorMsg) {
        hideLoadAni();

        if (isFirstLoadNews) {
            // Before any successful reply, the full-screen failure panel is shown and its refresh
            // area retries through onClick; later failures keep the current list and only show a
            // toast.
            layout_loading_fail.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
        newsXRecyclerView.loadMoreComplete();
        newsXRecyclerView.refreshComplete();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_refresh:
                // Retrying from the failure panel repeats the first-page request on the pull-up
                // path.
                loadMoreNews();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics, started here and ended in onPause under the same name.
        MobclickAgent.onPageStart("Game-News"); //统计页面开始
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Game-News"); //统计页面结束
    }
}
