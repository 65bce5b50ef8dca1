/*
 * Checks the Me tab of MainActivity: its account line offers login when nobody is logged in and
 * shows the account's name when someone is, and its rows each start their own page. A first main
 * screen is opened and destroyed before the one that is checked, so the Me page must follow login
 * changes made after an earlier screen has gone. nextStarted reads which activity a click started.
 */
package com.cyralin.eastsports.business.me.view;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.me.presenter.view.FeedBackActivity;
import com.cyralin.eastsports.login.me.presenter.view.MyMessageActivity;
import com.cyralin.eastsports.login.me.presenter.view.SettingActivity;
import com.cyralin.eastsports.login.view.LoginActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MyFollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Me tab, the main screen's last: the account entry and the entries to the account's pages. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * getNextStartedActivity also removes the intent it returns, so each call sees the next start;
     * with none pending it returns null and this throws.
     */
    private static String nextStarted(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void offersTheLoginFollowsTheLoginStateAndOpensTheAccountPages() {
        TestSupport.startServer();
        login(null);
        // A first visit, left with back: its page hears no later login or logout.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        first.get().selectTab(MainActivity.TAB_ME);
        waitUntil(() -> first.get().findViewById(R.id.tv_user) != null);
        first.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_ME);
        // isShown and not just presence, since the tab's view can exist before it is visible.
        waitUntil(() -> main.findViewById(R.id.tv_user) != null && main.findViewById(R.id.tv_user).isShown());
        TextView user = (TextView) main.findViewById(R.id.tv_user);
        assertEquals("登录/注册", user.getText().toString());
        user.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));

        login("a1b2c3d4");
        // Read right after login with no wait, so the name updates while login is called.
        assertEquals("球迷小王", user.getText().toString());
        user.performClick();
        // Once logged in, a click on the name starts nothing, so no intent is pending.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.rl_follow).performClick();
        assertEquals(MyFollowActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.rl_system_msg).performClick();
        assertEquals(MyMessageActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.rl_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.rl_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(main));

        login(null);
        // Logging out puts the login entry back on the same TextView that was read before.
        assertEquals("登录/注册", user.getText().toString());
    }
}
