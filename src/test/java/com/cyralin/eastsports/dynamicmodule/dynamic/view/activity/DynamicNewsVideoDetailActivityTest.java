/*
 * Opens the video detail screen with a post that Gson parses from JSON, then checks the shown
 * text, author name, like count, video URL and player state. The content field holds HTML, and the
 * first assertion expects its tags to be gone from the shown text. After setup the player must
 * already be playing. Pausing through the controller must move it to the pause state, and the back
 * view must finish the activity.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.dynamicmodule.R;
import com.cyralin.eastsports.dynamicmodule.dynamic.bean.DynamicNewsBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/** A team's video post: its text and poster, the video playing at once and pausing with the page. */
@RunWith(RobolectricTestRunner.class)
public class DynamicNewsVideoDetailActivityTest {
    @Test
    public void theVideoPlaysOnOpeningAndPausesWithThePage() {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicNewsVideoDetailActivity.class);
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted strings here
        // parse. The test relies on the activity reading the bean from this exact extra key.
        intent.putExtra("dynamicNewsDataBean", new Gson().fromJson("{id:'d001',name:'湖人',ufr:'球队',ding:12,"
                + "richcontext:'<b>赛后</b>更衣室',info:{name:'洛杉矶湖人',photo:''},"
                + "videoajs:[{src:'http://media.example/sample.mp4',describe:'赛后采访'}],minijs:[{src:'http://img.portal.example/v.png'}]}",
                DynamicNewsBean.DataBean.class));
        // setup() runs create, start, post-create, resume and visible, so the player state checked
        // below is the one reached once the page is resumed.
        ActivityController<DynamicNewsVideoDetailActivity> controller =
                Robolectric.buildActivity(DynamicNewsVideoDetailActivity.class, intent).setup();
        DynamicNewsVideoDetailActivity activity = controller.get();
        assertEquals("赛后更衣室", ((TextView) activity.findViewById(R.id.txt_content)).getText().toString());
        assertEquals("洛杉矶湖人", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.txt_praise_num)).getText().toString());
        // The first videoajs entry is expected as the player's URL, and playback must already have
        // started without any click.
        assertEquals("http://media.example/sample.mp4", activity.videoplayer.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, activity.videoplayer.currentState);

        // pause() runs the activity's onPause, and the player must leave the playing state there.
        controller.pause();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PAUSE, activity.videoplayer.currentState);
        activity.findViewById(R.id.txt_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
