/*
 * Backs a RecyclerView for one news detail page. The page has an article body in a WebView, then
 * an optional row of tags, a hot-news heading and a list of hot news rows. Positions 0 to 2 are
 * fixed slots, and every later position maps to mHotNews at position minus ITEM_COUNT_TOP;
 * getItemViewType picks each row's layout from the item's video, big-picture and picture-count
 * fields. The shared web_news field is created by the body row and fed HTML through notifyWebView.
 * When the page reports full progress, hasLoadWeb turns true, the list grows to show tags and hot
 * news, and the registered LoadWebFinishCallBack is told.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.homepage.javascript.NewsDetailJavaScript;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean.DataBean;
import com.cyralin.eastsports.moudlebase.bean.NewsBean.ImageBean;
import com.cyralin.eastsports.business.homepage.model.bean.NewsTagBean;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAdapter extends RecyclerView.Adapter {

    /**
     * Starts false and is set true only when the body page reaches full progress; it is never
     * reset here. Until then getItemCount hides the hot news and slot 1 stays a placeholder.
     */
    private volatile boolean hasLoadWeb = false;

    /**
     * 默认类型 占位
     */
    public static final int NEWS_TYPE_NONE = 0;

    /**
     * 正文下方Tags
     */
    public static final int NEWS_TYPE_TAGS = 1;

    /**
     * WebView正文
     */
    public static final int TYPE_WEB_CONTENT = 2;

    /**
     * 热点新闻标题
     */
    public static final int TYPE_HOT_NEWS_TITLE = 3;

    /**
     * 大图(bigpic == 1)
     */
    public static final int NEWS_TYPE_ONE_LARGE_IMAGE = 4;

    /**
     * 一张小图
     */
    public static final int NEWS_TYPE_ONE_SMALL_IMAGE = 5;

    /**
     * 二张小图
     */
    public static final int NEWS_TYPE_TWO_SMALL_IMAGE = 6;

    /**
     * 三张小图
     */
    public static final int NEWS_TYPE_THREE_SMALL_IMAGE = 7;

    /**
     * 视频文章
     */
    public static final int NEWS_TYPE_VIDEO = 8;

    /**
     * 图集
     */
    public static final int NEWS_TYPE_ATLAS = 9;

    /**
     * 新闻列表上方的非新闻条目数
     */
    public static final int ITEM_COUNT_TOP = 3;

    /**
     * Must be an Activity, because toNewsDetail casts it to apply a transition animation; it is
     * also used for inflation, tags and time formatting.
     */
    private Context context;

    /**
     * 当前新闻详情url
     */
    private String currentNewsDetailUrl;

    /**
     * Hot news item i sits at adapter position i + ITEM_COUNT_TOP; a null or empty list makes
     * getItemCount leave out both the heading and the rows.
     */
    private ArrayList<NewsBean.DataBean> mHotNews;

    /**
     * Shown in slot 1 only when non-empty and the page has loaded.
     */
    private List<NewsTagBean> mNewsTags;
    /**
     * Null until a WebContentViewHolder is built and set back to null by destroyWebView; each new
     * body holder replaces it.
     */
    private WebView web_news;
    private LayoutInflater layoutInflater;
    /**
     * Rebuilt every time the tag row is bound.
     */
    private NewsTagAdapter newsTagAdapter;

    /**
     * The lists are kept by reference, not copied, so changes the caller makes later show up after
     * a notify.
     */
    public NewsDetailAdapter(Context context, ArrayList<NewsBean.DataBean> hotNews, List<NewsTagBean> newsTags, String currentNewsDetailUrl) {
        this.context = context;
        this.mHotNews = hotNews;
        this.mNewsTags = newsTags;
        this.currentNewsDetailUrl = currentNewsDetailUrl;

        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 自定义ViewHOlder类, 方便做操作
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 无意义的ViewHolder
     */
    public class NoneViewHolder extends BaseViewHolder {

        public NoneViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 统一设置新闻ViewHolder, 每种类型的新闻ViewHolder都需要继承此ViewHolder
     */
    public abstract class NewsBaseViewHolder extends BaseViewHolder {

        /**
         * Whole row view, used as the click target by bindNewsClickListener.
         */
        private View rootView;

        public NewsBaseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }

        /**
         * 设置新闻数据
         *
         * @param news
         */
        public abstract void setNews(DataBean news);

        /**
         * 设置点击新闻事件
         *
         * @param news
         */
        public void bindNewsClickListener(DataBean news, boolean isVideoNews) {
            if (rootView != null) {
                // Replaces any listener from an earlier bind, so a recycled row opens the item it
                // currently shows.
                rootView.setOnClickListener(new NewsClickListener(news, isVideoNews));
            }
        }
    }

    /**
     * Holds the item captured at bind time; a null item makes the click do nothing.
     */
    private class NewsClickListener implements View.OnClickListener {

        private DataBean news;

        private boolean isVideoNews;

        public NewsClickListener(DataBean news, boolean isVideoNews) {
            this.news = news;
            this.isVideoNews = isVideoNews;
        }

        @Override
        public void onClick(View v) {
            if (news != null) {
                toNewsDetail(news, isVideoNews);
            }
        }
    }

    /**
     * Slot 1 row holding a horizontal list of tags.
     */
    private class NewsTagViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerview_tags;

        public NewsTagViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            recyclerview_tags = (RecyclerView) root.findViewById(R.id.recyclerview_tags);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerview_tags.setLayoutManager(layoutManager);
        }

        /**
         * Builds a fresh NewsTagAdapter over the shared mNewsTags on every bind and stores it in
         * the adapter's field.
         */
        public void setTags() {
            newsTagAdapter = new NewsTagAdapter(context, mNewsTags);
            recyclerview_tags.setAdapter(newsTagAdapter);
        }
    }

    /**
     * Slot 0 row. It builds the WebView in code instead of taking it from the layout and installs
     * it as the shared web_news.
     */
    private class WebContentViewHolder extends RecyclerView.ViewHolder {

        private View mRootView;

        public WebContentViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View root) {
            mRootView = root;
            // The WebView gets the application context, not the Activity; a second body holder
            // would replace web_news, so the adapter then talks only to the newest one.
            web_news = new WebView(BaseApplication.getContext());
            // The WebView is added only when the inflated root is a ViewGroup; otherwise it is
            // configured but never shown.
            if (root instanceof ViewGroup) {
                ((ViewGroup) root).addView(web_news, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            web_news.setScrollContainer(false);
            web_news.setVerticalScrollBarEnabled(false);  //取消WebView内部的竖向滚动条显示

            initWebViewSettings();
        }

        @SuppressLint("JavascriptInterface")
        private void initWebViewSettings() {
            WebSettings webSettings = web_news.getSettings();
            // A wide viewport with overview mode fits the page width to the screen, and the
            // single-column layout is requested on top of that.
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setBlockNetworkImage(true);  //页面加载完成后再加载网络图片
            // Uses cached resources when present, even if stale, and goes to the network only
            // otherwise.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // From API 21, uses the platform's compatibility mode for insecure subresources on
                // a secure page.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            web_news.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {

                    super.onLoadResource(view, url);
                }

            });

            web_news.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At full progress, the list is refreshed so the larger item count and the
                    // slot 1 type are picked up. Then the network image block set during setup is
                    // lifted, image loading is switched on, the page is marked loaded and the
                    // listener gets the WebView.
                    if (newProgress >= 100) {
                        notifyDataSetChanged();
                        web_news.getSettings().setBlockNetworkImage(false);
                        if (!web_news.getSettings().getLoadsImagesAutomatically()) {
                            web_news.getSettings().setLoadsImagesAutomatically(true);
                        }

                        hasLoadWeb = true;
                        if (null != loadWebFinishCallBack) {
                            loadWebFinishCallBack.onLoadWebFinish(web_news);
                        }

                    }
                    super.onProgressChanged(view, newProgress);
                }

            });


            // Exposes NewsDetailJavaScript to page scripts as the global object NewsDetail.
            web_news.addJavascriptInterface(new NewsDetailJavaScript(context, web_news), "NewsDetail");

        }

        /**
         * Called on each bind of slot 0 to move focus to the row's root.
         */
        private void requestFoucus() {
            mRootView.requestFocus();
        }

    }


    /**
     * Slot 2 heading; it has no data to bind.
     */
    private class HotNewsTitleViewHolder extends RecyclerView.ViewHolder {
        public HotNewsTitleViewHolder(View itemView) {
            super(itemView);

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
     * 一张小图的新闻
     */
    public class OneSmallIamgeNewsViewHolder extends NewsBaseViewHolder {

        ImageView newsImg;

        TextView newsTitle;

        TextView newsSource;

        TextView newsReleaseTime;

        View rootView;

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
            newsReleaseTime.setVisibility(View.GONE);  //隐藏新闻时间
        }

        @Override
        public void setNews(DataBean news) {
            if (news != null) {
                List<ImageBean> imgs = news.getMiniimg();
                // Resetting to the default icon first keeps a recycled row from showing the
                // previous item's picture when this item has none. Only the first miniimg entry is
                // used.
                newsImg.setImageResource(R.drawable.default_icon);
                if (imgs != null && imgs.size() > 0) {
                    ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.withCenterCrop(BaseApplication.getContext(),newsImg, img.getSrc(), R.drawable.default_icon);
                    }
                }
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                // The time text is still set even though init hides this view.
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(context, news.getDate()));
            }
        }

    }

    /**
     * 两张小图的新闻
     */
    public class TwoSmallIamgeNewsViewHolder extends ThreeSmallIamgeNewsViewHolder {
        // Bound as the three-picture row: its layout lacks only the third picture, which a
        // two-picture item never loads.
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

        /**
         * Absent from the two-picture layout, so it can be null; every use below checks it.
         */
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
            newsReleaseTime.setVisibility(View.GONE);  //隐藏新闻时间
        }

        @Override
        public void setNews(DataBean news) {
            if (news != null) {
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(context, news.getDate()));

                List<ImageBean> imgs = news.getMiniimg();
                // All pictures are reset to the default icon first. Then miniimg entries 0, 1 and
                // 2 load into their slots when present with a non-empty src. For example, two
                // entries fill newsImg1 and newsImg2 and leave newsImg3 on the default.
                newsImg1.setImageResource(R.drawable.default_icon);
                newsImg2.setImageResource(R.drawable.default_icon);
                if (newsImg3 != null) {
                    newsImg3.setImageResource(R.drawable.default_icon);
                }
                if (imgs != null) {
                    if (imgs.size() > 0) {
                        ImageBean img1 = imgs.get(0);
                        if (!TextUtils.isEmpty(img1.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(),newsImg1, img1.getSrc(), R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 1) {
                        ImageBean img2 = imgs.get(1);
                        if (!TextUtils.isEmpty(img2.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(),newsImg2, img2.getSrc(), R.drawable.default_icon);
                        }
                    }
                    if (imgs.size() > 2 && newsImg3 != null) {
                        ImageBean img3 = imgs.get(2);
                        if (!TextUtils.isEmpty(img3.getSrc())) {
                            GlideUtil.withCenterCrop(BaseApplication.getContext(),newsImg3, img3.getSrc(), R.drawable.default_icon);
                        }
                    }
                }
            }
        }

    }

    /**
     * 视频新闻
     */
    public class VideoNewsViewHolder extends NewsBaseViewHolder {

        ImageView newsImg;

        TextView newsTitle;

        TextView newsSource;

        TextView newsReleaseTime;

        View rootView;

        public VideoNewsViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View root) {
            rootView = root;
            newsImg = (ImageView) root.findViewById(R.id.newsImg);
            newsTitle = (TextView) root.findViewById(R.id.newsTitle);
            newsSource = (TextView) root.findViewById(R.id.newsSource);
            // Unlike the picture rows, the release time stays visible in video rows.
            newsReleaseTime = (TextView) root.findViewById(R.id.newsReleaseTime);
        }

        @Override
        public void setNews(DataBean news) {
            if (news != null) {
                List<ImageBean> imgs = news.getMiniimg();
                if (imgs != null && imgs.size() > 0) {
                    ImageBean img = imgs.get(0);
                    if (!TextUtils.isEmpty(img.getSrc())) {
                        GlideUtil.withCenterCrop(BaseApplication.getContext(),newsImg, img.getSrc(), R.drawable.default_icon);
                    }
                }
                newsTitle.setText(news.getTopic());
                newsSource.setText(news.getSource());
                newsReleaseTime.setText(TimeUtils.changeDateToMinutes(context, news.getDate()));
            }
        }
    }

    /**
     * Maps each view type to its layout and holder. NEWS_TYPE_NONE and any other value, including
     * NEWS_TYPE_ATLAS, get the empty item_none row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case NEWS_TYPE_NONE: {
                View itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new NoneViewHolder(itemView);
            }
            break;


            case NEWS_TYPE_TAGS: {
                View itemView = layoutInflater.inflate(R.layout.item_news_detail_tags, parent, false);
                viewHolder = new NewsTagViewHolder(itemView);
            }
            break;


            case TYPE_WEB_CONTENT: {
                View itemView = layoutInflater.inflate(R.layout.item_news_detail_web_content, parent, false);
                viewHolder = new WebContentViewHolder(itemView);
            }
            break;


            case TYPE_HOT_NEWS_TITLE: {
                View itemView = layoutInflater.inflate(R.layout.item_news_detail_hot_news_title, parent, false);
                viewHolder = new HotNewsTitleViewHolder(itemView);
            }
            break;


            case NEWS_TYPE_ONE_LARGE_IMAGE: {
                View itemView = layoutInflater.inflate(R.layout.item_one_large_img, parent, false);
                viewHolder = new OneLargeIamgeNewsViewHolder(itemView);
            }
            break;


            case NEWS_TYPE_ONE_SMALL_IMAGE: {
                View itemView = layoutInflater.inflate(R.layout.item_one_small_img, parent, false);
                viewHolder = new OneSmallIamgeNewsViewHolder(itemView);
            }
            break;

            case NEWS_TYPE_TWO_SMALL_IMAGE: {
                View itemView = layoutInflater.inflate(R.layout.item_two_small_imgs, parent, false);
                viewHolder = new TwoSmallIamgeNewsViewHolder(itemView);
            }
            break;

            case NEWS_TYPE_THREE_SMALL_IMAGE: {
                View itemView = layoutInflater.inflate(R.layout.item_three_small_imgs, parent, false);
                viewHolder = new ThreeSmallIamgeNewsViewHolder(itemView);
            }
            break;


            case NEWS_TYPE_VIDEO: {
                View itemView = layoutInflater.inflate(R.layout.item_video, parent, false);
                viewHolder = new VideoNewsViewHolder(itemView);
            }
            break;

            default: {
                View itemView = layoutInflater.inflate(R.layout.item_none, parent, false);
                viewHolder = new NoneViewHolder(itemView);
            }
            break;

        }
        return viewHolder;
    }

    /**
     * Fixed slots bind no item data. News rows read mHotNews at position - ITEM_COUNT_TOP, so
     * position 3 shows hot news 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof WebContentViewHolder) {
            ((WebContentViewHolder) holder).requestFoucus();
        }

        if (holder instanceof NewsBaseViewHolder) {
            // The index is valid because getItemCount includes these positions only when mHotNews
            // holds that many items.
            DataBean dataBean = mHotNews.get(position - ITEM_COUNT_TOP);
            if (null != dataBean) {

                ((NewsBaseViewHolder) holder).setNews(dataBean);

                // Video rows open the detail screen flagged as video; all other news rows pass
                // false.
                if (holder instanceof VideoNewsViewHolder) {
                    ((NewsBaseViewHolder) holder).bindNewsClickListener(dataBean, true);
                } else {
                    ((NewsBaseViewHolder) holder).bindNewsClickListener(dataBean, false);
                }
            }
        } else if (holder instanceof NewsTagViewHolder) {
            ((NewsTagViewHolder) holder).setTags();
        }
    }

    /**
     * Starts at 2, for the body and slot 1. Once the page has loaded and there are N hot news, it
     * adds N + 1 for the heading and the rows: N = 5 gives 2 + 6 = 8, positions 0 to 7. Without
     * hot news, the heading at position 2 is never counted.
     */
    @Override
    public int getItemCount() {

        int count = ITEM_COUNT_TOP - 1;

        if (hasLoadWeb) {
            if (null != mHotNews && mHotNews.size() > 0) {
                count += (mHotNews.size() + 1);
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        if (position < ITEM_COUNT_TOP) {
            switch (position) {
                case 0:
                    return TYPE_WEB_CONTENT;

                case 1:
                    // Slot 1 stays a placeholder until the page has loaded and tags exist.
                    return (hasLoadWeb && null != mNewsTags && mNewsTags.size() > 0) ? NEWS_TYPE_TAGS : NEWS_TYPE_NONE;

                case 2:
                    return TYPE_HOT_NEWS_TITLE;

                default:
                    break;
            }
        } else {

            // A null item falls through to NEWS_TYPE_NONE.
            DataBean news = mHotNews.get(position - ITEM_COUNT_TOP);
            if (null != news) {

                String isvideo = news.getIsvideo();  //是否视频
                String newsType = news.getNewstype();  //新闻类型

                // Video wins over any picture layout: an isvideo of "1" or a trimmed newstype of
                // "video" both select the video row.
                if ("1".equals(isvideo)) {
                    return NEWS_TYPE_VIDEO;
                } else if (!TextUtils.isEmpty(newsType) && "video".equals(newsType.trim())) {
                    return NEWS_TYPE_VIDEO;
                } else {
                    // 是否大图
                    String bigpic = news.getBigpic();
                    // Only the exact string "1" selects the large picture row.
                    if ("1".equals(bigpic)) {
                        return NEWS_TYPE_ONE_LARGE_IMAGE;
                    } else {
                        // An imgsnum that is null or not a number prints a stack trace and leaves
                        // the count at 0, so the miniimg size decides.
                        int imgsnum = 0;
                        try {
                            imgsnum = Integer.parseInt(news.getImgsnum());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Each branch accepts either count, and the branches are tested in the
                        // order 1, 2, then 3 or more. An imgsnum of "3" with one miniimg entry
                        // gives the one-picture row, because the first test matches on the list
                        // size. An imgsnum of 0 with an empty list gives NEWS_TYPE_NONE.
                        if (imgsnum == 1 || (news.getMiniimg() == null ? 0 : news.getMiniimg().size()) == 1) {
                            return NEWS_TYPE_ONE_SMALL_IMAGE;
                        } else if (imgsnum == 2 || (news.getMiniimg() == null ? 0 : news.getMiniimg().size()) == 2) {
                            return NEWS_TYPE_TWO_SMALL_IMAGE;
                        } else if (imgsnum >= 3 || (news.getMiniimg() == null ? 0 : news.getMiniimg().size()) >= 3) {
                            return NEWS_TYPE_THREE_SMALL_IMAGE;
                        }
                    }
                }
            }
        }

        return NEWS_TYPE_NONE;
    }

    /**
     * web_news is not null-checked here, so this must run after the body row exists and before
     * destroyWebView. On API 19 and later the script is evaluated and its result ignored; on older
     * versions the string goes to loadUrl, where it runs as script only as a javascript: URL.
     */
    public void excuteJavaScript(final String javaScript) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            web_news.evaluateJavascript(javaScript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            web_news.loadUrl(javaScript);
        }
    }

    /**
     * Opens PrimaryNewsDetailActivity for the clicked item with its URL and list metadata, and
     * records this page's URL under from.
     */
    private void toNewsDetail(DataBean news, boolean isVideoNews) {
        if (news == null) {
            return;
        }

        String newsDetailUrl = news.getUrl();

        Intent i = new Intent(context, PrimaryNewsDetailActivity.class);
        i.putExtra("isVideoNews", isVideoNews);
        i.putExtra("newsDetailUrl", newsDetailUrl);
        i.putExtra("isPush", "null"); // 说明不是来自推送
        i.putExtra("from", currentNewsDetailUrl);
        i.putExtra("idx", news.getIdx());
        i.putExtra("pgnum", news.getPgnum());
        i.putExtra("isHot", news.getIshot());
        i.putExtra("recommondType", news.getRecommendtype());
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.ac_in, R.anim.ac_current);
    }

    /**
     * 通知webview显示html内容
     */
    public void notifyWebView(String webDoc) {
        // Empty or null HTML is ignored. HTML that arrives before the body row has created
        // web_news is dropped, not queued.
        if (TextUtils.isEmpty(webDoc)) {
            return;
        }
        if (null != web_news) {
            // The base and history URLs are null, so the document loads as data; its completion
            // drives the progress callback that reveals the rest of the list.
            web_news.loadDataWithBaseURL(null, webDoc, "text/html", "utf-8", null);
        }
    }

    /**
     * Releases the WebView and clears the field, so afterwards notifyWebView and canGoBack do
     * nothing.
     */
    public void destroyWebView() {
        if (null != web_news) {
            web_news.removeAllViews();
            web_news.destroy();
            web_news = null;
        }
    }


    /**
     * Called with the WebView each time the body reaches full progress, after the list has been
     * refreshed.
     */
    public interface LoadWebFinishCallBack {
        void onLoadWebFinish(WebView webView);
    }

    /**
     * Optional; while null, nobody is told when the page finishes.
     */
    private LoadWebFinishCallBack loadWebFinishCallBack;

    public void setLoadWebFinishCallBack(LoadWebFinishCallBack loadWebFinishCallBack) {
        this.loadWebFinishCallBack = loadWebFinishCallBack;
    }

    //WebView能后退时后退并返回true
    public boolean canGoBack() {
        // Returns false when the WebView was never created or has been destroyed.
        if (web_news != null) {
            if (web_news.canGoBack()) {
                web_news.goBack();
                return true;
            }

        }
        return false;
    }
}
