/*
 * Drives the team detail screen through its three pager pages and its subscribe button. The page
 * helper switches the ViewPager, then polls the activity's fragments until one of the wanted class
 * has a view, and each list check then waits for its adapter to fill. Subscribing starts logged
 * out, so it expects a login screen started for a result. It then logs in and hands back RESULT_OK
 * so the screen can finish subscribing, and a second click unsubscribes. login(null) must run
 * before the activity is built so the first click finds no user.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.activity;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.dynamicmodule.R;
import com.cyralin.eastsports.dynamicmodule.dynamic.bean.SubcribeBean;
import com.cyralin.eastsports.dynamicmodule.dynamic.view.fragment.TeamDynamicFragment;
import com.cyralin.eastsports.dynamicmodule.dynamic.view.fragment.TeamScheduleFragment;
import com.cyralin.eastsports.dynamicmodule.dynamic.view.fragment.TeamVideoFragment;
import com.cyralin.eastsports.login.view.LoginActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A team's page: its news, matches and videos, and subscribing, which needs a login. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTeamDetailActivityTest {
    /** The page of that class, shown. */
    private static RecyclerView page(DynamicTeamDetailActivity activity, int index, Class<?> type) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(index);
        // The lookup sits in a Supplier so each poll scans getFragments() again, because the
        // fragment may not exist or have a view yet. Matching is by exact class, so a subclass
        // would not be found.
        java.util.function.Supplier<View> view = () -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == type && f.getView() != null).map(Fragment::getView).findFirst().orElse(null);
        // Returns only once a view exists, and the cast below requires that fragment's root view
        // to be the RecyclerView itself.
        waitUntil(() -> view.get() != null);
        return (RecyclerView) view.get();
    }

    // 广东宏远 is a team that no other test follows, by user or by device
    @Test
    public void pagesShowTheTeamsNewsMatchesVideosAndSubscribingAsksForALogin() {
        TestSupport.startServer();
        login(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicTeamDetailActivity.class);
        // A minimal team bean with only id, name and ico, and the page title must come from its
        // name.
        intent.putExtra("subcribeDataBean", new Gson().fromJson("{id:'t204',name:'广东宏远',ico:''}", SubcribeBean.DataBean.class));
        DynamicTeamDetailActivity activity = Robolectric.buildActivity(DynamicTeamDetailActivity.class, intent).setup().get();
        assertEquals("广东宏远", ((TextView) activity.findViewById(R.id.txt_teamName)).getText().toString());
        // containsAll passes whatever the order of the tabs and whatever extra texts the indicator
        // holds.
        assertTrue(texts(activity.findViewById(R.id.magic_indicator)).containsAll(java.util.Arrays.asList("动态", "赛程", "视频")));

        RecyclerView news = page(activity, 0, TeamDynamicFragment.class);
        // Each page waits for exactly one item, so a second served item for this team would keep
        // the condition false.
        waitUntil(() -> news.getAdapter().getItemCount() == 1);
        // The list is laid out before its row texts are read.
        TestSupport.layout(news);
        assertTrue(texts(news).contains("广东宏远主场连胜"));
        RecyclerView matches = page(activity, 1, TeamScheduleFragment.class);
        waitUntil(() -> matches.getAdapter().getItemCount() == 1);
        TestSupport.layout(matches);
        assertTrue(texts(matches).contains("广东宏远 VS 辽宁本钢"));
        RecyclerView videos = page(activity, 2, TeamVideoFragment.class);
        waitUntil(() -> videos.getAdapter().getItemCount() == 1);

        TextView subscribe = (TextView) activity.findViewById(R.id.txt_subcribe);
        // With no user logged in, the click must start LoginActivity for a result instead of
        // subscribing.
        subscribe.performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // The user is logged in before the result is delivered, so the screen's result handling
        // finds a user and carries out the subscription.
        login("a1b2c3d4");
        // Hands the login intent back with RESULT_OK, as a successful login would.
        shadowOf(activity).receiveResult(toLogin.intent, Activity.RESULT_OK, new Intent());
        // The label changes only after the request completes, hence the wait for the subscribed
        // text.
        waitUntil(() -> "已订阅".equals(subscribe.getText().toString()));

        subscribe.performClick();
        // With a user logged in, the second click unsubscribes and the label returns to its add
        // text. This also leaves the team unfollowed for later runs.
        waitUntil(() -> "+ 订阅".equals(subscribe.getText().toString()));
    }
}
