/*
 * Robolectric tests of JPush notification handling. A received notification is reported to the
 * server TestSupport starts, and an opened one starts the screen chosen by the type field of its
 * JSON extra. The opened helper broadcasts the open, runs the main looper so the receiver handles
 * it, and takes the next started activity. A second test launches MainActivity with a news URL and
 * checks that the news opens once, even after the activity is recreated.
 */
package com.cyralin.eastsports;

import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;
import com.cyralin.eastsports.moudlebase.config.AppConfig;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A JPush notification: its arrival is reported, and opening it opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent opened(String extra) {
        // setPackage restricts the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Running the looper delivers the broadcast before the started activity is read.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity removes the intent it returns, so successive calls see the
        // intents in the order they were started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        TestSupport.startServer();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{url:'http://news.example/a/n008.html'}"));
        ShadowLooper.idleMainLooper();
        // Polls the server's pushLogs until it records a request containing param, rather than
        // assuming the report went out at once.
        waitUntil(() -> TestSupport.logs("pushLogs").contains("param"));

        Intent news = opened("{type:'1',url:'http://news.example/a/n008.html'}");
        assertEquals(PrimaryNewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("http://news.example/a/n008.html", news.getStringExtra("newsDetailUrl"));
        // Without ispush the extra is the string "null", not a missing value; with ispush '1' it
        // carries "1".
        assertEquals("null", news.getStringExtra("isPush"));
        assertEquals("1", opened("{type:'1',url:'http://news.example/a/n008.html',ispush:'1'}").getStringExtra("isPush"));
        Intent room = opened("{type:'2',matchid:'m007'}");
        assertEquals(MatchLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("m007", room.getStringExtra("matchID"));
        Intent page = opened("{type:'6',url:'http://h5.example/ad/ad001.html'}");
        assertEquals(SportsH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.example/ad/ad001.html", page.getStringExtra("load-url"));

        // The main screen: the launcher while the app doesn't run, else the main screen itself.
        AppConfig.isAppLaunched = false;
        // isAppLaunched is static, so it is set before each open to pick the branch, and it is
        // left true when this test ends.
        Intent start = opened("{type:'4'}");
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), start.getComponent());
        AppConfig.isAppLaunched = true;
        Intent main = opened("{type:'4'}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("IntentTag", 0));
    }

    @Test
    public void aNewsPushThatStartsTheAppOpensItsNewsOverTheMainScreen() {
        TestSupport.startServer();
        // The launch carries IntentTag 1 and the article URL. setup runs create, start and resume,
        // during which MainActivity starts the news screen.
        Intent launched = new Intent(app, MainActivity.class).putExtra("IntentTag", 1)
                .putExtra("newsDetailUrl", "http://news.example/a/n008.html");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launched).setup();
        MainActivity main = controller.get();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(PrimaryNewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertTrue(news.getStringExtra("newsDetailUrl").endsWith("n008.html"));

        // Turned while the schedule shows: the news doesn't open again, and one tab shows.
        main.selectTab(MainActivity.TAB_SCHEDULE);
        // recreate rebuilds the activity as a rotation would. The news intent was already taken
        // above, so null shows that the new instance started nothing.
        main = controller.recreate().get();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Counts the visible tabs among home and schedule; exactly one shown means recreation did
        // not leave both fragments visible.
        int shown = 0;
        for (String key : new String[]{MainActivity.TAB_HOME, MainActivity.TAB_SCHEDULE}) {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(key);
            shown += tab.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
    }
}
