/*
 * Drives MatchLiveActivity, the match room, against the server started before each test with
 * login(null), under which the comment test expects the 游客 label. Rooms open either from the first
 * row of the schedule tab's all-matches list, through the intent that row starts, or directly with
 * only a "matchID" extra. Most tests wait until room.fragments holds its 8 pages, switch the
 * ViewPager, then read one page's row texts through the page helper. Together they check the
 * header, praise that counts once per match, each page's content, teardown while replies are still
 * pending, stream selection, sharing and basketball period scores.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.business.schedule.view.AllMatchFragment;
import com.cyralin.eastsports.business.schedule.view.ScheduleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/** The match live room, opened as its callers open it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchLiveActivityTest {
    @Before
    public void startServer() {
        TestSupport.startServer();
        login(null);
    }

    /** The room of today's live match, opened from its row in the schedule tab. */
    private MatchLiveActivity openFromSchedule() {
        // The main screen is built fully; selecting the schedule tab adds its fragment later,
        // which the next wait covers.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_SCHEDULE);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SCHEDULE) != null);
        ScheduleFragment schedule = (ScheduleFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SCHEDULE);
        // Waits for the schedule's first child fragment and for its view, since the list is only
        // reachable through that view.
        waitUntil(() -> schedule.getChildFragmentManager().getFragments().size() > 0
                && schedule.getChildFragmentManager().getFragments().get(0).getView() != null);
        // Assumes the first child fragment is AllMatchFragment; the cast fails if another child
        // comes first.
        AllMatchFragment all = (AllMatchFragment) schedule.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = (RecyclerView) all.getView().findViewById(R.id.rv);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Lays the list out so row 0 exists as a child view before it is clicked.
        layout(list);
        TestSupport.row(list, 0).performClick();
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), room.getComponent().getClassName());
        // Builds the room from the captured intent, so it gets exactly the extras the schedule row
        // supplies.
        return Robolectric.buildActivity(MatchLiveActivity.class, room).setup().get();
    }

    /**
     * Direct opens carry only "matchID", with no isShowLottery extra.
     */
    private MatchLiveActivity open(String matchId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLiveActivity.class).putExtra("matchID", matchId);
        return Robolectric.buildActivity(MatchLiveActivity.class, intent).setup().get();
    }

    private static String text(MatchLiveActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /** The rows of the room's page at index, once it shows some. */
    private static List<String> page(MatchLiveActivity room, int index) {
        ((ViewPager) room.findViewById(R.id.viewPager)).setCurrentItem(index);
        // room.fragments is indexed like the pager's pages, so index must be a page number.
        Fragment page = room.fragments.get(index);
        // A page gets its view only once the pager has created it, and its rows only after its
        // load, so both are waited for.
        waitUntil(() -> page.getView() != null && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter().getItemCount() > 0);
        RecyclerView rows = (RecyclerView) page.getView().findViewById(R.id.rv);
        // Lays out the list so each row exists as a view before its texts are read.
        layout(rows);
        return texts(rows);
    }

    @Test
    public void aScheduleRowOpensTheLiveMatchWithItsScoreStateAndTextLive() {
        MatchLiveActivity room = openFromSchedule();
        // Team names arrive with the match info after setup, so the header is read only once the
        // home name shows.
        waitUntil(() -> "利物浦".equals(text(room, R.id.tv_home_team_name)));
        assertEquals("阿森纳", text(room, R.id.tv_visit_team_name));
        assertEquals("视频直播", text(room, R.id.btn_match_state));
        // The room has eight pages and starts on page 0.
        assertEquals(8, room.fragments.size());
        assertEquals(0, ((ViewPager) room.findViewById(R.id.viewPager)).getCurrentItem());
        // The first page's first row is the newest text-live line.
        assertTrue(page(room, 0).get(0).contains("利物浦破门！"));
        // The overview hands its newest line to the header.
        waitUntil(() -> "1 ：0".equals(text(room, R.id.txt_score)));
    }

    @Test
    public void praiseCountsOncePerMatch() {
        // The match with id m005 has 曼彻斯特联 as its home team.
        MatchLiveActivity room = open("m005");
        waitUntil(() -> "曼彻斯特联".equals(text(room, R.id.tv_home_team_name)));
        room.findViewById(R.id.layout_praise_home).performClick();
        waitUntil(() -> "1".equals(text(room, R.id.txt_praise_home_num)));
        // After one home praise, the visit praise and the second home praise do not count.
        room.findViewById(R.id.layout_praise_visit).performClick();
        room.findViewById(R.id.layout_praise_home).performClick();
        // A second room for the same match reads home 1 and visit 0, so the praise is kept beyond
        // a single activity instance.
        MatchLiveActivity again = open("m005");
        waitUntil(() -> "1".equals(text(again, R.id.txt_praise_home_num)));
        assertEquals("0", text(again, R.id.txt_praise_visit_num));
    }

    @Test
    public void pagesShowTheMatchesDataTableExpertsAndComments() {
        MatchLiveActivity room = open("m001");
        waitUntil(() -> room.fragments.size() == 8);
        // Table rows read rank, team, played, won, drawn, lost and points.
        assertEquals("1 皇家马德里 1场 1胜 0平 0负 3分", page(room, 2).get(0));
        // Statistics rows read "label  home : visit", with two spaces after the label.
        assertTrue(page(room, 3).contains("射门  15 : 9"));
        // Event rows read the minute with an apostrophe, then the team, then the event.
        assertTrue(page(room, 4).contains("23'  皇家马德里  进球"));
        assertTrue(page(room, 5).get(0).contains("命中率"));
        assertTrue(page(room, 7).get(0).contains("皇马 vs 巴萨"));

        ((ViewPager) room.findViewById(R.id.viewPager)).setCurrentItem(6);
        // Read straight after switching, so the comments page's view must already exist; a null
        // here means the page was not built yet.
        View comments = room.fragments.get(6).getView();
        ((EditText) comments.findViewById(R.id.et_comment)).setText("好球");
        // The sent comment then appears on page 6 as "游客：好球".
        comments.findViewById(R.id.tv_send).performClick();
        assertTrue(page(room, 6).contains("游客：好球"));
    }

    @Test
    public void leavingTheRoomBeforeAPageHasLoadedKeepsTheAppRunning() throws Exception {
        // Builds the room through a controller so it can be torn down later.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLiveActivity.class).putExtra("matchID", "m001");
        ActivityController<MatchLiveActivity> controller = Robolectric.buildActivity(MatchLiveActivity.class, intent).setup();
        waitUntil(() -> controller.get().fragments.size() == 8);
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(2);
        // Switching to page 2 starts its load, and the room is destroyed right away, before the
        // answers come back.
        controller.pause().stop().destroy();
        // The table's and the data page's answers arrive after the room is gone.
        for (int i = 0; i < 40; i++) {
            // Forty rounds of 25 ms give about one second for late replies; each round idles the
            // main looper so their callbacks run on the destroyed room, and the test passes if
            // none throws.
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theStateButtonListsTheStreamsAndOneOpensThePlayer() {
        MatchLiveActivity room = open("m007");
        waitUntil(() -> room.fragments.size() == 8);
        // Tapping layout_match_state shows the stream list.
        room.findViewById(R.id.layout_match_state).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.layout_videoSource).getVisibility());
        RecyclerView sources = (RecyclerView) room.findViewById(R.id.recyclerview_videoSource);
        layout(sources);
        assertEquals("高清直播", texts(sources).get(0));
        TestSupport.row(sources, 0).performClick();
        // Picking a stream hides the list again.
        assertEquals(View.GONE, room.findViewById(R.id.layout_videoSource).getVisibility());
        JCVideoPlayer player = (JCVideoPlayer) room.findViewById(33799);
        // The player holds the chosen stream's address and is in the playing state.
        assertEquals("http://live.sportsapi.example/stream/m007.m3u8", player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
    }

    @Test
    public void shareOpensThePopupAndReportsTheShare() {
        MatchLiveActivity room = open("m007");
        waitUntil(() -> room.fragments.size() == 8);
        room.findViewById(R.id.layout_share).performClick();
        // The share popup is read as the latest popup the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // No platform app is installed here: only Weibo shows, and its share reports the failure.
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.layout_weixin).getVisibility());
        popup.getContentView().findViewById(R.id.layout_sina).performClick();
        // The share ends with the 分享失败 toast, and the popup is dismissed.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
    }

    @Test
    public void basketballDataShowsThePeriodScores() {
        // m003 is a basketball match, so page 3 is a BasketballDataFragment instead of the
        // football data page.
        MatchLiveActivity room = open("m003");
        waitUntil(() -> room.fragments.size() == 8);
        assertTrue(room.fragments.get(3) instanceof BasketballDataFragment);
        assertTrue(page(room, 3).contains("篮板  45 : 40"));
        // saiKuangList texts come out cell by cell, so containsAll checks period labels and scores
        // in any order, such as 第1节 with 30 and 27, and 总分 with 118 and 115; the list itself is
        // the failure message.
        List<String> periods = texts(room.fragments.get(3).getView().findViewById(R.id.saiKuangList));
        assertTrue(periods.toString(), periods.containsAll(java.util.Arrays.asList("第1节", "30", "27", "第4节", "总分", "118", "115")));
    }
}
