/*
 * Feeds a RecyclerView list in which position 0 is a header and each later position shows
 * mNews[position - 1]. getItemViewType picks a row type, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills it. The header rule decides the type at position
 * 0, and each news item's video, big-picture and picture-count fields decide it elsewhere. News
 * holders also get a whole-row click listener that opens a detail activity. The header plays
 * entries of videoLunbo above a horizontal strip and moves to the next one on completion over
 * Wi-Fi, while news video rows report play logs through LogUpLoadHelper. The adapter's
 * topVideoPostion, lastPosition, initVideo and carousel adapter are shared by all holders, and
 * callers read the first two through the getters at the end.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsLunBoBean;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideCircleTransform;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.TimeUtils;
import com.cyralin.eastsports.utils.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoNewsAdapter extends RecyclerView.Adapter {
    /**
     * Number of rows placed before the news items; each news index is the adapter position minus
     * this, so with 1 the row at position 3 shows mNews.get(2).
     */
    public static final int TOP_COUNT = 1;//头数量

    /**
     * News rows, read at position minus TOP_COUNT; when null, only the header row is counted.
     */
    private List<NewsBean.DataBean> mNews;
    /**
     * Items for the picture carousel holder; their count also offsets the index that news video
     * rows send in play logs.
     */
    private List<NewsLunBoBean.ImageBean> luboNews;
    /**
     * Videos for the header player and its strip; position 0 takes the header video type only when
     * this list is non-null and has entries.
     */
    private List<NewsBean.DataBean> videoLunbo;
    /**
     * Adapter position of the last row whose player was clicked, -1 until any click; read through
     * getLastPlayPosition.
     */
    private int lastPosition = -1;
    /**
     * Created on the first carousel bind and reused by every later bind of any carousel holder.
     */
    private LunBoAdapter lunBoAdapter;
    /**
     * Set after the header player is first set up, so later rebinds of the header do not set it
     * back to the first header video.
     */
    private boolean initVideo;

    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Always replaced by the constructor argument; sent as the first argument of header play logs.
     */
    private String newsType = "null";

    /**
     * Stores the caller's list references as passed; mNews, luboNews and videoLunbo may each be
     * null, which the count, header and carousel checks allow for.
     */
    public VideoNewsAdapter(Context context, List<NewsBean.DataBean> news, List<NewsLunBoBean.ImageBean> luboNews, List<NewsBean.DataBean> videoLunbo, String newsType) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mNews = news;
        this.luboNews = luboNews;
        this.videoLunbo = videoLunbo;
        this.newsType = newsType;
    }

    //无图新闻类型.
    public static final int NEWS_TYPE_NONE = 0;
    //轮播图类型.
    public static final int NEWS_TYPE_ATLAS = 1;
    //一张大图类型.
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 2;
    //一张小图类型.
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 3;
    //二张小图类型.
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 4;
    //三张小图类型.
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 5;
    //标签视频:视频类型.
    public static final int NEWS_TYPE_VIDEO = 6;
    //独家视频头
    public static final int NEWS_TYPE_TOP_VIDEO = 7;

    /**
     * Maps each row type to its layout and holder. Type 0 and any unlisted value fall to the
     * default branch, a picture-less row whose holder binds nothing. The large-picture and
     * two-picture types reuse the binding of the one- and three-picture holders through
     * subclassing.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        View itemView = null;
        switch (viewType) {
            default:
                itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                baseViewHolder = new NoneViewHolder(itemView);
                break;
            case NEWS_TYPE_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_videoplayer, parent, false);
                baseViewHolder = new VideoNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_TOP_VIDEO:
                itemView = layoutInflater.inflate(R.layout.item_large_video, parent, false);
                baseViewHolder = new TopVideoHolder(itemView);
                break;
            case NEWS_TYPE_ONE_LARGE_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                baseViewHolder = new OneLargeIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_ONE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                baseViewHolder = new OneSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                baseViewHolder = new TwoSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_THREE_SMALL_IMAGE:
                itemView = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                baseViewHolder = new ThreeSmallIamgeNewsViewHolder(itemView);
                break;
            case NEWS_TYPE_ATLAS:
                itemView = layoutInflater.inflate(R.layout.item_lunbo, parent, false);
                baseViewHolder = new NewsLunBoViewHolder(itemView);
                break;
        }
        return baseViewHolder;
    }

    /**
     * Binds by holder class rather than by view type. News holders read mNews at position minus
     * TOP_COUNT, so position 1 reads index 0. Video rows use the two-argument setNews, which needs
     * the position for logging and click tracking, and get a listener that opens the video detail
     * screen. NoneViewHolder is not a NewsBaseViewHolder, so a row of type 0 gets no text and no
     * click listener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        if (baseViewHolder instanceof NewsBaseViewHolder) {
            NewsBean.DataBean news = mNews.get(position - TOP_COUNT);
            // A null entry skips both the binding and the click listener.
            if (news != null) {
                if (baseViewHolder instanceof VideoNewsViewHolder) {
                    ((VideoNewsViewHolder) baseViewHolder).setNews(news, position);
                    ((NewsBaseViewHolder) baseViewHolder).bindNewsClickListener(news, true);
                } else {
                    ((NewsBaseViewHolder) baseViewHolder).setNews(news);
                    ((NewsBaseViewHolder) baseViewHolder).bindNewsClickListener(news, false);
                }
            }
        }

        // The carousel holder reads luboNews itself, so the position is not passed on.
        if (baseViewHolder instanceof NewsLunBoViewHolder) {
            ((NewsLunBoViewHolder) holder).setData();
        }

        if (baseViewHolder instanceof TopVideoHolder) {

            // This holder is created only for position 0, so videoLunbo.get(position) is the first
            // header video. The first bind sets up the player and its thumbnail from the first
            // lbimg. Later rebinds skip this so the player keeps whatever video the strip or the
            // completion handler switched it to.
            if (!initVideo && videoLunbo.size() > position) {
                NewsBean.DataBean data = videoLunbo.get(position);
                if (data != null) {
                    ((TopVideoHolder) holder).videoplayer.setUp(data.getVideo_link(), 1, "");
                    String picUrl = "";
                    if (data.getLbimg() != null && data.getLbimg().size() > 0) {
                        picUrl = data.getLbimg().get(0).getSrc();
                        GlideUtil.with(mContext, ((TopVideoHolder) holder).videoplayer.thumbImageView, picUrl);
                    }

                }

                // Set even when the first entry is null, so setUp is tried only once.
                initVideo = true;
            }

            // Unlike the player setup, the stored bean and the strip's list are refreshed on every
            // bind.
            if (videoLunbo.size() > position)
                ((TopVideoHolder) baseViewHolder).setData(videoLunbo.get(position));
            ((TopVideoHolder) holder).mTopVideoAdapter.setData(videoLunbo);

            ((TopVideoHolder) baseViewHolder).videoplayer.setClickPosition(new JCVideoPlayer.ClickPosition() {
                @Override
                public void click() {
                    // Records the header's position, 0, as the last clicked player row.
                    lastPosition = position;
                }
            });

        }
    }

    /**
     * Position 0 is the header: type 7 when videoLunbo has entries, otherwise type 0. Other rows
     * are classed from their news item in priority order: isvideo "1", then newstype "video" after
     * trimming, then bigpic "1", then picture counts. For example, newstype " video " gives 6, and
     * bigpic "1" gives 2 even when the item has three mini pictures.
     */
    @Override
    public int getItemViewType(int position) {
        int newsType = VideoNewsAdapter.NEWS_TYPE_NONE;
        if (position < TOP_COUNT) {
            switch (position) {
                //头部视频
                case 0:
                    if (videoLunbo != null && videoLunbo.size() > 0)
                        newsType = VideoNewsAdapter.NEWS_TYPE_TOP_VIDEO;
                    break;
            }
        } else {
            NewsBean.DataBean news = mNews.get(position - TOP_COUNT);
            // A null entry keeps type 0.
            if (news != null) {
                String isVideo = news.getIsvideo();//接口参数是否是视频.
                String newstype = news.getNewstype();//接口参数新闻类型.
                if ("1".equals(isVideo)) {//视频新闻
                    newsType = NEWS_TYPE_VIDEO;
                } else if (!TextUtils.isEmpty(newstype) && "video".equals(newstype.trim())) {//如果是视频.
                    newsType = NEWS_TYPE_VIDEO;
                } else {
                    String bigImg = news.getBigpic();//接口参数是否是大图.
                    if ("1".equals(bigImg)) {//一张大图
                        newsType = NEWS_TYPE_ONE_LARGE_IMAGE;
                    } else {
                        int imagesnum = 0;//接口参数图片数量.
                        // An imgsnum that is missing or not a number leaves the count at 0, so the
                        // miniimg size decides alone; for example, "abc" with two mini pictures
                        // gives type 4.
                        try {
                            imagesnum = Integer.parseInt(news.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int miniImgSize = news.getMiniimg() == null ? 0 : news.getMiniimg().size();//获取miniImgs数量.
                        // The one, two and three checks run in that order and either count can
                        // match. So imgsnum 3 with a single mini picture gives type 3, not 5. With
                        // both counts 0 the row stays type 0.
                        if (imagesnum == 1 || miniImgSize == 1) {//一张小图
                            newsType = NEWS_TYPE_ONE_SMALL_IMAGE;
                        } else if (imagesnum == 2 || miniImgSize == 2) {//二张小图
                            newsType = NEWS_TYPE_TWO_SMALL_IMAGE;
                        } else if (imagesnum >= 3 || miniImgSize >= 3) {//三张小图
                            newsType = NEWS_TYPE_THREE_SMALL_IMAGE;
                        }

                    }

                }
            }
        }
        return newsType;
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so a null or empty news list still yields one row, and
        // getItemViewType never reads mNews for that row.
        return TOP_COUNT + (mNews != null ? mNews.size() : 0);
    }

    /**
     * Common base so onCreateViewHolder can return any row holder from one variable and
     * onBindViewHolder can cast before its instanceof checks.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 没有图片的新闻
     */
    public class NoneViewHolder extends BaseViewHolder {

        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base for rows bound from one news item: subclasses fill their views in setNews, and this
     * class sets the whole-row click.
     */
    public abstract class NewsBaseViewHolder extends BaseViewHolder {
        /**
         * The row's root view, which receives the row click listener.
         */
        private View rootView;

        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        public abstract void setNews(NewsBean.DataBean news);

        /**
         * Replaces the listener on each bind, so a recycled row opens the item it now shows rather
         * than the one it showed before.
         */
        public void bindNewsClickListener(NewsBean.DataBean news, boolean isVideoNews) {
            if (rootView != null) {
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews));
            }
        }
    }

    /**
     * 一张小图片的新闻
     */

    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        /**
         * Separate from the base class's private rootView; both hold the same item view.
         */
        View rootView;
        ImageView newsImg;
        TextView newsTitle;
        TextView newsSource;
        TextView newsReleaseTime;

        public OneSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View root) {
            rootView = root;
            newsImg = (ImageView) root.findViewById(R.id.newsImg);
            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
            // Hidden once here, though setNews still fills its text on every bind.
            newsReleaseTime.setVisibility(View.GONE);
        }

        /**
         * Shows the default icon first so a recycled row does not keep the previous item's
         * picture. It then loads only the first mini picture, and only when its src is non-empty,
         * center-cropped with the same icon passed along.
         */
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                newsImg.setImageResource(R.drawable.default_icon);
                if (imgs != null) {
                    if (imgs.size() > 0) {
                        NewsBean.ImageBean img = imgs.get(0);
                        if (!TextUtils.isEmpty(img.getSrc()))
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg, img.getSrc(), R.drawable.default_icon);
                    }
                }

                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));
            }
        }

    }

    /**
     * 一张大图的新闻
     */
    public class OneLargeIamgeNewsViewHolder extends OneSmallIamgeNewsViewHolder {
        // Bound as the one-picture row, whose layout holds the same views.
        public OneLargeIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 二张小图的新闻
     */
    public class TwoSmallIamgeNewsViewHolder extends ThreeSmallIamgeNewsViewHolder {
        // Bound as the three-picture row: its layout lacks only the third picture, which is
        // skipped when its view is missing.
        public TwoSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 三张小图的新闻
     */
    public class ThreeSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        ImageView newsImg1;
        ImageView newsImg2;
        ImageView newsImg3;
        TextView newsTitle;
        TextView newsSource;
        TextView newsReleaseTime;

        public ThreeSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View root) {
            newsImg1 = (ImageView) root.findViewById(R.id.newsImg1);
            newsImg2 = (ImageView) root.findViewById(R.id.newsImg2);
            newsImg3 = (ImageView) root.findViewById(R.id.newsImg3);
            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
            newsReleaseTime.setVisibility(View.GONE);
        }

        /**
         * Fills the texts, then resets every present picture to the default icon before loading.
         * Picture slot i takes miniimg[i] only when the list has more than i entries and that src
         * is non-empty, so a list of two leaves the third slot showing the icon.
         */
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));

                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                newsImg1.setImageResource(R.drawable.default_icon);
                newsImg2.setImageResource(R.drawable.default_icon);
                if (newsImg3 != null) {
                    newsImg3.setImageResource(R.drawable.default_icon);
                }

                if (imgs != null) {
                    if (imgs.size() > 0) {
                        NewsBean.ImageBean img1 = imgs.get(0);
                        if (!TextUtils.isEmpty(img1.getSrc()))
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg1, img1.getSrc(), R.drawable.default_icon);
                    }

                    if (imgs.size() > 1) {
                        NewsBean.ImageBean img2 = imgs.get(1);
                        if (!TextUtils.isEmpty(img2.getSrc()))
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg2, img2.getSrc(), R.drawable.default_icon);
                    }

                    if (imgs.size() > 2 && newsImg3 != null) {
                        NewsBean.ImageBean img3 = imgs.get(2);
                        if (!TextUtils.isEmpty(img3.getSrc()))
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg3, img3.getSrc(), R.drawable.default_icon);
                    }
                }
            }
        }
    }

    /**
     * Row for a news video: a player, an author avatar and name, a duration label and a horizontal
     * list of labels.
     */
    public class VideoNewsViewHolder extends NewsBaseViewHolder {


        JCVideoPlayerStandard videoplayer;
        TextView tv_author;

        /**
         * Shows the video length; hidden when the player is clicked and shown again when the
         * player reports its release.
         */
        TextView tv_time;
        ImageView iv_head;
        View rootView;

        RecyclerView rv_label;

        /**
         * Rebuilt on every bind for the item now shown.
         */
        private VideoLabelAdapter videoLabelAdapter;


        /**
         * Sets the thumbnail from the first mini picture, then sets up the player with the link
         * and the topic. When lbimg has a picture, it is loaded afterwards into the same thumbnail
         * view. The listeners below are replaced on every bind and capture this item and its
         * position.
         */
        public void setNews(NewsBean.DataBean news, int position) {
            if (news != null) {
                videoLabelAdapter = new VideoLabelAdapter(mContext, news, false);
                rv_label.setAdapter(videoLabelAdapter);
                String picUrl = "";
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    picUrl = img.getSrc();
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.with(mContext, videoplayer.thumbImageView, picUrl);
                    }
                }
                videoplayer.setUp(news.getVideo_link(), 1, news.getTopic());


                if (news.getLbimg() != null && news.getLbimg().size() > 0) {
                    GlideUtil.withDefault(mContext, videoplayer.thumbImageView, news.getLbimg().get(0).getSrc(), R.drawable.icon_videosteam_default);
                }

                videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                    @Override
                    public void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String currentTime, String lasttime) {
                        // The network label comes from four checks in order, each later match
                        // overwriting an earlier one, and stays empty when none match. A new
                        // WebView is built only to read its default user agent string. The index
                        // sent is the news index plus the carousel count; for example, position 3
                        // with two carousel items gives 3 - 1 + 2 = 4.
                        if (news != null) {
                            String netType = "";
                            if (NetworkUtil.isWifi(mContext)) {//是否是wifi
                                netType = "wifi";
                            }
                            if (NetworkUtil.is4G(mContext)) {//是否是4g
                                netType = "4G";
                            }
                            if (NetworkUtil.is3G(mContext)) {//是否是3g
                                netType = "3G";
                            }
                            if (NetworkUtil.is2G(mContext)) {//是否是2g
                                netType = "2G";
                            }

                            WebView webView = new WebView(mContext);
                            WebSettings webSettings = webView.getSettings();//获取userAgent.
                            String ua = webSettings.getUserAgentString();
                            int lunboNewsSize = luboNews == null ? 0 : luboNews.size();
                            LogUpLoadHelper.videoUpLoad("shipin", "vtiyu", (position - TOP_COUNT + lunboNewsSize) + "", ua, videoUrl, videoDuration, playingTime, currentTime, lasttime, "newslist", netType);
                        }
                    }
                });
                // A click marks this row as the last played position and hides the duration label;
                // the release callback below shows it again.
                videoplayer.setClickPosition(new JCVideoPlayer.ClickPosition() {
                    @Override
                    public void click() {
                        lastPosition = position;
                        tv_time.setVisibility(View.GONE);
                    }
                });

                tv_author.setText(news.getDfhname());
                // Loads the author avatar through a circle transform, with the default video icon
                // used if the load fails.
                Glide.with(mContext).load(news.getDfhheadsrc()).error(R.drawable.icon_video_default).transform(new GlideCircleTransform(mContext)).into(iv_head);
                tv_time.setText(Utils.stringForTime(news.getVideoalltime()));


                videoplayer.setReleaseVideoListener(new JCVideoPlayer.OnReleaseVideoCallback() {
                    @Override
                    public void releaseComplete() {
                        tv_time.setVisibility(View.VISIBLE);
                    }
                });


            }
        }

        public VideoNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Left empty because onBindViewHolder binds this holder only through setNews(news,
         * position).
         */
        @Override
        public void setNews(NewsBean.DataBean news) {

        }

        /**
         * Looks up the views once per holder and lays out the label list horizontally, with a left
         * offset of DeviceUtil.dip2px(9) before each label.
         */
        private void init(View root) {
            rootView = root;
            tv_time = (TextView) root.findViewById(R.id.tv_time);
            iv_head = (ImageView) root.findViewById(R.id.iv_head);
            tv_author = (TextView) root.findViewById(R.id.tv_author);
            videoplayer = (JCVideoPlayerStandard) root.findViewById(R.id.videoplayer);
            rv_label = (RecyclerView) root.findViewById(R.id.rv_label);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(layoutManager);
            rv_label.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DeviceUtil.dip2px(9);
                }
            });
        }
    }

    /**
     * Keeps the item bound when the listener was set, plus the video flag, and passes both to
     * toNewsDetail on click.
     */
    private class NewsClickListener implements View.OnClickListener {

        private NewsBean.DataBean news;
        private boolean isVideoNews;

        public NewsClickListener(NewsBean.DataBean news, boolean isVideoNews) {
            this.news = news;
            this.isVideoNews = isVideoNews;
        }

        @Override
        public void onClick(View v) {
            toNewsDetail(news, isVideoNews);

        }
    }

    /**
     * Video news opens PrimaryVideoNewsDetailActivity with the whole bean as one extra, which
     * compiles only because the bean type is Serializable or Parcelable. Other news opens
     * PrimaryNewsDetailActivity with the page link and separate fields, and in that branch
     * isVideoNews is always false. A null item starts nothing.
     */
    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            String url = news.getUrl();
            Intent intent;
            if (isVideoNews) {
                intent = new Intent(mContext, PrimaryVideoNewsDetailActivity.class);
                intent.putExtra("NewsDataBean", news);
            } else {
                intent = new Intent(mContext, PrimaryNewsDetailActivity.class);
                //是视频新闻吗
                intent.putExtra("isVideoNews", isVideoNews);
                //新闻链接地址.
                intent.putExtra("newsDetailUrl", url);
                // Fixed values for every item; only the news-derived extras below vary.
                intent.putExtra("isPush", "null");
                intent.putExtra("from", "videoNews");
                intent.putExtra("idx", news.getIdx());
                intent.putExtra("pgnum", news.getPgnum());
                intent.putExtra("isHot", news.getIshot());
                intent.putExtra("recommondType", news.getRecommendtype());
            }
            mContext.startActivity(intent);
        }


    }

    /**
     * 轮播图
     */
    public class NewsLunBoViewHolder extends BaseViewHolder {

        private ViewPager viewpager;
        private TextView txt_state;
        private TextView txt_title;
        /**
         * One timer per holder; setData cancels the old one before making a new one, so rebinding
         * does not stack page-turn timers.
         */
        private Timer timer;
        /**
         * Milliseconds between automatic page turns.
         */
        public static final int LUNBO_INTERVAL = 3000;
        /**
         * True while a finger is on the pager; timer ticks skip their turn while it is set.
         */
        private boolean isTouchPage = false;

        /**
         * Created along with the holder on the main thread, where RecyclerView creates holders, so
         * posting to it moves each timer tick off the Timer's own thread.
         */
        private Handler handler = new Handler();

        public NewsLunBoViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            viewpager = (ViewPager) root.findViewById(R.id.viewpager);
            txt_state = (TextView) root.findViewById(R.id.txt_state);
            txt_title = (TextView) root.findViewById(R.id.txt_title);

            viewpager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isTouchPage = true;
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            isTouchPage = false;
                            break;
                        }
                    }
                    // Returns false so the pager still receives and handles the touch; only the
                    // flag changes.
                    return false;
                }
            });
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the title and counter in step with manual swipes as well as timed
                    // turns.
                    setLunboInfo(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        /**
         * Creates the shared carousel adapter on the first bind and only notifies it afterwards.
         * It then returns to page 0 and starts a timer whose first tick runs at once and then
         * every LUNBO_INTERVAL ms. Each tick, run through the handler, moves to the next page with
         * wrap-around unless the list is empty or a touch is in progress. While luboNews is null
         * nothing is set up.
         */
        public void setData() {
            if (luboNews != null) {
                if (lunBoAdapter == null) {
                    lunBoAdapter = new LunBoAdapter(mContext, luboNews);
                    viewpager.setAdapter(lunBoAdapter);
                } else {
                    lunBoAdapter.notifyDataSetChanged();
                }
                viewpager.setCurrentItem(0);
                setLunboInfo(0);
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                if (luboNews != null && luboNews.size() > 0 && !isTouchPage) {
                                    int currentPage = viewpager.getCurrentItem();//获取当前viewpager页
                                    // With three items, page 2 wraps to (2 + 1) % 3 = 0.
                                    int nextPage = (currentPage + 1) % luboNews.size();//获取viewpager下一页
                                    lunBoAdapter.notifyDataSetChanged();
                                    viewpager.setCurrentItem(nextPage);
                                    setLunboInfo(nextPage);
                                }
                            }
                        });
                    }
                }, 0, LUNBO_INTERVAL);
            }

        }

        /**
         * Writes the title and a one-based counter, so page 0 of 5 shows "1/5"; a page past the
         * end of the list leaves both texts unchanged.
         */
        private void setLunboInfo(int page) {
            if (luboNews != null && luboNews.size() > page) {
                NewsLunBoBean.ImageBean imageBean = luboNews.get(page);
                if (imageBean != null) {
                    txt_title.setText(imageBean.getTitle());
                    txt_state.setText((page + 1) + "/" + luboNews.size());
                }
            }
        }
    }

    //独家视频
    public class TopVideoHolder extends BaseViewHolder {
        JCVideoPlayerStandard videoplayer;
        RecyclerView rv;
        LinearLayoutManager manager;
        TopVideoAdapter mTopVideoAdapter;
        NewsBean.DataBean dataBean;

        /**
         * Wires the player and a horizontal strip of header videos once per holder. The listeners
         * set here read the adapter's videoLunbo and topVideoPostion, so the strip and the player
         * share one current index.
         */
        public TopVideoHolder(View itemView) {
            super(itemView);
            videoplayer = (JCVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
            rv = (RecyclerView) itemView.findViewById(R.id.rv_img);
            manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv.setLayoutManager(manager);
            mTopVideoAdapter = new TopVideoAdapter(mContext);
            rv.setAdapter(mTopVideoAdapter);
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each strip item gets a left, top and bottom offset of DeviceUtil.dip2px(10).
                    outRect.left = DeviceUtil.dip2px(10);
                    outRect.top = DeviceUtil.dip2px(10);
                    outRect.bottom = DeviceUtil.dip2px(10);
                }
            });


            videoplayer.setOnCompletionListener(new JCVideoPlayer.OnCompletionListener() {
                @Override
                public void onComplete() {
                    // Off Wi-Fi the handler returns without changing the video. On Wi-Fi the index
                    // wraps, so with four videos index 3 moves to 0. The next video is then set
                    // up, its thumbnail loaded and playback started, and the strip's change
                    // receives the new item.
                    if (!NetworkUtil.isWifi(mContext)) {
                        return;
                    }
                    if (topVideoPostion + 1 < videoLunbo.size()) {
                        topVideoPostion += 1;
                    } else {
                        topVideoPostion = 0;
                    }
                    NewsBean.DataBean d = videoLunbo.get(topVideoPostion);
                    videoplayer.setUp(d.getVideo_link(), 0, "");
                    if (d.getLbimg() != null && d.getLbimg().size() > 0) {
                        GlideUtil.withDefault(mContext, videoplayer.thumbImageView, d.getLbimg().get(0).getSrc(), R.drawable.icon_videosteam_default);
                    }
                    videoplayer.startVideo();
                    mTopVideoAdapter.change(d);
                }
            });

            mTopVideoAdapter.setOnClickListener(new TopVideoAdapter.OnClickListener() {
                @Override
                public void onClick(NewsBean.DataBean data, int position) {
                    // A tap makes the tapped index current even when its item is null, and
                    // playback starts at once only on Wi-Fi. The strip scrolls only when the index
                    // lies outside the fully visible range: with items 0 to 2 fully visible,
                    // tapping 4 scrolls and tapping 1 does not.
                    topVideoPostion = position;
                    if (data != null) {
                        videoplayer.setUp(data.getVideo_link(), 0, "");
                        if (data.getLbimg() != null && data.getLbimg().size() > 0) {
                            GlideUtil.withDefault(mContext, videoplayer.thumbImageView, data.getLbimg().get(0).getSrc(), R.drawable.icon_videosteam_default);
                        }
                        if (NetworkUtil.isWifi(mContext)) {
                            videoplayer.startVideo();
                        }
                        int f = manager.findFirstCompletelyVisibleItemPosition();
                        int l = manager.findLastCompletelyVisibleItemPosition();
                        if (topVideoPostion < f || topVideoPostion > l) {
                            rv.smoothScrollToPosition(topVideoPostion);
                        }

                    }
                }
            });

            videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                @Override
                public void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime
                        , String currentTime, String lasttime) {
                    // Same network and user-agent lookup as the news rows, but sends the
                    // constructor's newsType and the header's current index instead of a list
                    // position.
                    String netType = "";
                    if (NetworkUtil.isWifi(mContext)) {//是否是wifi
                        netType = "wifi";
                    }
                    if (NetworkUtil.is4G(mContext)) {//是否是4g
                        netType = "4G";
                    }
                    if (NetworkUtil.is3G(mContext)) {//是否是3g
                        netType = "3G";
                    }
                    if (NetworkUtil.is2G(mContext)) {//是否是2g
                        netType = "2G";
                    }

                    WebView webView = new WebView(mContext);
                    WebSettings webSettings = webView.getSettings();//获取userAgent.
                    String ua = webSettings.getUserAgentString();
                    LogUpLoadHelper.videoUpLoad(newsType, "vtiyu", (topVideoPostion) + "", ua, videoUrl, videoDuration, playingTime, currentTime, lasttime, "newslist", netType);
                }
            });

        }

        public void setData(NewsBean.DataBean videoBean) {
            this.dataBean = videoBean;


        }
    }


    /**
     * Returns -1 until any player has been clicked; after that, the adapter position of the last
     * clicked row, with 0 meaning the header.
     */
    public int getLastPlayPosition() {
        return lastPosition;
    }

    /**
     * Index of the header video the player is on; starts at 0, is changed by strip taps and Wi-Fi
     * auto-advance, and is not reset when the header rebinds.
     */
    private int topVideoPostion;

    public int getTopVideoPostion() {
        return topVideoPostion;
    }


}
