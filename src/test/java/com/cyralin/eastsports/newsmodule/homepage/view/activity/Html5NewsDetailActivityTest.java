/*
 * Checks the in-app web page screen: it loads the start link with a softname query added, loads
 * links clicked inside into the same WebView, and lets the back button step through the WebView
 * history before it closes. Robolectric's WebView shadow records loads but builds no history from
 * them, so the test pushes both entries itself.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyralin.eastsports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** An in-app web page: it loads the link, follows the links inside, and back walks its history first. */
@RunWith(RobolectricTestRunner.class)
public class Html5NewsDetailActivityTest {
    @Test
    public void backWalksTheWebHistoryThenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Html5NewsDetailActivity.class)
                .putExtra(Html5NewsDetailActivity.NEWS_DETAIL_URL, "http://news.example/a/n001.html");
        Html5NewsDetailActivity page = Robolectric.buildActivity(Html5NewsDetailActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_content);
        ShadowWebView shadow = shadowOf(web);
        // The screen adds the softname query to the URL it was given.
        assertEquals("http://news.example/a/n001.html?softname=DFTYAPP", shadow.getLastLoadedUrl());
        // true means the screen's client handles the link itself, and the next assert shows it
        // loaded the link into this WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/a/n002.html"));
        assertEquals("http://news.example/a/n002.html", shadow.getLastLoadedUrl());
        // The host WebView's history: the two pages loaded.
        shadow.pushEntryToHistory("http://news.example/a/n001.html?softname=DFTYAPP");
        shadow.pushEntryToHistory("http://news.example/a/n002.html");

        // With two entries in the history, the first back must call goBack once and keep the
        // screen open.
        page.findViewById(R.id.tv_back).performClick();
        assertFalse(page.isFinishing());
        assertEquals(1, shadow.getGoBackInvocations());
        // That goBack left nothing to go back to, so this back must finish the screen.
        page.findViewById(R.id.tv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
