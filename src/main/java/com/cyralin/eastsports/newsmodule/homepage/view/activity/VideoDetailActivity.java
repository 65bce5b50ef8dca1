/*
 * Shows one news video with its comments and related news, all driven by the NewsBean.DataBean
 * that getBundleExtras reads. initContentView fills the title, source and thumbnail from that bean
 * and sets up the inline player when the item has a playable link. It then starts two independent
 * requests: the first page of comments through CommentPresenter, and a related-news list through
 * NewsApi. The requestParams map, built from the same bean, is shared by comment loading and
 * comment posting. Replies come back through the listener methods: handleComments keeps a running
 * comment count and the paging key, and handleCommentNews reacts to a posted comment.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.commen.util.ImageLoader;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.moudlebase.statistics.StatisticsReporter;
import com.cyralin.eastsports.moudlebase.share.dialog.ShareDialog;
import com.cyralin.eastsports.newsmodule.R;
import com.cyralin.eastsports.newsmodule.R2;
import com.cyralin.eastsports.newsmodule.homepage.NewsApi;
import com.cyralin.eastsports.business.homepage.adpater.RelatedNewsAdapter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentCallbacks;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentContract;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentPresenter;
import com.cyralin.eastsports.newsmodule.homepage.presenter.CommentSender;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentDataBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.CommentReturnBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.DianzanReturnBean;
import com.cyralin.eastsports.newsmodule.homepage.view.view.TouchFilterLayout;
import com.cyralin.eastsports.newsmodule.widget.CommentBottomView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc : 视频详情页
 */
public class VideoDetailActivity extends BaseAppActivity implements CommentCallbacks.CommentLoadListener, CommentContract.CommentPostListener {

    /**
     * Hidden in initContentView unless the item has a non-empty video link and play type "0".
     */
    @BindView(R2.id.videopalyer)
    JCVideoPlayerStandard videoplayer;
    @BindView(R2.id.tv_video_title)
    TextView mTvVideoTitle;
    @BindView(R2.id.tv_source)
    TextView mTvNewsSource;
    @BindView(R2.id.layout_share)
    LinearLayout mLayoutShare;
    /**
     * Gets a layout manager in initContentView but no adapter until getVideoNews receives a
     * response.
     */
    @BindView(R2.id.rv_releated_news)
    RecyclerView rv;
    @BindView(R2.id.layout_outPlay)
    RelativeLayout mLayoutPlay;
    @BindView(R2.id.img_resource)
    ImageView mIvThumb;
    @BindView(R2.id.comment_layout)
    CommentBottomView commentView;
    @BindView(R2.id.layout_back)
    TouchFilterLayout backLayout;
    /**
     * Source of the first mini image, reused as the player thumbnail and, for jpg, png or jpeg
     * endings, as the share image; stays null when the bean has no usable mini image.
     */
    private String thumbUrl;
    /**
     * Created lazily on the first share tap and reused for every later tap.
     */
    private ShareDialog shareDialog;
    private CommentPresenter commentLoader;
    private CommentSender commentSender;
    private NewsBean.DataBean newsBean;
    private String newsType;
    private String topicCode = "";
    /**
     * Key identifying this item for comment calls; when empty it is derived from the item URL by
     * CommentPresenter.getNewsKey.
     */
    private String newsKey;
    private RelatedNewsAdapter relatedAdapter;
    /**
     * Paging key sent with the related-news request; nothing here changes it, so the request is
     * always made with an empty key.
     */
    private String startKey = "";
    /**
     * Paging key for comments, replaced by the endkey of each comments response.
     */
    private String endKey = "";
    /**
     * Running total of comments received across responses, shown in the bottom bar.
     */
    private int commentCount;
    /**
     * Guards the initial comment load so one instance issues it at most once.
     */
    private boolean commentsRequested;
    private String recommendUrl = "";
    /**
     * Tracking parameters filled once in getBundleExtras and passed unchanged to both loadComments
     * and sendComment.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();

    @OnClick(R2.id.layout_share)
    public void click() {
        showShareDialog();
    }

    @Override
    @OnClick(R2.id.layout_back)
    public void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_videodetail;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Reads the newsBean set in getBundleExtras; if the extras carried no NewsDataBean, this
        // throws a NullPointerException.
        mTvVideoTitle.setText(newsBean.getTopic());
        mTvNewsSource.setText(newsBean.getSource());
        rv.setLayoutManager(new LinearLayoutManager(this));
        List<NewsBean.ImageBean> imgList = newsBean.getMiniimg();
        // Only the first mini image is used; a null entry leaves thumbUrl null and nothing is
        // loaded into mIvThumb.
        if (imgList != null && imgList.size() >= 1) {
            NewsBean.ImageBean imageBean = imgList.get(0);
            if (imageBean != null) {
                thumbUrl = imageBean.getSrc();
                ImageLoader.loadImageWithPlaceholder(this, mIvThumb, imageBean.getSrc(), R.drawable.icon_videosteam_default);
            }
        }
        //视频跳转显示
        String videoUrl = newsBean.getVideo_link();
        // The player is shown only for a non-empty link whose play type string is "0"; any other
        // value, including null, hides it.
        if (!TextUtils.isEmpty(videoUrl) && "0".equals(newsBean.getVideoPlayType())) {
            videoplayer.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(this, videoplayer.thumbImageView, thumbUrl, R.drawable.icon_videosteam_default);
            StatisticsReporter.getInstance().reportVideo(videoplayer, videoUrl);
            videoplayer.setUp(videoUrl, 0, "");
            // Closing the player from its own controls ends the whole page.
            videoplayer.setOnCloseListener(new JCVideoPlayer.OnCloseListener() {
                @Override
                public void onClose() {
                    finish();
                }
            });
        } else {
            videoplayer.setVisibility(View.GONE);
        }
        // Falls back to a key derived from the item URL; sendComment repeats the same check before
        // posting.
        if ((newsKey == null) || TextUtils.isEmpty(newsKey)) {
            newsKey = CommentPresenter.getNewsKey(newsBean.getUrl());
        }
        commentView.setCommentClickListener(new CommentBottomView.CommentClickListener() {
            @Override
            public void onAllCommentClick() {
                openCommentList();
            }
        });
        commentView.setCommentInterface(new CommentBottomView.CommentListener() {
            @Override
            public void onCommentPosted() {
                // Posting requires a signed-in user; otherwise the login screen is opened through
                // its router path and nothing is sent.
                if (LoginManager.getInstance().isLogin()) {
                    sendComment();
                } else {
                    ARouter.getInstance().build("/login/loginac").navigation();
                }
            }
        });

        commentSender = new CommentSender(this);
        commentLoader = new CommentPresenter(this);
        // Requests the first page with the current endKey, which is still empty here, and the
        // load-more flag off.
        if (!commentsRequested) {
            commentLoader.loadComments(endKey, newsKey, "", false, requestParams);
            commentsRequested = true;
        }
        // Related news is requested separately from comments, so the two responses can arrive in
        // either order.
        getVideoNews();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Every later method reads this newsBean; a missing extra makes the puts below throw a
        // NullPointerException.
        newsBean = (NewsBean.DataBean) extras.getSerializable("NewsDataBean");
        topicCode = extras.getString("news_topic_code");
        newsType = extras.getString("news_type");
        requestParams.put("network", NetworkUtils.getNetworkType());
        requestParams.put("newstype", newsBean.getNewstype());
        requestParams.put("from", newsBean.getUrlfrom());
        requestParams.put("to", newsBean.getUrl());
        // Numbers are turned into strings with + "" because the map holds only strings.
        requestParams.put("pgnum", newsBean.getPgnum() + "");
        requestParams.put("idx", newsBean.getIdx() + "");
        requestParams.put("ishot", newsBean.getIshot());
        requestParams.put("recommendtype", newsBean.getRecommendtype());
        requestParams.put("recommendurl", "");
        requestParams.put("ispush", "");
        // Only an iszhiding value of "1" sets suptop to "0001"; any other value, including null,
        // sends an empty string.
        if ("1".equals(newsBean.getIszhiding())) {
            requestParams.put("suptop", "0001");
        } else {
            requestParams.put("suptop", "");
        }
        // Account and device values are captured once here, and later changes in login state do
        // not update this map.
        requestParams.put("ttaccid", LoginManager.getInstance().getAccid());
        requestParams.put("sdkver", DeviceInfo.getSdkVersion());
        requestParams.put("device", DeviceInfo.getDeviceId());
        requestParams.put("istoutiao", newsBean.getIszhiding());
    }

    /**
     * Asks LoginHelper for base request parameters, adds the related-news fields in the callback
     * and enqueues getRelatedNews; a successful body replaces the list adapter.
     */
    public void getVideoNews() {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> map) {
                // Tag ids containing a comma become pipe-separated, so "12,34" gives "12|34"; a
                // single id such as "12", or an empty value, sends an empty typecode.
                map.put("typecode", !TextUtils.isEmpty(newsBean.getShowtagsid()) && newsBean.getShowtagsid().contains(",") ?
                        newsBean.getShowtagsid().replaceAll(",", "|") : "");
                map.put("pgnum", "1");
                map.put("startkey", startKey);
                map.put("url", newsBean.getUrl());
                ApiClient.create(NewsApi.class).getRelatedNews(map).enqueue(new Callback<NewsBean>() {
                    @Override
                    public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                        // A response without a body leaves the list empty, and failures and
                        // onError are ignored, so the user sees no message.
                        if (response != null && response.body() != null) {
                            List<NewsBean.DataBean> data = response.body().getData();
                            rv.setAdapter(new RelatedNewsAdapter(VideoDetailActivity.this, "", topicCode, data));
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBean> call, Throwable t) {

                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 弹出分享面板
     */
    private void showShareDialog() {
        // Defaults to the launcher icon; the thumbnail replaces it only when its URL ends in jpg,
        // png or jpeg, so "a.webp" keeps the icon.
        UMImage image = new UMImage(this, R.drawable.ic_launcher);
        if (!TextUtils.isEmpty(thumbUrl) && (thumbUrl.endsWith("jpg") || thumbUrl.endsWith("png") || thumbUrl.endsWith("jpeg"))) {
            image = new UMImage(this, thumbUrl);
        }
        // Any exception while building or showing the dialog is caught and ignored, so the tap
        // then does nothing.
        try {
            String title = newsBean.getTopic();
            String summary = newsBean.getSource();
            // The web share content is built once, and later taps reuse the same dialog with its
            // first title, summary and image.
            if (shareDialog == null) {
                UMWeb web = new UMWeb(newsBean.getUrl(), title, summary, image);
                shareDialog = new ShareDialog(this, web, "新闻",
                        newsBean.getUrl(),
                        newsBean.getTplv001id(),
                        newsBean.getTplv002id());
            }
            // Prevents showing the dialog a second time while it is already on screen.
            if (!shareDialog.isShowing()) {
                shareDialog.showDialog();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the item URL and tracking fields to CommentListActivity; pgnum keeps its own type
     * while idx is sent as a string.
     */
    private void openCommentList() {
        Intent intent = new Intent(this, CommentListActivity.class);
        intent.putExtra("news.url", newsBean.getUrl());
        intent.putExtra("isdftt", newsBean.getIsdftt());
        intent.putExtra("news_type", newsBean.getNewstype());
        intent.putExtra("from", newsBean.getUrlfrom());
        intent.putExtra("pgnum", newsBean.getPgnum());
        intent.putExtra("idx", newsBean.getIdx() + "");
        intent.putExtra("ishot", newsBean.getIshot());
        intent.putExtra("recommend_type", newsBean.getRecommendtype());
        intent.putExtra("ispush", "");
        intent.putExtra("iszhiding", newsBean.getIszhiding());
        startActivity(intent);
    }

    /**
     * Posts only non-empty text, and an empty box sends nothing and shows no message; the result
     * arrives in handleCommentNews or handleCommentNewsError.
     */
    private void sendComment() {
        if ((newsKey == null) || TextUtils.isEmpty(newsKey)) {
            newsKey = CommentPresenter.getNewsKey(newsBean.getUrl());
        }
        String commentContent = commentView.getContent();
        if (!TextUtils.isEmpty(commentContent)) {
            commentSender.sendComment(newsKey, commentContent, requestParams);
        }
    }


    @Override
    public void handleReplyComment(CommentDataBean commentDataBean, CommentReturnBean data) {

    }

    @Override
    public void handleReplyCommentError(String errorMsg) {

    }

    @Override
    public void handleCommentNews(CommentReturnBean data) {
        // A null result does nothing. Code 200 shows the success text, opens the comment list and
        // closes the input dialog; any other code shows the failure text.
        if (data != null) {
            switch (data.getCode()) {
                case 200:
                    ToastUtil.show(getString(R.string.commentSuccess));
                    openCommentList();
                    commentView.dismissDialog();
                    break;
                default:
                    ToastUtil.show(getString(R.string.commentFail));
                    break;
            }
        }
    }

    @Override
    public void handleCommentNewsError(String errorMsg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whichever JCVideoPlayer is playing when the page leaves the foreground.
        JCVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player's shared video state before the activity is torn down.
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void handleComments(CommentBean data, boolean isLoadMore) {
        // A null body or list is ignored. endKey is updated even for an empty page, and the count
        // grows by page size, so pages of 20 and then 10 show 30.
        if (data != null && data.getData() != null) {
            endKey = data.getEndkey();
            if (data.getData().size() > 0) {
                commentCount += data.getData().size();
                commentView.setCommentNum(commentCount);
            }
        }
    }


    @Override
    public void handleCommentsError(String message, boolean loadMore) {

    }

    @Override
    public void dianzanComment(CommentDataBean commentDataBean, DianzanReturnBean data, String optType) {

    }

    @Override
    public void dianzanCommentError(CommentDataBean dataBean, String errorMsg, String optType) {

    }
}
