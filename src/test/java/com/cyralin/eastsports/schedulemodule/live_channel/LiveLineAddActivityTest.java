/*
 * Covers custom live lines across four screens, which the test links by hand: MatchLiveActivity
 * starts LiveLineAddActivity for a result, and that screen starts ManualAddActivity and
 * AutoAddActivity. Robolectric only records a started activity, so each child is built through
 * open from the intent its caller queued. returnTo then hands the child's result code and intent
 * back to the caller. The first test adds one line by hand and two found on the server, then
 * returns them to the match room, which plays the hand-made line. The second test checks the
 * channel list and the channel name passed to the line screen.
 */
package com.cyralin.eastsports.schedulemodule.live_channel;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/** Custom live lines: a channel's lines added by hand or from the server, played in the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveLineAddActivityTest {
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces the component of the given intent, so open works both with a new
        // Intent and with a copy of a started one.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Hands the screen that was started for a result back to its caller. */
    private static void returnTo(Activity caller, Activity child) {
        // getNextStartedActivityForResult removes the queued entry, so each started screen is
        // returned once. Because the manual step removes its own entry, the auto-add step later
        // finds its own.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void theRoomsCustomChannelTakesLinesAddedByHandOrFoundAndPlaysThem() {
        MatchLiveActivity room = open(MatchLiveActivity.class, new Intent().putExtra("matchID", "m007"));
        // Both the enabled state and the 视频直播 label are awaited before the click.
        waitUntil(() -> room.findViewById(R.id.layout_match_state).isEnabled()
                && "视频直播".equals(((TextView) room.findViewById(R.id.btn_match_state)).getText().toString()));
        room.findViewById(R.id.layout_match_state).performClick();
        RecyclerView sources = (RecyclerView) room.findViewById(R.id.recyclerview_videoSource);
        layout(sources);
        // Entry 1 of the source list is the CCTV5 custom line.
        assertEquals("CCTV5（自定义线路）", texts(sources).get(1));
        TestSupport.row(sources, 1).performClick();
        // peek leaves the intent queued. started.intent is kept to deliver the line screen's
        // result to the room at the end.
        ShadowActivity.IntentForResult started = shadowOf(room).peekNextStartedActivityForResult();
        assertEquals(MatchLiveActivity.DEFINE_STREAM_REQUEST_CODE, started.requestCode);

        // The intent is copied because open calls setClass on it, and that would change the intent
        // kept in started.
        LiveLineAddActivity lines = open(LiveLineAddActivity.class, new Intent(started.intent));
        // With no saved lines for the channel, the empty-state text is shown.
        assertTrue(lines.findViewById(R.id.tv_none_line).isShown());

        // By hand: a name is needed, then the line is kept for the channel.
        lines.findViewById(R.id.tv_manual_add).performClick();
        ManualAddActivity manual = open(ManualAddActivity.class, shadowOf(lines).peekNextStartedActivityForResult().intent);
        // Confirming with empty fields shows the name toast and keeps the screen open.
        manual.findViewById(R.id.tv_make_sure).performClick();
        assertEquals("线路名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(manual.isFinishing());
        ((EditText) manual.findViewById(R.id.edit_line_name)).setText("我的线路");
        ((EditText) manual.findViewById(R.id.edit_line_address)).setText("http://live.sportsapi.example/tv/mine.m3u8");
        manual.findViewById(R.id.tv_make_sure).performClick();
        // With a name and an address filled in, the screen finishes, and returnTo delivers its
        // result to lines.
        assertTrue(manual.isFinishing());
        returnTo(lines, manual);
        RecyclerView saved = (RecyclerView) lines.findViewById(R.id.rv_live_line);
        layout(saved);
        assertTrue(texts(saved).contains("我的线路"));

        // Found: the server's streams of CCTV5, all added.
        lines.findViewById(R.id.tv_auto_add).performClick();
        AutoAddActivity auto = open(AutoAddActivity.class, shadowOf(lines).peekNextStartedActivityForResult().intent);
        // The found count reads 2 once the server's CCTV5 streams have loaded.
        waitUntil(() -> "2".equals(((TextView) auto.findViewById(R.id.tv_line_num)).getText().toString()));
        auto.findViewById(R.id.tv_add_all).performClick();
        returnTo(lines, auto);
        layout(saved);
        // One line added by hand plus two found gives 3 rows.
        assertEquals(3, saved.getAdapter().getItemCount());

        // Back in the room, the first line plays and the others are its channels.
        assertEquals(Activity.RESULT_OK, shadowOf(lines).getResultCode());
        // The room gets the line screen's result against the intent it started with
        // DEFINE_STREAM_REQUEST_CODE.
        shadowOf(room).receiveResult(started.intent, shadowOf(lines).getResultCode(), shadowOf(lines).getResultIntent());
        // The player is looked up by a fixed numeric id, not by an R id.
        JCVideoPlayer player = (JCVideoPlayer) room.findViewById(33799);
        // The hand-made line, saved first, is the one that plays.
        assertEquals("http://live.sportsapi.example/tv/mine.m3u8", player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
    }

    @Test
    public void sportsChannelsListTheirSavedLines() {
        SportsChannelActivity channels = open(SportsChannelActivity.class, new Intent());
        RecyclerView list = (RecyclerView) channels.findViewById(R.id.rv);
        layout(list);
        // Six channels are expected in the list.
        assertEquals(6, list.getAdapter().getItemCount());
        // No lines are added in this test, so the CCTV5 row shows 0条线路.
        assertTrue(texts(TestSupport.row(list, 0)).containsAll(java.util.Arrays.asList("CCTV5", "0条线路")));
        // Clicking row 2 starts the line screen without a result, with 五星体育 as the channel name
        // extra.
        TestSupport.row(list, 2).performClick();
        Intent lines = shadowOf(channels).getNextStartedActivity();
        assertEquals("五星体育", lines.getStringExtra(LiveLineAddActivity.CHANNEL_NAME));
    }
}
