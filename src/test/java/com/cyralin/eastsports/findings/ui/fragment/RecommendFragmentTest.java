/*
 * Builds the main activity, selects the Discover tab, and reaches its Recommend page through the
 * tab fragment's child fragments. Setup waits in order: first for the tab fragment by its tag,
 * then for the pager adapter, then for a filled list, because Recommend is taken as child 0 only
 * after the adapter exists. The tests cover the tab's two pages and the event that switches to
 * experts, the mixed row layout and how load more merges into it, and follow state refreshing when
 * the page shows again. They also cover following through the login route and the rows that open
 * other screens.
 */
package com.cyralin.eastsports.findings.ui.fragment;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.findings.ui.activity.ExpertActivity;
import com.cyralin.eastsports.findings.ui.activity.LotteryCaseListActivity;
import com.cyralin.eastsports.login.view.LoginActivity;
import com.cyralin.eastsports.loginmanager.FollowEvent;
import com.cyralin.eastsports.moudlebase.ExpertFocusHelper;
import com.findings.res.generated.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Discover tab of the main screen and its Recommend page, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {
    private MainActivity main;
    private FindingsFragment findings;
    private RecommendFragment recommend;

    @Before
    public void openDiscoverTab() {
        TestSupport.startServer();
        login(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab fragment is created on selection and may attach later, hence the wait by tag
        // before the cast.
        main.selectTab(MainActivity.TAB_FINDINGS);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_FINDINGS) != null);
        findings = (FindingsFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_FINDINGS);
        waitUntil(() -> findings.mViewpager.getAdapter() != null);
        // Child 0 is taken to be the Recommend page, with the Experts page as the other pager
        // item.
        recommend = (RecommendFragment) findings.getChildFragmentManager().getFragments().get(0);
        waitUntil(() -> list().getAdapter().getItemCount() > 0);
    }

    private RecyclerView list() {
        return recommend.mRecyclerView;
    }

    /** The row at position, scrolled into view. */
    private View row(int position) {
        return TestSupport.row(list(), position);
    }

    @Test
    public void discoverTabHasRecommendAndExpertPagesAndFollowEvent18OpensExperts() {
        assertEquals(2, findings.mViewpager.getAdapter().getCount());
        assertTrue(texts(findings.mMagicIndicator).containsAll(java.util.Arrays.asList("推荐", "专家")));

        FollowEvent other = new FollowEvent();
        other.setType(0);
        // A FollowEvent of type 0 must leave the pager on its first page, checked right after
        // posting.
        EventBus.getDefault().post(other);
        assertEquals(0, findings.mViewpager.getCurrentItem());

        FollowEvent followed = new FollowEvent();
        followed.setType(18);
        // Type 18 must move the pager to the Experts page at index 1.
        EventBus.getDefault().post(followed);
        assertEquals(1, findings.mViewpager.getCurrentItem());
    }

    @Test
    public void loadsExpertsCardAndCasesThenLoadMoreJoinsTheExpertBlock() {
        RecyclerView.Adapter<?> adapter = list().getAdapter();
        // title, 8 experts, the follow card, the cases title, 10 cases
        assertEquals(21, adapter.getItemCount());
        // View type 2 marks the follow card, at position 9 after the title at 0 and the experts at
        // 1 to 8. That makes 1 + 8 + 1 + 1 + 10 = 21.
        assertEquals(2, adapter.getItemViewType(9));

        // The last row is scrolled into view before idle is reported, which is what asks for the
        // next page.
        row(adapter.getItemCount() - 1);
        list().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> adapter.getItemCount() > 21);
        // 3 more experts (the cursor's next page) and the second page of cases; no second card or title
        assertEquals(34, adapter.getItemCount());
        // The three new experts join the first eight, so positions 1 to 11 are expert rows (type
        // 1). The card moves to 12 and the cases title (type 0) to 13, giving 1 + 11 + 1 + 1 + 20
        // = 34.
        for (int i = 1; i <= 11; i++) {
            assertEquals(1, adapter.getItemViewType(i));
        }
        assertEquals(2, adapter.getItemViewType(12));
        assertEquals(0, adapter.getItemViewType(13));
    }

    @Test
    public void followStateIsRefreshedWhenThePageShowsAgain() throws Exception {
        // e104 is the 4th expert; the user of data.json follows it
        assertTrue(texts(row(4)).contains("+关注"));
        login("a1b2c3d4");
        // After the login and a follow broadcast the visible row must still show the unfollowed
        // label.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ExpertFocusHelper.ACTION_EXPERT_FOCUS));
        waitUntil(() -> true);
        assertTrue("refreshed only when shown again", texts(row(4)).contains("+关注"));

        // Switching to Experts and back shows the Recommend page again, and only then must e104
        // turn to the followed label.
        findings.mViewpager.setCurrentItem(1);
        findings.mViewpager.setCurrentItem(0);
        waitUntil(() -> texts(row(4)).contains("已关注"));

        // e101, the 1st, followed here, then unfollowed elsewhere (my follows): the server's state shows again.
        row(1).findViewById(R.id.txt_follow).performClick();
        waitUntil(() -> texts(row(1)).contains("已关注"));
        // The follow is undone directly through the HTTP API with status 0. The broadcast plus
        // another switch away and back must then show the unfollowed label again.
        TestSupport.fetch("http://api.example/expert/focus?accid=" + TestSupport.ACCID + "&token=a1b2c3d4&status=0&expertId=e101");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ExpertFocusHelper.ACTION_EXPERT_FOCUS));
        findings.mViewpager.setCurrentItem(1);
        findings.mViewpager.setCurrentItem(0);
        waitUntil(() -> texts(row(1)).contains("+关注"));
    }

    @Test
    public void followOpensTheLoginRouteThenFollowsAndUnfollows() {
        View follow = row(1).findViewById(R.id.txt_follow);
        // Logged out, a follow click must start the login screen and leave the row's label
        // unchanged.
        follow.performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), route.getComponent().getClassName());
        assertTrue(texts(row(1)).contains("+关注"));

        // The login activity is built from the started intent, so the route's extras reach it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, route).setup().get();
        login.findViewById(com.cyralin.eastsports.login.R.id.tv_code_login).performClick();
        ((EditText) login.findViewById(com.cyralin.eastsports.login.R.id.edit_account)).setText("13800000001");
        ((EditText) login.findViewById(com.cyralin.eastsports.login.R.id.edit_pass)).setText("123456");
        // Login runs through its own views: switch mode, fill both fields, submit, then wait for
        // the screen to finish.
        login.findViewById(com.cyralin.eastsports.login.R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        // The list is expected to refill after login, so it is waited on before the next click.
        waitUntil(() -> list().getAdapter().getItemCount() > 0);
        row(1).findViewById(R.id.txt_follow).performClick();
        waitUntil(() -> texts(row(1)).contains("已关注"));
        row(1).findViewById(R.id.txt_follow).performClick();
        waitUntil(() -> texts(row(1)).contains("+关注"));
    }

    @Test
    public void moreAndCaseRowsOpenTheExpertAndCaseLists() {
        // Row 0 is the experts title, and its more view must open ExpertActivity.
        row(0).findViewById(R.id.txt_more).performClick();
        Intent experts = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertActivity.class.getName(), experts.getComponent().getClassName());

        // Row 9 is the follow card, and its free-cases view must pass the type free to the case
        // list.
        row(9).findViewById(R.id.txt_free_cases).performClick();
        Intent free = shadowOf(main).getNextStartedActivity();
        assertEquals("free", free.getStringExtra(LotteryCaseListActivity.LOTTERY_CASE_TYPE));

        // Row 11 is the first case, after the cases title at 10. The type in the started intent
        // must appear among that row's texts.
        row(11).performClick();
        Intent ofType = shadowOf(main).getNextStartedActivity();
        assertEquals(LotteryCaseListActivity.class.getName(), ofType.getComponent().getClassName());
        assertTrue(texts(row(11)).contains(ofType.getStringExtra(LotteryCaseListActivity.LOTTERY_CASE_TYPE)));
    }
}
