/*
 * Walks the messages screen from its two-row overview into the system message list and then the
 * feedback list. The rows helper waits for a list to reach an exact size, lays it out, and returns
 * every text it shows. A single test keeps this order. It checks the unread mark on the system row
 * and its clearing once the row is opened, then the notice list and the web page one notice opens,
 * then the feedback list reached from the second row.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Messages: the overview of system messages and feedback replies, and each list. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {
    private static List<String> rows(RecyclerView list, int count) {
        // The adapter is checked for null because it may be set only when data arrives. An exact
        // count means that one extra row keeps this waiting.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        layout(list);
        return texts(list);
    }

    @Test
    public void theNewestOfEachKindOpensItsListAndIsThenRead() {
        TestSupport.startServer();
        login("a1b2c3d4");
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        RecyclerView overview = (RecyclerView) messages.findViewById(R.id.rv_my_message);
        List<String> rows = rows(overview, 2);
        assertTrue(rows.contains("预约的比赛开赛时会提醒您"));
        assertTrue(rows.contains("感谢反馈，刷新已经加快"));
        View systemRow = TestSupport.row(overview, 0);
        // The system row must start with its unread mark visible.
        assertEquals(View.VISIBLE, systemRow.findViewById(R.id.iv_unread).getVisibility());

        systemRow.performClick();
        Intent system = shadowOf(messages).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), system.getComponent().getClassName());
        // The overview is laid out again so the clicked row is rebound, and its unread mark must
        // then be gone.
        layout(overview);
        assertEquals(View.GONE, TestSupport.row(overview, 0).findViewById(R.id.iv_unread).getVisibility());

        SystemMessageActivity notices = Robolectric.buildActivity(SystemMessageActivity.class, system).setup().get();
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.rv_system_message);
        // The first text collected from the two notices must be the reminder title.
        assertTrue(rows(list, 2).get(0).equals("赛程提醒"));
        TestSupport.row(list, 1).performClick();
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(SportsH5Activity.class.getName(), page.getComponent().getClassName());
        // The notice's page URL must reach the web screen under the load-url extra.
        assertEquals("http://h5.example/notice/sn1.html", page.getStringExtra("load-url"));

        TestSupport.row(overview, 1).performClick();
        Intent replies = shadowOf(messages).getNextStartedActivity();
        assertEquals(FeedbackMessageActivity.class.getName(), replies.getComponent().getClassName());
        FeedbackMessageActivity feedback = Robolectric.buildActivity(FeedbackMessageActivity.class, replies).setup().get();
        RecyclerView sent = (RecyclerView) feedback.findViewById(R.id.rv_my_message);
        // The user may have sent more since; the answered one is among them.
        waitUntil(() -> sent.getAdapter().getItemCount() > 0);
        layout(sent);
        // Only membership is checked, since the list may hold more than the answered feedback.
        assertTrue(texts(sent).contains("比分刷新有点慢"));
    }
}
