/*
 * Drives the news home tab inside a full MainActivity under Robolectric, against the server that
 * TestSupport starts before each test, with nobody logged in. openHome builds the main screen and
 * finds the home fragment by its tab tag. pager, feed, withText and row then reach into its
 * ViewPager, one channel's XRecyclerView, and rows picked by the texts they show. Each test clicks
 * views and checks the started intents, the texts and tabs shown, or what was written to disk.
 * failNext is given the channel or news address before the screen opens, so that the retry and
 * cache paths are reached.
 */
package com.cyralin.eastsports.business.homepage.view.fragment;

import static com.cyralin.eastsports.TestSupport.failNext;
import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.business.channel.ChannelAdapter;
import com.cyralin.eastsports.business.channel.view.activity.ChannelManagerActivity;
import com.cyralin.eastsports.business.homepage.model.cache.HomepageCacheUtils;
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.login.view.LoginActivity;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.cyralin.eastsports.utils.FileUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The news home, the main screen's first tab: channels from the server, each with its feed and match card. */
@RunWith(RobolectricTestRunner.class)
public class HomepageFragmentTest {
    /**
     * Address of the channel list request, given to failNext so that the first channel load fails.
     */
    private static final String CHANNELS = "app.sports-api.example/dfsports_phone/GetSportsPhoneField";
    /**
     * Address of the news request, given to failNext so that a later start has to fall back on the
     * feed it kept.
     */
    private static final String NEWS = "app.sports-api.example/dfsports_phone/newspool";
    /**
     * Set anew by every openHome call, so after a second call these refer to the new screen, while
     * views fetched earlier still belong to the old one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private HomepageFragment home;

    /**
     * Runs before each test; login(null) leaves no account logged in, so every test here starts
     * logged out.
     */
    @Before
    public void startServer() {
        TestSupport.startServer();
        login(null);
    }

    private void openHome() {
        // setup() takes the activity through create, start and resume, so the home fragment is
        // attached before it is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Uses the same tag MainActivity uses for the tab; the cast expects that tag to hold a
        // HomepageFragment.
        home = (HomepageFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_HOME);
    }

    private ViewPager pager() {
        // Looked up on each call through home.getView(), so it follows whichever home fragment
        // openHome found last.
        return (ViewPager) home.getView().findViewById(R.id.viewpager);
    }

    /** The feed of the channel at this page, once loaded, laid out. */
    private XRecyclerView feed(int page) {
        // The pager gets its adapter only after the channel list arrives, so the wait covers both
        // a missing adapter and too few pages.
        waitUntil(() -> pager().getAdapter() != null && pager().getAdapter().getCount() > page);
        pager().setCurrentItem(page);
        // The test relies on getItem giving back the fragment the pager shows for that page; its
        // view exists only once that page is current or next to it.
        Fragment fragment = ((FragmentStatePagerAdapter) pager().getAdapter()).getItem(page);
        // A feed counts as loaded once its loading view is gone; before that its rows would be
        // missing.
        waitUntil(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.loading_view).getVisibility() == View.GONE);
        XRecyclerView list = (XRecyclerView) fragment.getView().findViewById(R.id.newsXRecyclerView);
        // A RecyclerView has no child rows until it is laid out, so rows are read only after this.
        layout(list);
        return list;
    }

    private static View withText(View root, String text) {
        // Compares the whole text, so a tab is matched only by its exact title and not by a longer
        // one that contains it.
        return TestSupport.find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /**
     * Returns the first laid-out row whose texts include the given one; rows scrolled out of view
     * are not children and cannot be found. A miss fails the test and reports the texts that were
     * present.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /**
     * The first channel request fails, so the failure layout shows; its refresh button asks again
     * and the second answer fills the tabs. Clicking 西甲 moves the pager to index 2, after 推荐 and
     * 视频, and that feed holds its own news but not a headline of another channel.
     */
    @Test
    public void channelsThatFailToLoadAreAskedAgainThenEachChannelHasItsFeed() {
        failNext(CHANNELS);
        openHome();
        waitUntil(() -> home.getView().findViewById(R.id.layout_loading_fail).getVisibility() == View.VISIBLE);
        home.getView().findViewById(R.id.layout_refresh).performClick();
        waitUntil(() -> pager().getAdapter() != null);
        MagicIndicator tabs = (MagicIndicator) home.getView().findViewById(R.id.magic_indicator);
        // containsAll, so neither the order of the tabs nor any extra tab matters here.
        assertTrue(texts(tabs).containsAll(java.util.Arrays.asList("推荐", "视频", "西甲", "NBA", "英超", "CBA")));

        withText(tabs, "西甲").performClick();
        assertEquals(2, pager().getCurrentItem());
        List<String> laLiga = texts(feed(2));
        assertTrue(laLiga.toString(), laLiga.contains("巴塞罗那新援首秀"));
        assertFalse(laLiga.toString(), laLiga.contains("湖人加时险胜勇士"));
    }

    /**
     * Channel 0 puts its pinned preview above the newest news and marks only that row. A read
     * article's title turns the read colour. A later start whose news call fails shows the kept
     * feed, and destroying the screen writes the feed to disk.
     */
    @Test
    public void theFeedPinsItsTopNewsGreysWhatWasReadAndFallsBackOnItsCache() {
        openHome();
        XRecyclerView list = feed(0);
        List<String> shown = texts(list);
        // The pinned preview leads the news, before the newest, with the pinned mark that no other row shows.
        assertTrue(shown.toString(), shown.indexOf("西班牙国家德比前瞻") < shown.indexOf("广东宏远主场连胜"));
        android.widget.ImageView pinned = (android.widget.ImageView) row(list, "西班牙国家德比前瞻").findViewById(R.id.newsTopImg);
        assertTrue(pinned.getVisibility() == View.VISIBLE && pinned.getDrawable() != null);
        assertEquals(View.GONE, row(list, "广东宏远主场连胜").findViewById(R.id.newsTopImg).getVisibility());
        // A big-picture row and a two-picture row show their news too.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("曼联中场补强消息", "湖人加时险胜勇士")));

        row(list, "广东宏远主场连胜").performClick();
        // Robolectric records the started intent instead of starting the activity, so the article
        // screen is checked only by its class name.
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(PrimaryNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // The colour changes after the click, so the list is laid out again on each try before the
        // title is read.
        waitUntil(() -> {
            layout(list);
            // Color.parseColor turns the hex string into the packed int that getCurrentTextColor
            // returns, so the two compare directly.
            return ((TextView) row(list, "广东宏远主场连胜").findViewById(R.id.newsTitle)).getCurrentTextColor() == Color.parseColor("#989ba4");
        });

        // A later start whose news call fails shows the feed it kept.
        failNext(NEWS);
        // A second MainActivity whose news call fails, so the headline can only come from what the
        // first start kept.
        openHome();
        assertTrue(texts(feed(0)).contains("广东宏远主场连胜"));

        // Closing the main screen keeps the feed on disk, for a new process.
        controller.pause().stop().destroy();
        // Read back through FileUtil with the directory and key that HomepageCacheUtils names; the
        // unchecked cast expects a map from a string to a list of news.
        java.util.Map<String, List<NewsBean.DataBean>> kept = (java.util.Map<String, List<NewsBean.DataBean>>)
                FileUtil.getObjectFromCache(main, HomepageCacheUtils.HOMEPAGE_CACHE_DIR, HomepageCacheUtils.KEY_STORE_NEWS);
        // Flattens every list in the map, so the headline may sit under any key.
        assertTrue(kept.values().stream().flatMap(List::stream).anyMatch(news -> "广东宏远主场连胜".equals(news.getTopic())));
    }

    /**
     * Channel 4 is 英超, whose feed holds a match card found by its 预约 text. The first match opens
     * the live room. The second match's state button, with nobody logged in, opens login instead
     * of booking. The schedule entry opens the competition page with 英超 as its id, and the data
     * entry switches the main screen to the schedule tab.
     */
    @Test
    public void theMatchCardOpensTheRoomBooksAfterALoginAndLeadsToTheSchedule() {
        openHome();
        XRecyclerView list = feed(4);
        View card = row(list, "预约");
        card.findViewById(R.id.layout_match1).performClick();
        assertEquals(MatchLiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.match2_state).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.layout_schedule).performClick();
        Intent competition = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), competition.getComponent().getClassName());
        assertEquals("英超", competition.getStringExtra("match.saiShiId"));

        card.findViewById(R.id.layout_data).performClick();
        // Switching tabs adds the schedule fragment and hides home rather than removing it, which
        // is why isHidden is checked.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SCHEDULE) != null && home.isHidden());
    }

    /**
     * Every laid-out row of channel 0 is searched for the entry to today's important matches, and
     * each one found is clicked. If none is in view, the schedule tab never appears and the wait
     * does not succeed.
     */
    @Test
    public void todaysImportantMatchesOpenTheScheduleTab() {
        openHome();
        XRecyclerView list = feed(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View today = list.getChildAt(i).findViewById(R.id.layout_todayImportMatchNum);
            if (today != null) {
                today.performClick();
            }
        }
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SCHEDULE) != null && home.isHidden());
    }

    @Test
    public void theVideoChannelPlaysItsHeaderVideosInTurnAndItsRowsInline() {
        TestSupport.onWifi();
        openHome();
        XRecyclerView list = feed(1);
        // Position 0 of the video channel is its header, with the featured player and a strip of
        // thumbnails.
        View header = TestSupport.row(list, 0);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) header.findViewById(R.id.videoplayer);
        assertEquals("http://media.example/v/n004.mp4", player.url);
        RecyclerView strip = (RecyclerView) header.findViewById(R.id.rv_img);
        layout(strip);
        // Clicking the strip's second thumbnail loads its video into the header player and starts
        // it.
        strip.getChildAt(1).performClick();
        assertEquals("http://media.example/v/n006.mp4", player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        // Completing playback moves the header on to the following video, n009, which is also the
        // video of the first row below.
        player.onAutoCompletion();
        assertEquals("http://media.example/v/n009.mp4", player.url);

        // The rows after the header: the newest video first.
        View row = TestSupport.row(list, 1);
        assertEquals("http://media.example/v/n009.mp4", ((JCVideoPlayerStandard) row.findViewById(R.id.videoplayer)).url);
        row = TestSupport.row(list, 3);
        JCVideoPlayerStandard inline = (JCVideoPlayerStandard) row.findViewById(R.id.videoplayer);
        // startButton is the player's own play control, so playback starts inside the row.
        inline.startButton.performClick();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, inline.currentState);
        RecyclerView tags = (RecyclerView) row.findViewById(R.id.rv_label);
        layout(tags);
        assertTrue(texts(tags).containsAll(java.util.Arrays.asList("皇家马德里", "巴塞罗那")));
        // A tag opens related news with that tag's typeCode, t102, in the intent.
        withText(tags, "巴塞罗那").performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(RelatedNewsActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t102", topic.getStringExtra("typeCode"));

        // Another channel, then back: the page shows the list it had.
        int rows = list.getAdapter().getItemCount();
        // Passing false jumps straight to page 4; the pager keeps views only for the pages next to
        // the current one, so page 1's view is dropped.
        pager().setCurrentItem(4, false);
        waitUntil(() -> ((FragmentStatePagerAdapter) pager().getAdapter()).getItem(1).getView() == null);
        assertEquals(rows, feed(1).getAdapter().getItemCount());
    }

    /**
     * Channel 5 is CBA. first already holds the first ten news, so growth is measured from it:
     * plus 10 after one scroll and plus 15 after the second, which makes 25 in all.
     */
    @Test
    public void aChannelLoadsPageAfterPage() {
        openHome();
        XRecyclerView list = feed(5);
        int first = list.getAdapter().getItemCount();
        // The CBA channel's 25 news: ten, ten more, then the last five
        TestSupport.scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == first + 10);
        TestSupport.scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == first + 15);
    }

    /**
     * The add button starts the channel editor, and that intent is used to build the editor here,
     * since Robolectric does not start it. Clicking NBA moves it from mine to others.
     * onItemMove(2, 0) then moves CBA, at index 2 once NBA has left, to the front. After back,
     * home shows 推荐 and 视频 first, then the edited order, on five pages.
     */
    @Test
    public void editedChannelsAreKeptAndTheHomeTabsFollowThem() {
        openHome();
        waitUntil(() -> pager().getAdapter() != null);
        home.getView().findViewById(R.id.layout_addTopic).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        ChannelManagerActivity editor = Robolectric.buildActivity(ChannelManagerActivity.class, edit).setup().get();
        RecyclerView mine = (RecyclerView) editor.findViewById(R.id.rv);
        RecyclerView others = (RecyclerView) editor.findViewById(R.id.rv_un);
        layout(mine);
        // The editable list leaves out 推荐 and 视频, which stay first on the home tabs.
        assertEquals(java.util.Arrays.asList("西甲", "NBA", "英超", "CBA"), texts(mine));
        row(mine, "NBA").performClick();
        layout(mine);
        layout(others);
        assertEquals(java.util.Arrays.asList("西甲", "英超", "CBA"), texts(mine));
        assertEquals(java.util.Arrays.asList("NBA"), texts(others));
        ((ChannelAdapter) mine.getAdapter()).onItemMove(2, 0);
        editor.onBackPressed();

        // Read right after onBackPressed with no wait, so the edited channels reach home during
        // that call.
        MagicIndicator tabs = (MagicIndicator) home.getView().findViewById(R.id.magic_indicator);
        assertEquals(java.util.Arrays.asList("推荐", "视频", "CBA", "西甲", "英超"), texts(tabs));
        assertEquals(5, pager().getAdapter().getCount());
    }
}
