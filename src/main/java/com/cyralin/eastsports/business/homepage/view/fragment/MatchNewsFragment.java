/*
 * Shows one channel's news feed in a pull-to-refresh list, with recommended matches and, on the
 * "tuijian" channel, a count of today's important matches. onRefresh starts up to three presenter
 * requests. Each result or error callback sets its done flag and calls loadComplete, which waits
 * until every needed part has answered. It then falls back to cached news on a first-load error,
 * hides the loading view and redraws the list. News grows both ways: load-more pages count up from
 * 1 and append, refresh pages count down from -1 and prepend, each with its own stream keys. The
 * adapter holds the same list and bean objects as the fields, so results are copied into them, not
 * assigned.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.adpater.NewsAdapter;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.MatchBean;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.presenter.MatchNewsPresenter;
import com.cyralin.eastsports.business.homepage.presenter.MatchNewsPresenterImpl;
import com.cyralin.eastsports.business.live.utils.BeanUtils;
import com.cyralin.eastsports.widget.LoadingView;
import com.cyralin.eastsports.widget.helper.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description:对阵模式的资讯Fragment
 */

public class MatchNewsFragment extends Fragment implements MatchNewsPresenter.View,
        XRecyclerView.LoadingListener, View.OnClickListener {
    /**
     * 从后台返回时，离开超过该时长则恢复置顶资讯
     */
    public static final int ARROW_BACKGROUND_MAX_TIME = 2 * 60 * 60 * 1000;
    /**
     * Inflated once and kept, so the view and its loaded list survive the pager destroying and
     * recreating this fragment's view.
     */
    private View root;
    private LoadingView loadingView;
    private MatchNewsPresenterImpl matchNewsPresenterImpl;
    private TopicBean.DataBean topic;
    /**
     * Pinned items that handleMatchNews takes out of mNews; onResume puts them back after a long
     * stay in background.
     */
    private ArrayList<NewsBean.DataBean> mTopNews;

    //缓存使用
    private ArrayList<NewsBean.DataBean> mStoreNews;
    /**
     * The same list object the adapter draws from, so it is changed in place and never reassigned.
     */
    private ArrayList<NewsBean.DataBean> mNews;
    private List<MatchInfoBean> mMatchRecommends;
    private TodayImportMatchNumBean todayImportMatchNumBean;
    private XRecyclerView mNewsXRecyclerView;
    private NewsAdapter mNewsAdapter;
    /**
     * Stream keys (endkey, newkey) from the last refresh response, sent with the next refresh;
     * they are empty before the first one.
     */
    private String refreshStartKey = "";
    private String refreshNewKey = "";
    /**
     * Stream keys from the last load-more response, kept apart from the refresh keys.
     */
    private String loadMoreStartKey = "";
    private String loadMoreNewKey = "";
    /**
     * Stays true until a response with at least one item arrives. While true, loadNews requests
     * the next load-more page instead of a refresh, and a news error may fall back to the cache.
     */
    private boolean isFirstLoadNews = true;
    /**
     * Makes sure cached news is prepended at most once.
     */
    private boolean hasLoadStoredNews = false;
    // 上拉下拉页码
    private int upPullpgnum = 1, downPullpgnum = -1;
    //是否加载赛事推荐的对阵
    private boolean hasLoadMatch = false;
    //是否加载今日最重要赛事数量
    private boolean hasLoadImportMatchNum = false;
    /**
     * One of the completion flags that onRefresh resets and loadComplete checks.
     */
    private boolean hasLoadNews = false;
    //是否加载新闻数据异常
    private boolean hasLoadNewsError = false;
    //专区类型
    private String newsType;
    //专区名称
    private String topicName;
    //专区的唯一值
    private String typeCode;
    //最后一个下拉的资讯
    private int lastDownIdx = 0;
    //最后一个上拉的资讯
    private int lastUpIdx = 0;
    /**
     * Non-null once registered; it decides both whether to register and whether to unregister.
     */
    private BroadcastReceiver bookedStateChangedReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On first creation, state is set up and loading starts; later calls reuse the same view.
        if (root == null) {
            root = inflater.inflate(R.layout.framgent_news, null);

            initData();
            initView(root);
            initListener();
            //数据加载
            showLoadAni();
            onRefresh();
        } else {
            // A reused view may still be attached to the old container, and a View can have only
            // one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }
        // A receiver is registered once, on the first onCreateView; later calls reuse it.
        if (bookedStateChangedReceiver == null) {
            registBookedStateChanged();
        }
        return root;
    }

    /**
     * Description：页面数据初始化
     */
    private void initData() {
        if (getArguments() != null) {//加载专区数据的传递
            topic = (TopicBean.DataBean) getArguments().getSerializable("topic");
        }
        matchNewsPresenterImpl = new MatchNewsPresenterImpl(this);
        mTopNews = new ArrayList<>();
        mStoreNews = new ArrayList<>();
        mNews = new ArrayList<>();
        mMatchRecommends = new ArrayList<>();
        todayImportMatchNumBean = new TodayImportMatchNumBean();
        // Without a topic argument these stay null. onRefresh, refreshNews and loadMoreNews
        // dereference topic directly, so the argument is required.
        if (topic != null) {
            topicName = topic.getName();
            newsType = topic.getCode();
            typeCode = topic.getId();
        }
    }

    /**
     * Description:初始化界面
     *
     * @param root
     */
    private void initView(View root) {
        //数据加载的界面
        loadingView = (LoadingView) root.findViewById(R.id.loading_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });


        //新闻列表
        mNewsXRecyclerView = (XRecyclerView) root.findViewById(R.id.newsXRecyclerView);
        //初始化LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsXRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
        //初始化适配器
        mNewsAdapter = new NewsAdapter(getContext(), topicName, newsType, typeCode, mNews, mMatchRecommends, todayImportMatchNumBean);
        mNewsXRecyclerView.setAdapter(mNewsAdapter);
        //设置Item动画，更新时复用原有的ViewHolder
        DefaultItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                // Returning true keeps the same ViewHolder on item-change notifications instead of
                // cross-fading between two holders.
                return true;
            }
        };
        mNewsXRecyclerView.setItemAnimator(animator);
        //设置加载更多的进度条样式
        mNewsXRecyclerView.setLoadingMoreProgressStyle(-1);
    }

    /**
     * Description:初始化监听器
     */
    private void initListener() {
        //Recycler上下拉刷新监听器
        mNewsXRecyclerView.setLoadingListener(this);
    }


    /**
     * Description:资讯的下拉刷新方法
     */
    private void refreshNews() {
        // Requests page downPullpgnum (-1, -2, ...) with the refresh keys; true routes the result
        // to the prepend path.
        matchNewsPresenterImpl.getMatchNews(topic.getCode(), downPullpgnum, topic.getId(),
                refreshStartKey, refreshNewKey, true);
    }

    /**
     * Description:资讯的上拉加载更多方法
     */
    private void loadMoreNews() {
        // Requests page upPullpgnum (1, 2, ...) with the load-more keys; false routes the result
        // to the append path.
        matchNewsPresenterImpl.getMatchNews(topic.getCode(), upPullpgnum, topic.getId(),
                loadMoreStartKey, loadMoreNewKey, false);
    }

    /**
     * Description:显示页面加载动画
     */
    private void showLoadAni() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    /**
     * Description:隐藏页面加载动画
     */
    private void hideLoadAni() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Resets the completion flags so loadComplete waits for this round's answers.
        hasLoadMatch = false;
        hasLoadImportMatchNum = false;
        hasLoadNews = false;
        //赛事动态
        matchNewsPresenterImpl.getMatchRecommend(topic.getId());
        //推荐频道
        if (!TextUtils.isEmpty(newsType) && "tuijian".equalsIgnoreCase(newsType)) {
            loadTodayImportMatchNum();
        }
        loadNews();
    }

    @Override
    public void onLoadMore() {
        // Fetches news only. The match and count flags stay true from the last refresh, so this
        // response alone completes a round in loadComplete.
        loadMoreNews();
    }


    @Override
    public void handleMatchNews(NewsBean newsBean, boolean isRefresh) {

        if (isRefresh) {
            // A refresh response clears the application-wide first-launch flag, which switches on
            // the pinned-item extraction below.
            BaseApplication.isFirstInApp = false;
        }
        // Both spinners are stopped, since either gesture may have started this request.
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
        if (newsBean != null) {
            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null && news.size() > 0) {
                //保存传过来的页码
                for (int i = 0; i < news.size(); i++) {
                    NewsBean.DataBean dataBean = news.get(i);
                    if (dataBean != null) {
                        // Refreshed items get indexes below all earlier ones, and load-more items
                        // get indexes above. From lastDownIdx 0, a refresh of 3 gives -1, -2, -3
                        // and lastDownIdx becomes -3. From lastUpIdx 0, a load-more of 3 gives 1,
                        // 2, 3 and lastUpIdx becomes 3.
                        if (isRefresh) {//刷新状态
                            dataBean.setIdx(lastDownIdx - i - 1);
                            dataBean.setPgnum(downPullpgnum);
                        } else {//上拉加载状态
                            dataBean.setIdx(lastUpIdx + i + 1);
                            dataBean.setPgnum(upPullpgnum);
                        }
                    }
                }
                //保存最小或最大的资讯序号
                if (isRefresh) {
                    lastDownIdx -= news.size();
                } else {
                    lastUpIdx += news.size();
                }

                if (isRefresh) {//刷新状态保存流条
                    refreshStartKey = newsBean.getEndkey();
                    refreshNewKey = newsBean.getNewkey();
                    // Refreshed items go to the front of the list, and this batch replaces the
                    // cached news for the channel.
                    mNews.addAll(0, news);
                    //保存
                    saveRelatedNews(news);
                } else {//上拉加载状态保存流条
                    loadMoreStartKey = newsBean.getEndkey();
                    loadMoreNewKey = newsBean.getNewkey();
                    mNews.addAll(news);
                    // Load-more batches are cached only on the first load, so the cache holds the
                    // latest refresh or the initial page.
                    if (isFirstLoadNews) {
                        //保存
                        saveRelatedNews(news);
                    }
                }
                // The order follows NewsBean.DataBean's own comparison.
                Collections.sort(mNews);
                boolean isHadTopNews = false;
                // Once isFirstInApp is false, the first pinned item (iszhiding "1") in sorted
                // order stays, and every later one moves to mTopNews. For example, [P1, A, P2, B]
                // becomes [P1, A, B] with P2 held back.
                if (!BaseApplication.isFirstInApp) {
                    for (int i = 0; i < mNews.size(); i++) {
                        NewsBean.DataBean dataBean = mNews.get(i);
                        if ("1".equals(dataBean.getIszhiding())) {
                            if (!isHadTopNews) {
                                isHadTopNews = true;
                                continue;
                            }
                            mTopNews.add(dataBean);
                            mNews.remove(dataBean);
                            //移除后当前位置已是下一条资讯
                            i--;
                        }
                    }
                }

                if (isFirstLoadNews) {
                    isFirstLoadNews = false;
                }
            }

            // Page counters advance whenever a response body arrives, even an empty one, but not
            // on errors.
            if (isRefresh) {
                downPullpgnum--;
            } else {
                upPullpgnum++;
            }

        }
        //新闻数据加载完成
        hasLoadNews = true;
        // Success clears an earlier error, so loadComplete neither uses the cache nor shows the
        // toast.
        hasLoadNewsError = false;
        loadComplete();
    }

    @Override
    public void handleMatchNewsError(String errorMsg) {//刷新出错
        // Stops both spinners, as in handleMatchNews.
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
        //新闻数据加载完成
        hasLoadNews = true;
        hasLoadNewsError = true;
        loadComplete();
    }

    @Override
    public void handleMatchRecommend(MatchBean matchBean) {//对阵模式数据的返回
        if (matchBean != null) {
            List<MatchInfoBean> match = matchBean.getData();
            if (match != null) {
                // Copied into the list the adapter holds; a null list keeps the previous
                // recommendations.
                mMatchRecommends.clear();
                mMatchRecommends.addAll(match);
            }
        }
        // Set even when matchBean is null, so a missing body still counts as done.
        hasLoadMatch = true;
        //比赛数据加载完成
        loadComplete();

    }

    @Override
    public void handleMatchRecommendError(String errorMsg) {

        //比赛数据加载完成
        hasLoadMatch = true;
        loadComplete();
    }


    //加载新闻入口
    private void loadNews() {
        // Until the first non-empty news page, both the first load and later pull-downs request
        // the next load-more page.
        if (isFirstLoadNews) {
            loadMoreNews();
        } else {
            refreshNews();
        }
    }

    //加载赛事数量入口
    private void loadTodayImportMatchNum() {
        matchNewsPresenterImpl.getImportMatchNum();
    }

    @Override
    public void handleTodayImportMatchNum(TodayImportMatchNumBean todayImportMatchNumBean) {
        if (todayImportMatchNumBean != null) {
            // The existing field object, the one the adapter holds, is passed as the first
            // argument, so the field is never reassigned.
            BeanUtils.copyValue(this.todayImportMatchNumBean, todayImportMatchNumBean);
        }
        //重要赛事数据加载完成
        hasLoadImportMatchNum = true;
        loadComplete();
    }

    @Override
    public void handleTodayImportMatchNumError(String errorMsg) {
        //重要赛事数据加载完成
        hasLoadImportMatchNum = true;
        loadComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancleListenBookedState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_refresh:
                onRefresh();
                break;
        }

    }

    /**
     * Replaces mStoreNews's contents with this batch and writes it to the cache under the channel
     * id.
     */
    private void saveRelatedNews(List<NewsBean.DataBean> needStoraNews) {
        mStoreNews.clear();
        for (int i = 0; i < needStoraNews.size(); i++) {
            mStoreNews.add(needStoraNews.get(i));
        }

        HomepageCacheUtils.saveNews(typeCode, mStoreNews);
    }

    /**
     * Description:资源被预定状态改变的广播
     */
    private void registBookedStateChanged() {
        // Any broadcast with this action redraws every row of the list.
        IntentFilter intentFilter = new IntentFilter("bookedStateChanged");
        bookedStateChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mNewsAdapter != null) {
                    mNewsAdapter.notifyDataSetChanged();
                }
            }
        };
        // Registered on the hosting activity; onDestroy unregisters it through
        // cancleListenBookedState.
        getActivity().registerReceiver(bookedStateChangedReceiver, intentFilter);
    }

    /**
     * Description:注销预定状态改变的广播
     */
    private void cancleListenBookedState() {
        if (bookedStateChangedReceiver != null) {
            getActivity().unregisterReceiver(bookedStateChangedReceiver);
        }
    }

    private void loadComplete() {
        boolean loadAllComplete = false;
        // Waits for both match and news results; the count is also awaited only on the tuijian
        // channel.
        if (hasLoadMatch && hasLoadNews) {
            //推荐
            if (!TextUtils.isEmpty(newsType) && "tuijian".equalsIgnoreCase(newsType)) {
                if (hasLoadImportMatchNum) {
                    loadAllComplete = true;
                }
            } else {
                //非推荐
                loadAllComplete = true;
            }
        }

        if (loadAllComplete) {

            boolean needCheckStoreNews = false;
            // On a news error with nothing loaded yet and the cache unused, cached news fills the
            // list. With no cache, the loading view switches to its failure state and stays
            // visible. In every other case only a toast appears, and the items already loaded
            // remain.
            if (hasLoadNewsError) {
                if (isFirstLoadNews && !hasLoadStoredNews) {
                    List<NewsBean.DataBean> cacheNews = HomepageCacheUtils.getStoreNews(typeCode);
                    if (cacheNews != null && cacheNews.size() > 0) {
                        //加载出异常
                        mNews.addAll(0, cacheNews);
                        hasLoadStoredNews = true;
                    } else {
                        //展示加载失败的状态
                        needCheckStoreNews = true;
                        loadingView.loadingFailure();
                    }
                } else {
                    //首先提示加载失败
                    Toast.makeText(BaseApplication.getContext(), R.string.loading_fail, Toast.LENGTH_SHORT).show();
                }
            }

            // The loading view is hidden in every case except the failure state set above.
            if (!needCheckStoreNews) {
                hideLoadAni();
            }

            mNewsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After at least two hours (7,200,000 ms) in background, pinned items held in mTopNews
        // return to the list. backFromBackground is cleared only then, so a shorter stay leaves it
        // set for the next resume.
        if (BaseApplication.backFromBackground) {
            long leaveTime = System.currentTimeMillis() - BaseApplication.lastBackgroundTime;
            if (leaveTime >= ARROW_BACKGROUND_MAX_TIME) {
                //头条处理
                mNews.addAll(mTopNews);
                mTopNews.clear();
                Collections.sort(mNews);
                if (mNewsAdapter != null) {
                    mNewsAdapter.notifyDataSetChanged();
                }
                BaseApplication.backFromBackground = false;
            }
        }
    }
}
