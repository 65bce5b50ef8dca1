/*
 * Detail screen for a highlight event: it plays the event's video inline when there is one and
 * lists related match news below it. getBundleExtras reads the event bean and its tracking fields.
 * initContentView creates the presenter and the list, then initViews loads the cover image,
 * requests related news through loadZiXun and starts the player. Results arrive at handleZiXun,
 * which numbers the items and fills newsList, the list NewsDetailAdapter also holds. Taps on the
 * play image choose how to show the video from the event's play type, and the adapter's retry
 * action opens the match live screen. The JCVideoPlayer static state is paused, released and
 * consulted on back press in the lifecycle hooks.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.commen.util.ImageLoader;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.newsmodule.AppResources;
import com.cyralin.eastsports.newsmodule.homepage.adapter.NewsDetailAdapter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.NewsDetailContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.NewsDetailPresenterImpl;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.HighlightBean;
import com.cyralin.eastsports.newsmodule.homepage.view.view.TouchFilterLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.JiJinNewsDetailVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class JiJinNewsDetailActivity extends BaseAppActivity implements View.OnClickListener, NewsDetailContract.NewsDetailView {

    public static final String REMARK = "集锦信息流新闻内页";

    private NewsDetailContract.Presenter presenter;
    private XRecyclerView recyclerView;
    private JiJinNewsDetailVideoPlayer videoPlayer;
    /**
     * The event passed in the extras; when it is null, no news is requested and the player stays
     * hidden.
     */
    private HighlightBean.DataBean.EventsBean eventBean;
    /**
     * Shared with NewsDetailAdapter, so it must exist before initViews builds the adapter.
     */
    private List<NewsBean.DataBean> newsList;
    private MatchInfoBean matchInfo;

    private RelativeLayout outPlayLayout;
    private TouchFilterLayout backLayout;
    private ImageView outPlayImage;
    private ImageView resourceImage;

    private String shareTitle;
    private String shareUrl;
    private String shareContent;

    /**
     * Stays true until a non-null news response arrives, which keeps the failure toast hidden for
     * the first request.
     */
    private boolean isFirstLoad = true;
    /**
     * URL of the event's first mini image, reused as the player thumbnail; empty when the event
     * has none.
     */
    String imageUrl = "";

    private NewsDetailAdapter adapter;
    private String isPush;
    private String from;
    private int idx;
    private int pgnum;
    private String isHot;
    private String recommendType;
    private String newsUrl;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_jijin_newsdetail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // The presenter and newsList are created first because initViews hands newsList to the
        // adapter and calls the presenter.
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        presenter = new NewsDetailPresenterImpl(this);
        newsList = new ArrayList<>();
    }

    private void initViews() {
        recyclerView = (XRecyclerView) findViewById(AppResources.id.newsXRecyclerView);
        videoPlayer = (JiJinNewsDetailVideoPlayer) findViewById(AppResources.id.videoplayer);
        // Neither refresh nor load-more is enabled, so the list is filled only by the one
        // loadZiXun request.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewsDetailAdapter(this, eventBean, newsList);
        adapter.setOnRetryListener(new NewsDetailAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                // The adapter's retry action leaves for the match live screen instead of loading
                // the news again.
                openMatchLive();
            }
        });
        recyclerView.setAdapter(adapter);
        outPlayLayout = (RelativeLayout) findViewById(AppResources.id.layout_outPlay);
        backLayout = (TouchFilterLayout) findViewById(AppResources.id.layout_back);
        outPlayImage = (ImageView) findViewById(AppResources.id.img_outPlay);
        resourceImage = (ImageView) findViewById(AppResources.id.img_resource);
        if (eventBean != null) {
            List<HighlightBean.DataBean.EventsBean.MiniimgBean> miniimg = eventBean.getMiniimg();
            // Only the first mini image is used, for the cover image and later for the player
            // thumbnail.
            if (miniimg != null && miniimg.size() >= 1 ) {
                HighlightBean.DataBean.EventsBean.MiniimgBean miniimgBean = miniimg.get(0);
                if (miniimgBean != null) {
                    imageUrl = miniimgBean.getSrc();
                    ImageLoader.loadImageWithPlaceholder(this, resourceImage, miniimgBean.getSrc(), AppResources.drawable.icon_videosteam_default);
                }
            }
        }
        backLayout.setOnClickListener(this);
        outPlayImage.setOnClickListener(this);

        // Related news is requested before the player is set up.
        loadIfMatch();
        if (eventBean != null) {
            String video_link = eventBean.getVideo_link();
            // Inline play happens only for play type "0" with a non-empty video link; in every
            // other case the player is hidden.
            if (!TextUtils.isEmpty(video_link) && "0".equals(eventBean.getVideoPlayType())) {
                videoPlayer.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(this, videoPlayer.thumbImageView, imageUrl, AppResources.drawable.icon_videosteam_default);
                videoPlayer.setUp(video_link, 0,
                        new Object[]{eventBean.getTopic()});
                videoPlayer.setOnCloseListener(new JCVideoPlayer.OnCloseListener() {
                    @Override
                    public void onClose() {
                        // Closing the player closes the whole screen.
                        finish();
                    }
                });
                // Clicking the start button in code starts playback as soon as the screen opens.
                videoPlayer.startButton.performClick();

            } else {
                videoPlayer.setVisibility(View.GONE);
            }
        } else {
            videoPlayer.setVisibility(View.GONE);
        }

    }

    private void openMatchLive() {
        // A full matchInfo object is preferred; otherwise only the event's match id is passed.
        if (matchInfo != null) {
            ARouter.getInstance().build("/sports/matchliveac")
                    .withObject("matchInfo", matchInfo)
                    .navigation();
        } else if (eventBean != null) {
            ARouter.getInstance().build("/sports/matchliveac")
                    .withString("matchID", eventBean.getMatchid())
                    .navigation();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases every player before the activity is destroyed.
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause on to the video player when the screen leaves the foreground.
        JCVideoPlayer.goOnPlayOnPause();
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        eventBean = (HighlightBean.DataBean.EventsBean) extras.getSerializable("highlightDataBeanEventsBean");
        // The other extras are read only when an event is present; otherwise they keep their
        // defaults (null or 0).
        if (eventBean != null) {
            isPush = extras.getString("isPush", "null");
            from = extras.getString("from", "");
            idx = extras.getInt("idx", 0);
            pgnum = extras.getInt("pgnum", 0);
            isHot = extras.getString("isHot", "");
            // The key is read as "recommondType", as spelled here.
            recommendType = extras.getString("recommondType", "");

            newsUrl = eventBean.getUrl();
        }
    }

    private void loadIfMatch() {
        if (eventBean != null) {
            requestMatchInfo();
        }
    }

    private void requestMatchInfo() {
        if (eventBean != null) {
            // ifFresh is false, so results are appended to newsList rather than replacing it.
            presenter.loadZiXun(eventBean.getMatchid(), eventBean.getHome_team(), eventBean.getVisit_team(), false);
        }
    }

    @Override
    public void handleZiXun(NewsBean newsBean, boolean ifFresh) {
        // Both loading states are ended even though neither is enabled here.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
        if (newsBean != null) {
            List<NewsBean.DataBean> newsData = newsBean.getData();
            if (newsData != null) {
                for (int i = 0; i < newsData.size(); i++) {
                    NewsBean.DataBean dataBean = newsData.get(i);
                    if (dataBean != null) {
                        // Items are numbered by position on page 1, e.g. three items get idx 1, 2
                        // and 3.
                        dataBean.setPgnum(1);
                        dataBean.setIdx(i + 1);
                    }
                }
                // Only a fresh load clears the old items before the new ones are added.
                if (ifFresh) {
                    newsList.clear();
                }
                newsList.addAll(newsData);
                adapter.notifyDataSetChanged();
            }
            // Any non-null response ends the first-load state, even when its data list is null.
            isFirstLoad = false;
        } else {
            // A null response on the first load shows nothing; later ones show the failure toast.
            if (!isFirstLoad) {
                Toast.makeText(this, AppResources.string.loading_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleZiXunError(String error) {
        if (!isFirstLoad) {
            Toast.makeText(this, AppResources.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the default user agent of a new WebView; the string stays local to this method.
     */
    private void readUserAgent() {
        WebView webView = new WebView(this);
        String userAgentString = webView.getSettings().getUserAgentString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.layout_back) {
            finish();
        } else if (id == AppResources.id.img_outPlay) {
            // Without an event the tap does nothing.
            if (eventBean == null) {
                return;
            }
            if ("0".equals(eventBean.getVideoPlayType())) {
                String video_link = eventBean.getVideo_link();
                // Play type "0" with no video link opens VideoLiveDetailActivity with the event
                // URL, under the key Html5NewsDetailActivity reads.
                if (TextUtils.isEmpty(video_link)) {
                    Intent intent = new Intent(this, VideoLiveDetailActivity.class);
                    intent.putExtra(Html5NewsDetailActivity.NEWS_DETAIL_URL, eventBean.getUrl());
                    startActivity(intent);
                } else {
                    // With a link, the player is set up and started in the same way as in
                    // initViews.
                    videoPlayer.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithPlaceholder(this, videoPlayer.thumbImageView, imageUrl, AppResources.drawable.icon_videosteam_default);
                    videoPlayer.setUp(video_link, 0,
                            new Object[]{eventBean.getTopic()});
                    videoPlayer.setOnCloseListener(new JCVideoPlayer.OnCloseListener() {
                        @Override
                        public void onClose() {
                            finish();
                        }
                    });
                    videoPlayer.startButton.performClick();
                }
            } else if ("1".equals(eventBean.getVideoPlayType())) {

            } else if ("2".equals(eventBean.getVideoPlayType())) {
                // Play type "2" opens the event URL outside the app.
                openInBrowser(eventBean.getUrl());
            }

        }
    }

    private void openInBrowser(String url) {
        Intent intent = new Intent();
        // An ACTION_VIEW intent with the parsed URL lets the system choose the app that opens it.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
}
