/*
 * Opens the login group's screens through ARouter paths and checks the my-follows and feedback
 * screens. route navigates from the application context and returns the intent that Robolectric
 * recorded, so each activity is built from the intent the router produced. The follows tests add a
 * team through the HTTP API while the picker is nominally open, then deliver RESULT_OK and expect
 * the list to reload with that team. The first test unfollows again so that the next run starts
 * from two teams.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.bean.UserBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login group's routes: my follows and feedback. */
@RunWith(RobolectricTestRunner.class)
public class MyAttendActivityTest {
    @Before
    public void startServer() {
        TestSupport.startServer();
        // Every test starts logged in, and the second test logs a different account in on top.
        login("a1b2c3d4");
    }

    private Intent route(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        // Navigating from the application context starts the activity on the application, so the
        // intent is read from the application's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void myFollowsShowTheFollowedExpertsAndTeams() throws Exception {
        MyAttendActivity activity = Robolectric.buildActivity(MyAttendActivity.class, route("/login/attend")).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        RecyclerView experts = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view);
        waitUntil(() -> experts.getAdapter().getItemCount() > 0);
        // Measuring with zero specs and laying out at 480 by 2000 gives the rows room to be
        // created, so the followed label can be found among them.
        experts.measure(0, 0);
        experts.layout(0, 0, 480, 2000);
        assertTrue(texts(experts).contains("已关注"));

        pager.setCurrentItem(1);
        // The second page exists only after it is selected, hence the wait for two children.
        waitUntil(() -> pager.getChildCount() == 2);
        RecyclerView teams = (RecyclerView) pager.getChildAt(1).findViewById(R.id.rv);
        // This user must follow exactly two teams at first.
        waitUntil(() -> teams.getAdapter().getItemCount() == 2);

        // A team picked through "follow more" shows on return.
        activity.findViewById(R.id.tv_follow_more).performClick();
        // The picker intent is taken but never built, and the follow is made directly through the
        // subscription request with flag 1.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        String follow = "http://api.example/dfsports_phone/dingyue?accid=" + TestSupport.ACCID + "&token=a1b2c3d4&teamId=t105&flag=";
        TestSupport.fetch(follow + "1");
        // RESULT_OK with null data must be enough for the screen to reload its team list, which
        // must then hold three.
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, null);
        waitUntil(() -> teams.getAdapter().getItemCount() == 3);
        // Flag 0 undoes the follow so that the count of two holds on later runs.
        TestSupport.fetch(follow + "0");
    }

    @Test
    public void aUserWhoFollowsNoTeamGoesToFollowAndFindsThePickedTeam() throws Exception {
        // A second account, which follows no teams, replaces the one logged in by setup.
        LoginManager.getInstance().login(new Gson().fromJson("{accid:'10003',token:'c3d4e5f6'}", UserBean.class));
        MyAttendActivity activity = Robolectric.buildActivity(MyAttendActivity.class, route("/login/attend")).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        waitUntil(() -> pager.getChildCount() == 2);
        View goFollow = pager.getChildAt(1).findViewById(R.id.tv_go_follow);
        // The go-follow view must show once the empty team list has loaded.
        waitUntil(goFollow::isShown);
        goFollow.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        TestSupport.fetch("http://api.example/dfsports_phone/dingyue?accid=10003&token=c3d4e5f6&teamId=t105&flag=1");
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, null);
        RecyclerView teams = (RecyclerView) pager.getChildAt(1).findViewById(R.id.rv);
        // The list must become shown and hold only the picked team, replacing the empty state.
        waitUntil(() -> teams.isShown() && teams.getAdapter().getItemCount() == 1);
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsTheRest() {
        // The same feedback checks as the feedback screen test, reached here through the router
        // path.
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, route("/login/feedback")).setup().get();
        activity.findViewById(R.id.btn_feedBack).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edittext_prob)).setText("比分刷新太慢");
        activity.findViewById(R.id.btn_feedBack).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("反馈成功，谢谢您的意见", ShadowToast.getTextOfLatestToast());
    }
}
