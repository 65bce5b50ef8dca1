/*
 * Builds the expert list activity and reaches the expert fragment in its content frame, whose
 * child fragment manager holds a football page and a basketball page. Setup waits in stages,
 * because each stage needs the one before: the fragment attached, then both children created, then
 * both adapters filled. The tests check ordering by hit rate and paging, follow-state changes from
 * a broadcast and from login changes, and the back button.
 */
package com.cyralin.eastsports.findings.ui.fragment;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.findings.ui.activity.ExpertActivity;
import com.cyralin.eastsports.moudlebase.ExpertFocusHelper;
import com.findings.res.generated.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The Experts page, through the expert list screen that hosts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExpertFragmentTest {
    private ExpertActivity activity;
    private ExpertFragment experts;

    @Before
    public void openExpertList() {
        TestSupport.startServer();
        login(null);
        activity = Robolectric.buildActivity(ExpertActivity.class).setup().get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null);
        experts = (ExpertFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Exactly two children are expected, and page(index) relies on getFragments() listing
        // football first and basketball second.
        waitUntil(() -> experts.getChildFragmentManager().getFragments().size() == 2);
        waitUntil(() -> page(0).getAdapter().getItemCount() > 0 && page(1).getAdapter().getItemCount() > 0);
    }

    private RecyclerView page(int index) {
        return ((ClassifiedExpertFragment) experts.getChildFragmentManager().getFragments().get(index)).mRecyclerView;
    }

    private List<String> row(RecyclerView list, int position) {
        return texts(TestSupport.row(list, position));
    }

    @Test
    public void footballAndBasketballExpertsByHitRateWithLoadMore() {
        RecyclerView football = page(0);
        assertEquals(10, football.getAdapter().getItemCount());
        int previous = 100;
        for (int i = 0; i < 10; i++) {
            // The fourth text of a row is read as the hit rate, so "85%" becomes 85. Starting
            // previous at 100 lets the first row pass, and after that the rates must never
            // increase.
            int rate = Integer.parseInt(row(football, i).get(3).replace("%", ""));
            assertTrue(rate <= previous);
            previous = rate;
        }
        assertEquals("亚盘掌门", row(football, 0).get(0));
        assertEquals(8, page(1).getAdapter().getItemCount());
        assertEquals("NBA夜猫子", row(page(1), 0).get(0));

        // Scrolls the tenth row into view so that reporting idle can trigger load more.
        row(football, 9);
        football.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Load more must add two football experts, for a total of 12.
        waitUntil(() -> football.getAdapter().getItemCount() == 12);
    }

    @Test
    public void followBroadcastUpdatesTheRowAndLoginEventsReload() {
        RecyclerView football = page(0);
        Intent focus = new Intent(ExpertFocusHelper.ACTION_EXPERT_FOCUS);
        focus.putExtra("expert_id", "e110");
        focus.putExtra("attend_state", 1);
        // The broadcast carries expert e110 with attend state 1. The first row must switch to the
        // followed label without a reload.
        RuntimeEnvironment.getApplication().sendBroadcast(focus);
        waitUntil(() -> row(football, 0).contains("已关注"));

        // 盘口侦探 (e104), second by hit rate, is followed by the user of data.json
        assertTrue(row(football, 1).contains("+关注"));
        // Logging in another user must reload the list. The count returns to 10, e104 takes that
        // user's followed state, and the broadcast change to e110 is gone.
        login("a1b2c3d4");
        waitUntil(() -> football.getAdapter().getItemCount() == 10 && row(football, 1).contains("已关注"));
        assertTrue("reloaded from the server", row(football, 0).contains("+关注"));

        // Logging out reloads again and clears the followed label from e104.
        login(null);
        waitUntil(() -> football.getAdapter().getItemCount() == 10 && row(football, 1).contains("+关注"));
    }

    @Test
    public void backClosesTheExpertList() {
        // The back view must finish the hosting activity itself.
        View back = activity.findViewById(R.id.iv_back);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
