/*
 * Opens the native article through ARouter at /news/native_news while logged in, with MainActivity
 * and a CommentListActivity already built beneath it. The article's lifecycle is driven step by
 * step so the list can be laid out before start. The test waits for the WebView's HTML, reports
 * full page progress by hand, and polls until the rest of the list fills in. It then posts a
 * comment, checks the comment-list screen starts, opens share, and closes back to the main screen.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.logs;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The native article (/news/native_news): its text, then its tags, hot news and comments; a
 * comment posted shows at the head of them and opens all comments; share, and back home.
 */
@RunWith(RobolectricTestRunner.class)
public class NativePrimaryNewsDetailActivityTest {
    @Test
    public void theArticleShowsItsTextHotNewsAndCommentsAndTakesAComment() {
        TestSupport.startServer();
        login("a1b2c3d4");
        // MainActivity must still be open after close, while the screen built between it and the
        // article must finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A screen between the main screen and the article, which 关闭 closes too.
        CommentListActivity between = Robolectric.buildActivity(CommentListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommentListActivity.class).putExtra(CommentListActivity.KEY_NEWS_URL, "http://news.example/a/n004.html")).setup().get();
        // Started with no activity context, so the intent is taken from the application's shadow
        // below, not from an activity's.
        ARouter.getInstance().build("/news/native_news").withString("newsDetailUrl", "http://news.example/a/n004.html").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only create runs here, so the list can be laid out before start, postCreate, resume and
        // visible follow in order.
        ActivityController<NativePrimaryNewsDetailActivity> controller = Robolectric.buildActivity(NativePrimaryNewsDetailActivity.class, intent).create();
        XRecyclerView list = (XRecyclerView) controller.get().findViewById(R.id.newsdetail);
        layout(list);
        NativePrimaryNewsDetailActivity article = controller.start().postCreate(null).resume().visible().get();
        // The article's WebView is a view inside the list, found by its type.
        WebView web = (WebView) TestSupport.find(list, view -> view instanceof WebView);
        // The page arrives through loadDataWithBaseURL, not loadUrl, so its HTML is read from that
        // record; it is also the assert message on failure.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("国家德比全场集锦") && html.contains("NewsDetail.showImageGallery"));

        // The shadow WebView runs no page, so progress 100 is reported by hand before the
        // remaining sections are awaited.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        waitUntil(() -> {
            // Each poll lays the list out again, since rows added after the last layout have no
            // views yet.
            layout(list);
            return texts(list).contains("评论（1）") && texts(list).contains("湖人加时险胜勇士");
        });
        // The article's one comment, counted in the bar too.
        assertEquals("1", ((android.widget.TextView) article.findViewById(R.id.tv_comment_num)).getText().toString());
        // The list texts, given as the failure message, must include both tags.
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("皇家马德里", "巴塞罗那")));
        // A page log sent to the server must name this article as its "to" address.
        waitUntil(() -> logs("pageLogs").contains("\"to\":\"http://news.example/a/n004.html\""));

        article.findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_input)).setText("德比必胜");
        dialog.findViewById(R.id.tv_comment_send).performClick();
        // The success toast marks the posted comment; the list is laid out again before its texts
        // are read.
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        layout(list);
        // The new comment shows in the list, and the comments header count goes from 1 to 2.
        assertTrue(texts(list).toString(), texts(list).contains("德比必胜") && texts(list).contains("评论（2）"));
        // Posting also starts CommentListActivity.
        assertEquals(CommentListActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        article.findViewById(R.id.layout_share).performClick();
        // Share shows a PopupWindow, which is found through the application's shadow.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        article.findViewById(R.id.tv_close).performClick();
        // Close must finish the article and the screen between it and main, but not MainActivity.
        assertTrue(article.isFinishing() && between.isFinishing() && !main.isFinishing());
        // The bound button takes clicks again once the looper runs (ButterKnife's debouncing).
        ShadowLooper.idleMainLooper();
    }
}
