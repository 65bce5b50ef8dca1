/*
 * Shows a list of news items under a leading title row, so adapter position p maps to list index p
 * - 1 and an empty or null list shows no rows at all. getItemViewType picks a row kind from each
 * item's video flags, big-picture flag and picture count; onCreateViewHolder inflates the matching
 * holder; onBindViewHolder fills it and attaches a row click that opens a video or plain detail
 * activity. Video rows write the tapped adapter position into lastPosition, which
 * getLastPlayPosition exposes, and upload play logs. The context passed in must be an Activity,
 * because opening a detail page casts it to one.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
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

public class RelatedNewsAdapter extends RecyclerView.Adapter {

    /**
     * Stays -1 until a video row's player reports a click; list index 2 then stores 3, the adapter
     * position of that row.
     */
    private int lastPosition = -1;//记录播放视频的位置+1
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<NewsBean.DataBean> mNews;
    private String relatedTopicName;
    private String typeCode;//类型

    public RelatedNewsAdapter(Context mContext, String relatedTopicName, String typeCode, List<NewsBean.DataBean> news) {
        layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mNews = news;
        this.relatedTopicName = relatedTopicName;
        this.typeCode = typeCode;
    }

    /**
     * Returns the adapter position of the last tapped video row, or -1 if none has been tapped.
     */
    public int getLastPlayPosition() {
        return lastPosition;
    }


    /**
     * Builds a holder for a kind code from getItemViewType; the two-picture and large-picture
     * holders reuse the binding code of the three-picture and one-picture holders.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder = null;

        switch (viewType) {
            case NEWS_TYPE_THREE_SMALL_IMAGE:

                View itemThreeSamllImage = layoutInflater.inflate(R.layout.item_three_small_imgs, viewGroup, false);
                baseViewHolder = new ThreeSmallIamgeNewsViewHolder(itemThreeSamllImage);

                break;

            case NEWS_TYPE_ONE_LARGE_IMAGE:
                View itemOneLargeImage = layoutInflater.inflate(R.layout.item_one_large_img, viewGroup, false);
                baseViewHolder = new OneLargeIamgeNewsViewHolder(itemOneLargeImage);

                break;

            case NEWS_TYPE_ONE_SMALL_IMAGE:

                View itemOneSamllImage = layoutInflater.inflate(R.layout.item_one_small_img, viewGroup, false);
                baseViewHolder = new OneSmallIamgeNewsViewHolder(itemOneSamllImage);

                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                View itemtwoSamllImage = layoutInflater.inflate(R.layout.item_two_small_imgs, viewGroup, false);
                baseViewHolder = new TwoSmallIamgeNewsViewHolder(itemtwoSamllImage);

                break;

            case NEWS_TYPE_VIDEO:

                View itemVideo = layoutInflater.inflate(R.layout.item_videoplayer, viewGroup, false);
                baseViewHolder = new VideoNewsViewHolder(itemVideo);

                break;

            // The title kind and the empty kind both arrive here, so the title row at position 0
            // is an empty item_none row.
            default:
                View itemNone = layoutInflater.inflate(R.layout.item_none, viewGroup, false);
                baseViewHolder = new NoneViewHolder(itemNone);
        }

        return baseViewHolder;
    }

    /**
     * Only news holders are bound; the empty holders used for position 0 and for unclassified
     * items skip the list lookup, which at position 0 would ask for index -1.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;

        if (baseViewHolder instanceof NewsBaseViewHolder) {
            NewsBean.DataBean news = mNews.get(position - 1);
            if (news != null) {
                // Video holders take the two-argument setNews because their one-argument override
                // does nothing; the list index is passed for logging and for lastPosition.
                if (baseViewHolder instanceof VideoNewsViewHolder) {
                    ((VideoNewsViewHolder) baseViewHolder).setNews(news, position - 1);

                    ((NewsBaseViewHolder) baseViewHolder).bindNewsClickListener(news, true);
                } else {
                    ((NewsBaseViewHolder) baseViewHolder).setNews(news);

                    ((NewsBaseViewHolder) baseViewHolder).bindNewsClickListener(news, false);
                }

            }
        }


    }

    /**
     * Video flags are checked first, then the big-picture flag, then the picture count. Example:
     * isvideo "0" and newstype " video " trims to "video" and gives a video row; imgsnum "abc"
     * fails to parse, stays 0, and a miniimg list of 2 gives a two-picture row.
     */
    @Override
    public int getItemViewType(int position) {
        int newsType = NEWS_TYPE_NONE;
        if (position > 0) {
            NewsBean.DataBean news = mNews.get(position - 1);
            if (news != null) {
                String isvideo = news.getIsvideo();
                String video = news.getNewstype();
                //优先判断是不是视频新闻
                if ("1".equals(isvideo)) {
                    newsType = NEWS_TYPE_VIDEO;

                } else if (!TextUtils.isEmpty(video) && "video".equals(video.trim())) {
                    //裸视频
                    newsType = NEWS_TYPE_VIDEO;

                } else {

                    //再判断是不是大图
                    String bigPic = news.getBigpic();
                    // Only the exact string "1" selects the large-picture row.
                    if ("1".equals(bigPic)) {
                        newsType = NEWS_TYPE_ONE_LARGE_IMAGE;

                    } else {
                        int imgsnum = 0;
                        // A null or non-numeric imgsnum is logged and left at 0, so the miniimg
                        // list size decides alone.
                        try {
                            imgsnum = Integer.parseInt(news.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int minimgSize = news.getMiniimg() == null ? 0 : news.getMiniimg().size();


                        // The checks run in order with either count allowed to match, so imgsnum
                        // "3" with a single miniimg still gives a one-picture row; with both
                        // counts 0 the item keeps the empty kind.
                        if (imgsnum == 1 || minimgSize == 1) {
                            newsType = NEWS_TYPE_ONE_SMALL_IMAGE;

                        } else if (imgsnum == 2 || minimgSize == 2) {
                            newsType = NEWS_TYPE_TWO_SMALL_IMAGE;

                        } else if (imgsnum >= 3 || minimgSize >= 3) {
                            newsType = NEWS_TYPE_THREE_SMALL_IMAGE;
                        }

                    }

                }

            }

        } else {
            //标题
            newsType = NEWS_TYPE_TITLE;

        }

        return newsType;
    }

    /**
     * Adds one row for the title only when there is at least one item: 5 items give 6 rows, an
     * empty list gives 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (mNews != null && mNews.size() > 0) {
            count += mNews.size() + 1;
        }

        return count;
    }


    /**
     * Video items pass the whole bean to the video detail activity; other items pass only the URL
     * and paging fields to the plain detail activity under the keys it reads.
     */
    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            String newsDetailUrl = news.getUrl();

            Intent intent = null;
            if (isVideoNews) {
                intent = new Intent(mContext, PrimaryVideoNewsDetailActivity.class);
                intent.putExtra("NewsDataBean", news);

            } else {
                intent = new Intent(mContext, PrimaryNewsDetailActivity.class);

                // Always false on this branch, since video items take the other branch.
                intent.putExtra("isVideoNews", isVideoNews);
                intent.putExtra("newsDetailUrl", newsDetailUrl);
                intent.putExtra("isPush", "null");
                intent.putExtra("from", "relatedNewsActivity");
                intent.putExtra("idx", news.getIdx());
                intent.putExtra("pgnum", news.getPgnum());
                intent.putExtra("isHot", news.getIshot());
                intent.putExtra("recommondType", news.getRecommendtype());

            }

            // The transition call that follows casts mContext to Activity, so a non-Activity
            // context fails here after the activity has started.
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }

    }


    /**
     * Holds the bean captured at bind time; a recycled row gets a fresh listener on its next bind,
     * so a click always uses the item currently shown.
     */
    private class NewsClickListener implements View.OnClickListener {
        private NewsBean.DataBean news;
        private boolean isVideoNews;

        public NewsClickListener(NewsBean.DataBean news, boolean isVideoNews) {
            this.news = news;
            this.isVideoNews = isVideoNews;
        }


        @Override
        public void onClick(View view) {
            if (news != null){
                toNewsDetail(news, isVideoNews);

            }
        }
    }


    /**
     * Common type the adapter creates and casts to in onBindViewHolder.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Holder for rows with nothing to bind: the title row and items no kind fits.
     */
    public class NoneViewHolder extends BaseViewHolder {

        public NoneViewHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * Keeps the item view so the whole row, not one child, receives the click.
     */
    public abstract class NewsBaseViewHolder extends BaseViewHolder {
        private View rootView;

        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public abstract void setNews(NewsBean.DataBean news);


        /**
         * Replaces any listener left from an earlier bind of this recycled row.
         */
        public void bindNewsClickListener(NewsBean.DataBean news, boolean isVideoNews) {
            if (rootView != null) {
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews));
            }
        }
    }


    /**
     * Binds the first miniimg picture, title and source; the release time view is hidden at
     * creation, though setNews still fills it.
     */
    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
        private View rootView;
        ImageView newsImg;
        TextView newsTitle;
        TextView newsSource;
        TextView newsReleaseTime;

        @Override
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                // Reset to the default icon first so a recycled row never keeps an earlier item's
                // picture when the new item has none.
                newsImg.setImageResource(R.drawable.default_icon);
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean imageBean = imgs.get(0);
                    if (!TextUtils.isEmpty(imageBean.getSrc())) {
                        GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg, imageBean.getSrc(), R.drawable.default_icon);
                    }
                }

                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));

            }
        }


        /**
         * Subclasses call this with their own layouts, whose views must carry the same ids,
         * because init looks them up by id.
         */
        public OneSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View root) {
            this.rootView = root;
            newsImg = (ImageView) root.findViewById(R.id.newsImg);
            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);

            // Hidden once at creation; setNews writes the time text but never changes visibility.
            newsReleaseTime.setVisibility(View.GONE);

        }

    }


    public class OneLargeIamgeNewsViewHolder extends OneSmallIamgeNewsViewHolder {
        // Bound as the one-picture row, whose layout holds the same views.
        public OneLargeIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class TwoSmallIamgeNewsViewHolder extends ThreeSmallIamgeNewsViewHolder {
        // Bound as the three-picture row: its layout lacks only the third picture, which a
        // two-picture item never loads.
        public TwoSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Fills up to three picture slots from the miniimg list in order, each reset to the default
     * icon first so recycled rows lose old pictures.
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

        /**
         * newsImg3 is null when the inflated layout has no view with that id, which is why each
         * later use of it checks for null.
         */
        private void init(View root) {
            newsImg1 = (ImageView) root.findViewById(R.id.newsImg1);
            newsImg2 = (ImageView) root.findViewById(R.id.newsImg2);
            newsImg3 = (ImageView) root.findViewById(R.id.newsImg3);

            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
            newsReleaseTime.setVisibility(View.GONE);
        }


        @Override
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));


                // A list of 1 fills only the first slot and leaves the other two showing the
                // default icon; a null list leaves all slots on the default.
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                newsImg1.setImageResource(R.drawable.default_icon);
                newsImg2.setImageResource(R.drawable.default_icon);
                if (newsImg3 != null) {
                    newsImg3.setImageResource(R.drawable.default_icon);
                }
                if (imgs != null) {
                    if (imgs.size() > 0) {
                        NewsBean.ImageBean imageBean = imgs.get(0);
                        if (!TextUtils.isEmpty(imageBean.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg1, imageBean.getSrc(), R.drawable.default_icon);
                        }
                    }

                    if (imgs.size() > 1) {
                        NewsBean.ImageBean imageBean = imgs.get(1);
                        if (!TextUtils.isEmpty(imageBean.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg2, imageBean.getSrc(), R.drawable.default_icon);
                        }

                    }

                    // A fourth or later picture is never shown.
                    if (imgs.size() > 2 && newsImg3 != null) {
                        NewsBean.ImageBean imageBean = imgs.get(2);
                        if (!TextUtils.isEmpty(imageBean.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg3, imageBean.getSrc(), R.drawable.default_icon);
                        }

                    }

                }


            }
        }

    }


    /**
     * Binds a video row: tag chips, thumbnail, player source, click tracking, play logging, author
     * avatar and duration.
     */
    public class VideoNewsViewHolder extends NewsBaseViewHolder {

        private View rootView;

        JCVideoPlayerStandard videoplayer;
        ImageView iv_head;
        TextView tv_author;
        TextView tv_time;
        private VideoLabelAdapter videoLabelAdapter;
        private RecyclerView rv_label;

        /**
         * Creates a new label adapter on every bind, so the chips always match the bound item.
         */
        public void setNews(final NewsBean.DataBean news, final int newsPosition) {

            if (news != null) {
                videoLabelAdapter = new VideoLabelAdapter(mContext, news, false);
                // Drops the chip whose name equals the topic this list was opened for, ignoring
                // case.
                videoLabelAdapter.removeSameWithTag(relatedTopicName);
                rv_label.setAdapter(videoLabelAdapter);

                // The first miniimg picture is loaded as the thumbnail, then replaced below by the
                // first lbimg picture when one exists, since both loads target the same view.
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean imageBean = imgs.get(0);
                    if (!TextUtils.isEmpty(imageBean.getSrc())) {
                        GlideUtil.with(mContext, videoplayer.thumbImageView, imageBean.getSrc());
                    }
                }
                videoplayer.setUp(news.getVideo_link(), 1, news.getTopic());

                // Turns the list index back into an adapter position (index + 1) so
                // getLastPlayPosition points at this row.
                videoplayer.setClickPosition(new JCVideoPlayer.ClickPosition() {
                    @Override
                    public void click() {
                        lastPosition = newsPosition + 1;
                    }
                });
                if (news.getLbimg() != null && news.getLbimg().size() > 0) {
                    GlideUtil.with(mContext, videoplayer.thumbImageView, ((NewsBean.ImageBean) news.getLbimg().get(0)).getSrc());
                }
                // Called by the player with playback details; network type is tested wifi, 4G, 3G,
                // 2G in turn, the last match wins, and it stays empty when none match.
                videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                    @Override
                    public void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String currentTime, String action) {
                        if (news != null) {
                            String netWork = "";
                            if (NetworkUtil.isWifi(mContext)) {
                                netWork = "wifi";
                            }

                            if (NetworkUtil.is4G(mContext)) {
                                netWork = "4G";
                            }

                            if (NetworkUtil.is3G(mContext)) {
                                netWork = "3G";
                            }

                            if (NetworkUtil.is2G(mContext)) {
                                netWork = "2G";
                            }

                            // A new WebView is built on each upload just to read the default user
                            // agent string.
                            String userAgentString = new WebView(mContext).getSettings().getUserAgentString();

                            // The list index, not the adapter position, is logged as the item's
                            // place.
                            LogUpLoadHelper.videoUpLoad("null", "vtiyu", "" + newsPosition, userAgentString, videoUrl, videoDuration, playingTime, currentTime, action, "newslist", netWork);
                        }
                    }
                });

                tv_author.setText(news.getDfhname());
                // Loads the author's avatar through the circle transform.
                Glide.with(mContext).load(news.getDfhheadsrc()).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(iv_head);


                tv_time.setText(Utils.stringForTime(news.getVideoalltime()));

            }
        }

        public VideoNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Left empty; onBindViewHolder binds video rows through setNews(news, newsPosition).
         */
        @Override
        public void setNews(NewsBean.DataBean news) {

        }

        /**
         * Looks up the row's views once and sets up the chip list so each bind only swaps its
         * adapter.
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
            // Puts a 9 dp gap, converted to pixels, before every chip, including the first.
            rv_label.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = DeviceUtil.dip2px(9.0);
                }
            });

        }


    }


    /**
     * Row kind codes returned by getItemViewType and switched on in onCreateViewHolder; only NONE,
     * TITLE and the image and video kinds are produced there.
     */
    public static final int NEWS_TYPE_NONE = 0;//无效数据
    public static final int NEWS_TYPE_TITLE = 1;//标题
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 2;//大图
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 3;//一张小图
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 4;//两张小图
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 5;//三张小图
    public static final int NEWS_TYPE_VIDEO = 6;//视频

    public static final int NEWS_TYPE_ATLAS = 7;//图集


   /**
    * Holds the listener given to setOnStateChangeListener.
    */
   private OnStateChangeListener onStateChangeListener;

    /**
     * Callback type that takes a video player.
     */
    public interface OnStateChangeListener{
        void onCheckedPlayer(JCVideoPlayerStandard viedoPlayer);
    }

    /**
     * Stores the listener, replacing any earlier one; null is accepted.
     */
    public void setOnStateChangeListener(OnStateChangeListener listener){
        this.onStateChangeListener = listener;
    }
}
