/*
 * Tests the team-follow screens against the test server for the account given to login: the
 * category picker, my followed teams, the team subscription page and the dynamic module's
 * subscription page. Before each test, the static selection lists of LabelHolder and
 * MoreLabelActivity are cleared and the subscribed flag is stored. Each test then drives its rows
 * and checks the outcome by polling the server's followed-teams response through waitForFollowed,
 * not by trusting the screen alone.
 */
package com.cyralin.eastsports.schedulemodule.guide.view;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.dynamicmodule.dynamic.view.activity.MoreDynamicSubcribeActivity;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelHolder;
import com.cyralin.eastsports.schedulemodule.schedule.view.MyFollowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Following teams by category, my followed teams and the subscription page, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MoreLabelActivityTest {
    @Before
    public void loggedInAfterTheFirstRun() {
        TestSupport.startServer();
        login("a1b2c3d4");
        // These lists are static, so they are emptied here to start each test with no picks left
        // over.
        LabelHolder.selectedTeams.clear();
        MoreLabelActivity.addList.clear();
        MoreLabelActivity.removeList.clear();
        // the picker has run before
        SpUtils.putBoolean("subscribed", true);
    }

    /**
     * Fetches the followed teams for account 10001 with the token passed to login in setup.
     * Callers match the raw body as text.
     */
    private static String followed() throws Exception {
        return TestSupport.fetch("http://api.example/dfsports_phone/teamMessage?accid=10001&token=a1b2c3d4");
    }

    /**
     * Waits until the body contains present and no longer contains absent. A failed fetch counts
     * as not yet, so a server error keeps the wait going instead of failing at once. Some callers
     * pass code or a quoted message key as one side when only the team on the other side matters.
     */
    private static void waitForFollowed(String present, String absent) {
        waitUntil(() -> {
            try {
                String teams = followed();
                return teams.contains(present) && !teams.contains(absent);
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The rows of the list, laid out. */
    private static RecyclerView rows(View page, int id) {
        // A RecyclerView has no child views until it is laid out, so the list is laid out here
        // before callers use getChildAt.
        RecyclerView list = (RecyclerView) page.findViewById(id);
        TestSupport.layout(list);
        return list;
    }

    @Test
    public void selectAndUnselectByCategoryThenFinishSavesBoth() {
        MoreLabelActivity activity = Robolectric.buildActivity(MoreLabelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreLabelActivity.class)).setup().get();
        RecyclerView tabs = (RecyclerView) activity.findViewById(R.id.rv_tab);
        // Five category tabs are expected, and the wait comes first because the tabs fill in after
        // setup.
        waitUntil(() -> tabs.getAdapter().getItemCount() == 5);
        TestSupport.layout(tabs);
        assertTrue(texts(tabs).containsAll(java.util.Arrays.asList("推荐", "西甲", "英超", "NBA", "CBA")));

        // Tab 1 is the second category. Its page is the one whose first row is 皇家马德里.
        tabs.getChildAt(1).findViewById(R.id.rl_type).performClick();
        ViewGroup pages = (ViewGroup) activity.findViewById(R.id.viewPager);
        // The second page's view must exist before it is read at index 1.
        waitUntil(() -> pages.getChildCount() >= 2);
        RecyclerView laLiga = rows(pages.getChildAt(1), R.id.rv_vertical);
        assertEquals("皇家马德里", ((TextView) laLiga.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Both row clicks are checked only after finishing. The followed list must then hold 巴塞罗那
        // and not 皇家马德里, the team in row 0.
        laLiga.getChildAt(0).performClick();
        laLiga.getChildAt(1).performClick();

        // The right-hand button ends the picker. The server is polled only after it, so the add
        // and the remove are checked together.
        activity.findViewById(R.id.tv_right).performClick();
        waitForFollowed("巴塞罗那", "皇家马德里");
    }

    @Test
    public void myFollowsUnfollowRefollowAndFollowMore() {
        MyFollowActivity activity = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv);
        // The account is expected to follow two teams.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        TestSupport.layout(list);
        TextView follow = (TextView) list.getChildAt(0).findViewById(R.id.tv_follow);
        // The team name is read from the screen, so the check does not depend on which team the
        // server lists first.
        String team = ((TextView) list.getChildAt(0).findViewById(R.id.tv_team_name)).getText().toString();
        assertEquals("已关注", follow.getText().toString());
        // The first click unfollows the team. code only has to appear, so the wait is in effect
        // for the team to be gone.
        follow.performClick();
        waitForFollowed("code", team);
        // The same button follows the team again. The wait expects the team back and no quoted
        // message key in the body.
        follow.performClick();
        waitForFollowed(team, "\"message\"");

        // Follow more opens MoreLabelActivity for a result, so it is read from the result queue.
        activity.findViewById(R.id.tv_follow_more).performClick();
        assertEquals(MoreLabelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void subscriptionPageSubscribesByCategory() {
        TeamLabelActivity activity = Robolectric.buildActivity(TeamLabelActivity.class).setup().get();
        RecyclerView tabs = (RecyclerView) activity.findViewById(R.id.rv_tab);
        // The subscription page is expected to have eight tabs, against five on the picker.
        waitUntil(() -> tabs.getAdapter().getItemCount() == 8);
        ViewGroup pages = (ViewGroup) activity.findViewById(R.id.viewPager);
        waitUntil(() -> pages.getChildCount() >= 1);
        RecyclerView football = rows(pages.getChildAt(0), R.id.rv_vertical);
        // Row 5 of the first page is the team under test, which the later wait names as 阿森纳.
        TextView subscribe = (TextView) football.getChildAt(5).findViewById(R.id.tv_follow);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        waitForFollowed("阿森纳", "\"message\"");
        // The label is read from the current row 5 view rather than from subscribe, so whatever
        // view holds that row after the click is what gets checked.
        assertEquals("已订阅", ((TextView) football.getChildAt(5).findViewById(R.id.tv_follow)).getText().toString());
        // A second click on the subscribed row removes it, and the wait checks that 阿森纳 is gone.
        football.getChildAt(5).findViewById(R.id.tv_follow).performClick();
        waitForFollowed("code", "阿森纳");
    }

    @Test
    public void teamSubscriptionsOfTheDynamicModuleSaveOnDone() {
        MoreDynamicSubcribeActivity activity = Robolectric.buildActivity(MoreDynamicSubcribeActivity.class).setup().get();
        ViewGroup pages = (ViewGroup) activity.findViewById(R.id.viewPager);
        waitUntil(() -> pages.getChildCount() >= 2);
        // onTabClick is called directly with an empty DataBean to switch to tab 3, and then at
        // least four pages are awaited.
        activity.onTabClick(3, new com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean.DataBean());
        waitUntil(() -> pages.getChildCount() >= 4);
        RecyclerView nba = null;
        // The page is found by content, by looking for 洛杉矶湖人 in its rows, rather than by index. If
        // no page holds that name, nba stays null and the next line throws.
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView page = rows(pages.getChildAt(i), R.id.rv_vertical);
            if (texts(page).contains("洛杉矶湖人")) {
                nba = page;
            }
        }
        assertEquals("波士顿凯尔特人", ((TextView) nba.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        // Rows 0 and 2 are toggled. After done, the wait expects 波士顿凯尔特人 from row 2 to be followed
        // and 洛杉矶湖人 not.
        nba.getChildAt(0).performClick();
        nba.getChildAt(2).performClick();

        activity.findViewById(R.id.tv_right).performClick();
        waitForFollowed("波士顿凯尔特人", "洛杉矶湖人");
    }
}
