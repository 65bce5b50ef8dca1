/*
 * Walks the daily sign-in screen against the TestSupport server, logged in with token a1b2c3d4. It
 * checks the first load, then the sign click and what it changes, then the rules link and the
 * points history, which loads page by page. Server-fed lists are awaited by polling. The points
 * figure is read only after the main looper has been idled for a second.
 */
package com.cyralin.eastsports.login.view;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Daily sign-in: sign once a day, the points history page by page, the rules page. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    @Test
    public void signOnceADayThenThePointsHistoryAndTheRules() {
        TestSupport.startServer();
        login("a1b2c3d4");
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        Button sign = (Button) activity.findViewById(R.id.btn_sign);
        RecyclerView days = (RecyclerView) activity.findViewById(R.id.dayIntegralRecyclerView);
        RecyclerView tasks = (RecyclerView) activity.findViewById(R.id.taskRecyclerview);
        // The task list is filled from the server, so the test waits for its four rows; the seven
        // day rows must be in place by then.
        waitUntil(() -> tasks.getAdapter().getItemCount() == 4);
        assertEquals(7, days.getAdapter().getItemCount());
        // The points text settles only after a second of main-looper time, so reading it without
        // this idle would see an earlier value.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("120", text(activity, R.id.txt_integral));

        sign.performClick();
        // The button turning disabled marks a successful sign; the toast, the button text and the
        // day count are set by then.
        waitUntil(() -> !sign.isEnabled());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签到", sign.getText().toString());
        assertEquals("1", text(activity, R.id.txt_signDays));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Signing adds 5 points, from 120 to 125, which matches the +5 on the first history row
        // below.
        assertEquals("125", text(activity, R.id.txt_integral));

        activity.findViewById(R.id.txt_signRule).performClick();
        // The rules page is checked only by the class that the click starts.
        assertEquals(SignRuleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.txt_integralDetail).performClick();
        SignDetailActivity detail = Robolectric.buildActivity(SignDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.integralXRecyclerview);
        // The first page of the history holds ten rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(row(list, 0).contains("+5"));
        // The row text is not used; the call reaches the page's last row before the idle scroll
        // state is reported, the order the test relies on to request the next page.
        row(list, 9);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page adds three rows, so 10 + 3 = 13.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        row(list, 12);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The next request adds only one more row, the end-of-list row checked below, so the list
        // reaches 14.
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        assertTrue(row(list, 13).contains("没有更多了"));
        // With rows present, the empty-list notice must stay hidden.
        assertFalse(detail.findViewById(R.id.txt_noData).isShown());
    }

    /**
     * Reads a TextView's text by id from the sign screen.
     */
    private static String text(SignActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Joins every text in a row with "|", so a contains check can match text in any of the row's
     * views.
     */
    private static String row(RecyclerView list, int position) {
        return String.join("|", texts(TestSupport.row(list, position)));
    }
}
