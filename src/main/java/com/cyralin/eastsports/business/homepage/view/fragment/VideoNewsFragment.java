/*
 * Shows one channel's video news feed with pull-to-refresh and load-more. onRefresh asks the
 * presenter for the video carousel, and each carousel callback, success or error, then requests a
 * news page: the next page on the first load, newer items after that. handleVideoNews merges each
 * page into mNews, stamps every item with a running index and page number, and advances the page
 * counters and continuation keys. Playback is released when the playing item scrolls out of view
 * or the fragment is hidden.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.base.BaseFragment;
import com.cyralin.eastsports.business.homepage.adpater.VideoNewsAdapter;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.model.bean.TopicBean;
import com.cyralin.eastsports.business.homepage.presenter.VideoNewsPresenter;
import com.cyralin.eastsports.business.homepage.presenter.VideoNewsPresenterImpl;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.widget.LoadingView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoNewsFragment extends BaseFragment implements VideoNewsPresenter.View, XRecyclerView.LoadingListener,View.OnClickListener {

    /**
     * Passed to the adapter and changed in place before each notifyDataSetChanged: refresh results
     * go to the front, load-more results to the end.
     */
    private ArrayList<NewsBean.DataBean> mNews;//新闻
    private XRecyclerView mNewsXRecyclerView;
    private VideoNewsPresenterImpl videoNewsPresenterImpl;
    private List<NewsLunBoBean.ImageBean> luoboNews;
    private List<NewsBean.DataBean> videoLunbo;
    /**
     * Stays true until the first news response arrives; it chooses load-more over refresh after
     * the carousel step, and a full-screen failure over a toast on error.
     */
    private boolean isFirstLoadNews = true;
    private LoadingView loading_view;
    /**
     * Load-more pages count up from 1 and refresh pages count down from -1; each non-null response
     * moves its own counter one step further.
     */
    private int upPullpgnum = 1;
    private int downPullpgnum = -1;
    /**
     * Both keys are taken from the latest news response and sent back with the next request in
     * either direction.
     */
    private String startKey;
    private String newKey;
    private TopicBean.DataBean topic; // 点击顶部进来的频道
    private VideoNewsAdapter videoNewsAdapter;
    private String newsType;
    private String typeCode; // 频道的id
    /**
     * Running item indices: a first load of 3 items gets idx 1, 2, 3 and leaves lastUpIdx at 3; a
     * later refresh of 2 items gets -1, -2 and leaves lastDownIdx at -2.
     */
    private int lastDownIdx = 0;
    private int lastUpIdx = 0;

    public VideoNewsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_news;
    }

    @Override
    public void initView() {
        // Must run first, because the presenter, the lists and newsType are all needed when the
        // adapter is built below.
        initDatas();
        mNewsXRecyclerView = (XRecyclerView) findViewById(R.id.newsXRecyclerView);
        loading_view = (LoadingView) findViewById(R.id.loading_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewsXRecyclerView.setLayoutManager(layoutManager);
        mNewsXRecyclerView.setLoadingMoreProgressStyle(-1);
        mNewsXRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
                // Positions above 1 always get a 10dp bottom gap, position 1 gets one only when
                // the video carousel has items, and position 0 gets none.
                if (manager.getPosition(view) > 1){
                    outRect.bottom = DeviceUtil.dip2px(10);
                }else if (manager.getPosition(view) == 1){
                    if (videoLunbo != null && videoLunbo.size() > 0){
                        //视频轮播图会在recyclerview的位置为1的item加载
                        outRect.bottom = DeviceUtil.dip2px(10);
                    }
                }
            }
        });
        videoNewsAdapter = new VideoNewsAdapter(getContext(), mNews,luoboNews,videoLunbo,newsType);
        mNewsXRecyclerView.setAdapter(videoNewsAdapter);
        mNewsXRecyclerView.setRefreshProgressStyle(23);
        mNewsXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Visible positions are shifted down by one to line up with the adapter's own play
                // position.
                int first = manager.findFirstVisibleItemPosition() - 1;
                int last = manager.findLastVisibleItemPosition() - 1;
                // When the last played item lies outside the visible range, all videos are
                // released so playback does not go on off-screen.
                if (videoNewsAdapter != null && (videoNewsAdapter.getLastPlayPosition() < first || videoNewsAdapter.getLastPlayPosition() > last)){
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });
        loading_view.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole chain from the carousel request.
                onRefresh();
            }
        });
    }

    @Override
    public void initData() {
        initListener();
        // The loading view stays up until the first news response or failure.
        loading_view.showLoading();
        onRefresh();
    }

    private void initDatas() {
        // refreshNews and loadMoreNews read the topic's code and id, so this argument is needed
        // before any request is made.
        if (getArguments() != null) {
            topic = (TopicBean.DataBean) getArguments().getSerializable("topic");
        }
        videoNewsPresenterImpl = new VideoNewsPresenterImpl(this);
        mNews = new ArrayList<>();
        luoboNews = new ArrayList<>();
        videoLunbo = new ArrayList<>();
        if (topic != null) {
            newsType = topic.getCode();
            typeCode = topic.getId();
        }
    }

    private void initListener() {
        mNewsXRecyclerView.setLoadingListener(this);
    }

    /**
     * 下拉刷新，拉取更新的视频新闻
     */
    private void refreshNews() {
        // Sends the negative refresh page number and isRefresh true, so the result is put in front
        // of the feed.
        videoNewsPresenterImpl.getVideoNews(topic.getCode(), downPullpgnum, topic.getId(), startKey, newKey,true);
    }

    /**
     * 上拉加载更多视频新闻
     */
    private void loadMoreNews() {
        videoNewsPresenterImpl.getVideoNews(topic.getCode(), upPullpgnum, topic.getId(), startKey, newKey,false);
    }

    @Override
    public void onRefresh() {//顶部刷新新闻
        videoNewsPresenterImpl.getVideoLunbo();
    }

    @Override
    public void onLoadMore() {//底部加载更多新闻
    	loadMoreNews();
    }

    @Override
    public void handleVideoNews(NewsBean newsBean,boolean isRefresh) {
        // Both indicators are ended whichever request this answers.
        loading_view.hide();
        if (isFirstLoadNews) {
            isFirstLoadNews = false;
        }
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
        if (newsBean != null) {
            // The response's end key becomes the start key of the next request.
            startKey = newsBean.getEndkey();
            newKey = newsBean.getNewkey();
            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null) {
                for (int i = 0; i < news.size(); i++) {
                    NewsBean.DataBean childNews = news.get(i);
                    if (childNews != null) {
                        if (isRefresh){
                            // Refresh items count down from lastDownIdx: with lastDownIdx -2 and 3
                            // new items, they get -3, -4 and -5.
                            childNews.setIdx(lastDownIdx - i - 1);
                            childNews.setPgnum(downPullpgnum);
                        }else {
                            childNews.setIdx(lastUpIdx + i + 1);
                            childNews.setPgnum(upPullpgnum);
                        }
                    }
                }

                // The counters move by the full list size, including null entries that got no
                // index.
                if (isRefresh){
                    //更新下拉刷新的索引
                    lastDownIdx -= news.size();
                }else {
                    //更新上拉加载更多的索引
                    lastUpIdx += news.size();
                }

                if (isRefresh){
                    // Prepending keeps the newest refresh results at the top.
                    mNews.addAll(0,news);
                } else {
                    mNews.addAll(news);
                }
                videoNewsAdapter.notifyDataSetChanged();
            }
            // Pages advance whenever the response is non-null, even if its data list is null.
            if (isRefresh) {
                downPullpgnum--;
            } else {
                upPullpgnum++;
            }
        }
    }

    @Override
    public void handleVideoNewsError(String errorMsg) {
        // Before anything has loaded, the retry screen replaces the list; later failures only
        // toast and keep the shown items.
        if (isFirstLoadNews) {
            loading_view.loadingFailure();
        }else{
            Toast.makeText(BaseApplication.getContext(), R.string.loading_fail,Toast.LENGTH_SHORT).show();
        }
        mNewsXRecyclerView.loadMoreComplete();
        mNewsXRecyclerView.refreshComplete();
    }

    @Override
    public void handleVideoNewsLunBo(NewsLunBoBean newsLunBoBean) {
        if (newsLunBoBean != null) {
            List<NewsLunBoBean.ImageBean> data = newsLunBoBean.getData();
            if (data != null) {
                // The carousel is replaced, not appended to.
                luoboNews.clear();
                luoboNews.addAll(data);
                videoNewsAdapter.notifyDataSetChanged();
            }
        }
        // The news request goes on whether or not carousel data came back.
        if (isFirstLoadNews){
            loadMoreNews();
        }else {
            refreshNews();
        }
    }

    @Override
    public void handleVideoNewsLunBoError(String errorMsg) {
        // A failed carousel still goes on to the news request, so the feed is not blocked.
        if (isFirstLoadNews){
            loadMoreNews();
        }else {
            refreshNews();
        }
    }

    @Override
    public void handleVideoLunbo(NewsBean newsBean) {
        if (newsBean != null){
            List<NewsBean.DataBean> data = newsBean.getData();
            if (data != null){
                if (data.size() > 0){
                    // Flags the entry at the adapter's current top-video index as selected before
                    // the list is replaced.
                    data.get(videoNewsAdapter.getTopVideoPostion()).setSelected(true);
                }
                videoLunbo.clear();
                videoLunbo.addAll(data);
                videoNewsAdapter.notifyDataSetChanged();
            }
        }
        if (isFirstLoadNews){
            loadMoreNews();
        }else {
            refreshNews();
        }
    }

    @Override
    public void handleVideoLunboError(String errorMsg) {
        // Same fallback as the other carousel error: the news request still goes ahead.
        if (isFirstLoadNews){
            loadMoreNews();
        }else {
            refreshNews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_refresh://点击刷新
            	// The refresh button fetches the next page, not newer items.
            	loadMoreNews();
                break;
        }
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Hiding the fragment stops all playback.
        if (!isVisibleToUser) {
            JCVideoPlayer.releaseAllVideos();
        }
    }
}
