/*
 * Checks the tag news screen against the stub server. The same tag name and type code give news by
 * default and videos when KEY_IS_VIDEO is set, and a long tag loads further pages as its list is
 * scrolled to the end. shown() builds the screen and returns every text in its list once the list
 * is loaded.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import static com.cyralin.eastsports.TestSupport.layout;
import static com.cyralin.eastsports.TestSupport.texts;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A tag's news: from an article's tag link (news) and from a video's tag chip (videos). */
@RunWith(RobolectricTestRunner.class)
public class RelatedNewsActivityTest {
    private static List<String> shown(Intent intent) {
        RelatedNewsActivity topic = Robolectric.buildActivity(RelatedNewsActivity.class, intent).setup().get();
        XRecyclerView list = (XRecyclerView) topic.findViewById(R.id.newsdetail);
        waitUntil(() -> {
            layout(list);
            // Waits for more than one item and a visible list. The list is laid out again on each
            // poll so that every row is a view for texts().
            return list.getAdapter().getItemCount() > 1 && list.getVisibility() == View.VISIBLE;
        });
        return texts(list);
    }

    @Test
    public void aTagShowsItsTeamsNewsOrVideos() {
        TestSupport.startServer();
        List<String> news = shown(new Intent(RuntimeEnvironment.getApplication(), RelatedNewsActivity.class)
                .putExtra(RelatedNewsActivity.KEY_RELATED_TOPIC_NAME, "巴塞罗那").putExtra("typeCode", "t102"));
        assertTrue(news.toString(), news.containsAll(java.util.Arrays.asList("巴塞罗那新援首秀", "西班牙国家德比前瞻")));
        // Another team's news must be absent, which shows the list is filtered by the tag and not
        // merely filled.
        assertFalse(news.toString(), news.contains("皇家马德里主场三球完胜"));

        // A video's tag chip asks for the tag's videos.
        List<String> videos = shown(new Intent(RuntimeEnvironment.getApplication(), RelatedNewsActivity.class)
                .putExtra(RelatedNewsActivity.KEY_IS_VIDEO, true).putExtra(RelatedNewsActivity.KEY_RELATED_TOPIC_NAME, "巴塞罗那")
                .putExtra("typeCode", "t102"));
        assertTrue(videos.toString(), videos.contains("国家德比全场集锦"));
        // An article title from the news list must not appear among the videos.
        assertFalse(videos.toString(), videos.contains("巴塞罗那新援首秀"));
    }

    @Test
    public void aLongTopicLoadsItsSecondAndThirdPage() {
        TestSupport.startServer();
        RelatedNewsActivity topic = Robolectric.buildActivity(RelatedNewsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RelatedNewsActivity.class).putExtra(RelatedNewsActivity.KEY_RELATED_TOPIC_NAME, "辽宁本钢").putExtra("typeCode", "t205")).setup().get();
        XRecyclerView list = (XRecyclerView) topic.findViewById(R.id.newsdetail);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // The count after the first page, including any extra rows the list adds, is the base that
        // later pages are measured from.
        int first = list.getAdapter().getItemCount();
        // 24 news of that team: ten, ten more, then the last four
        TestSupport.scrollToEnd(list);
        // scrollToEnd lays the list out at 480 by 300 and reports it idle at its last row, which
        // loads the next page. That adds 10 items, then the last 4, so the count ends at first +
        // 14.
        waitUntil(() -> list.getAdapter().getItemCount() == first + 10);
        TestSupport.scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == first + 14);
    }
}
