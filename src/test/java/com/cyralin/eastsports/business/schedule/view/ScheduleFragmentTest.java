/*
 * Drives the schedule tab of MainActivity against the server TestSupport starts. openSchedule
 * opens the main screen, selects the tab and keeps the fragment found by its tag. pager, page and
 * pageOrNull reach its ViewPager and its child page fragments by class, and homeTeams and row read
 * list rows once they are laid out. The tests cover matches by day and week, the follow page,
 * booking with its alarms and notifications, the competitions page, and the broadcasts that bring
 * this tab back. Each test sets its own login state, since the setup only starts the server.
 */
package com.cyralin.eastsports.business.schedule.view;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.view.LoginActivity;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.bean.UserBean;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.schedulemodule.guide.view.MoreLabelActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The schedule tab of the main screen: matches by day, the followed teams' matches, booking. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {
    /**
     * Replaced on each openSchedule; the follow test opens the screen twice.
     */
    private MainActivity main;
    private ScheduleFragment schedule;

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    private void openSchedule() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_SCHEDULE);
        // The fragment appears under its tag only after selectTab, so it is waited for before the
        // cast.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SCHEDULE) != null);
        schedule = (ScheduleFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_SCHEDULE);
    }

    private ViewPager pager() {
        return (ViewPager) schedule.getView().findViewById(R.id.vp_schedule);
    }

    /**
     * The fragment is fetched again after the wait, because the wait is given a condition and not
     * the fragment.
     */
    private <T extends Fragment> T page(Class<T> type) {
        waitUntil(() -> pageOrNull(type) != null);
        return pageOrNull(type);
    }

    /**
     * Searches the schedule fragment's child fragments, where the pager's pages live, for the
     * first one of the given class. Fragments without a view are passed over, so a page counts
     * only once it is created.
     */
    private <T extends Fragment> T pageOrNull(Class<T> type) {
        for (Fragment page : schedule.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getView() != null) {
                return type.cast(page);
            }
        }
        return null;
    }

    /** The home teams of the list's rows, once it holds count of them. */
    private List<String> homeTeams(RecyclerView list, int count) {
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        layout(list);
        List<String> teams = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            teams.add(texts(row(list, i)).get(1));
        }
        return teams;
    }

    /**
     * Lays the list out again before each lookup, so rows reflect data that changed since the last
     * layout.
     */
    private View row(RecyclerView list, int position) {
        layout(list);
        return TestSupport.row(list, position);
    }

    /**
     * The tab shows 全部 and 关注. With the pager on page 1 and the findings tab in front, the two
     * broadcasts bring the schedule tab back and reset its pager to page 0.
     */
    @Test
    public void scheduleIsTheSecondTabAndTheFeedsBroadcastsBringItsMatchesPage() {
        login(null);
        openSchedule();
        assertTrue(texts(schedule.getView()).containsAll(Arrays.asList("全部", "关注")));
        pager().setCurrentItem(1);
        // Another tab hides the schedule fragment rather than removing it, which isHidden shows.
        main.selectTab(MainActivity.TAB_FINDINGS);
        waitUntil(() -> schedule.isHidden());

        main.sendBroadcast(new Intent("scheduleFragmentShowChange"));
        main.sendBroadcast(new Intent("mainActivityShowChange").putExtra("showTag", "showSaiShi"));
        waitUntil(() -> !schedule.isHidden());
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void allMatchesShowThisWeekByDayThenTheNextAndTheLastWeek() {
        login(null);
        openSchedule();
        AllMatchFragment all = page(AllMatchFragment.class);
        RecyclerView list = (RecyclerView) all.getView().findViewById(R.id.rv);
        // The important matches from today on: the CBA match of tomorrow is not one.
        assertEquals(Arrays.asList("利物浦", "曼彻斯特联", "马德里竞技", "波士顿凯尔特人"), homeTeams(list, 4));
        assertTrue(texts(row(list, 0)).contains("1-0"));
        assertTrue(texts(row(list, 0)).contains("英超  00:00"));
        // Each of these matches is the first of its day, so its day's title stands over it.
        int title = (int) (30 * main.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; i++) {
            assertEquals(title, list.getLayoutManager().getTopDecorationHeight(row(list, i)));
        }

        // Called directly instead of scrolling. Load more adds one match, so its home team is the
        // fifth; refresh then adds two earlier matches in front of 利物浦, making seven.
        all.onLoadMore();
        assertEquals("金州勇士", homeTeams(list, 5).get(4));
        all.onRefresh();
        List<String> teams = homeTeams(list, 7);
        assertEquals(Arrays.asList("洛杉矶湖人", "皇家马德里", "利物浦"), teams.subList(0, 3));
        // Row 1 now holds a played match, whose score is written with spaces, unlike the live 1-0
        // of the earlier check.
        assertTrue(texts(row(list, 1)).contains("3 - 1"));
    }

    /**
     * After the first four rows, three scrolls to the end add one row each, from 5 to 7, and
     * refresh adds two earlier rows, making 9. The back button then scrolls so that today's first
     * match sits under the floating day title, 30 dp from the top.
     */
    @Test
    public void scrollingLoadsWeekAfterWeekAndBackToTodayPutsTodaysFirstMatchOnTop() {
        login(null);
        openSchedule();
        AllMatchFragment all = page(AllMatchFragment.class);
        XRecyclerView list = (XRecyclerView) all.getView().findViewById(R.id.rv);
        homeTeams(list, 4);
        for (int count = 5; count <= 7; count++) {
            TestSupport.scrollToEnd(list);
            // A copy of count, because the lambda can capture only effectively final locals.
            int loaded = count;
            waitUntil(() -> list.getAdapter().getItemCount() == loaded);
        }
        list.scrollToPosition(0);
        all.onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
        all.getView().findViewById(R.id.linear_back).performClick();
        // Runs the scroll the back button posted before the list is laid out.
        ShadowLooper.idleMainLooper();
        // A fixed 480 by 300 layout gives the list a size, so the first visible position and the
        // row's top can be computed.
        list.layout(0, 0, 480, 300);
        // The first row in view is today's first match, below its day's title, where the floating title stands.
        View top = list.getLayoutManager().findViewByPosition(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("利物浦", texts(top).get(1));
        assertEquals((int) (30 * main.getResources().getDisplayMetrics().density), top.getTop());
    }

    @Test
    public void followPageShowsTheFollowedTeamsMatchesOrAskToFollow() {
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted values parse.
        // This account's follow page offers only the entry to follow teams.
        LoginManager.getInstance().login(new Gson().fromJson("{accid:'10002',token:'b2c3d4e5'}", UserBean.class));
        openSchedule();
        FollowFragment follow = page(FollowFragment.class);
        View goFollow = follow.getView().findViewById(R.id.tv_go_follow);
        waitUntil(() -> goFollow.isShown());
        goFollow.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreLabelActivity.class.getName(), next.getComponent().getClassName());
        // The flag tells MoreLabelActivity it was opened from the follow page.
        assertTrue(next.getBooleanExtra("from.follow", false));

        // The other test account, whose follow page lists matches instead.
        login("a1b2c3d4");
        openSchedule();
        follow = page(FollowFragment.class);
        // User 10001 follows Real Madrid and the Lakers.
        assertEquals(Arrays.asList("马德里竞技", "波士顿凯尔特人"),
                homeTeams((RecyclerView) follow.getView().findViewById(R.id.rv_follow), 2));
    }

    /**
     * Logged out, booking row 1 leads to login. Logged in, booking shows a toast and sets an
     * alarm, and booking row 2 adds a second alarm. Cancelling the first leaves only the second,
     * whose data is m002, so row 1's match is m005; cancelling that leaves none. Both are booked
     * again and each alarm is fired by hand, which posts two notifications that open the live
     * rooms of m005 and m002.
     */
    @Test
    public void bookingNeedsALoginSetsAndCancelsTheAlarmWhichNotifiesAtKickOff() throws Exception {
        login(null);
        openSchedule();
        RecyclerView list = (RecyclerView) page(AllMatchFragment.class).getView().findViewById(R.id.rv);
        homeTeams(list, 4);
        row(list, 1).findViewById(R.id.btn_order).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("a1b2c3d4");
        View book = row(list, 1).findViewById(R.id.btn_order);
        book.performClick();
        assertEquals("预约成功，比赛开始时提醒您", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(book).contains("已预约"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
        // A second booking has its own alarm, which stays when the first is cancelled.
        View second = row(list, 2).findViewById(R.id.btn_order);
        second.performClick();
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        book.performClick();
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(book).contains("预约"));
        assertTrue(texts(second).contains("已预约"));
        // The match id is the scheme-specific part of the alarm intent's data, which tells the two
        // alarms apart.
        assertEquals("m002", shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getData().getSchemeSpecificPart());
        second.performClick();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Booked again, each alarm at kick-off notifies, and each notification opens its own match's live room.
        book.performClick();
        second.performClick();
        // Iterates a copy, so changes to the scheduled alarms while they are sent cannot disturb
        // the loop.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) {
            alarm.operation.send();
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notifications are posted after send returns, so their count is waited for.
        waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 2);
        Set<String> rooms = new HashSet<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            assertEquals("预约的比赛开始了", shadowOf(notification).getContentTitle().toString());
            Intent room = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MatchLiveActivity.class.getName(), room.getComponent().getClassName());
            rooms.add(((MatchInfoBean) room.getSerializableExtra("matchInfo")).getMatchid());
        }
        // Compared as a set, so the order in which the notifications come back does not matter.
        assertEquals(new HashSet<>(Arrays.asList("m005", "m002")), rooms);
    }

    /**
     * Page 2, 赛事, lists four competitions; row 1 is 英超 with one match today. Row 0 opens
     * MatchDetailActivity with 西甲 as its id, and that activity is built here from the intent: a
     * schedule page with one match and a news page with news. With 中超 instead, the schedule page
     * ends its loading with no rows.
     */
    @Test
    public void competitionsOpenTheirPageWithTheirScheduleAndNews() {
        login(null);
        openSchedule();
        assertTrue(texts(schedule.getView()).contains("赛事"));
        pager().setCurrentItem(2);
        MatchFragment competitions = page(MatchFragment.class);
        RecyclerView list = (RecyclerView) competitions.getView().findViewById(R.id.rv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        layout(list);
        // Today's live match is in the Premier League.
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("英超", "今日1场")));
        row(list, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("西甲", detail.getStringExtra(MatchDetailActivity.MATCH_SAISHI_ID));

        MatchDetailActivity competition = Robolectric.buildActivity(MatchDetailActivity.class, detail).setup().get();
        ViewPager pages = (ViewPager) competition.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        // instantiateItem returns the object the adapter holds for position 0, here the schedule
        // page's fragment.
        Fragment schedulePage = (Fragment) pages.getAdapter().instantiateItem(pages, 0);
        waitUntil(() -> schedulePage.getView() != null);
        RecyclerView matches = (RecyclerView) schedulePage.getView().findViewById(R.id.rv_follow);
        assertEquals(Arrays.asList("马德里竞技"), homeTeams(matches, 1));

        pages.setCurrentItem(1);
        Fragment newsPage = (Fragment) pages.getAdapter().instantiateItem(pages, 1);
        waitUntil(() -> newsPage.getView() != null);
        RecyclerView news = (RecyclerView) newsPage.getView().findViewById(R.id.newsXRecyclerView);
        waitUntil(() -> news.getAdapter().getItemCount() > 0);

        // A competition without any match stops looking back for one and shows an empty schedule.
        detail.putExtra(MatchDetailActivity.MATCH_SAISHI_ID, "中超");
        pages = (ViewPager) Robolectric.buildActivity(MatchDetailActivity.class, detail).setup().get().findViewById(R.id.viewpager);
        Fragment emptyPage = (Fragment) pages.getAdapter().instantiateItem(pages, 0);
        // The loading view being gone marks that the search has ended; only then does the empty
        // count show that the schedule is empty.
        waitUntil(() -> emptyPage.getView() != null && emptyPage.getView().findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) emptyPage.getView().findViewById(R.id.rv_follow)).getAdapter().getItemCount());
    }
}
