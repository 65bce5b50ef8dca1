/*
 * Shows one video news item with a list of related videos and fetches further pages through the
 * presenter, which reports back through handleVideoDetailNews or handleVideoDetailNewsError. The
 * first request and each retry go through refreshNews, which uses page numbers counting down from
 * -1 and prepends its results. Scrolling to the end goes through loadMoreNews, which uses page
 * numbers counting up from 1 and appends. Each direction echoes back its own start and new keys
 * from its last response. Scroll callbacks, adapter callbacks and the lifecycle methods share
 * currentVideoPlayer and checkedPostion to auto-play the first fully visible video, scroll a
 * chosen item to the top and stop playback that leaves the screen.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.business.homepage.adpater.VideoNewsDetailAdapter;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryVideoNewsDetailPresenter;
import com.cyralin.eastsports.business.homepage.presenter.PrimaryVideoNewsDetailPresenterImpl;
import com.cyralin.eastsports.business.homepage.view.view.ObservableScrollView;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.StatusBarUtil;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频新闻详情界面
 */

public class PrimaryVideoNewsDetailActivity extends BaseAppActivity implements View.OnClickListener,
        ObservableScrollView.ScrollViewListener, PrimaryVideoNewsDetailPresenter.View, XRecyclerView.LoadingListener {

    public static final String KEY_NEWSTYPE = "newsType";

    public static final String TAG = "PrimaryVideoNewsDetailActivity";
    //头部控件
    private TextView txt_back, txt_title;

    private String newsOriginUrl;//当前新闻url
    private String newsType;//新闻类型
    private String typeCodes;//新闻标签
    private NewsBean.DataBean currentNewsDataBean;//当前新闻

    private XRecyclerView mVideoNewsXRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private VideoNewsDetailAdapter newsDetailAdapter;
    /**
     * Created in initData before the adapter is built, so the adapter receives this same list and
     * sees items added to it here.
     */
    private ArrayList<NewsBean.DataBean> mRelatedVideoNews;

    private String refreshStartKey = "";
    private String refreshNewKey = "";
    private String loadMoreStartKey = "";
    private String loadMoreNewKey = "";
    /**
     * Cleared after the first page that has a data list; nothing in this class reads it.
     */
    private boolean isFirstLoadNews = true;
    /**
     * Next page for loading more: starts at 1 and goes up by one after each successful response.
     */
    private int upPullpgnum = 1;
    /**
     * Next page for the first request and retries: starts at -1 and goes down by one after each
     * successful response.
     */
    private int downPullpgnum = -1;
    /**
     * Set once related news has arrived; until then onScrolled leaves the title bar's visibility
     * alone.
     */
    private boolean hasLoadRelatedNews = false;

    private LoadingView loadingView;

    private PrimaryVideoNewsDetailPresenterImpl primaryVideoNewsDetailPresenterImpl;
    private JCVideoPlayerStandard currentVideoPlayer;
    /**
     * Layout position of the item to bring to the top or of the last video auto-played; onScrolled
     * subtracts the first visible position from it to find the child view.
     */
    private int checkedPostion;
    /**
     * Tells the next onScrolled call to align the item at checkedPostion with the list top, for
     * targets that were not yet on screen when the scroll began.
     */
    private boolean needScrollToTop;
    /**
     * Set by onPause only when it paused a playing video, and cleared by onResume.
     */
    private boolean resumeOnReturn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_news_detail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        // Runs before the adapter is built because the adapter takes mRelatedVideoNews, which
        // initData creates.
        initData();
        mVideoNewsXRecyclerView = (XRecyclerView) findViewById(R.id.newsdetail);

        txt_back = (TextView) findViewById(R.id.txt_back);
        txt_title = (TextView) findViewById(R.id.txt_title);

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mVideoNewsXRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Pull-to-refresh is off, so refreshNews runs only from the initial call below and from
        // the retry button.
        mVideoNewsXRecyclerView.setPullRefreshEnabled(false);
        mVideoNewsXRecyclerView.setLoadingMoreEnabled(true);
        mVideoNewsXRecyclerView.setLoadingListener(this);
        newsDetailAdapter = new VideoNewsDetailAdapter(this, mRelatedVideoNews, currentNewsDataBean);
        newsDetailAdapter.setOnStateChangeListener(new VideoNewsDetailAdapter.OnStateChangeListener() {
            @Override
            public void onMove(int position) {
                needMoveTo(position);
                autoPlayVideo(mVideoNewsXRecyclerView);
            }

            @Override
            public void onCheckedPlayer(JCVideoPlayerStandard playerStandard) {
                currentVideoPlayer = playerStandard;
            }

            @Override
            public void needMoveTo(int position) {
                // Adapter positions are one less than layout positions, matching the -1 applied in
                // onScrolled. The check skips repeat requests for the same item, so tapping it
                // again starts no new scroll.
                if (checkedPostion != position + 1) {
                    checkedPostion = position + 1;
                    needScrollToTop = true;
                    moveToPosition(checkedPostion);
                }
            }
        });
        mVideoNewsXRecyclerView.setAdapter(newsDetailAdapter);

        mVideoNewsXRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        autoPlayVideo(recyclerView);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e("videoTest", "SCROLL_STATE_TOUCH_SCROLL");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.e("videoTest", "SCROLL_STATE_FLING");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (needScrollToTop) {
                    needScrollToTop = false;

                    // Converts the layout position into a child index. For example, checkedPostion
                    // 5 with first visible 3 gives child 2, whose top offset is then scrolled away
                    // so it sits at the list top.
                    int n = checkedPostion - mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < mVideoNewsXRecyclerView.getChildCount()) {
                        int top = mVideoNewsXRecyclerView.getChildAt(n).getTop();
                        mVideoNewsXRecyclerView.smoothScrollBy(0, top);
                    }
                }

                if (hasLoadRelatedNews) {
                    // The title appears once the list has scrolled past its first two positions
                    // and hides again near the top.
                    if (mLinearLayoutManager.findFirstVisibleItemPosition() > 1) {
                        txt_title.setVisibility(View.VISIBLE);
                    } else {
                        txt_title.setVisibility(View.GONE);
                    }
                }


                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Subtracting one puts the visible range in adapter positions. For example,
                // visible layout positions 4 to 6 give 3 to 5, so a last played position of 2
                // stops all videos.
                int firstPosition = manager.findFirstVisibleItemPosition() - 1;
                int lastPosition = manager.findLastVisibleItemPosition() - 1;

                if (newsDetailAdapter != null && (newsDetailAdapter.getLastPlayPosition() < firstPosition || newsDetailAdapter.getLastPlayPosition() > lastPosition)) {
                    JCVideoPlayer.releaseAllVideos();
                }

            }

        });
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                refreshNews();
            }
        });
        txt_back.setOnClickListener(this);
        // The first load goes through the refresh path, so it requests page -1 and the next
        // refresh asks for -2.
        refreshNews();
        MobclickAgent.onEvent(this, "Detail");
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Only the news type is read with a default; the data bean may be absent, which leaves the
        // URL and tag codes null.
        newsType = extras.getString(KEY_NEWSTYPE, null);
        currentNewsDataBean = (NewsBean.DataBean) extras.getSerializable("NewsDataBean");
        if (currentNewsDataBean != null) {
            newsOriginUrl = currentNewsDataBean.getUrl();

            String showTagsid = currentNewsDataBean.getShowtagsid();
            if (!TextUtils.isEmpty(showTagsid)) {
                // The comma-separated tag ids become one underscore-joined code. For example,
                // "12,34" becomes "12_34".
                typeCodes = showTagsid.replace(",", "_");
            }

        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        primaryVideoNewsDetailPresenterImpl = new PrimaryVideoNewsDetailPresenterImpl(this);
        mRelatedVideoNews = new ArrayList<>();

    }

    /**
     * 刷新请求最新视频详情
     */
    private void refreshNews() {
        primaryVideoNewsDetailPresenterImpl.getVideoDetailNews(newsOriginUrl, downPullpgnum, typeCodes, refreshStartKey, refreshNewKey, true);
    }

    /**
     * 加载更多的视频详情列表
     */
    private void loadMoreNews() {
        primaryVideoNewsDetailPresenterImpl.getVideoDetailNews(newsOriginUrl, upPullpgnum, typeCodes, loadMoreStartKey, loadMoreNewKey, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_back:
                finish();
                break;
        }
    }


    // 自动播放第一个完整可见的视频
    private void autoPlayVideo(RecyclerView recyclerView) {
        // Only the first fully visible item with a player is handled; the method returns once it
        // reaches one.
        int visibleCount = recyclerView.getLayoutManager().getChildCount();
        Log.e("videoTest", "visibleItemCount =  " + visibleCount);
        // 遍历可视区域的itemView，找出完整可见的，播放视频
        for (int i = 0; i < visibleCount; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                continue;
            }
            if (recyclerView.getChildAt(i) == null || recyclerView.getChildAt(i).findViewById(R.id.videoplayer) == null) {
                continue;
            }
            View videoLayout = recyclerView.getChildAt(i);
            JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) recyclerView.getChildAt(i).findViewById(R.id.videoplayer);
            Rect rect = new Rect();
            videoLayout.getLocalVisibleRect(rect);
            // 当前item的高度
            int videoheight = videoLayout.getHeight();
            Log.e("videoTest", "i=" + i + "===videoheight:" + videoheight + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
            // 当item完全可视时
            if (rect.top == 0 && rect.bottom == videoheight) {
                // A player already playing, paused or buffering is left alone, so a settled scroll
                // never restarts the video that is showing.
                if (videoPlayer.currentState != JCVideoPlayer.CURRENT_STATE_NORMAL && videoPlayer.currentState != JCVideoPlayer.CURRENT_STATE_ERROR) {
                    return;
                }
                Log.e("videoTest", videoPlayer.currentState + "======================performClick======================");
                // Stops a different player that was playing before starting this one, so only one
                // video runs at a time.
                if (currentVideoPlayer != null && currentVideoPlayer != videoPlayer) {
                    JCVideoPlayer.releaseAllVideos();
                    currentVideoPlayer.onCompletion();
                    currentVideoPlayer = null;
                }
                checkedPostion = recyclerView.getLayoutManager().getPosition(videoLayout);
                // Starts playback through the player's own start button, the same path as a user
                // tap.
                videoPlayer.startButton.performClick();
                currentVideoPlayer = videoPlayer;
                return;
            }
        }
    }


    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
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
    public void handleVideoDetailNews(NewsBean newsBean, boolean isRefresh) {
        loadingView.loadingSuccess();
        // A null response still dismisses the loading view but changes no page number or key, so
        // the next request repeats the same page.
        if (newsBean != null) {
            if (isRefresh) {
                downPullpgnum--;
            } else {
                upPullpgnum++;
            }
            mVideoNewsXRecyclerView.loadMoreComplete();
            mVideoNewsXRecyclerView.refreshComplete();
            if (isRefresh) {
                refreshStartKey = newsBean.getEndkey();
                refreshNewKey = newsBean.getNewkey();
            } else {
                loadMoreStartKey = newsBean.getEndkey();
                loadMoreNewKey = newsBean.getNewkey();
            }

            List<NewsBean.DataBean> news = newsBean.getData();
            if (news != null) {

                if (isRefresh) {
                    // Refreshed items go in front of earlier ones, since their page numbers count
                    // below the first load.
                    mRelatedVideoNews.addAll(0, news);
                } else {
                    mRelatedVideoNews.addAll(news);
                }
                if (isFirstLoadNews) {
                    isFirstLoadNews = false;
                }
                if (!hasLoadRelatedNews) {
                    hasLoadRelatedNews = true;
                }
                newsDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleVideoDetailNewsError(String errorMsg) {
        // Both load and refresh indicators are completed so the list can request again.
        loadingView.hide();
        Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        mVideoNewsXRecyclerView.loadMoreComplete();
        mVideoNewsXRecyclerView.refreshComplete();
    }


    @Override
    public void onBackPressed() {
        // When the player library handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentVideoPlayer != null) {
            // Tapping start on a playing video pauses it so it can be resumed on return; any other
            // state just stops all videos.
            if (currentVideoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                currentVideoPlayer.startButton.performClick();
                resumeOnReturn = true;
            } else {
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Resumes through the same tap only on Wi-Fi and only if onPause paused playback;
        // otherwise the player stays as onPause left it.
        if (resumeOnReturn && NetworkUtil.isWifi(this) && currentVideoPlayer != null) {
            currentVideoPlayer.startButton.performClick();
        }
        // Cleared whether or not playback resumed, so a paused video off Wi-Fi stays paused on
        // later resumes too.
        resumeOnReturn = false;
    }

    private void moveToPosition(int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        System.out.println(firstItem + "  " + lastItem);
        // A target at or above the first visible item is scrolled to directly. A target already in
        // view is scrolled by its top offset, for example n 4 with visible 2 to 5 scrolls by the
        // top of view 4.
        if (n <= firstItem) {
            mVideoNewsXRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mLinearLayoutManager.findViewByPosition(n).getTop();
            mVideoNewsXRecyclerView.smoothScrollBy(0, top);
        } else {
            // A target below the visible range is scrolled into view first, and the flag makes
            // onScrolled align it with the top once it appears.
            mVideoNewsXRecyclerView.smoothScrollToPosition(n);
            needScrollToTop = true;
        }

    }
}
