/*
 * Drives the news article screen against the stub server while logged out. The article is opened
 * from the home feed or straight from a URL extra, and the tests check the HTML it loads into its
 * WebView and what follows once the page reports full progress. They also exercise the JavaScript
 * bridge's gallery and tag calls, share and back. fromFeed() builds MainActivity and taps the feed
 * row with a given title, open() builds the article with its list laid out before start, and
 * webIn() finds the WebView inside that list. The gallery test closes the picture viewer with
 * hand-made touch events.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.logs;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.business.homepage.javascript.NewsDetailJavaScript;
import com.cyralin.eastsports.newsmodule.homepage.view.activity.NewsImagDetailActivity;
import com.cyralin.eastsports.newsmodule.homepage.view.view.SildingFinishLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** An article opened from the news feed: its page, tags, pictures, hot news, share and statistics. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryNewsDetailActivityTest {
    @Before
    public void startServer() {
        TestSupport.startServer();
        login(null);
    }

    /** The screen that a tap on the feed's row with this title starts. */
    static Intent fromFeed(String title) {
        // A new MainActivity is built here, so each call loads the feed from the server again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME).getView().findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null);
        View feed = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        XRecyclerView list = (XRecyclerView) feed.findViewById(R.id.newsXRecyclerView);
        // The feed has arrived once its loading view is gone. Only then are there rows to lay out
        // and match.
        waitUntil(() -> feed.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        layout(list);
        // Every laid-out row whose texts contain the title is clicked. Rows outside the 4000-pixel
        // layout are not views and are not searched, and the result is null when no row started
        // anything.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
            }
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** The article screen, its list laid out at once, as a phone's first frame does before the article arrives. */
    private static PrimaryNewsDetailActivity open(Intent intent) {
        ActivityController<PrimaryNewsDetailActivity> controller = Robolectric.buildActivity(PrimaryNewsDetailActivity.class, intent).create();
        layout((XRecyclerView) controller.get().findViewById(R.id.newsdetail));
        return controller.start().postCreate(null).resume().visible().get();
    }

    static WebView webIn(View view) {
        // Depth-first search for the first WebView under the view. The result is null while the
        // list has none.
        return (WebView) TestSupport.find(view, found -> found instanceof WebView);
    }

    @Test
    public void theArticleShowsItsPageThenItsHotNewsAndItsLinksOpenTheirScreens() throws Exception {
        PrimaryNewsDetailActivity article = open(fromFeed("湖人加时险胜勇士"));
        XRecyclerView list = (XRecyclerView) article.findViewById(R.id.newsdetail);
        // The article's HTML goes in through loadDataWithBaseURL after it arrives from the server.
        // Waiting on that call also waits for the list row that holds the WebView.
        waitUntil(() -> shadowOf(webIn(list)).getLastLoadDataWithBaseURL() != null);
        WebView web = webIn(list);
        ShadowWebView page = shadowOf(web);
        String html = page.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("湖人加时险胜勇士") && html.contains("NewsDetail.showImageGallery"));
        // Its script runs on the jQuery that the app's assets hold.
        assertTrue(html.contains("file:///android_asset/jquery-1.12.4.js"));
        // The asset is opened from the app itself, so a missing or different jQuery file fails
        // here rather than inside the page.
        try (java.io.InputStream jquery = article.getAssets().open("jquery-1.12.4.js")) {
            assertTrue(new java.util.Scanner(jquery, "UTF-8").useDelimiter("\\A").next().contains("jQuery JavaScript Library v1.12.4"));
        }

        // The page has loaded: its tags and the hot news follow, and the reading is reported.
        page.getWebChromeClient().onProgressChanged(web, 100);
        // The list is laid out again on each poll, because the tag and hot-news rows are added
        // after the first layout.
        waitUntil(() -> {
            layout(list);
            return texts(list).contains("曼联中场补强消息");
        });
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("洛杉矶湖人", "金州勇士")));
        // The server's pageLogs must hold both an active entry and an online entry. Each check
        // makes a fresh fetch.
        waitUntil(() -> logs("pageLogs").contains("\"log\":\"active\"") && logs("pageLogs").contains("\"log\":\"online\""));

        // This is the object the page's script calls as NewsDetail, so calling it here does what
        // the script would.
        NewsDetailJavaScript bridge = (NewsDetailJavaScript) page.getJavascriptInterface("NewsDetail");
        bridge.showImageGallery("0");
        assertEquals(NewsImagDetailActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        // The gallery's pictures are read from the static imags list, where index 0 is the
        // article's first picture.
        assertEquals("http://img.portal.example/img/news/n005.png", NewsImagDetailActivity.imags.get(0).getSrc());
        bridge.toRelatedNews("t201", "洛杉矶湖人");
        Intent topic = shadowOf(article).getNextStartedActivity();
        assertEquals(RelatedNewsActivity.class.getName(), topic.getComponent().getClassName());

        // The comment bar stays hidden. Share opens a popup window, not a new activity.
        assertEquals(View.GONE, article.findViewById(R.id.comment_layout).getVisibility());
        article.findViewById(R.id.layout_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        article.findViewById(R.id.layout_back).performClick();
        assertTrue(article.isFinishing());
    }

    @Test
    public void theArticlesPicturesOpenInTheGalleryWhichSlidesClosed() {
        // Opened straight from a URL extra, without going through the feed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimaryNewsDetailActivity.class)
                .putExtra("newsDetailUrl", "http://news.example/a/n005.html");
        PrimaryNewsDetailActivity article = open(intent);
        XRecyclerView list = (XRecyclerView) article.findViewById(R.id.newsdetail);
        waitUntil(() -> shadowOf(webIn(list)).getLastLoadDataWithBaseURL() != null);
        ((NewsDetailJavaScript) shadowOf(webIn(list)).getJavascriptInterface("NewsDetail")).showImageGallery("1");
        // The argument "1" is zero-based: the gallery opens on the second of the article's two
        // pictures and shows 2/2. Paging to item 0 then shows 1/2.
        NewsImagDetailActivity gallery = Robolectric.buildActivity(NewsImagDetailActivity.class,
                shadowOf(article).getNextStartedActivity()).setup().get();
        TextView info = (TextView) gallery.findViewById(R.id.img_info);
        assertEquals("2/2", info.getText().toString());
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(0);
        assertEquals("1/2", info.getText().toString());

        SildingFinishLayout layout = (SildingFinishLayout) gallery.findViewById(R.id.sildingFinishLayout);
        long now = SystemClock.uptimeMillis();
        // The drag covers 60 percent of the layout's height. For example, an 800-pixel layout
        // gives a move from y 100 to y 580.
        float down = layout.getHeight() * 0.6f;
        // The events go straight to onTouch rather than through dispatch, and all three share one
        // time stamp.
        layout.onTouch(layout, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.onTouch(layout, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100 + down, 0));
        layout.onTouch(layout, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100 + down, 0));
        // Two seconds of looper time let the slide run. computeScroll is then called by hand,
        // since nothing draws the layout here.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        layout.computeScroll();
        assertTrue(gallery.isFinishing());
    }
}
