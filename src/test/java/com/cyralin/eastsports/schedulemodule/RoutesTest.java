/*
 * Checks that each schedule and sports path opened through ARouter leads to the expected activity.
 * navigate builds the path with a matchID extra, starts the navigation, waits until the
 * application has a started activity queued, and takes that intent off the queue. The loop goes
 * through nine routes in turn, so each route must use up only its own started intent. A route that
 * started two screens would leave one behind for the next route's check.
 */
package com.cyralin.eastsports.schedulemodule;

import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.business.schedule.view.MatchDetailActivity;
import com.cyralin.eastsports.schedulemodule.guide.view.MoreLabelActivity;
import com.cyralin.eastsports.schedulemodule.guide.view.TeamLabelActivity;
import com.cyralin.eastsports.schedulemodule.live_channel.SportsChannelActivity;
import com.cyralin.eastsports.schedulemodule.redlottery.view.ExpertActivity;
import com.cyralin.eastsports.schedulemodule.redlottery.view.MyGoldActivity;
import com.cyralin.eastsports.schedulemodule.redlottery.view.MyOrderActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MyFollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The schedule module's routes, as the app registers them, open their screens. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {
    private static Intent navigate(String path) {
        // Every route gets the same matchID extra, whether or not its screen reads it.
        ARouter.getInstance().build(path).withString("matchID", "m007").navigation();
        // peekNextStartedActivity leaves the intent queued while waiting. getNextStartedActivity
        // then removes it so the next route reads its own intent.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachScheduleAndSportsRouteOpensItsScreen() {
        TestSupport.startServer();
        Object[][] routes = {
                {"/schedule/morelabel", MoreLabelActivity.class}, {"/schedule/myfollow", MyFollowActivity.class},
                {"/schedule/expert", ExpertActivity.class}, {"/sports/teamlabel", TeamLabelActivity.class},
                {"/sports/matchliveac", MatchLiveActivity.class}, {"/sports/matchdetailac", MatchDetailActivity.class},
                {"/sports/mygold", MyGoldActivity.class}, {"/sports/myorder", MyOrderActivity.class},
                {"/sports/sportschannel", SportsChannelActivity.class}};
        for (Object[] route : routes) {
            Intent screen = navigate((String) route[0]);
            // The path is the assertion message, so a failure names the route that opened the
            // wrong screen.
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), screen.getComponent().getClassName());
        }
    }
}
