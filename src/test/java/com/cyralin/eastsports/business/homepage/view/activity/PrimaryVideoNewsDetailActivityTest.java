/*
 * Opens the video detail screen with a video from the server's video pool while on Wi-Fi. It
 * checks that the chosen video's player comes first with a related video's player below it, and
 * that starting the second player stops the first.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video opened from the video channel: it plays, its related videos follow, one plays at a time. */
@RunWith(RobolectricTestRunner.class)
public class PrimaryVideoNewsDetailActivityTest {
    @Test
    public void theVideoPlaysAboveItsRelatedVideos() throws Exception {
        TestSupport.startServer();
        TestSupport.onWifi();
        // The video channel's row for the derby highlights, as its tap hands it on.
        NewsBean videos = new Gson().fromJson(TestSupport.fetch("http://app.sports-api.example/dfsports_phone/videopool?pgnum=1"), NewsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimaryVideoNewsDetailActivity.class)
                .putExtra("NewsDataBean", videos.getData().get(2)).putExtra("isVideoNews", true);
        PrimaryVideoNewsDetailActivity detail = Robolectric.buildActivity(PrimaryVideoNewsDetailActivity.class, intent).setup().get();
        XRecyclerView list = (XRecyclerView) detail.findViewById(R.id.newsdetail);
        // More than two items means related videos have joined the chosen one. The list is laid
        // out on each poll so that its rows exist as views.
        waitUntil(() -> {
            layout(list);
            return list.getAdapter().getItemCount() > 2;
        });
        // row() adds one for the XRecyclerView's refresh header, so adapter positions 0 and 1 are
        // list rows 1 and 2.
        JCVideoPlayerStandard current = (JCVideoPlayerStandard) TestSupport.row(list, 0).findViewById(R.id.videoplayer);
        JCVideoPlayerStandard next = (JCVideoPlayerStandard) TestSupport.row(list, 1).findViewById(R.id.videoplayer);
        assertEquals("http://media.example/v/n004.mp4", current.url);
        assertEquals("http://media.example/v/n009.mp4", next.url);

        current.startButton.performClick();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, current.currentState);
        // Starting the second player returns the first to its normal state, so only one plays at a
        // time.
        next.startButton.performClick();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, next.currentState);
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, current.currentState);
    }
}
