/*
 * Feeds a RecyclerView with a news list that starts with three fixed header rows: a pair of
 * recommended matches, a count of today's matches from TodayImportMatchNumBean, and a divider. One
 * row per news item follows the header. getItemViewType picks each row's layout from its position
 * and, for news rows, from the item's video flag, big-picture flag and picture count.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it through the
 * NewsBaseViewHolder, MatchBaseViewHolder or count-holder methods. Click listeners open match,
 * detail and login screens, book or cancel matches through BookHelper, or send broadcasts asking
 * the main screen to switch pages. Read news URLs are kept as one comma-joined string under the
 * "news_record" cache key, which decides title colors.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.model.bean.TodayImportMatchNumBean;
import com.cyralin.eastsports.newsmodule.homepage.view.activity.Html5NewsDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryVideoNewsDetailActivity;
import com.cyralin.eastsports.business.live.model.helper.BookHelper;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.cyralin.eastsports.login.view.LoginActivity;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.logupload.LogUpLoadHelper;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideCircleTransform;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新闻的Adapter
 *
 */
public class NewsAdapter extends RecyclerView.Adapter{

    /**
     * 新闻顶部页面的数量
     */
    public static final int NEWS_COUNT_TOP = 3;
    /**
     * 无类型新闻
     */
    public static final int NEWS_TYPE_NONE = 0;
    /**
     * 比赛直播页
     */
    public static  final int NEWS_TYPE_MATCH = 1;
    /**
     * 单一大图样式新闻
     */
    public static  final int NEWS_TYPE_ONE_LARGE_IMAGE = 2;
    /**
     * 单一小图样式新闻
     */
    public static  final int NEWS_TYPE_ONE_SMALL_IMAGE = 3;
    /**
     * 两张小图样式新闻
     */
    public static  final int NEWS_TYPE_TWO_SMALL_IMAGE = 4;
    /**
     * 三张小图样式新闻
     */
    public static  final int NEWS_TYPE_THREE_SMALL_IMAGE = 5;
    /**
     * 视频新闻
     */
    public static  final int NEWS_TYPE_VIDEO = 6;
    /**
     * 图集新闻
     */
    public static final int NEWS_TYPE_ATLAS = 7;
    /**
     * 今日重要赛事数量
     */
    public static final int NEWS_TYPE_TODAY_IMPORT_MATCH_NUM = 8;
    /**
     * 赛程章节分割线
     */
    public static final int NEWS_TYPE_MATCH_DIVIDER =9;

    /**
     * News items shown after the header rows. Adapter position p maps to index p - NEWS_COUNT_TOP,
     * so position 3 shows index 0. The list is held by reference, so a caller that changes it must
     * notify the adapter.
     */
    private List<NewsBean.DataBean> mNews;

    /**
     * Used for inflating, intents, broadcasts and BookHelper calls. toNewsDetail casts it to
     * Activity, so it must be an Activity wherever news rows can be clicked.
     */
    private Context mContext;
    /**
     * 主要用于展示布局
     */
    private LayoutInflater layoutInflater;
    /**
     * 新闻的标题
     */
    private String topicName;
    /**
     * 新闻的类型
     */
    private String newsType;
    /**
     * 新闻typecode
     */
    private String typeCode;
    /**
     * 比赛推荐集合
     */
    private List<MatchInfoBean> mMatchRecommends;
    /**
     * 是否有比赛推荐
     */
    private boolean hasNoMatch = false;
    /**
     * 今日重要赛事数量
     */
    private TodayImportMatchNumBean todayImportMatchNumBean;
    /**
     * 是否有今日重要赛程数量
     */
    private boolean hasNoImportMatchNum = false;

    /**
     * Stores the arguments as given. A null news list counts as zero news rows, and a null
     * recommendation list or count bean makes its header slot an empty row.
     */
    public NewsAdapter(Context context, String topicName, String newsType, String typeCode, List<NewsBean.DataBean> mNews, List<MatchInfoBean> mMatchRecommends, TodayImportMatchNumBean todayImportMatchNumBean) {
        layoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mNews = mNews;
        this.topicName = topicName;
        this.newsType = newsType;
        this.typeCode = typeCode;
        this.mMatchRecommends = mMatchRecommends;
        this.todayImportMatchNumBean = todayImportMatchNumBean;
    }

    /**
     * Maps each view type to its layout and holder. NEWS_TYPE_NONE and any type not listed, such
     * as NEWS_TYPE_ATLAS, get the empty item_none row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseViewHolder = null;
        switch (viewType){
            case NEWS_TYPE_NONE:
                View noneView = layoutInflater.inflate(R.layout.item_none,parent,false);
                baseViewHolder = new NoneViewHolder(noneView);
                break;
            case NEWS_TYPE_MATCH:
                View matchView = layoutInflater.inflate(R.layout.item_match,parent,false);
                baseViewHolder = new MatchViewHolder(matchView);
                break;
            case NEWS_TYPE_ONE_SMALL_IMAGE://一张小图
                View oneSmallImgView = layoutInflater.inflate(R.layout.item_one_small_img,parent,false);
                baseViewHolder = new OneSmallIamgeNewsViewHolder(oneSmallImgView);
                break;
            case NEWS_TYPE_ONE_LARGE_IMAGE://一张大图
                View oneLargeImgView = layoutInflater.inflate(R.layout.item_one_large_img,parent,false);
                baseViewHolder = new OneLargeIamgeNewsViewHolder(oneLargeImgView);
                break;
            case NEWS_TYPE_TWO_SMALL_IMAGE://两张小图
                View twoSmallImgView = layoutInflater.inflate(R.layout.item_two_small_imgs,parent,false);
                baseViewHolder = new TwoSmallIamgeNewsViewHolder(twoSmallImgView);
                break;
            case NEWS_TYPE_THREE_SMALL_IMAGE://三张小图
                View threeSmallImgView = layoutInflater.inflate(R.layout.item_three_small_imgs,parent,false);
                baseViewHolder = new ThreeSmallIamgeNewsViewHolder(threeSmallImgView);
                break;
            case NEWS_TYPE_VIDEO:
                View videoView = layoutInflater.inflate(R.layout.item_video,parent,false);
                baseViewHolder = new VideoNewsViewHolder(videoView);
                break;
            case NEWS_TYPE_TODAY_IMPORT_MATCH_NUM:
                View todayImportMatchNumView = layoutInflater.inflate(R.layout.item_today_import_match_num,parent,false);
                baseViewHolder = new TodayImportMatchNumViewHolder(todayImportMatchNumView);
                break;
            case NEWS_TYPE_MATCH_DIVIDER:
                View matchDividerView = layoutInflater.inflate(R.layout.item_match_divider,parent,false);
                baseViewHolder = new MatchDividerViewHolder(matchDividerView);
                break;
            default:
                View noneView1 = layoutInflater.inflate(R.layout.item_none,parent,false);
                baseViewHolder = new NoneViewHolder(noneView1);
        }
        return baseViewHolder;
    }

    /**
     * Dispatches on the holder's base class. News holders get the item at position -
     * NEWS_COUNT_TOP, the match holder gets the first two recommendations, and the count holder
     * gets the bean. NoneViewHolder and MatchDividerViewHolder pass none of the checks and bind
     * nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder extends BaseViewHolder, so this cast holds for
        // rows from this adapter.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        if (baseViewHolder instanceof NewsBaseViewHolder){
            // A news holder only appears at positions NEWS_COUNT_TOP and above, so the index is
            // not negative. Position 4 reads mNews index 1, and that same index is passed on as
            // the item's position for the top badge and video logging.
            NewsBean.DataBean dataBean = mNews.get(position - NEWS_COUNT_TOP);
            if (dataBean != null){
                ((NewsBaseViewHolder) baseViewHolder).setNews(dataBean,position - NEWS_COUNT_TOP);
                // The boolean chooses which detail screen a tap opens in toNewsDetail.
                if (baseViewHolder instanceof VideoNewsViewHolder) {//视频新闻
                    ((NewsBaseViewHolder) baseViewHolder).bindNewsClickListener(dataBean, true, position - NEWS_COUNT_TOP);
                }else {
                    ((NewsBaseViewHolder) baseViewHolder).bindNewsClickListener(dataBean, false, position - NEWS_COUNT_TOP);
                }
            }
        }
        // Reading indexes 0 and 1 relies on getItemViewType having chosen NEWS_TYPE_MATCH only
        // when the list held at least two recommendations.
        if (baseViewHolder instanceof MatchBaseViewHolder){
            ((MatchBaseViewHolder)baseViewHolder).setMatchRecommend(mMatchRecommends.get(0), mMatchRecommends.get(1));
            ((MatchBaseViewHolder)baseViewHolder).bindMatchClickListener(mMatchRecommends.get(0),mMatchRecommends.get(1));
        }
        if (baseViewHolder instanceof TodayImportMatchNumViewHolder){
            ((TodayImportMatchNumViewHolder)baseViewHolder).setImportMatchNum(todayImportMatchNumBean);
            ((TodayImportMatchNumViewHolder)baseViewHolder).bindClickListener();
        }
    }

    /**
     * Decides each row's layout. Positions 0 to 2 are header slots, and every later position is a
     * news item classified by its own fields.
     */
    @Override
    public int getItemViewType(int position) {
        int type = NEWS_TYPE_NONE;
        if (position < NEWS_COUNT_TOP){
            switch (position){
                case 0://在第一页显示比赛推荐
                    // Two recommendations are required because the match row shows exactly two;
                    // with fewer, or a null list, the slot becomes an empty row. The flag records
                    // the outcome so position 2 can tell whether any header content is shown.
                    if (mMatchRecommends != null && mMatchRecommends.size()>=2) {
                        type = NEWS_TYPE_MATCH;
                        hasNoMatch = false;
                    }else {
                        type = NEWS_TYPE_NONE;
                        hasNoMatch = true;
                    }
                    break;
                case 1://在第二页显示今日比赛重要数量
                    // The count row needs a bean that reports data. Otherwise the slot is empty
                    // and the flag tells position 2 that it is missing.
                    if (todayImportMatchNumBean != null && todayImportMatchNumBean.hasData()) {
                        type = NEWS_TYPE_TODAY_IMPORT_MATCH_NUM;
                        hasNoImportMatchNum = false;
                    } else {
                        type = NEWS_TYPE_NONE;
                        hasNoImportMatchNum = true;
                    }
                    break;
                case 2:
                    // Reads the flags left by the latest typing of positions 0 and 1, so the
                    // result depends on those positions having been typed first. While neither
                    // flag has been set, both are false and the divider is shown.
                    if (hasNoMatch && hasNoImportMatchNum) {//如果比赛推荐和今日比赛的数量都没有显示，则不显示分割线
                        type = NEWS_TYPE_NONE;
                    }else {
                        type = NEWS_TYPE_MATCH_DIVIDER;
                    }
                    break;
                default:
                    break;
            }
        }else {
            // News rows are classified in order. A video flag of "1" or a trimmed newstype of
            // "video" wins first, then a big-picture flag of "1", then the picture count.
            NewsBean.DataBean news = mNews.get(position - NEWS_COUNT_TOP);
            // A null item keeps NEWS_TYPE_NONE, and onBindViewHolder then binds nothing for its
            // empty row.
            if (news != null) {

                String isvideo = news.getIsvideo();
                String newsType = news.getNewstype();

                if ("1".equals(isvideo)) {//视频新闻
                    type = NEWS_TYPE_VIDEO;
                } else if (!TextUtils.isEmpty(newsType) && "video".equals(newsType.trim())) {//视频新闻
                    type = NEWS_TYPE_VIDEO;
                }else {
                    String bigpic = news.getBigpic();
                    if ("1".equals(bigpic)) {
                        type = NEWS_TYPE_ONE_LARGE_IMAGE;
                    } else {
                        // imgsnum stays 0 when the field is missing or not a number; the stack
                        // trace is printed and classification continues.
                        int imgsnum = 0;
                        try {
                            imgsnum = Integer.parseInt(news.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int miniImgSize = 0;
                        if (news.getMiniimg() != null) {
                            miniImgSize = news.getMiniimg().size();
                        }
                        // The declared count and the real mini-image list are tested together,
                        // smallest count first. imgsnum "2" with three mini images gives
                        // TWO_SMALL_IMAGE, and imgsnum "abc" with one mini image gives
                        // ONE_SMALL_IMAGE. When both are 0 the type stays NEWS_TYPE_NONE and the
                        // item shows as an empty row.
                        if (imgsnum == 1 || miniImgSize == 1) {
                            type = NEWS_TYPE_ONE_SMALL_IMAGE;
                        } else if (imgsnum == 2 || miniImgSize == 2) {
                            type = NEWS_TYPE_TWO_SMALL_IMAGE;
                        } else if (imgsnum >= 3 || miniImgSize >= 3){
                            type = NEWS_TYPE_THREE_SMALL_IMAGE;
                        }
                    }
                }
            }
        }
        return type;
    }

    /**
     * Always NEWS_COUNT_TOP more than the news count, so the three header slots exist even with no
     * news; a null list gives 3 rows.
     */
    @Override
    public int getItemCount() {
        int newsCount = 0;
        if (mNews != null){
            newsCount  = mNews.size();
        }
        return  NEWS_COUNT_TOP+newsCount;
    }

    /************************************ 基 类*******************************************/
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 没有数据
     */
    public class NoneViewHolder extends BaseViewHolder {
        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * 新闻ViewHolder基类
     */
    public abstract class NewsBaseViewHolder extends BaseViewHolder{
        /**
         * The row's whole view, so a tap anywhere on the row opens the item.
         */
        private View rootView;
        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
        /**
         * Implementations fill the row from the item. newsPosition is the index in mNews, used for
         * the top badge (shown only at index 0) and for video log uploads.
         */
        public abstract void setNews(NewsBean.DataBean news,int newsPosition);
        /**
         * Called on every bind and replaces the previous listener, so a recycled row opens the
         * item it now shows.
         */
        public void bindNewsClickListener(NewsBean.DataBean news, boolean isVideoNews, int position){
            if (rootView != null) {
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews, position));
            }
        }
    }

    /****************************************** 各 类 *******************************************/

    /**
     * 阅读过的新闻url + ","拼接起来存入SP中
     */
    protected void markReadNews(final String url, final int position){
        // Appends the URL to the comma-joined "news_record" cache on an io thread, then redraws
        // all rows on the main thread so bound titles pick up the read color. A URL already
        // contained in the cache, by substring, is not added again. An empty URL is skipped unless
        // the cache is empty, in which case it is stored as is.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String cache = CacheUtils.getString("news_record", "");
                String temp_cache = "";
                if (TextUtils.isEmpty(cache)) {
                    temp_cache = url;
                    CacheUtils.putString("news_record", temp_cache);
                } else {
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cache) && !cache.contains(url)) {
                        temp_cache = cache + "," + url;
                        CacheUtils.putString("news_record", temp_cache);
                    }
                }
                // Completion is the only signal sent, and no items are emitted; onCompleted on the
                // main thread does the redraw.
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
                // Rebinds every row, not just the tapped one, through the full onBindViewHolder
                // path with no payload.
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    /**
     * 改变文字颜色
     *
     * @param newsTitle
     * @param newsInfo
     */
    public static void markReadNews(TextView newsTitle, NewsBean.DataBean newsInfo) {
        // A title counts as read when its URL occurs anywhere in the cached string, which is a
        // substring test over the whole joined value. An empty URL or an empty cache gives the
        // unread color.
        String cacheIds = CacheUtils.getString("news_record", "");
        String id = newsInfo.getUrl();
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(cacheIds) && cacheIds.contains(id)) {
            newsTitle.setTextColor(Color.parseColor("#989ba4"));
        } else {
            newsTitle.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * Partial rebind. When the first payload is an Integer and the holder is a one-picture row or
     * its large-picture subclass, only the title color is refreshed. Every other case falls
     * through to the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (payloads != null && !payloads.isEmpty() && payloads.get(0) instanceof Integer && holder instanceof OneSmallIamgeNewsViewHolder) {//定向刷新
            // Uses the same position-to-index offset as the full bind.
            markReadNews(((OneSmallIamgeNewsViewHolder) holder).newsTitle, mNews.get(position - NEWS_COUNT_TOP));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * 比赛直播ViewHolder基类
     */
    public abstract class MatchBaseViewHolder extends  BaseViewHolder{
        public  MatchBaseViewHolder(View itemView) {
            super(itemView);
        }
        /**
         * Either argument may be null. MatchViewHolder then leaves that match's views as they
         * were.
         */
        public abstract void setMatchRecommend(MatchInfoBean matchRecommend1, MatchInfoBean matchRecommend2);
        public abstract void bindMatchClickListener(MatchInfoBean matchRecommend1,MatchInfoBean matchRecommend2);
    }

    public class MatchViewHolder extends MatchBaseViewHolder{

        /**
         * Views for the first recommended match; the match2_ fields below mirror them for the
         * second match.
         */
        TextView match1_title;
        ImageView match1_host_team_icon;
        TextView match1_host_team_name;
        ImageView match1_visit_team_icon;
        TextView match1_visit_team_name;
        TextView match1_score;
        CheckedTextView match1_state;
        TextView txt_hasBookedMatch1;


        TextView match2_title;
        ImageView match2_host_team_icon;
        TextView match2_host_team_name;
        ImageView match2_visit_team_icon;
        TextView match2_visit_team_name;
        TextView match2_score;
        CheckedTextView match2_state;
        TextView txt_hasBookedMatch2;

        /**
         * Tappable areas: each match card, plus the data and schedule shortcuts wired in
         * bindMatchClickListener.
         */
        LinearLayout layout_match1;
        LinearLayout layout_match2;
        LinearLayout layout_data;
        LinearLayout layout_schedule;

        /**
         * Shown or hidden by topic name in setMatchRecommend.
         */
        LinearLayout layout_match_more;

        public MatchViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Fills both match cards. Each card gets a title, team names and logos, then a score or
         * start time and a state chip chosen from the parsed getIsmatched value and the booking
         * state.
         */
        @Override
        public void setMatchRecommend(MatchInfoBean matchRecommend1, MatchInfoBean matchRecommend2) {

            //如果是(推荐)，需要隐藏底部
            if (topicName != null && "推荐".equals(topicName.trim())) {
                // The footer is hidden only when the trimmed topic name equals the literal checked
                // here; a null topic shows it.
                layout_match_more.setVisibility(View.GONE);
            } else {
                layout_match_more.setVisibility(View.VISIBLE);
            }

            if (matchRecommend1 != null) {
                match1_title.setText(matchRecommend1.getTplv001());
                match1_host_team_name.setText(matchRecommend1.getHome_team());
                // Logos load through the application context with full disk caching, cropped to
                // fill the view.
                Glide.with(BaseApplication.getContext()).load(matchRecommend1.getHome_logoname()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(match1_host_team_icon);
                match1_visit_team_name.setText(matchRecommend1.getVisit_team());
                Glide.with(BaseApplication.getContext()).load(matchRecommend1.getVisit_logoname()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(match1_visit_team_icon);

                // States per the branch comments: 0 is live, 1 is finished and -1 is not started.
                // A missing or non-numeric value stays 0 and is drawn as live.
                int isMatched = 0;
                try {
                    isMatched = Integer.parseInt(matchRecommend1.getIsmatched());
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Live and finished both show the score as home-visit, so scores 2 and 1 give
                // "2-1", and both hide the booked label.
                if (isMatched == 0){//直播中
                    match1_state.setBackgroundResource(R.drawable.bg_match_state_fill);
                    match1_state.setTextColor(Color.WHITE);
                    match1_state.setText(R.string.match_state_inMatch);
                    match1_state.setVisibility(View.VISIBLE);
                    txt_hasBookedMatch1.setVisibility(View.GONE);
                    match1_score.setText(matchRecommend1.getHome_score() + "-" + matchRecommend1.getVisit_score());
                }else if (isMatched == 1){//完赛
                    match1_state.setBackgroundResource(R.drawable.bg_match_state_fill);
                    match1_state.setTextColor(Color.WHITE);
                    match1_state.setText(R.string.match_state_matched);
                    match1_state.setVisibility(View.VISIBLE);
                    txt_hasBookedMatch1.setVisibility(View.GONE);
                    match1_score.setText(matchRecommend1.getHome_score() + "-" + matchRecommend1.getVisit_score());
                } else if (isMatched == -1){
                    // Before the start, the score slot shows the start time, and the chip shows
                    // either the booked look or the book-me look, depending on BookHelper.
                    match1_score.setText(TimeUtils.getMatchTime(mContext, matchRecommend1.getStarttime()));
                    if (BookHelper.hasBookedMatch(mContext, matchRecommend1)){//已预约
                        match1_state.setVisibility(View.VISIBLE);
                        txt_hasBookedMatch1.setVisibility(View.GONE);
                        match1_state.setBackgroundResource(R.drawable.bg_match_state_gray);
                        match1_state.setTextColor(Color.parseColor("#999999"));
                        match1_state.setText(R.string.match_state_hasBooked);
                    }else {//未预约
                        match1_state.setVisibility(View.VISIBLE);
                        txt_hasBookedMatch1.setVisibility(View.GONE);
                        match1_state.setBackgroundResource(R.drawable.bg_match_state_stroke);
                        match1_state.setTextColor(Color.parseColor("#1b8bd9"));
                        match1_state.setText(R.string.match_state_bookMatch);
                    }
                }
            }

            // Applies the same rules as the first match to the second set of views.
            if (matchRecommend2 != null) {
                match2_title.setText(matchRecommend2.getTplv001());
                match2_host_team_name.setText(matchRecommend2.getHome_team());
                Glide.with(BaseApplication.getContext()).load(matchRecommend2.getHome_logoname()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(match2_host_team_icon);
                match2_visit_team_name.setText(matchRecommend2.getVisit_team());
                Glide.with(BaseApplication.getContext()).load(matchRecommend2.getVisit_logoname()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(match2_visit_team_icon);

                int isMatched = 0;
                try {
                    isMatched = Integer.parseInt(matchRecommend2.getIsmatched());
                }catch (Exception e){}

                if (isMatched == 0){//直播中
                    match2_state.setBackgroundResource(R.drawable.bg_match_state_fill);
                    match2_state.setTextColor(Color.WHITE);
                    match2_state.setText(R.string.match_state_inMatch);
                    match2_state.setVisibility(View.VISIBLE);
                    txt_hasBookedMatch2.setVisibility(View.GONE);
                    match2_score.setText(matchRecommend2.getHome_score() + "-" + matchRecommend2.getVisit_score());
                }else if (isMatched == 1){//完赛
                    match2_state.setBackgroundResource(R.drawable.bg_match_state_fill);
                    match2_state.setTextColor(Color.WHITE);
                    match2_state.setText(R.string.match_state_matched);
                    match2_state.setVisibility(View.VISIBLE);
                    txt_hasBookedMatch2.setVisibility(View.GONE);
                    match2_score.setText(matchRecommend2.getHome_score() + "-" + matchRecommend2.getVisit_score());
                } else if (isMatched == -1){
                    match2_score.setText(TimeUtils.getMatchTime(mContext, matchRecommend2.getStarttime()));
                    if (BookHelper.hasBookedMatch(mContext, matchRecommend2)){//已预约
                        match2_state.setVisibility(View.VISIBLE);
                        txt_hasBookedMatch2.setVisibility(View.GONE);
                        match2_state.setBackgroundResource(R.drawable.bg_match_state_gray);
                        match2_state.setTextColor(Color.parseColor("#999999"));
                        match2_state.setText(R.string.match_state_hasBooked);
                    }else {//未预约
                        match2_state.setBackgroundResource(R.drawable.bg_match_state_stroke);
                        match2_state.setTextColor(Color.parseColor("#1b8bd9"));
                        match2_state.setText(R.string.match_state_bookMatch);
                        match2_state.setVisibility(View.VISIBLE);
                        txt_hasBookedMatch2.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * The listeners capture this bind's match objects, so a recycled row acts on what it now
         * shows. The schedule shortcut uses the first match.
         */
        @Override
        public void bindMatchClickListener(MatchInfoBean matchRecommend1, MatchInfoBean matchRecommend2) {
            if(layout_match1 != null){
                layout_match1.setOnClickListener(new MatchClickListener(matchRecommend1));
            }
            if (layout_match2 != null) {
                layout_match2.setOnClickListener(new MatchClickListener(matchRecommend2));
            }
            if (layout_data != null) {
                layout_data.setOnClickListener(new DataClickListener());
            }
            if (layout_schedule != null) {
                layout_schedule.setOnClickListener(new ScheduleClickListener(matchRecommend1));
            }
            if (match1_state != null) {
                match1_state.setOnClickListener(new MatchStateListener(matchRecommend1));
            }
            if (match2_state != null) {
                match2_state.setOnClickListener(new MatchStateListener(matchRecommend2));
            }
        }

        /**
         * Looks up every view once per holder. match1_score and match2_score are dereferenced
         * right away, so the item_match layout must contain them.
         */
        private void init(View root){
            match1_title = (TextView) root.findViewById(R.id.match1_title);
            match1_host_team_icon = (ImageView) root.findViewById(R.id.match1_host_team_icon);
            match1_host_team_name = (TextView) root.findViewById(R.id.match1_host_team_name);
            match1_visit_team_icon = (ImageView) root.findViewById(R.id.match1_visit_team_icon);
            match1_visit_team_name = (TextView) root.findViewById(R.id.match1_visit_team_name);
            match1_score = (TextView) root.findViewById(R.id.match1_score);
            match1_score.setSelected(true);
            match1_state = (CheckedTextView) root.findViewById(R.id.match1_state);
            txt_hasBookedMatch1 = (TextView) root.findViewById(R.id.txt_hasBookedMatch1);

            match2_title = (TextView) root.findViewById(R.id.match2_title);
            match2_host_team_icon = (ImageView) root.findViewById(R.id.match2_host_team_icon);
            match2_host_team_name = (TextView) root.findViewById(R.id.match2_host_team_name);
            match2_visit_team_icon = (ImageView) root.findViewById(R.id.match2_visit_team_icon);
            match2_visit_team_name = (TextView) root.findViewById(R.id.match2_visit_team_name);
            match2_score = (TextView) root.findViewById(R.id.match2_score);
            match2_score.setSelected(true);
            match2_state = (CheckedTextView) root.findViewById(R.id.match2_state);
            txt_hasBookedMatch2 = (TextView) root.findViewById(R.id.txt_hasBookedMatch2);

            layout_match1 = (LinearLayout) root.findViewById(R.id.layout_match1);
            layout_match2 = (LinearLayout) root.findViewById(R.id.layout_match2);
            layout_data = (LinearLayout) root.findViewById(R.id.layout_data);
            layout_schedule = (LinearLayout) root.findViewById(R.id.layout_schedule);
            layout_match_more = (LinearLayout) root.findViewById(R.id.layout_match_more);
        }

    }

    /**
     * 比赛推荐的点击事件
     */
    private class MatchClickListener implements View.OnClickListener {
        MatchInfoBean match;
        public MatchClickListener(MatchInfoBean match){
            this.match = match;
        }
        /**
         * Logs an analytics event, then opens the live page for this match whatever its state.
         */
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "HotMatchClick");
            toMatch(match);


        }
    }

    /**
     * 数据按钮的点击事件
     */
    private class DataClickListener implements View.OnClickListener {
        /**
         * Logs the event with the topic name as its value, then asks the main screen to switch.
         */
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "Data", topicName);
            toData();
        }
    }

    /**
     *点击数据
     */
    private void toData(){
        //通知MainActivity底部显示对应的Fragment
        Intent i = new Intent("mainActivityShowChange");
        // toData only sends this broadcast and changes no adapter state; the action and the
        // showTag value must match what its receiver expects.
        i.putExtra("showTag","showData");
        mContext.sendBroadcast(i);
    }


    /**
     * 赛程按钮的点击事件
     */
    private class ScheduleClickListener implements View.OnClickListener {
        MatchInfoBean matchRecommend;
        public ScheduleClickListener(MatchInfoBean matchRecommend) {
            this.matchRecommend = matchRecommend;
        }

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "Schedule", topicName);
            toSchedule(matchRecommend);
        }
    }

    /**
     * 去赛程
     * @param matchRecommend
     */
    private void toSchedule(MatchInfoBean matchRecommend){
        // A null match does nothing. Otherwise the detail screen gets the match's getSaishi_id,
        // the adapter's typeCode and the match's Tplv001 title.
        if(matchRecommend != null) {
            Intent intent = new Intent(mContext, MatchDetailActivity.class);
            intent.putExtra("match.saiShiId", matchRecommend.getSaishi_id());
            intent.putExtra("match.newsType", typeCode);
            intent.putExtra("match.name",matchRecommend.getTplv001());
            mContext.startActivity(intent);
        }
    }

    /**
     * 比赛状态的点击事件
     */
    private class MatchStateListener implements View.OnClickListener {
        private MatchInfoBean match;
        public MatchStateListener(MatchInfoBean match){
            this.match = match;
        }
        @Override
        public void onClick(View v) {
            // Acts on the same parsed state that setMatchRecommend used to draw the chip. Live
            // opens the live page, finished opens it with isShowJiJin set, and not started books
            // or cancels. An unparseable state falls to 0 and opens the live page, matching how
            // the chip was drawn.
            if (match != null){
                int isMatched = 0;
                try {
                    isMatched = Integer.parseInt(match.getIsmatched());
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (isMatched == 0){//直播中
                    toMatch(match);
                }else if (isMatched == 1){//完赛
                    toJiJin(match);
                } else if (isMatched == -1){
                    if (!BookHelper.hasBookedMatch(mContext, match)){//未预约

                        // Booking needs a logged-in user. Otherwise the login screen opens and
                        // nothing is booked, though the analytics event below is still logged.
                        if (!LoginManager.getInstance().isOnline()){//去登录
                            Intent i = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(i);
                        }else {
                            //预约赛程
                            bookMatch(match);

                            // Writes true only when the flag is stored as false. An absent key
                            // defaults to true and is not written.
                            if (!CacheUtils.getBoolean("receive_order", true)) {//以前没有预约过赛程
                                CacheUtils.putBoolean("receive_order", true);
                            }

                        }

                        MobclickAgent.onEvent(mContext, "Order", "首页");


                    }else {//取消预约
                        // A tap on an already booked match cancels it, and after the refresh the
                        // chip redraws as bookable.
                        cancleMatch(match);
                    }
                }
            }
        }
    }
    /**
     * 取消预约赛程
     */
    private void cancleMatch(MatchInfoBean match){
        // Removes the booking from BookHelper's store before the refresh, so the redraw sees the
        // new state.
        BookHelper.cancleBookedMatch(mContext, match);
        // Full refresh so setMatchRecommend re-reads BookHelper and redraws the chip.
        notifyDataSetChanged();
    }


    /**
     * 去比赛直播页
     */
    private void toMatch(MatchInfoBean match){
        // Passes the bean itself as the "matchInfo" extra, so MatchInfoBean must be Parcelable or
        // Serializable for this putExtra to compile.
        Intent i = new Intent(mContext, MatchLiveActivity.class);
        i.putExtra("matchInfo", match);
        mContext.startActivity(i);
    }

    /**
     * 去剧透页面
     *
     * @param match
     */
    private void toZhiBo(MatchInfoBean match) {
        // Opens the match's getLiveurl page in the HTML5 detail screen; does nothing for null.
        if (match != null) {
            Intent i = new Intent(mContext, Html5NewsDetailActivity.class);
            i.putExtra("newsDetailUrl",match.getLiveurl());
            mContext.startActivity(i);
        }
    }

    /**
     * 去锦集
     *
     * @param match
     */
    private void toJiJin(MatchInfoBean match) {
        // Opens the same live screen as toMatch, with isShowJiJin set to true; does nothing for
        // null.
        if (match != null) {
            Intent i = new Intent(mContext, MatchLiveActivity.class);
            i.putExtra("isShowJiJin",true);
            i.putExtra("matchInfo", match);
            mContext.startActivity(i);
        }
    }

    /**
     * 预约赛程
     */
    private void bookMatch(MatchInfoBean match){
        // Books through BookHelper, then refreshes so the chip switches to the booked look.
        BookHelper.bookMatch(mContext, match);
        notifyDataSetChanged();
    }


    public class ThreeSmallIamgeNewsViewHolder extends NewsBaseViewHolder{
        TextView newsTitle;
        TextView newsSource;
        TextView newsReleaseTime;

        ImageView newsImg1;
        ImageView newsImg2;
        ImageView newsImg3;

        ImageView newsTopImg;

        public ThreeSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * newsImg3 may be null, and the two-picture subclass relies on that. The release time view
         * is hidden here once, though setNews still fills its text.
         */
        private void init(View root){
            newsImg1 = (ImageView) root.findViewById(R.id.newsImg1);
            newsImg2 = (ImageView) root.findViewById(R.id.newsImg2);
            newsImg3 = (ImageView) root.findViewById(R.id.newsImg3);

            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
            newsReleaseTime.setVisibility(View.GONE);
            newsTopImg = (ImageView) root.findViewById(R.id.newsTopImg);

        }

        /**
         * Resets all three pictures to the placeholder, then loads up to three mini images in list
         * order, skipping any with an empty src. Title, source, top badge and read color are set
         * on the same pass.
         */
        @Override
        public void setNews(NewsBean.DataBean news, int newsPosition) {
            if (news != null){
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext,news.getDate()));

                //是否显示置顶图片
                if ("1".equals(news.getIszhiding()) && newsPosition == 0) {//每页第一个为置顶
                    newsTopImg.setVisibility(View.VISIBLE);
                } else {
                    newsTopImg.setVisibility(View.GONE);
                }

                // Clearing first stops a recycled row from keeping the previous item's pictures
                // when this item has fewer or no images.
                clearImg(newsImg1);
                clearImg(newsImg2);
                clearImg(newsImg3);
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null) {
                    if (imgs.size() > 0) {
                        NewsBean.ImageBean img1 = imgs.get(0);
                        if (!TextUtils.isEmpty(img1.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg1, img1.getSrc(), R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 1) {
                        NewsBean.ImageBean img2 = imgs.get(1);
                        if (!TextUtils.isEmpty(img2.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg2, img2.getSrc(), R.drawable.default_icon);
                        }
                    }
                    // The third picture loads only when the layout has a third view, which the
                    // two-picture layout lacks.
                    if (imgs.size() > 2 && newsImg3 != null) {
                        NewsBean.ImageBean img3 = imgs.get(2);
                        if (!TextUtils.isEmpty(img3.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg3, img3.getSrc(), R.drawable.default_icon);
                        }
                    }
                }
                // Colors the title by read state from the "news_record" cache.
                markReadNews(newsTitle,news);
            }
        }

        /**
         * Glide.clear cancels any pending load into this view before the placeholder is set, so a
         * late result from an earlier bind cannot overwrite it.
         */
        private void clearImg(ImageView img) {
            if (img != null) {
                Glide.clear(img);
                img.setImageResource(R.drawable.default_icon);
            }
        }
    }


    public class TwoSmallIamgeNewsViewHolder extends ThreeSmallIamgeNewsViewHolder {
        // Bound as the three-picture row: its layout lacks only the third picture, which is
        // skipped when its view is missing.
        public TwoSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder{
        TextView newsTitle;
        TextView newsSource;
        TextView newsReleaseTime;

        ImageView newsImg;

        ImageView newsTopImg;
        View rootView;


        public OneSmallIamgeNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * The release time is hidden once at creation, matching the three-picture row.
         */
        private void init(View root){
            rootView = root;
            newsImg = (ImageView) root.findViewById(R.id.newsImg);
            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
            newsReleaseTime.setVisibility(View.GONE);
            newsTopImg = (ImageView) root.findViewById(R.id.newsTopImg);
        }

        /**
         * Sets the placeholder first, then loads only the first mini image when its src is not
         * empty. Title, source, top badge and read color follow the three-picture row's rules.
         */
        @Override
        public void setNews(NewsBean.DataBean news,int newsPosition) {
            if (news != null) {
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                newsImg.setImageResource(R.drawable.default_icon);
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.withCenterCrop(BaseApplication.getContext(), newsImg, img.getSrc(), R.drawable.default_icon);
                    }
                }
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(mContext, news.getDate()));
                //是否显示置顶图片
                if ("1".equals(news.getIszhiding()) && newsPosition == 0) {//每页第一个为置顶
                    newsTopImg.setVisibility(View.VISIBLE);
                } else {
                    newsTopImg.setVisibility(View.GONE);
                }
                markReadNews(newsTitle,news);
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
     * 视频新闻
     */
    public class VideoNewsViewHolder extends NewsBaseViewHolder {
        /**
         * 标签
         */
        private VideoLabelAdapter videoLabelAdapter;

        View rootView;
        /**
         * 用户信息
         */
        ImageView iv_head;
        TextView tv_author;

        /**
         * Player view; its thumbImageView receives the cover picture.
         */
        JCVideoPlayerStandard videoplayer;

        /**
         * 标签
         */
        RecyclerView rv_label;

        public VideoNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        /**
         * Sets up the label list once per holder: horizontal, with 9dp converted to pixels added
         * to the left of every label.
         */
        private void init(View root) {
            rootView = root;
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
                    outRect.left = (int)DeviceUtil.dip2px(9);
                }
            });
        }

        /**
         * Builds a fresh label adapter, sets the cover picture and the video source with the topic
         * as title, hooks play logging, then fills the uploader's name and avatar.
         */
        @Override
        public void setNews(final NewsBean.DataBean news,final int newsPosition) {
            if (news != null){
                // A new adapter on each bind, so the label list reflects only this item.
                videoLabelAdapter = new VideoLabelAdapter(mContext,news,false);
                rv_label.setAdapter(videoLabelAdapter);
                List<NewsBean.ImageBean> imgs = news.getMiniimg();
                if (imgs != null && imgs.size() > 0) {
                    NewsBean.ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.with(mContext, videoplayer.thumbImageView, img.getSrc());
                    }
                }
                //设置视频播放的视频链接和标题
                videoplayer.setUp(news.getVideo_link(), 1, news.getTopic());
                //设置视频的缩略图
                if (news.getLbimg() != null && news.getLbimg().size() > 0) {
                    // When lbimg has pictures, its first one replaces the mini-image cover set
                    // above, since both loads target the same view and the later request wins.
                    GlideUtil.with(mContext, videoplayer.thumbImageView,((NewsBean.ImageBean) news.getLbimg().get(0)).getSrc());
                }
                // The listener captures this bind's item and position, so a recycled row reports
                // the item it currently shows.
                videoplayer.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
                    @Override
                    public void onPlayLogUpload(String videoUrl, String videoDuration, String playingTime, String currentTime, String action) {
                        if (news != null) {
                            // 网络类型：wifi，4G，3G，2G
                            String isWifi = "";
                            // The checks run in order and each match overwrites the earlier one,
                            // so the value is the last type that tests true; it stays empty if
                            // none does.
                            if (NetworkUtil.isWifi(mContext)) {
                                isWifi = "wifi";
                            }
                            if (NetworkUtil.is4G(mContext)) {
                                isWifi = "4G";
                            }
                            if (NetworkUtil.is3G(mContext)) {
                                isWifi = "3G";
                            }
                            if (NetworkUtil.is2G(mContext)) {
                                isWifi = "2G";
                            }
                            // A new WebView is created on each upload only to read the default
                            // user agent. In the upload call below, newsType is the adapter's
                            // field and newsPosition is the item's index in mNews.
                            String userAgentString = new WebView(mContext).getSettings().getUserAgentString();
                            //视频日志上传
                            LogUpLoadHelper.videoUpLoad(newsType, "vtiyu", newsPosition + "", userAgentString,
                                    videoUrl, videoDuration, playingTime, currentTime, action, "newslist", isWifi);
                        }
                    }
                });
                /**设置UP主的信息*/
                tv_author.setText(news.getDfhname()); //UP主的名称
                // The avatar loads through GlideCircleTransform, which draws it round.
                Glide.with((Context) mContext).load(news.getDfhheadsrc()).transform(new GlideCircleTransform(mContext)).into(iv_head);
            }
        }
    }

    /**
     * Video items go to the video detail screen with the whole bean. Other items go to the article
     * screen with the URL, the list metadata (idx, pgnum, hot flag, recommend type) and the
     * adapter's newsType as "from". Both end with a custom transition, which needs mContext to be
     * an Activity.
     */
    private void toNewsDetail(NewsBean.DataBean news, boolean isVideoNews) {
        if (news != null) {
            Intent i;
            //thread页面的链接地址
            String newsDetailUrl = news.getUrl();
            if (isVideoNews) {// 视频类型新闻
                i = new Intent(mContext, PrimaryVideoNewsDetailActivity.class);
                i.putExtra("NewsDataBean", news);
            } else {
                i = new Intent(mContext, PrimaryNewsDetailActivity.class);
                i.putExtra("isVideoNews", isVideoNews);
                i.putExtra("newsDetailUrl", newsDetailUrl);
                // isPush is sent as the literal string "null", not as a null value.
                i.putExtra("isPush", "null");
                i.putExtra("from", newsType);
                i.putExtra("idx", news.getIdx());
                i.putExtra("pgnum", news.getPgnum());
                i.putExtra("isHot", news.getIshot());
                i.putExtra("recommondType", news.getRecommendtype());
            }
            mContext.startActivity(i);
            ((Activity) mContext).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
        }
    }

    private class NewsClickListener implements View.OnClickListener {
        private NewsBean.DataBean news;
        private boolean isVideoNews;
        private int position;

        public NewsClickListener(NewsBean.DataBean news, boolean isVideoNews, int position) {
            this.news = news;
            this.isVideoNews = isVideoNews;
            this.position = position;
        }

        /**
         * Records the URL as read before opening the detail screen. The title recolor happens
         * later, after the asynchronous cache write completes.
         */
        @Override
        public void onClick(View v) {
            if (news != null){
                markReadNews(news.getUrl(),position);
                toNewsDetail(news,isVideoNews);
            }
        }
    }

    /****************************************** 今日比赛数量类型 *******************************************/

    public class TodayImportMatchNumViewHolder extends BaseViewHolder{

        private LinearLayout layout_todayImportMatchNum;

        private TextView txt_date;

        private TextView txt_describe;

        public TodayImportMatchNumViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root){
            txt_date = (TextView) root.findViewById(R.id.txt_date);
            txt_describe = (TextView) root.findViewById(R.id.txt_describe);
            layout_todayImportMatchNum = (LinearLayout) root.findViewById(R.id.layout_todayImportMatchNum);
        }

        /**
         * The date is always set. The description is rebuilt only when getData parses as an int,
         * replacing the placeholders "nums" and "describe" in the string resource; data "5" puts 5
         * in place of nums. On a parse failure the description keeps whatever text it had before.
         */
        public void setImportMatchNum(TodayImportMatchNumBean todayImportMatchNumBean){
            txt_date.setText(TimeUtils.getTodayDate());

            if (todayImportMatchNumBean != null) {
                try {
                    int num = Integer.parseInt(todayImportMatchNumBean.getData());
                    String timeDescribe = TimeUtils.getCurrentTimeDescribe(mContext);
                    String matchDescribe = mContext.getString(R.string.txt_import_match_num_describe).replace("nums", num + "").replace("describe", timeDescribe);
                    txt_describe.setText(matchDescribe);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Called on each bind. The listener holds no data, so rebinding only swaps it for an
         * equivalent one.
         */
        public void bindClickListener(){
            layout_todayImportMatchNum.setOnClickListener(new TodayImportantMatchNumClickListener());
        }
    }

    /**
     * 赛事按钮的点击事件
     */
    private class TodayImportantMatchNumClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            toSaiShi();
        }
    }

    /**
     * 去赛事页面
     */
    private void toSaiShi(){
        // Sends two broadcasts in order: first to the schedule fragment's action, then to the main
        // screen with showTag "showSaiShi". Neither carries match data.
        Intent scheduleShowChange = new Intent("scheduleFragmentShowChange");
        mContext.sendBroadcast(scheduleShowChange);

        Intent mainShowChange = new Intent("mainActivityShowChange");
        mainShowChange.putExtra("showTag","showSaiShi");
        mContext.sendBroadcast(mainShowChange);

    }

    /**************************************************************************************************/

    /****************************************** 赛程分割线 *******************************************/
    public class MatchDividerViewHolder extends BaseViewHolder{
        /**
         * Carries no data, and onBindViewHolder binds nothing for it. getItemViewType decides
         * whether the divider appears at all.
         */
        public MatchDividerViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**************************************************************************************************/

}
