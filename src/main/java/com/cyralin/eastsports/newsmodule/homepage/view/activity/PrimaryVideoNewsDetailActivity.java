/*
 * Shows an opened video news item followed by a growing list of video items loaded through
 * VideoDetailPresenter, which answers in handleVideoDetailNews or handleVideoDetailNewsError. The
 * values read in getBundleExtras (newsBean, url, showTagsId and params) feed the adapter, every
 * presenter request and each CommentDialog. When scrolling comes to rest, the first fully visible
 * item that holds a player is started, and the scroll callback acts on the playing item once it
 * leaves the visible range. Comments open in a dialog that locks list scrolling; without a login,
 * the login route is opened first and pendingBean is shown when onActivityResult gets RESULT_OK.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.moudlebase.ActivityUtils;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.newsmodule.AppResources;
import com.cyralin.eastsports.newsmodule.homepage.adapter.VideoNewsAdapter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.VideoDetailContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.VideoDetailPresenter;
import com.cyralin.eastsports.newsmodule.homepage.view.view.CommentDialog;
import com.cyralin.eastsports.newsmodule.homepage.view.view.ObservableScrollView;
import com.cyralin.eastsports.newsmodule.transform.ScrollControlLayoutManager;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频新闻详情页
 *
 */
public class PrimaryVideoNewsDetailActivity extends BaseAppActivity implements View.OnClickListener, XRecyclerView.LoadingListener, VideoDetailContract.VideoDetailView, ObservableScrollView.ScrollListener {
    public static final String TAG = "PrimaryVideoNewsDetailActivity";
    public static final String KEY_NEWSTYPE = "newsType";
    /**
     * Extras key; when true, initContentView ends by opening the comment dialog for the opened
     * item, or the login screen first.
     */
    public static final String KEY_IS_FROM_COMMENT = "isFromComment";

    private VideoDetailPresenter presenter;

    /**
     * The adapter is given this same list and handleVideoDetailNews adds to it before calling
     * refreshAdapter, so initData must create it before the adapter is built.
     */
    private ArrayList<NewsBean.DataBean> dataList;
    private String newsType;    // 新闻类型
    private boolean isFromComment;  // 是否需要直接展示评论区
    private CommentDialog commentDialog;    // 评论列表对话框
    /**
     * Detail URL of the opened item, used as the first argument of every presenter request; it
     * stays null when no NewsDataBean extra was passed.
     */
    private String url;
    /**
     * Tag ids with commas turned into pipes, e.g. "12,34" becomes "12|34"; it stays null when the
     * bean has no tags.
     */
    private String showTagsId;
    private NewsBean.DataBean newsBean;
    /**
     * Cursor strings from the latest successful response in either direction, echoed into the next
     * request; both start empty.
     */
    private String endKey = "";
    private String newKey = "";
    private ScrollControlLayoutManager layoutManager;
    private VideoNewsAdapter adapter;
    private boolean firstLoad = true;
    private boolean commentShowing; // 评论列表是否显示
    /**
     * Report fields filled in getBundleExtras and handed to every CommentDialog.
     */
    private Map<String, String> params;
    /**
     * Bean whose comments should open once the login screen returns RESULT_OK for
     * ACTION_COMMENT_LOGIN.
     */
    private NewsBean.DataBean pendingBean;

    /**
     * Appended pages count up from 1 and refresh pages count down from -1; each counter changes
     * only after a non-empty response.
     */
    private int pageNum = 1;
    private int prevPage = -1;
    /**
     * Becomes true with the first non-empty response; until then the scroll listener leaves the
     * title's visibility alone.
     */
    private boolean hasData = false;

    private TextView backText;

    private XRecyclerView recyclerView;
    private TextView titleText;

    /**
     * Last player reported through onVideoPlayerBound; onPause and onResume act on it, and both
     * skip it while it is still null.
     */
    private JCVideoPlayerStandard videoPlayer;  // 当前绑定的视频播放器

    /**
     * Adapter index of the selected item. List positions passed to scrollToItem are this plus one,
     * which matches the minus one applied in the scroll listener. It starts at 0, so selecting
     * item 0 first does nothing.
     */
    private int currentPosition;   // 当前选中的item索引

    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    public static final int ACTION_COMMENT_LOGIN = 1;

    public PrimaryVideoNewsDetailActivity() {
        // Created in the constructor so the map already exists whenever getBundleExtras writes
        // into it.
        params = new HashMap<>();
        commentShowing = false;
    }


    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_video_news_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        newsType = extras.getString(KEY_NEWSTYPE, null);
        isFromComment = extras.getBoolean(KEY_IS_FROM_COMMENT, false);
        // A missing extra leaves newsBean null, and url, showTagsId and the per-news params keys
        // then stay unset.
        newsBean = (NewsBean.DataBean) extras.getSerializable("NewsDataBean");
        if(newsBean != null){
            url = newsBean.getUrl();
            String tagId = newsBean.getShowtagsid();
            if(!TextUtils.isEmpty(tagId)) {
                // 传入后台显示标签id时规则是 多标签用｜分隔
                showTagsId = tagId.replace(",", "|");
            }
        }
        // network, ttaccid, sdkver and device are written whether or not a bean was passed.
        params.put("network", NetworkUtils.getNetworkType());
        if (newsBean != null) {
        params.put("newstype", newsBean.getNewstype()); // 新闻类型
        params.put("from", newsBean.getUrlfrom());
        params.put("to", newsBean.getUrl());
        // Numbers are joined with "" to store them as strings, e.g. a pgnum of 3 becomes "3".
        params.put("pgnum", newsBean.getPgnum() + "");
        params.put("idx", newsBean.getIdx() + "");
        params.put("ishot", newsBean.getIshot());
        params.put("recommendtype", newsBean.getRecommendtype());
        // These two keys are always sent empty.
        params.put("recommendurl", "");
        params.put("ispush", "");
        params.put("istoutiao", newsBean.getIsdftt());
        String isZhiDing = newsBean.getIszhiding(); // "1"表示置顶
        // Only an iszhiding of exactly "1" sends "0001". Anything else, including null, sends an
        // empty string, so the key is present whenever a news bean was passed.
        if ("1".equals(isZhiDing)) {
            params.put("suptop", "0001");
        } else {
            params.put("suptop", "");
        }
        }
        params.put("ttaccid", LoginManager.getInstance().getTtaccid());
        params.put("sdkver", DeviceInfo.getSdkVersion());
        params.put("device", DeviceInfo.getDeviceModel());

    }

    @Override
    protected void initContentView(Bundle bundle) {
        super.initContentView(bundle);
        ActivityUtils.initActivity(this);
        // Must run before the adapter is built and before loadMoreNews, since both need dataList
        // and presenter.
        initData();

        recyclerView = (XRecyclerView) findViewById(AppResources.id.newsdetail);
        backText = (TextView) findViewById(AppResources.id.txt_back);
        titleText = (TextView) findViewById(AppResources.id.txt_title);


        // This layout manager supports setScrollEnabled, which toggleComment uses to freeze the
        // list while comments are open.
        layoutManager = new ScrollControlLayoutManager(this);
        layoutManager.b(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setFootViewTextColor(Color.parseColor("#555555"));
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(this);      // 回调接口

        // The adapter gets the shared dataList and the opened bean.
        adapter = new VideoNewsAdapter(this, dataList, newsBean);
        adapter.setVideoItemListener(new VideoNewsAdapter.VideoItemListener() {
            @Override
            public void onItemClick(int position) {

                // 如果评论列表已经显示，则不允许点击
                if(!commentShowing) {
                    // 视为选中了本条item
                    onItemSelected(position);
                }

            }

            @Override
            public void onVideoPlayerBound(JCVideoPlayerStandard videoPlayer) {
                // 保存vh中的JCVideoPlayer
                PrimaryVideoNewsDetailActivity.this.videoPlayer = videoPlayer;
            }

            @Override
            public void onItemSelected(int position) {
                // Only a change of selection does anything. scrollToItem returns false only when
                // the target was on screen and was moved with scrollBy, so playback starts at
                // once; otherwise g(item) moved the list and the idle branch of the scroll
                // listener does the play check.
                if (currentPosition != position) {
                    currentPosition = position;
                    // 滑动该条item至顶部，可以同样作为滑动监听的事件
                    if(!scrollToItem(currentPosition + 1))
                        // 如果是按偏移量滑动的，直接播放
                            playVisibleVideo(recyclerView);
                }
            }

            // 评论按钮点击
            @Override
            public void onPlayClick(int position, NewsBean.DataBean bean) {
                // 如果点击的不是当前选中的item，则先选中该item
                if (currentPosition != position) {
                    // The first tap on an unselected item only selects it; a second tap on the
                    // selected item goes to the comment logic below.
                    onItemSelected(position);
                } else {
                    // 先确认是否登录，如果登录了则展示评论区，否则进入登录界面，登录后再展示评论区
                    boolean isLogin = LoginManager.getInstance().isLogin();
                    currentPosition = position;
                    // The return value is ignored here, so this scroll never starts playback by
                    // itself.
                    scrollToItem(currentPosition + 1);
                    if (isLogin) {
                        toggleComment(bean);
                    } else {
                        ARouter.getInstance().build("/login/loginac")
                                .navigation(PrimaryVideoNewsDetailActivity.this, ACTION_COMMENT_LOGIN);
                        // Stored after navigation starts; the login result comes back later in
                        // onActivityResult, which passes this bean to toggleComment.
                        pendingBean = bean;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // 监听滑动状态
        recyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e("videoTest", "SCROLL_STATE_IDLE");
                        // 检测满足条件的则播放视频
                        playVisibleVideo(recyclerView);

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

                if (hasData) {
                    // Shows the title once t() exceeds 1, e.g. 2 shows it and 1 hides it; this
                    // waits until data has arrived.
                    if (layoutManager.t() > 1) {
                        titleText.setVisibility(View.VISIBLE);
                    } else {
                        titleText.setVisibility(View.GONE);
                    }
                }


                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 第一个可见的条目
                int firstItemPosition = linearLayoutManager.t() - 1;
                // 最后一个可见的条目
                int lastItemPosition = linearLayoutManager.v() - 1;
                if (adapter != null) {
                    // 如果正在播放的和允许播放的不一样(不可见)，则停止播放
                    if (adapter.getPlayingPosition() < firstItemPosition || adapter.getPlayingPosition() > lastItemPosition) {
                        fm.jiecao.jcvideoplayer_lib.g.d();
                    }
                }
            }
        });

        backText.setOnClickListener(this);

        // Requests the first page with pageNum 1.
        loadMoreNews();

        // 有关视频新闻的友盟统计，名为Detail
        MobclickAgent.c(this, "Detail");

        // 如果此次跳转是为了展示评论区
        if(isFromComment){
            // Same login-or-show rule as a second tap on an item, applied to the opened bean.
            if(LoginManager.getInstance().isLogin()){
                toggleComment(this.newsBean);
            } else {
                ARouter.getInstance().build("/login/loginac")
                        .navigation(PrimaryVideoNewsDetailActivity.this, ACTION_COMMENT_LOGIN);
                pendingBean = newsBean;
            }

        }

    }



    private void initData() {
        presenter = new VideoDetailPresenter(this);
        dataList = new ArrayList<>();
    }

    private void refreshNews() {
        // Refresh requests use prevPage and pass true, so the response is put at the top of the
        // list.
        presenter.loadVideoNews(url, prevPage, showTagsId, endKey, newKey, true);
    }

    private void loadMoreNews() {
        // Load-more requests use pageNum and pass false, so the response is appended.
        presenter.loadVideoNews(url, pageNum, showTagsId, endKey, newKey, false);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == AppResources.id.txt_back) {
            finish();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onRefresh() {
        refreshNews();
    }

    @Override
    public void onLoadMore() {
        loadMoreNews();
    }


    /**
     * 找出第一个完全可见的带视频的item，若其视频未播放则播放
     */
    private void playVisibleVideo(final RecyclerView recyclerView) {

        // Walks child views in order from index 0, skips any without a videoplayer view, and stops
        // at the first child that is fully visible.
        int visibleItemCount = recyclerView.getLayoutManager().G();

        Log.e("videoTest", "visibleItemCount =  " + visibleItemCount);
        for (int i = 0; i < visibleItemCount; i++) {
            // 0和7指视频未播放
            // 取出第一条VideoItem
            if (recyclerView == null)
                continue;
            if(recyclerView.getChildAt(i) == null)
                continue;
            if(recyclerView.getChildAt(i).findViewById(AppResources.id.videoplayer) == null)

                continue;

            final View videoItem = recyclerView.getChildAt(i);
            JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) recyclerView.getChildAt(i).findViewById(AppResources.id.videoplayer);

            Rect rect = new Rect();
            videoItem.getLocalVisibleRect(rect);
            int height = videoItem.getHeight();
            Log.e("videoTest", "i=" + i + "===videoheight:" + height + "===rect.top:" + rect.top + "===rect.bottom:" + rect.bottom);
            // 如果item完全可见才播放视频
            if (rect.top == 0 && rect.bottom == height) {

                // Only in these two states is H clicked. In any other state the loop still stops
                // at this item, so a later fully visible item is not tried.
                if (videoPlayer.A == 0
                        || videoPlayer.A == 7) {
                    Log.e("videoTest", videoPlayer.A + "======================performClick======================");
                    videoPlayer.H.performClick();
                }
                break;
            }
        }

    }



    @Override
    public void handleVideoDetailNews(final NewsBean newsBean, boolean isRefresh) {
        // G() and J() run before any check, so they are called even for a null or empty response.
        recyclerView.G();
        recyclerView.J();
        if (newsBean != null) {
            List<NewsBean.DataBean> list = newsBean.getData();
            // An empty page returns before the cursors and counters change, so the next request
            // asks for the same page again.
            if (list == null || list.size() <= 0) {
                return;
            }
            if (isRefresh) {
                // 下拉刷新增添到列表顶部
                dataList.addAll(0, list);
            } else {
                dataList.addAll(list);
            }
            if (firstLoad) {
                firstLoad = false;
            }
            if (!hasData) {
                hasData = true;
            }
            adapter.refreshAdapter();
            // Both directions share one cursor pair, so the latest response decides the keys for
            // the next request either way.
            endKey = newsBean.getEndkey();
            newKey = newsBean.getNewkey();

            if(isRefresh)
                prevPage --;
            else
                pageNum ++;
        }
    }

    @Override
    public void handleVideoDetailNewsError(String msg) {
        // Cursors and page counters stay unchanged, so the next request retries the same page.
        Toast.makeText(this, AppResources.string.loading_fail, Toast.LENGTH_SHORT).show();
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
        // With no bound player, pausing does nothing here.
        if (videoPlayer != null) {
            // 如果正在播放（状态2），则暂停
            if(videoPlayer.A == 2)
                videoPlayer.H.performClick();
            else {
                fm.jiecao.jcvideoplayer_lib.g.d();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.b(this);

        // 如果为wifi环境则继续播放视频
        if(NetworkUtils.isWifiConnected() && videoPlayer != null){
            videoPlayer.H.performClick();
        }
    }


    /**
     * 将指定索引的item移动到item显示区域的第一行
     * @return false 表示该item可见，已按偏移量滑动到顶部
     */
    private boolean scrollToItem(int item) {
        // Example with t() = 3 and v() = 6: item 2 goes to g(2) and returns true; item 5 takes
        // child j(2), scrolls by its top and returns false; item 8 goes to g(8) and returns true.
        boolean areadyThere = true;

        int firstVisibleItemPosition = layoutManager.t();
        int visibleItemCount = layoutManager.v();

        if(item <= firstVisibleItemPosition){
            recyclerView.g(item);
        // If is visible and need to scroll
        } else if((item) <= visibleItemCount){
            areadyThere = false;
            View childAt = layoutManager.j(item - firstVisibleItemPosition);
            int top = childAt.getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.g(item);
        }
        return areadyThere;
    }


    /**
     * 评论按钮点击逻辑
     * @param bean 指定评论新闻
     */
    private void toggleComment(NewsBean.DataBean bean) {
        // A showing dialog is closed and scrolling turned back on; otherwise a new dialog is built
        // each time for the given bean.
        if(commentShowing){
            if(commentDialog != null)
                commentDialog.dismiss();
            layoutManager.setScrollEnabled(true);
            commentShowing = false;
        } else {
            // The fourth argument comes from the opened newsBean, even when bean is another list
            // item.
            commentDialog = new CommentDialog(this, bean, params, newsBean.getIsdftt());
            // Resets the flag and scrolling however the dialog is closed, not only through
            // toggleComment.
            commentDialog.setDismissListener(new CommentDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    layoutManager.setScrollEnabled(true);
                    commentShowing = false;
                }
            });
            commentDialog.show();
            // Scrolling is locked while the dialog is open, and commentShowing blocks item clicks.
            layoutManager.setScrollEnabled(false);
            commentShowing = true;
        }
    }

    /**
     * 从登录界面返回后若已登录，则显示评论区
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for ACTION_COMMENT_LOGIN acts; any other result leaves pendingBean set
        // and shows nothing.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case ACTION_COMMENT_LOGIN:// 这是从登录界面返回的操作
                    toggleComment(pendingBean);
                    break;
                default:
                    break;
            }
        }
    }
}
