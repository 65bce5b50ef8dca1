/*
 * Feeds a vertical list for a video news detail screen in which adapter position 0 always shows
 * topNews as a video row, and every later position p shows mNews item p - TOP_COUNT.
 * getItemViewType picks a layout code from each item's fields, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it and attaches a click listener. Video rows share
 * adapter-wide state: unShowMaskPosition decides which row has its mask hidden, and hasFirstPlay
 * allows only one automatic start of the top video. A player gaining focus stores its position and
 * posts ACTION_UPDATE, and the handler then rebinds every row. Video clicks and the end of
 * playback on wifi report positions through OnStateChangeListener, while clicks on other rows open
 * PrimaryNewsDetailActivity.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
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

public class VideoNewsDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Item i of this list appears at adapter position i + TOP_COUNT, so item 0 is at position 1.
     * The list may be null; getItemCount then reports only the top row, so it is never indexed.
     */
    private List<NewsBean.DataBean> mNews;
    private LayoutInflater layoutInflater;

    /**
     * Setting this does not rebind anything by itself: the rows only change on their next bind,
     * which onFocused forces by posting ACTION_UPDATE. Being one int, it lets at most one row hide
     * its mask at a time.
     */
    public void setUnShowMaskPosition(int unShowMaskPosition) {
        this.unShowMaskPosition = unShowMaskPosition;
    }

    /**
     * Set on the first bind of position 0 and never cleared, so later rebinds of the top row, for
     * example after every ACTION_UPDATE refresh, do not trigger the automatic start again.
     */
    private boolean hasFirstPlay = false;

    /**
     * -1 matches no row because adapter positions start at 0, so every video row shows its mask
     * until a player is focused or the top row is first bound.
     */
    private volatile int unShowMaskPosition = -1;
    /**
     * Adapter position of the video row whose player was last clicked, read through
     * getLastPlayPosition; stays -1 until any click.
     */
    private int lastPosition = -1;

    /**
     * Number of fixed rows ahead of the list items; every index conversion between the adapter and
     * mNews subtracts or adds it.
     */
    public static final int TOP_COUNT = 1;
    public static final int ACTION_UPDATE = 1;

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the adapter, so the
     * refresh runs later from that thread's message queue rather than inside the player callback
     * that requested it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored.
            switch (msg.what) {
                case ACTION_UPDATE:
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Bound at position 0. If it is null, onBindViewHolder skips that row, but getItemViewType
     * still reports it as a video row.
     */
    private NewsBean.DataBean topNews;

    /**
     * Layout codes returned by getItemViewType. onCreateViewHolder falls back to the empty row for
     * any code it has no case for, such as NEWS_TYPE_ATLAS.
     */
    public static final int NEWS_TYPE_NONE = 0;
    public static final int NEWS_TYPE_ATLAS = 1;
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 2;
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 3;
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 4;
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 5;
    public static final int NEWS_TYPE_VIDEO = 6;

    public VideoNewsDetailAdapter(Context mContext, List<NewsBean.DataBean> mNews, NewsBean.DataBean topNews) {
        this.layoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.topNews = topNews;
        this.mNews = mNews;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case NEWS_TYPE_NONE:
                View noneView = layoutInflater.inflate(R.layout.item_none, parent, false);
                holder = new NoneViewHolder(noneView);
                break;
            case NEWS_TYPE_ONE_LARGE_IMAGE:
                View oneLargeView = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                holder = new OneLargeIamgeNewsViewHolder(oneLargeView);
                break;
            case NEWS_TYPE_ONE_SMALL_IMAGE:
                View oneSmallView = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                holder = new OneSmallIamgeNewsViewHolder(oneSmallView);
                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE:
                View twoSmallView = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                holder = new TwoSmallIamgeNewsViewHolder(twoSmallView);
                break;
            case NEWS_TYPE_THREE_SMALL_IMAGE:
                View threeSmallView = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                holder = new ThreeSmallIamgeNewsViewHolder(threeSmallView);
                break;
            case NEWS_TYPE_VIDEO:
                View videoView = layoutInflater.inflate(R.layout.item_videoplayer_mask, parent, false);
                holder = new VideoNewsViewHolder(videoView);
                break;
            default:
                View noneView1 = layoutInflater.inflate(R.layout.item_none, parent, false);
                holder = new NoneViewHolder(noneView1);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsBean.DataBean news;
        if(position == 0){
            news = topNews;
        }else {
            news = mNews.get(position - TOP_COUNT);
        }
        if(news!=null) {
            if(holder instanceof VideoNewsViewHolder) {
                ((VideoNewsViewHolder)holder).bindNewsClickListener(news, true, position);
                ((VideoNewsViewHolder)holder).setNews(news, position);
            } else if(holder instanceof NewsBaseViewHolder) {
                ((NewsBaseViewHolder)holder).setNews(news);
                ((NewsBaseViewHolder)holder).bindNewsClickListener(news, false, position);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int newsType = NEWS_TYPE_NONE;
        if(position<TOP_COUNT){
            switch (position){
                case 0:
                    newsType = NEWS_TYPE_VIDEO;
                    break;
                default:
                    break;
            }
        }else {
            NewsBean.DataBean news = mNews.get(position-TOP_COUNT);
            if (news != null) {
                String isvideo = news.getIsvideo();
                String newstype=news.getNewstype();
                if("1".equals(isvideo)) {
                    newsType = NEWS_TYPE_VIDEO;
                } else if(!TextUtils.isEmpty(newstype)&&"video".equals(newstype.trim())) {
                    newsType=NEWS_TYPE_VIDEO;
                }else {
                    String bigpic = news.getBigpic();
                    if ("1".equals(bigpic)) {
                        newsType = NEWS_TYPE_ONE_LARGE_IMAGE;
                    } else {
                        int imgNum = 0;
                        try {
                            // A null or non-numeric imgsnum throws and is caught, leaving imgNum
                            // at 0 so that only the miniimg count decides.
                            imgNum = Integer.parseInt(news.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int miniImgSize = news.getMiniimg() == null ? 0 : news.getMiniimg().size();
                        // The counts are tested as either-or, and the smaller counts are tested
                        // first: imgsnum "5" with one miniimg gives one small image, and imgsnum
                        // "2" with three miniimgs gives two. If both counts are 0, the row stays
                        // NEWS_TYPE_NONE.
                        if (imgNum == 1 || miniImgSize == 1) {
                            newsType = NEWS_TYPE_ONE_SMALL_IMAGE;
                        } else if (imgNum == 2 || miniImgSize == 2) {
                            newsType = NEWS_TYPE_TWO_SMALL_IMAGE;
                        } else if (imgNum >= 3 || miniImgSize >= 3) {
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
        // the top news is always shown, followed by the list items
        int count = TOP_COUNT;
        // The + TOP_COUNT - TOP_COUNT part cancels out, so 5 list items give 6 rows, and a null or
        // empty list gives 1.
        if (mNews != null && mNews.size() != 0) {
            count+= mNews.size()+ TOP_COUNT -TOP_COUNT;
        }
        return count;
    }

    /**
     * Captures the item, the video flag and the adapter position at bind time. The holder replaces
     * the listener on every bind, so the captured values match the row's latest binding.
     */
    private class NewsClickListener implements View.OnClickListener{
        private NewsBean.DataBean news;
        private boolean isVideoNews;
        private int position;

        public NewsClickListener(NewsBean.DataBean news, boolean isVideoNews, int position) {
            this.news = news;
            this.isVideoNews = isVideoNews;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Non-video rows open the detail page. Video rows only report their own position
            // through onMove, and the click is dropped when no listener is set.
            if(!isVideoNews){
                toNewsDetail(news, isVideoNews);
            } else {
                if(onStateChangeListener!=null){
                    onStateChangeListener.onMove(position);
                }
            }
        }
    }

    /**
     * Does nothing for a null item. The "isPush" extra is the literal text "null", not a null
     * value. The remaining extras copy the item's url and its index, page and hot and
     * recommendation fields.
     */
    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            String newsDetailUrl = news.getUrl();
            Intent i = new Intent(mContext, PrimaryNewsDetailActivity.class);
            i.putExtra("isVideoNews", isVideoNews);
            i.putExtra("newsDetailUrl", newsDetailUrl);
            i.putExtra("isPush", "null");
            i.putExtra("from", "videoNewsDetail");
            i.putExtra("idx", news.getIdx());
            i.putExtra("pgnum", news.getPgnum());
            i.putExtra("isHot", news.getIshot());
            i.putExtra("recommondType", news.getRecommendtype());
            mContext.startActivity(i);
        }
    }

    /**
     * Keeps the row's root view so that the whole row is the click target.
     */
    public abstract class NewsBaseViewHolder extends BaseViewHolder {

        private View rootView;

        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        public abstract void setNews(NewsBean.DataBean news);

        /**
         * Each bind installs a new listener over the old one, so a recycled row never keeps the
         * previous item's click target.
         */
        public void bindNewsClickListener(NewsBean.DataBean news, boolean isVideoNews, int position) {
            if (rootView != null) {
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews, position));
            }
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row with no views to fill, used for items whose type cannot be decided; onBindViewHolder
     * binds nothing on it.
     */
    public class NoneViewHolder extends BaseViewHolder {
        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Video row: a player with a thumbnail, a mask over it, the total duration, the author's name
     * and round avatar, and a horizontal strip of labels.
     */
    public class VideoNewsViewHolder extends NewsBaseViewHolder {
        View rootView;
        JCVideoPlayerStandard videoplayer;
        View maskView;
        TextView tv_time;
        ImageView iv_head;
        TextView tv_author;
        RecyclerView rv_label;
        private VideoLabelAdapter videoLabelAdapter;

        public VideoNewsViewHolder(View itemView) {

            super(itemView);
            init(itemView);
        }

        /**
         * Left empty because onBindViewHolder binds video rows through the two-argument overload,
         * which also needs the position.
         */
        @Override
        public void setNews(NewsBean.DataBean news) {

        }

        /**
         * Runs once per holder. The layout manager and the decoration are set here rather than on
         * each bind, because every addItemDecoration call adds one more decoration and the offsets
         * would stack up on each rebind.
         */
        private void init(View root){
            this.rootView = root;
            maskView = root.findViewById(R.id.maskView);
            tv_time = (TextView) root.findViewById(R.id.tv_time);
            iv_head = (ImageView) root.findViewById(R.id.iv_head);
            tv_author = (TextView) root.findViewById(R.id.tv_author);
            videoplayer = (JCVideoPlayerStandard) root.findViewById(R.id.videoplayer);
            rv_label=(RecyclerView) root.findViewById(R.id.rv_label);
            LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_label.setLayoutManager(layoutManager);
            rv_label.addItemDecoration(new  RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every label, the first one included, gets a 9dp gap on its left.
                    outRect.left = (int) DeviceUtil.dip2px(9);
                }
            });
        }

        /**
         * A new label adapter is built on every bind. The thumbnail comes from the first lbimg
         * entry and is skipped when that list is null or empty or when its src is empty.
         */
        public void setNews(final NewsBean.DataBean news, final int  position){
            if(news!=null){
                videoLabelAdapter =new VideoLabelAdapter(mContext,news,true);
                rv_label.setAdapter(videoLabelAdapter);

                videoplayer.setUp(news.getVideo_link(), 1,news.getTopic());
                List<NewsBean.ImageBean> imgs = news.getLbimg();

                if(imgs!=null){
                    if (imgs.size()>0){
                        NewsBean.ImageBean img = imgs.get(0);
                        String src = img.getSrc();
                        if(!TextUtils.isEmpty(src)){
                            GlideUtil.with(mContext, videoplayer.thumbImageView, src);
                        }
                    }
                }

                tv_author.setText(news.getDfhname());
                Glide.with(mContext)
                        .load(news.getDfhheadsrc())
                        .error(R.drawable.icon_video_default)
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                        .into(iv_head);

                // Every rebind applies this rule, so after a refresh only the focused row stays
                // uncovered and any row focused before it is masked again.
                if(unShowMaskPosition == position){
                    maskView.setVisibility(View.GONE);
                } else {
                    maskView.setVisibility(View.VISIBLE);
                }

                // The player listeners are replaced on each bind and capture this bind's position
                // and item, so callbacks always report the row's latest position.
                videoplayer.setOnPlayStateChangeListener(new JCVideoPlayer.OnPlayStateChangeListener() {
                    @Override
                    public void onFocused() {
                        // Stores this row as the uncovered one, queues a full rebind so that all
                        // masks follow the new rule, and then hands the focused player to the
                        // listener.
                        setUnShowMaskPosition(position);
                        handler.sendEmptyMessage(ACTION_UPDATE);
                        if(onStateChangeListener!=null){
                            onStateChangeListener.onCheckedPlayer(videoplayer);
                        }
                    }

                    @Override
                    public void unFocused() {
                        // Sets the mask directly, without a refresh, so unShowMaskPosition keeps
                        // its value.
                        maskView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAutoComplete() {
                        // on wifi, move on to the next item when playback ends
                        if(NetworkUtil.isWifi(mContext)){
                            // Stops at the end of the list: in a list of 6 rows, position 5 would
                            // move to 6, which fails 6 < 6, so nothing happens.
                            if(position+1 < getItemCount()) {
                                if (onStateChangeListener != null) {
                                    onStateChangeListener.onMove(position + 1);
                                }
                            }
                        }
                    }
                });

                videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                    @Override
                    public void onPlayLogUpload(String videoUrl,String videoDuration,String playingTime,String currentTime,String action) {
                        if(news!=null){
                            // The checks run wifi, 4G, 3G, 2G, and each later match overwrites an
                            // earlier one. If none matches, the network field is sent as an empty
                            // string.
                            String net="";
                            if(NetworkUtil.isWifi(mContext)){
                                net="wifi";
                            }
                            if(NetworkUtil.is4G(mContext)){
                                net="4G";
                            }
                            if(NetworkUtil.is3G(mContext)){
                                net="3G";
                            }
                            if(NetworkUtil.is2G(mContext)){
                                net="2G";
                            }
                            // A new WebView is built on each upload just to read its user agent
                            // string.
                            String userAgentString = new WebView(mContext).getSettings().getUserAgentString();
                            // The row index is sent 1-based, so the top row reports "1".
                            LogUpLoadHelper.videoUpLoad("shipin","vtiyu",position+1+"",userAgentString,videoUrl,videoDuration,playingTime,currentTime,action,"detailpg",net);
                        }
                    }
                });

                // Shows the total length formatted by Utils.stringForTime. The label is hidden
                // when the player is clicked and shown again when the player releases the video.
                tv_time.setText(Utils.stringForTime(news.getVideoalltime()));
                videoplayer.setClickPosition(new JCVideoPlayer.ClickPosition(){

                    @Override
                    public void click() {
                        // Recorded for getLastPlayPosition before the duration label is hidden.
                        lastPosition=position;
                        tv_time.setVisibility(View.GONE);
                    }
                });
                videoplayer.setReleaseVideoListener(new JCVideoPlayer.OnReleaseVideoCallback(){

                    @Override
                    public void releaseComplete() {
                        tv_time.setVisibility(View.VISIBLE);
                    }
                });


                // the top video starts by itself once, on wifi only
                if(position == 0 && !hasFirstPlay){
                    if(NetworkUtil.isWifi(mContext)){
                        videoplayer.startButton.performClick();
                    }
                    // Runs even when the device is not on wifi, so the top row shows no mask on
                    // its first bind whether or not playback started. Because hasFirstPlay is also
                    // set either way, connecting to wifi later does not start playback.
                    setUnShowMaskPosition(position);
                    maskView.setVisibility(View.GONE);

                    hasFirstPlay = true;
                }
            }
        }
    }

    public class OneLargeIamgeNewsViewHolder extends OneSmallIamgeNewsViewHolder {
        // Bound as the one-picture row, whose layout holds the same views.
        public OneLargeIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row with one picture, a title and a source. The release time is hidden in init, yet its text
     * is still set on every bind.
     */
    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {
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

            newsReleaseTime.setVisibility(View.GONE);
        }

        @Override
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                // Resetting to the default icon first means a recycled row never shows the
                // previous item's picture while a load is pending or when this item has no
                // picture.
                newsImg.setImageResource(R.drawable.default_icon);
                if (imgs != null) {
                    if (imgs.size() > 0) {
                        NewsBean.ImageBean img = imgs.get(0);
                        String src = img.getSrc();
                        if (!TextUtils.isEmpty(src)) {
                            // The application context is passed to the image load instead of the
                            // adapter's context.
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg, src, R.drawable.default_icon);
                        }
                    }
                }

                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));
            }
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
     * Row with up to three pictures, a title and a source, also used for two-picture items.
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

        @Override
        public void setNews(NewsBean.DataBean news) {
            if (news != null) {
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));

                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                // All slots are reset first for the same recycling reason as in the one-picture
                // row. The null checks on newsImg3 let the two-picture layout share this code.
                newsImg1.setImageResource(R.drawable.default_icon);
                newsImg2.setImageResource(R.drawable.default_icon);
                if (newsImg3 != null) {
                    newsImg3.setImageResource(R.drawable.default_icon);
                }
                if (imgs != null) {
                    // Each slot is loaded only when the list reaches it and its src is not empty.
                    // Otherwise the view shows the default icon.
                    if (imgs.size() > 0) {
                        NewsBean.ImageBean img1 = imgs.get(0);
                        String src = img1.getSrc();
                        if (!TextUtils.isEmpty(src)) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg1, src, R.drawable.default_icon);
                        }
                    }

                    if (imgs.size() > 1) {
                        NewsBean.ImageBean img2 = imgs.get(1);
                        String src = img2.getSrc();
                        if (!TextUtils.isEmpty(src)) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg2, src, R.drawable.default_icon);
                        }
                    }

                    // A third entry in the list is ignored when the layout has no third picture.
                    if (imgs.size() > 2 && newsImg3 != null) {
                        NewsBean.ImageBean img3 = imgs.get(2);
                        String src = img3.getSrc();
                        if (!TextUtils.isEmpty(src)) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg3, src, R.drawable.default_icon);
                        }
                    }
                }
            }
        }
    }

    /**
     * Optional. Every place that calls it checks for null first, so events are dropped until one
     * is set.
     */
    private OnStateChangeListener onStateChangeListener;

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    /**
     * Returns the position of the video row whose player was last clicked, or -1 if none has been
     * clicked.
     */
    public int getLastPlayPosition(){
        return lastPosition;
    }

    /**
     * onCheckedPlayer receives the player that just gained focus. onMove receives an adapter
     * position: either the clicked video row, or the next row once playback ends on wifi.
     */
    public interface OnStateChangeListener {
        void onCheckedPlayer(JCVideoPlayerStandard current);
        void needMoveTo(int newNewsPosition);
        void onMove(int dPosition);
    }
}
