/*
 * Builds a video item from a JSON literal with Gson, passes it to VideoDetailActivity as the
 * NewsDataBean extra, and checks the title, the player's address and that a start click puts the
 * player in the playing state. It waits until three related videos are listed. It then uses one
 * comment dialog for the whole comment path: a send while logged out opens LoginActivity, an empty
 * send after login starts nothing, and a send with text shows the success toast and opens
 * CommentListActivity. Share shows a popup, and the player's back button finishes the page.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.logs;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.view.LoginActivity;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * A video's page: it plays above its related videos; the comment bar refuses an empty comment, asks
 * a logged-out user to log in and posts a logged-in user's comment, then shows all comments; share.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    @Test
    public void theVideoPlaysWithRelatedVideosAndTakesComments() {
        TestSupport.startServer();
        login(null);
        // Gson's fromJson reads leniently, so unquoted keys and single-quoted values are accepted.
        // The player gets video_link, while url is the page address used later for the comment
        // list.
        NewsBean.DataBean video = new Gson().fromJson("{url:'http://news.example/a/n006.html',topic:'湖人对勇士比赛集锦',"
                + "source:'体育视频',isvideo:'1',videoPlayType:'0',video_link:'http://media.example/v/n006.mp4',"
                + "miniimg:[{src:'http://img.portal.example/img/news/n006.png'}]}", NewsBean.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("NewsDataBean", video);
        VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        assertEquals("湖人对勇士比赛集锦", ((TextView) page.findViewById(R.id.tv_video_title)).getText().toString());
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) page.findViewById(R.id.videopalyer);
        assertEquals("http://media.example/v/n006.mp4", player.url);
        // The start click is expected to reach CURRENT_STATE_PLAYING at once, with no wait.
        player.startButton.performClick();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        RecyclerView related = (RecyclerView) page.findViewById(R.id.rv_releated_news);
        // The adapter is checked for null before its count, because it may not be set yet when the
        // condition first runs.
        waitUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 3);

        page.findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This first send happens while logged out and with an empty input.
        dialog.findViewById(R.id.tv_comment_send).performClick();
        // Here the login screen is started with startActivity rather than for a result, so it is
        // read with getNextStartedActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        login("a1b2c3d4");
        // The same dialog is reused after login. With the input still empty, nothing is started,
        // which shows the empty comment is refused rather than sent or sent to login.
        dialog.findViewById(R.id.tv_comment_send).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        ((EditText) dialog.findViewById(R.id.et_comment_input)).setText("第四节打得精彩");
        dialog.findViewById(R.id.tv_comment_send).performClick();
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A post that succeeds opens the comment list. Its key is the video's page url, not its
        // video_link.
        Intent toList = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("http://news.example/a/n006.html", toList.getStringExtra(CommentListActivity.KEY_NEWS_URL));
        // The comment text must appear in the newsComments log, so the post is shown to reach the
        // server and not only the toast.
        assertTrue(logs("newsComments").contains("第四节打得精彩"));

        page.findViewById(R.id.layout_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The bound button takes clicks again once the looper runs (ButterKnife's debouncing).
        ShadowLooper.idleMainLooper();
        // The player's back button is the one expected to finish the activity.
        player.backButton.performClick();
        assertTrue(page.isFinishing());
    }
}
