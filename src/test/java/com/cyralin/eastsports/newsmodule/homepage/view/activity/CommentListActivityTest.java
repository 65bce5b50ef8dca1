/*
 * Follows the comments of article n001 from the list screen into a comment's replies and through
 * replying, first while logged out and then logged in. Clicking a top-level comment starts
 * AllReplyActivity, which is built from the captured intent. Its list then takes new replies from
 * the comment dialog. Each list is laid out with TestSupport.layout before its rows' texts are
 * read, and new rows are awaited by their count.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** All comments of an article, newest first; a comment's replies, and replying, which needs a login. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {
    @Test
    public void commentsOpenTheirRepliesAndALoggedInUserReplies() {
        TestSupport.startServer();
        // The test starts logged out, so the first send must go to the login screen instead of
        // posting.
        login(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra(CommentListActivity.KEY_NEWS_URL, "http://news.example/a/n001.html");
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        RecyclerView comments = (RecyclerView) list.findViewById(R.id.rv_comment_list);
        // The wait is for at least two rows, since only the order and presence of texts are
        // checked below.
        waitUntil(() -> comments.getAdapter().getItemCount() >= 2);
        // A RecyclerView makes row views only when it is laid out, so texts would miss rows
        // without this step.
        TestSupport.layout(comments);
        assertEquals("全部评论", ((android.widget.TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // The order of texts follows display order, so this comment must sit above the other one.
        int first = texts(comments).indexOf("主场就该这么踢");
        assertTrue(first >= 0 && first < texts(comments).indexOf("三球完胜，中场控制得太好了"));
        // A reply must not appear among the top-level comments.
        assertFalse(texts(comments).contains("对手太弱了吧"));

        // The parent check picks the row itself and not a nested view whose texts also hold the
        // comment.
        TestSupport.find(comments, v -> texts(v).contains("三球完胜，中场控制得太好了") && v.getParent() == comments).performClick();
        Intent toReplies = shadowOf(list).getNextStartedActivity();
        AllReplyActivity replies = Robolectric.buildActivity(AllReplyActivity.class, toReplies).setup().get();
        RecyclerView rows = (RecyclerView) replies.findViewById(R.id.rv_all_reply);
        // Two rows: the comment at 0 and its one reply at 1; in each row, the text at index 1 is
        // checked against the content.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        TestSupport.layout(rows);
        assertEquals("三球完胜，中场控制得太好了", texts(TestSupport.row(rows, 0)).get(1));
        assertEquals("对手太弱了吧", texts(TestSupport.row(rows, 1)).get(1));

        replies.findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_input)).setText("同意，中场是关键");
        dialog.findViewById(R.id.tv_comment_send).performClick();
        // While logged out, send must start LoginActivity and not post.
        assertEquals(LoginActivity.class.getName(), shadowOf(replies).getNextStartedActivity().getComponent().getClassName());

        // The dialog is still open, so after logging in, a second click on send posts the same
        // text.
        login("a1b2c3d4");
        dialog.findViewById(R.id.tv_comment_send).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        TestSupport.layout(rows);
        // The new reply is placed at row 1, just after the comment and ahead of the older reply.
        assertEquals("同意，中场是关键", texts(TestSupport.row(rows, 1)).get(1));
        // A successful send must close the dialog.
        assertFalse(dialog.isShowing());

        // The first reply to a comment shows under it too.
        TestSupport.find(comments, v -> texts(v).contains("主场就该这么踢") && v.getParent() == comments).performClick();
        // This comment has no replies yet, so its screen shows the comment row alone.
        AllReplyActivity firstReply = Robolectric.buildActivity(AllReplyActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView lone = (RecyclerView) firstReply.findViewById(R.id.rv_all_reply);
        waitUntil(() -> lone.getAdapter().getItemCount() == 1);
        firstReply.findViewById(R.id.tv_comment).performClick();
        Dialog replyDialog = ShadowDialog.getLatestDialog();
        ((EditText) replyDialog.findViewById(R.id.et_comment_input)).setText("说得对");
        replyDialog.findViewById(R.id.tv_comment_send).performClick();
        waitUntil(() -> lone.getAdapter().getItemCount() == 2);
        // The first reply goes in at row 1, under the comment.
        assertEquals("说得对", texts(TestSupport.row(lone, 1)).get(1));
    }
}
