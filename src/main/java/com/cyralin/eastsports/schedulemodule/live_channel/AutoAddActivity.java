/*
 * Shows a search page for a channel's network live sources in a WebView and, for three channel
 * names only, asks LiveStreamPresenter for known stream lines, which come back through
 * handleLiveStream. That callback picks the data entry whose name equals channelName, labels each
 * stream with its source and lists the streams with AutoLineAdapter. Tapping add-all writes the
 * list to LiveStreamStore and closes the screen, so the calling screen can reload from the store.
 * channelName must already be set by getBundleExtras when initContentView runs, because both the
 * search text and the page URL are built from it.
 */
package com.cyralin.eastsports.schedulemodule.live_channel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.ZhiBoInfoBean;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.LiveStreamInfoBean;
import com.cyralin.eastsports.newsmodule.homepage.model.store.LiveStreamStore;
import com.cyralin.eastsports.schedulemodule.ResourceIds.IdRes;
import com.cyralin.eastsports.schedulemodule.ResourceIds.LayoutRes;
import com.cyralin.eastsports.schedulemodule.live_channel.adapter.AutoLineAdapter;
import com.cyralin.eastsports.schedulemodule.live_channel.presenter.LiveStreamPresenter;
import com.cyralin.eastsports.schedulemodule.live_channel.presenter.view.LiveStreamView;

import java.util.List;

public class AutoAddActivity extends BaseAppActivity implements View.OnClickListener, LiveStreamView {

    /**
     * Appended to the channel name to form the text shown in the search box.
     */
    private final static String SOURCE_SUFFIX = "网络直播源";
    /**
     * Put before the search URL to form the label that applyComefrom writes into each stream.
     */
    private final static String COME_FROM_PREFIX = "来自百度：";

    private ImageView closeButton;
    private ImageView searchButton;
    private TextView searchNameView;
    private WebView webView;
    private RecyclerView lineList;
    private TextView emptyView;
    private LinearLayout header;
    private TextView lineNumView;
    private TextView addAllButton;

    /**
     * Streams from the latest matching handleLiveStream result, or null when nothing matched; the
     * add-all button reads this list.
     */
    private List<ZhiBoInfoBean> liveLines;

    private String channelName;
    public static final String CHANNEL_NAME = "channel name";

    private boolean needAnim2 = true;

    /**
     * Stays hidden until the page load reaches the progress threshold in ProgressChromeClient.
     */
    private RelativeLayout showLineLayout;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        closeButton = (ImageView) findViewById(IdRes.iv_close);
        searchButton = (ImageView) findViewById(IdRes.iv_search);
        searchNameView = (TextView) findViewById(IdRes.edit_search_name);
        webView = (WebView) findViewById(IdRes.webView_search);
        lineList = (RecyclerView) findViewById(IdRes.rv_live_line);
        emptyView = (TextView) findViewById(IdRes.tv_none_line);
        header = (LinearLayout) findViewById(IdRes.il_header);
        addAllButton = (TextView) findViewById(IdRes.tv_add_all);
        lineNumView = (TextView) findViewById(IdRes.tv_line_num);
        showLineLayout = (RelativeLayout) findViewById(IdRes.rl_show_live_line);

        // Both start hidden and are shown later, by matching data or by load progress.
        header.setVisibility(View.INVISIBLE);
        showLineLayout.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lineList.setLayoutManager(linearLayoutManager);

        closeButton.setOnClickListener(this);
        addAllButton.setOnClickListener(this);

        showLineLayout.setOnClickListener(this);

        // For example, "CCTV5" gives "CCTV5" followed by the suffix.
        searchNameView.setText(channelName + SOURCE_SUFFIX);
        webView.loadUrl(urlFor(channelName));

        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // Uses a cached copy of the page when one exists and goes to the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //支持通过JS打开新窗口

        //设置相关的类
        webView.setWebChromeClient(new ProgressChromeClient());

        webView.setFocusable(false);

        // Only these three names query the presenter; any other name goes straight to the empty
        // state, while the WebView still shows its search page.
        if ("CCTV5".equals(channelName) ||
                "CCTV5+".equals(channelName) ||
                "五星体育".equals(channelName)) {
            new LiveStreamPresenter(this).loadLiveStream();
        } else {
            header.setVisibility(View.GONE);
            lineList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Falls back to "CCTV5" when the caller passed no channel name.
        channelName = extras.getString(CHANNEL_NAME, "CCTV5");
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.ac_auto_add;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == IdRes.iv_close) {
            onBackPressed();
        } else if(viewId == IdRes.tv_add_all) {
            // Saves only a non-empty list, but closes in either case; LiveLineAddActivity reloads
            // from the store on return whatever was saved.
            if(null != liveLines && liveLines.size() > 0) {
                LiveStreamStore.saveLiveStreams(channelName, liveLines);
            }
            onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setNeedAnim(boolean needAnim) {
        needAnim2 = needAnim;
    }

    /**
     * Read by index in urlFor, so the order here must match the branch order there: CCTV5 first,
     * then CCTV5+, and so on.
     */
    private String[] sourceUrls = {"https://m.baidu.com/?from=1001703y#|src_cctv5%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1", "https://m.baidu.com/?from=1001703y#|src_cctv5+%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1",
            "https://m.baidu.com/?from=1001703y#|src_五星体育%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1","https://m.baidu.com/?from=1001703y#|src_广东体育%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1",
            "https://m.baidu.com/?from=1001703y#|src_北京体育%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1", "https://m.baidu.com/?from=1001703y#|src_CCTV风云足球%E7%BD%91%E7%BB%9C%E7%9B%B4%E6%92%AD%E6%BA%90|sa_is_1"};

    /**
     * Maps a channel name to its search URL; any unknown or null name falls back to index 0, so
     * "广东体育" gives index 3 and "ABC" gives index 0.
     */
    private String urlFor(String channelName2) {
        if ("CCTV5".equals(channelName2)) {
            return sourceUrls[0];
        } else if ("CCTV5+".equals(channelName2)) {
            return sourceUrls[1];
        } else if ("五星体育".equals(channelName2)) {
            return sourceUrls[2];
        } else if ("广东体育".equals(channelName2)) {
            return sourceUrls[3];
        } else if ("北京体育".equals(channelName2)) {
            return sourceUrls[4];
        } else if ("CCTV风云足球".equals(channelName2)) {
            return sourceUrls[5];
        }
        return sourceUrls[0];
    }

    @Override
    public void handleLiveStream(LiveStreamInfoBean result) {
        // Cleared first so that a stale list is not saved when this result has no match.
        liveLines = null;
        if (null != result) {
            List<LiveStreamInfoBean.DataBean> dataBeanList = result.getData();

            if (null != dataBeanList) {
                // The first entry whose name matches and whose stream list is non-empty wins; a
                // matching entry with an empty list is skipped and the search goes on.
                for (LiveStreamInfoBean.DataBean dataBean : dataBeanList) {
                    if (null != dataBean && channelName.equals(dataBean.getName())) {

                        List<ZhiBoInfoBean> streams = dataBean.getZhiboliu();
                        if (null != streams && streams.size() > 0) {
                            //把来源标记处理一下
                            applyComefrom(streams);
                            // The same list object goes to the adapter and to the store on
                            // add-all, so the labels set by applyComefrom show in both places.
                            liveLines = streams;
                            header.setVisibility(View.VISIBLE);
                            lineList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.INVISIBLE);
                            // Shows the count as text, for example "3" for three streams.
                            lineNumView.setText(streams.size() + "");
                            lineList.setAdapter(new AutoLineAdapter(this, channelName, streams));

                            return;
                        }
                    }
                }
            }
        }

        // Reached when the result or its data is null, when no name matches, or when every
        // matching entry has no streams.
        header.setVisibility(View.GONE);
        lineList.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Overwrites the source label of each non-null stream in place, using the URL of the current
     * channel; null entries stay in the list unchanged.
     */
    private void applyComefrom(List<ZhiBoInfoBean> streams) {
        for (ZhiBoInfoBean stream : streams) {
            if (null != stream) {
                stream.setComefrom(COME_FROM_PREFIX + urlFor(channelName));
            }
        }
    }

    @Override
    public void handleLiveStreamError(String errorMsg) {
    }

    @Override
    protected void onDestroy() {
        disableProgressBarSaveState();
        super.onDestroy();
    }

    private void disableProgressBarSaveState() {

    }

    /**
     * Reveals the line list once the page has loaded far enough.
     */
    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100; once it reaches 80 the layout is shown, and nothing in
            // this class hides it again.
            if (newProgress >= 80) {
                showLineLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
