/*
 * Builds the highlight screen from a highlight event parsed with Gson. It checks that the event's
 * video is playing, that the match's news list loads from the TestSupport server, and that rows
 * open an article or the live room. An event with an empty video link opens the event's page from
 * the outer play button. Each target is checked only through the intent it starts.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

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
import com.cyralin.eastsports.business.homepage.view.activity.PrimaryNewsDetailActivity;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.HighlightBean;
import com.cyralin.eastsports.schedulemodule.schedule.view.MatchLiveActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.customplayer.JiJinNewsDetailVideoPlayer;

/** A highlight: its video plays over the match's news, which open as articles; "match live" opens the room; without a video link, its page. */
@RunWith(RobolectricTestRunner.class)
public class JiJinNewsDetailActivityTest {
    /**
     * Gson's fromJson reads this lenient JSON, with single quotes and unquoted names; the link is
     * pasted in as given, so open("") yields an empty video_link.
     */
    private static JiJinNewsDetailActivity open(String videoLink) {
        HighlightBean.DataBean.EventsBean event = new Gson().fromJson("{matchid:'m003',home_team:'洛杉矶湖人',visit_team:'金州勇士',"
                + "topic:'湖人对勇士比赛集锦',url:'http://news.example/a/n006.html',videoPlayType:'0',video_link:'" + videoLink + "',"
                + "miniimg:[{src:'http://img.portal.example/img/news/n006.png'}]}", HighlightBean.DataBean.EventsBean.class);
        // The screen must read the event from this extra key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiJinNewsDetailActivity.class)
                .putExtra("highlightDataBeanEventsBean", event);
        return Robolectric.buildActivity(JiJinNewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theHighlightPlaysOverTheMatchNewsAndOpensTheRoom() {
        // No login is set here; the news list comes from the test server.
        TestSupport.startServer();
        JiJinNewsDetailActivity page = open("http://media.example/v/n006.mp4");
        JiJinNewsDetailVideoPlayer player = (JiJinNewsDetailVideoPlayer) page.findViewById(R.id.videoplayer);
        // The player must hold the event's video link and already be playing, with its bottom
        // controls shown.
        assertEquals("http://media.example/v/n006.mp4", player.url);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertEquals(View.VISIBLE, player.bottomContainer.getVisibility());

        RecyclerView news = (RecyclerView) page.findViewById(R.id.newsXRecyclerView);
        // Two rows: row 0 carries the highlight's own topic, and row 1 is another news item, n005.
        waitUntil(() -> news.getAdapter().getItemCount() == 2);
        TestSupport.layout(news);
        assertEquals("湖人对勇士比赛集锦", texts(TestSupport.row(news, 0)).get(0));
        // A news row must start PrimaryNewsDetailActivity with its link under newsDetailUrl.
        TestSupport.row(news, 1).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(PrimaryNewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.example/a/n005.html", article.getStringExtra("newsDetailUrl"));

        // The live button inside row 0 opens MatchLiveActivity for the event's matchid, m003.
        TestSupport.row(news, 0).findViewById(R.id.tv_match_live).performClick();
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(MatchLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("m003", room.getStringExtra(MatchLiveActivity.KEY_MATCH_ID));
        page.findViewById(R.id.layout_back).performClick();
        // layout_back must finish the screen.
        assertTrue(page.isFinishing());

        JiJinNewsDetailActivity noVideo = open("");
        // With an empty video link, the outer play button must start VideoLiveDetailActivity with
        // the event's url under the web page screen's key.
        noVideo.findViewById(R.id.img_outPlay).performClick();
        Intent stream = shadowOf(noVideo).getNextStartedActivity();
        assertEquals(VideoLiveDetailActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals("http://news.example/a/n006.html", stream.getStringExtra(Html5NewsDetailActivity.NEWS_DETAIL_URL));
    }
}
