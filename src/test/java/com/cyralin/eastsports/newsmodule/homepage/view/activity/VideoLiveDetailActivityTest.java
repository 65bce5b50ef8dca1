/*
 * Opens VideoLiveDetailActivity with a stream address in the NEWS_DETAIL_URL extra and checks that
 * the address shows in et_url and is the WebView's loaded URL. It then loads a different address
 * directly, expects the right-hand button to load the original stream again, and expects the back
 * button to finish the activity. No server or login is set up for it.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyralin.eastsports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A highlight's live stream page: it shows the stream's address and page, reloads it, and closes. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveDetailActivityTest {
    @Test
    public void theStreamPageLoadsReloadsAndCloses() {
        String stream = "http://live.sportsapi.example/stream/m007";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveDetailActivity.class)
                .putExtra(VideoLiveDetailActivity.NEWS_DETAIL_URL, stream);
        VideoLiveDetailActivity page = Robolectric.buildActivity(VideoLiveDetailActivity.class, intent).setup().get();
        assertEquals(stream, ((TextView) page.findViewById(R.id.et_url)).getText().toString());
        // The WebView is found by its position, as the first child of webLayout, and not by an id.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webLayout)).getChildAt(0);
        assertEquals(stream, shadowOf(web).getLastLoadedUrl());

        // A different address is loaded first so that the reload check means something: tv_right
        // must bring back the stream address, not just leave the last one in place.
        web.loadUrl("http://live.sportsapi.example/other");
        page.findViewById(R.id.tv_right).performClick();
        assertEquals(stream, shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.tv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
