/*
 * Checks the app's start path on Robolectric against the stub server: the splash either hands over
 * to the team picker or waits with an ad, and each path ends on MainActivity. Each test starts
 * logged out, with a fixed device id and an empty static pick list. guide() takes a first launch
 * to a loaded picker, and launchWithAd() is a later launch whose splash shows a skip view.
 * Robolectric only records started activities, so the tests build each next screen by hand from
 * the recorded intent.
 */
package com.cyralin.eastsports;

import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.ad.view.AdDetailActivity;
import com.cyralin.eastsports.business.splash.view.SplashActivity;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.SpUtils;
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


/** The launcher: the team picker on the first launch, the main screen on later ones. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void server() {
        TestSupport.startServer();
        // Logged out, so no user left by an earlier test carries over into the start path.
        TestSupport.login(null);
        // this device's picks stay its own: no other test's first login syncs them
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-test-device");
        // a new process: the picker's selection is kept in a static list
        LabelHolder.selectedTeams.clear();
    }

    /**
     * Builds SplashActivity from the launcher intent that the package manager reports, and runs it
     * through create, start and resume. Whether it finishes at once tells a first launch from a
     * later one.
     */
    private SplashActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** A later launch: the splash shows the server's ad until it is skipped. */
    private SplashActivity launchWithAd() {
        SplashActivity splash = launch();
        // The skip view turns visible only once the splash has its ad, so this polls the looper
        // until then. waitUntil fails after 400 tries 25 ms apart, about ten seconds.
        waitUntil(() -> splash.findViewById(com.cyralin.eastsports.R.id.tv_skip).isShown());
        return splash;
    }

    /**
     * Returns the picker with both of its pages built and the second page's grid filled, so a test
     * can click teams on either page.
     */
    private GuideActivity guide() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        SplashActivity splash = launch();
        // On a first launch the splash finishes at once and hands over to the picker.
        assertTrue(splash.isFinishing());
        // The picker is built from the intent the splash recorded, since Robolectric does not
        // start it.
        Intent first = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, first).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // The teams come from the server. Two pager children and a non-empty second grid mean both
        // pages are ready.
        waitUntil(() -> pager.getChildCount() == 2 && grid(pager, 1).getChildCount() > 0);
        return guide;
    }

    /**
     * Indexes the pager's child views, not its adapter, so page means the order in which the pager
     * added its views.
     */
    static GridView grid(ViewPager pager, int page) {
        return (GridView) pager.getChildAt(page).findViewById(R.id.grid);
    }

    private static String followedByThisDevice() throws Exception {
        // Asks the server which teams it holds for this device's IMEI. Callers check the body by
        // substring.
        return TestSupport.fetch("http://api.example/dfsports_phone/teamMessage?ime=" + DeviceInfo.getImei());
    }

    @Test
    public void firstLaunchPicksTeamsAndFinishesThenTheNextLaunchOpensTheMainScreen() throws Exception {
        GuideActivity guide = guide();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        TextView right = (TextView) guide.findViewById(R.id.tv_right);
        assertEquals("跳过", right.getText().toString());
        // Makes one pick on each page: the second cell of the first grid and the third of the
        // second. Any pick changes the right-hand label from its skip text to its done text.
        grid(pager, 0).getChildAt(1).performClick();
        grid(pager, 1).getChildAt(2).performClick();
        assertEquals("完成", right.getText().toString());

        right.performClick();
        // MainActivity is started through the Application, not the picker, so the Application's
        // shadow holds its intent.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The picks reach the server off the main thread. A failed fetch counts as not yet, so the
        // wait keeps polling.
        waitUntil(() -> {
            try {
                String followed = followedByThisDevice();
                return followed.contains("金州勇士") && followed.contains("马德里竞技");
            } catch (Exception e) {
                return false;
            }
        });

        // The second launch no longer goes to the picker. Its splash stays up with the ad, and a
        // skip opens MainActivity.
        SplashActivity second = launchWithAd();
        second.findViewById(com.cyralin.eastsports.R.id.tv_skip).performClick();
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void skippingTheTeamPickerAlsoCountsAsTheFirstLaunch() {
        GuideActivity guide = guide();
        // Skipping picks nothing, yet the picker still finishes.
        guide.findViewById(R.id.tv_right).performClick();
        assertTrue(guide.isFinishing());
        // The next splash does not finish at once, which shows that the skipped picker still ended
        // the first run.
        assertFalse(launch().isFinishing());
    }

    @Test
    public void theSplashAdOpensItsPageWhoseBackWalksTheHistoryThenGoesToTheMainScreen() {
        // Marks the first run as done without going through the picker, so the splash waits with
        // its ad.
        SpUtils.putBoolean("subscribed", true);
        SplashActivity splash = launchWithAd();
        // A tap on the ad image starts the ad's page, with its URL in the NEWS_DETAIL_URL extra.
        splash.findViewById(com.cyralin.eastsports.R.id.iv_ad).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals("http://h5.example/ad/ad001.html", page.getStringExtra(AdDetailActivity.NEWS_DETAIL_URL));
        AdDetailActivity detail = Robolectric.buildActivity(AdDetailActivity.class, page).setup().get();
        WebView web = (WebView) ((ViewGroup) detail.findViewById(com.cyralin.eastsports.R.id.web_Layout)).getChildAt(0);
        assertEquals("http://h5.example/ad/ad001.html", shadowOf(web).getLastLoadedUrl());
        // the user follows a link inside the ad's page
        shadowOf(web).pushEntryToHistory("http://h5.example/ad/ad001.html");
        // The two entries, the ad and then the linked page, give the WebView one step to go back.
        shadowOf(web).pushEntryToHistory("http://h5.example/ad/ad001-more.html");
        assertTrue(detail.findViewById(com.cyralin.eastsports.R.id.btn_share).hasOnClickListeners());
        // While there is history to walk, back goes back inside the page and starts nothing.
        detail.findViewById(com.cyralin.eastsports.R.id.tv_back).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        // Now back at the first entry, back leaves for MainActivity.
        detail.findViewById(com.cyralin.eastsports.R.id.tv_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePickersMoreStepFollowsByCategoryAndFinishesTheFirstRun() {
        GuideActivity guide = guide();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // The first page's more link opens the category step as an activity of its own.
        pager.getChildAt(0).findViewById(R.id.tv_more).performClick();
        MoreLabelActivity more = Robolectric.buildActivity(MoreLabelActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        TextView right = (TextView) more.findViewById(R.id.tv_right);
        assertEquals("跳过", right.getText().toString());
        ViewGroup pages = (ViewGroup) more.findViewById(R.id.viewPager);
        waitUntil(() -> pages.getChildCount() > 0);
        // This list groups teams under sport headings. It is laid out at 480 by 4000 so that its
        // rows exist as views to read and click.
        RecyclerView recommended = (RecyclerView) pages.getChildAt(0).findViewById(R.id.rv_vertical);
        TestSupport.layout(recommended);
        // each heading stands over its own teams
        assertEquals(java.util.Arrays.asList("篮球", "洛杉矶湖人"), TestSupport.texts(recommended).subList(0, 2));
        // Child 1 is the team row under the first heading. Picking it changes the label, as on the
        // picker.
        recommended.getChildAt(1).performClick();
        assertEquals("完成", right.getText().toString());

        right.performClick();
        // Finishing this step starts MainActivity through the Application and also finishes the
        // picker behind it.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
