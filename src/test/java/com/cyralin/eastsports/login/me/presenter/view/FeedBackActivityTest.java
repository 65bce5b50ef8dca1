/*
 * Sends feedback as a logged-in user and reads it back from the feedback message list. An empty
 * text must only show a toast and keep the screen open, while a filled text must close it with a
 * success toast. The message list is then built and polled until its first row holds the sent
 * text, which must still be marked as unanswered.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: an empty text is refused; what is sent reaches the server and shows among the feedback notices. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    @Test
    public void anEmptyTextIsRefusedAndSentFeedbackAwaitsItsReply() {
        TestSupport.startServer();
        login("a1b2c3d4");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_feedBack).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The refusal comes before any request, so the screen must stay open.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edittext_prob)).setText("希望增加赛程提醒的铃声");
        feedback.findViewById(R.id.btn_feedBack).performClick();
        // The screen finishes only after the request, hence the wait before the toast is checked.
        waitUntil(feedback::isFinishing);
        assertEquals("反馈成功，谢谢您的意见", ShadowToast.getTextOfLatestToast());

        FeedbackMessageActivity replies = Robolectric.buildActivity(FeedbackMessageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) replies.findViewById(R.id.rv_my_message);
        // The first row must be the feedback just sent, so the condition waits for both a filled
        // list and that text.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && texts(firstRow(list)).contains("希望增加赛程提醒的铃声"));
        assertTrue(texts(firstRow(list)).contains("暂未回复"));
    }

    private static android.view.View firstRow(RecyclerView list) {
        // The list is laid out before row(list, 0) so that the row is bound when its texts are
        // read.
        layout(list);
        return TestSupport.row(list, 0);
    }
}
