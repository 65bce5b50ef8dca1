/*
 * Opens MatchLookForwardActivity with a NewsInfoBean carrying the article address, and IS_QIANZHAN
 * set to true for a preview or false for a report. Each test starts the server, then waits until
 * the WebView has been handed HTML through loadDataWithBaseURL, as recorded by ShadowWebView. The
 * preview test checks that the fetched article fills the page's title and content elements. The
 * report test checks that the article's two images are collected into NewsImagDetailActivity.imags
 * and that the page's NewsDetail bridge opens the gallery.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.business.homepage.javascript.NewsDetailJavaScript;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.newsmodule.homepage.view.activity.NewsImagDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/** A match's preview and report: the article's page from the server, its pictures open the gallery. */
@RunWith(RobolectricTestRunner.class)
public class MatchLookForwardActivityTest {
    /**
     * Starts the server on every open, so each test builds its own activity against fresh server
     * data.
     */
    private static MatchLookForwardActivity open(boolean preview) {
        TestSupport.startServer();
        MatchInfoBean.NewsInfoBean article = new MatchInfoBean.NewsInfoBean();
        // The article address must be one the server answers, or the page never loads and the
        // waits below never end.
        article.setUrl("http://news.example/a/n003.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchLookForwardActivity.class)
                .putExtra(MatchLookForwardActivity.IS_QIANZHAN, preview)
                .putExtra(MatchLookForwardActivity.QIANZHAN_INFO, article);
        return Robolectric.buildActivity(MatchLookForwardActivity.class, intent).setup().get();
    }

    @Test
    public void previewShowsTheArticle() {
        MatchLookForwardActivity activity = open(true);
        ShadowWebView web = Shadows.shadowOf((WebView) activity.findViewById(R.id.webView));
        // Null until the activity has built its HTML and passed it through loadDataWithBaseURL, so
        // this marks the end of the fetch.
        TestSupport.waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        String page = web.getLastLoadDataWithBaseURL().data;
        // The whole page is the failure message, so a failed check shows what was loaded.
        assertTrue(page, page.contains("id=\"title\"") && page.contains("西班牙国家德比前瞻") && page.contains("id=\"content\""));
    }

    @Test
    public void reportPicturesOpenTheGallery() {
        MatchLookForwardActivity activity = open(false);
        WebView view = (WebView) activity.findViewById(R.id.webView);
        ShadowWebView web = Shadows.shadowOf(view);
        TestSupport.waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        // imags is a static list on NewsImagDetailActivity, filled from the report's pictures, two
        // of them here.
        assertEquals(2, NewsImagDetailActivity.imags.size());
        assertEquals("http://img.portal.example/img/news/n003.png", NewsImagDetailActivity.imags.get(0).getSrc());
        ((NewsDetailJavaScript) web.getJavascriptInterface("NewsDetail")).showImageGallery("0");
        assertEquals(NewsImagDetailActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
