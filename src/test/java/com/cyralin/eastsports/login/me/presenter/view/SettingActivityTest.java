package com.cyralin.eastsports.login.me.presenter.view;

import static com.cyralin.eastsports.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.loginmanager.FollowEvent;
import com.cyralin.eastsports.loginmanager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Logging out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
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
        assertEquals("13800000001", ((android.widget.TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.rl_exit).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertFalse(LoginManager.getInstance().isLogin());
        assertTrue(events.contains(2));
        assertTrue(activity.isFinishing());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_exit).getVisibility());
    }
}
