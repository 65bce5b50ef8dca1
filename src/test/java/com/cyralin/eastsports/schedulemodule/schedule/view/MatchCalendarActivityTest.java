/*
 * Opens MatchCalendarActivity on today's date, passed as a DateBean in the "DATE" extra, and
 * checks its month pager and day grid. Before each test the server is started and the activity
 * fully built. The tests find this month's grid among the pager's pages, locate a day's cell
 * through the adapter's items and drive item clicks. A day without a match turns grey and ignores
 * clicks. A day with matches, or the today button, finishes the activity with result code 1 and
 * the chosen DateBean in the "DATE" extra.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.schedulemodule.calendar.CommonCalendarView;
import com.cyralin.eastsports.schedulemodule.schedule.adapter.CalendarAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** The match calendar: three months either side, days without matches can't be picked. */
@RunWith(RobolectricTestRunner.class)
public class MatchCalendarActivityTest {
    /** The days of data.json's matches, counted from today. */
    private static final List<Integer> MATCH_DAYS = Arrays.asList(-5, -4, 0, 1, 2, 3, 4, 9);
    /**
     * Captured once per test instance, so the intent, the grid lookups and the assertions all use
     * the same day.
     */
    private final LocalDate today = LocalDate.now();
    private MatchCalendarActivity calendar;

    @Before
    public void openOnToday() {
        TestSupport.startServer();
        // DateBean takes year, month and day; getMonthValue is 1-based, matching the currentMonth
        // the grid's adapter is compared with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchCalendarActivity.class)
                .putExtra("DATE", new CommonCalendarView.DateBean(today.getYear(), today.getMonthValue(), today.getDayOfMonth()));
        calendar = Robolectric.buildActivity(MatchCalendarActivity.class, intent).setup().get();
    }

    /** The grid of this month's page. */
    private GridView thisMonth() {
        // The pager only holds some of its pages as child views, so this scans those children
        // rather than indexing by page number.
        ViewPager pager = (ViewPager) calendar.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.grid_view);
            // Only the month is compared, not the year, so the first child page whose DateBean
            // month equals today's month wins.
            if (((CalendarAdapter) grid.getAdapter()).getDateBean().currentMonth == today.getMonthValue()) {
                return grid;
            }
        }
        // Reached when none of the pager's current children shows this month.
        throw new AssertionError("no page of this month");
    }

    /**
     * Unbounded search: adapter items hold zero-based day numbers, so day 15 matches the item 14
     * at the first position where it occurs.
     */
    private int position(GridView grid, int day) {
        for (int position = 0; ; position++) {
            if ((Integer) grid.getAdapter().getItem(position) == day - 1) {
                return position;
            }
        }
    }

    private int color(GridView grid, int position) {
        // Passing a null convertView makes the adapter build a fresh cell, whose current text
        // colour shows whether the day is enabled.
        return ((TextView) grid.getAdapter().getView(position, null, grid)).getCurrentTextColor();
    }

    @Test
    public void picksOnlyDaysWithMatchesAndReturnsThem() {
        ViewPager pager = (ViewPager) calendar.findViewById(R.id.viewPager);
        // Seven pages are three months before, this month and three after; current item 3 is the
        // middle one, this month.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        // %02d pads the month, so the third month reads as 03 after the year and 年.
        assertEquals(String.format("%d年%02d月", today.getYear(), today.getMonthValue()),
                ((TextView) calendar.findViewById(R.id.month_tv)).getText().toString());

        GridView grid = thisMonth();
        // Finds the first day of the month whose offset from today is not a match day. If today is
        // the 6th, day 1 is -5 and day 2 is -4, both in MATCH_DAYS, so free ends at 3 (offset -3).
        int free = 1;
        while (MATCH_DAYS.contains(free - today.getDayOfMonth())) {
            free++;
        }
        int freePosition = position(grid, free);
        // Grey #cccccc only shows once the match days have loaded, so clicking before this could
        // reach a cell that is not yet disabled.
        waitUntil(() -> color(grid, freePosition) == Color.parseColor("#cccccc"));
        // No view is passed, and the position doubles as the item id.
        grid.performItemClick(null, freePosition, freePosition);
        // Still running means the click on a day without matches was ignored.
        assertFalse(calendar.isFinishing());

        // Today has offset 0, which is in MATCH_DAYS, so this cell is pickable.
        int matchPosition = position(grid, today.getDayOfMonth());
        grid.performItemClick(null, matchPosition, matchPosition);
        assertTrue(calendar.isFinishing());
        // Result code 1 equals Activity.RESULT_FIRST_USER.
        assertEquals(1, shadowOf(calendar).getResultCode());
        CommonCalendarView.DateBean picked = (CommonCalendarView.DateBean) shadowOf(calendar).getResultIntent().getSerializableExtra("DATE");
        assertEquals(today.getDayOfMonth(), picked.currentDay);
        assertEquals(today.getMonthValue(), picked.currentMonth);
    }

    @Test
    public void todayReturnsTodaysDate() {
        // The today button returns a result without any grid click.
        calendar.findViewById(R.id.tv_today).performClick();
        assertEquals(1, shadowOf(calendar).getResultCode());
        CommonCalendarView.DateBean picked = (CommonCalendarView.DateBean) shadowOf(calendar).getResultIntent().getSerializableExtra("DATE");
        assertEquals(today.getDayOfMonth(), picked.currentDay);
    }
}
