/*
 * Robolectric tests that call the MiPush and Huawei push receivers directly, with the objects
 * their SDKs pass in. The MiPush test checks topic subscription after registration and that a
 * clicked message opens its screen. The Huawei test checks token upload and storage, and the
 * cancelling of an opened notification. It also checks that HuaweiPushActivity routes a push URI
 * to its screen and finishes.
 */
package com.cyralin.eastsports;

import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.huawei.hms.support.api.push.PushReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The MiPush and Huawei receivers, called as their SDKs would call them. */
@RunWith(RobolectricTestRunner.class)
public class MiPushAndHuaweiPushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void miPushSubscribesItsTopicsAndAClickedMessageOpensItsScreen() {
        MiPushCommandMessage registered = new MiPushCommandMessage();
        // A register command result with one argument, the registration id.
        registered.setCommand("register");
        registered.setCommandArguments(Arrays.asList("regid"));
        new MiPushReceiver().onReceiveRegisterResult(app, registered);
        // Registration must subscribe all four topics; containsAll allows others too.
        assertTrue(MiPushClient.getAllTopic(app).containsAll(Arrays.asList("EastSports", "all_match", "all", "shouye")));

        MiPushMessage message = new MiPushMessage();
        // The clicked content uses the same JSON as the JPush extra, so type 2 opens the match
        // room with its matchid.
        message.setContent("{type:'2',matchid:'m007'}");
        new MiPushReceiver().onNotificationMessageClicked(app, message);
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("m007", room.getStringExtra("matchID"));
    }

    @Test
    public void huaweiUploadsItsTokenCancelsTheOpenedNotificationAndOpensItsScreen() throws Exception {
        TestSupport.startServer();
        new HuaweiPushRevicer().onToken(app, "hw-token-1", new Bundle());
        // Polled rather than checked once, so the test does not rely on the token being stored
        // before onToken returns.
        waitUntil(() -> "hw-token-1".equals(SpUtils.getString("huawei_push_token", "")));
        // The upload log must carry the token as a JSON field.
        assertTrue(TestSupport.logs("pushLogs").contains("\"token\":\"hw-token-1\""));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts notification 7 so the opened event has something to cancel; pushNotifyId names it.
        notifications.notify(7, new Notification());
        Bundle opened = new Bundle();
        opened.putInt("pushNotifyId", 7);
        new HuaweiPushRevicer().onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, opened);
        assertEquals(0, shadowOf(notifications).size());

        Intent click = new Intent(app, HuaweiPushActivity.class).setData(Uri.parse("eastsports://push?message="
                + Uri.encode("{type:'1',url:'http://news.example/a/n008.html'}")));
        HuaweiPushActivity activity = Robolectric.buildActivity(HuaweiPushActivity.class, click).setup().get();
        // The activity must finish itself during setup, after starting the news screen checked
        // below.
        assertTrue(activity.isFinishing());
        Intent news = shadowOf(app).getNextStartedActivity();
        assertEquals(PrimaryNewsDetailActivity.class.getName(), news.getComponent().getClassName());
    }
}
