package com.cyralin.eastsports.schedulemodule.schedule.view;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The lottery matches page, shown over the main screen as a host would show it (nothing hosts it yet). */
@RunWith(RobolectricTestRunner.class)
public class LotteryFragmentTest {
    private static List<String> rows(RecyclerView list) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join(" ", texts(TestSupport.row(list, i))));
        }
        return rows;
    }

    /** The list page at index, once it has its view. */
    private static android.view.View page(LotteryFragment lottery, ViewPager pager, int index) {
        String tag = "android:switcher:" + pager.getId() + ":" + index;
        waitUntil(() -> lottery.getChildFragmentManager().findFragmentByTag(tag) != null
                && lottery.getChildFragmentManager().findFragmentByTag(tag).getView() != null);
        return lottery.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void footballAndBasketballMatchesOfTheNextDaysOpenTheRoomOnItsLottery() {
        TestSupport.startServer();
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        LotteryFragment lottery = new LotteryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lottery).commitNow();
        ViewPager pager = (ViewPager) lottery.getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());

        RecyclerView football = (RecyclerView) page(lottery, pager, 0).findViewById(R.id.rv);
        // From now on: today's live match, which began at midnight, is not among them.
        waitUntil(() -> football.getAdapter().getItemCount() == 2);
        List<String> rows = rows(football);
        assertTrue(rows.get(0).contains("曼彻斯特联") && rows.get(1).contains("马德里竞技"));

        // Pulled down from a row, the list adds the window before now, where the live match is, once.
        TestSupport.pullDown(football, 50, 2000);
        waitUntil(() -> football.getAdapter().getItemCount() > 2);
        rows = rows(football);
        int live = rows.size() - 3;
        assertTrue(rows.get(live), rows.get(live).contains("利物浦") && rows.get(live).contains("进行中")
                && rows.get(live).contains("胜 1.95 平 3.50 负 3.60") && rows.get(live).contains("1个方案"));
        assertEquals(1, rows.stream().filter(row -> row.contains("进行中")).count());

        TestSupport.row(football, live).performClick();
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("m007", room.getStringExtra("matchID"));
        assertTrue(room.getBooleanExtra("isShowLottery", false));

        pager.setCurrentItem(1);
        RecyclerView basketball = (RecyclerView) page(lottery, pager, 1).findViewById(R.id.rv);
        // Tomorrow's CBA match first (the NBA one four days on may fall just past the window).
        waitUntil(() -> basketball.getAdapter().getItemCount() > 0);
        assertTrue(rows(basketball).get(0).contains("广东宏远"));
    }
}
