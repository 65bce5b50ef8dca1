package com.cyralin.eastsports;

import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.splash.view.SplashActivity;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelHolder;
import com.cyralin.eastsports.schedulemodule.guide.view.GuideActivity;
import com.cyralin.eastsports.schedulemodule.guide.view.MoreLabelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The launcher: the team picker on the first launch, the main screen on later ones. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() {
        TestSupport.startServer();
        TestSupport.login(null);
        // a new process: the picker's selection is kept in a static list
        LabelHolder.selectedTeams.clear();
    }

    private Intent launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private GuideActivity guide() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        Intent first = launch();
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, first).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        waitUntil(() -> pager.getChildCount() == 2 && grid(pager, 1).getChildCount() > 0);
        return guide;
    }

    static GridView grid(ViewPager pager, int page) {
        return (GridView) pager.getChildAt(page).findViewById(R.id.grid);
    }

    private static String followedByThisDevice() throws Exception {
        try (InputStream in = new URL("http://api.example/dfsports_phone/teamMessage?ime=" + DeviceInfo.getImei()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void firstLaunchPicksTeamsAndFinishesThenTheNextLaunchOpensTheMainScreen() throws Exception {
        GuideActivity guide = guide();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        TextView right = (TextView) guide.findViewById(R.id.tv_right);
        assertEquals("跳过", right.getText().toString());
        grid(pager, 0).getChildAt(1).performClick();
        grid(pager, 1).getChildAt(2).performClick();
        assertEquals("完成", right.getText().toString());

        right.performClick();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        waitUntil(() -> {
            try {
                String followed = followedByThisDevice();
                return followed.contains("金州勇士") && followed.contains("马德里竞技");
            } catch (Exception e) {
                return false;
            }
        });

        Intent second = launch();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, second).setup();
    }

    @Test
    public void skippingTheTeamPickerAlsoCountsAsTheFirstLaunch() {
        GuideActivity guide = guide();
        guide.findViewById(R.id.tv_right).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void thePickersMoreStepFollowsByCategoryAndFinishesTheFirstRun() {
        GuideActivity guide = guide();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        pager.getChildAt(0).findViewById(R.id.tv_more).performClick();
        MoreLabelActivity more = Robolectric.buildActivity(MoreLabelActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        TextView right = (TextView) more.findViewById(R.id.tv_right);
        assertEquals("跳过", right.getText().toString());
        ViewGroup pages = (ViewGroup) more.findViewById(R.id.viewPager);
        waitUntil(() -> pages.getChildCount() > 0);
        RecyclerView recommended = (RecyclerView) pages.getChildAt(0).findViewById(R.id.rv_vertical);
        TestSupport.layout(recommended);
        recommended.getChildAt(1).performClick();
        assertEquals("完成", right.getText().toString());

        right.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
