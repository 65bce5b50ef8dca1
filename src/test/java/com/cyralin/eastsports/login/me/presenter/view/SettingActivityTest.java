/*
 * Checks the settings screen: logout, the match reminder switch, cache clearing, and the entries
 * that open other screens. The test object registers with EventBus only around the logout click,
 * records FollowEvent types, and unregisters in finally so a failed click leaves no subscriber
 * behind. kickOffNotifies fires the match alarm broadcast and reports whether a notification
 * appeared, so the switch is judged by its effect. The switch is flipped from settings and then
 * from push settings, which shows that both act on one setting.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import static com.cyralin.eastsports.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;

import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.business.live.broadcast.MatchReceiver;
import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.loginmanager.FollowEvent;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The settings screen: logging out, and the reminder switch that the kick-off notice reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Filled by onFollowEvent while the test is registered. JUnit builds a new instance for each
     * test, so the list starts empty.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onFollowEvent(FollowEvent event) {
        events.add(event.getType());
    }

    @Test
    public void logoutClearsTheStorePostsEvent2AndCloses() {
        TestSupport.startServer();
        login("a1b2c3d4");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logged-in user's phone must be shown on the screen.
        assertEquals("13800000001", ((android.widget.TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.rl_exit).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Confirming the dialog is what performs the logout.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(LoginManager.getInstance().isLogin());
        // Logout must post a FollowEvent of type 2.
        assertTrue(events.contains(2));
        assertTrue(activity.isFinishing());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh settings screen built while logged out must hide the logout row.
        assertEquals(View.GONE, again.findViewById(R.id.rl_exit).getVisibility());
    }

    /** The alarm of a booked match going off, as BookHelper set it; true when it notified. */
    private static boolean kickOffNotifies() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications left by earlier calls are cleared, so only this broadcast counts.
        notifications.cancelAll();
        MatchInfoBean match = new Gson().fromJson("{matchid:'m002',home_team:'马德里竞技',visit_team:'皇家马德里'}", MatchInfoBean.class);
        // An explicit broadcast to MatchReceiver carries the match bean under its key.
        app.sendBroadcast(new Intent(app, MatchReceiver.class).putExtra(MatchReceiver.KEY_MATCH_INFO, match));
        // Idling the main looper lets the receiver run before the notifications are read.
        ShadowLooper.idleMainLooper();
        return !shadowOf(notifications).getAllNotifications().isEmpty();
    }

    @Test
    public void theReminderSwitchIsKeptAndSilencesTheKickOffNotice() {
        login(null);
        // With no change yet, the reminder is on and the alarm must notify.
        assertTrue(kickOffNotifies());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One click on the order row turns reminders off, so the next alarm must post nothing.
        settings.findViewById(R.id.rl_order).performClick();
        assertFalse(kickOffNotifies());

        // The push settings screen shows and switches the same reminder.
        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        // A click on push settings must turn the same reminder back on.
        push.findViewById(R.id.rl_order).performClick();
        assertTrue(kickOffNotifies());
    }

    @Test
    public void entriesClearTheCacheAndOpenAboutPasswordFeedbackAndCustomLines() throws Exception {
        TestSupport.startServer();
        login("a1b2c3d4");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A 200 KB file in the cache directory gives the clear action something to remove.
        java.nio.file.Files.write(new java.io.File(settings.getCacheDir(), "pictures").toPath(), new byte[200 * 1024]);
        settings.findViewById(R.id.rl_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(new java.io.File(settings.getCacheDir(), "pictures").exists());
        // After clearing, the size label must read 0.0K.
        assertEquals("0.0K", ((android.widget.TextView) settings.findViewById(R.id.tv_cache)).getText().toString());

        settings.findViewById(R.id.rl_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.rl_change_pass).performClick();
        assertEquals(com.cyralin.eastsports.login.view.ChangePassActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.tv_feedback).performClick();
        // Unlike about and password, these entries start their screens on the application, so the
        // wait peeks without consuming and the assertion then takes the intent.
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.tv_custom_live).performClick();
        TestSupport.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(com.cyralin.eastsports.schedulemodule.live_channel.SportsChannelActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
