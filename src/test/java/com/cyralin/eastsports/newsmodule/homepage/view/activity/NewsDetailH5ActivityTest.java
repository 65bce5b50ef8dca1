/*
 * Drives one NewsDetailH5Activity through a whole session in a single test. It starts the test
 * server with login(null), opens the page with a URL and a title extra, and checks the address the
 * WebView loaded. It then takes the comment path through the login screen and back, checks the
 * cookies set for the news host, and replays the page-finished callback. Last, it posts a comment
 * and ends with share and back. The order matters: the login result must be delivered before the
 * second comment click, and each log check waits for an event that an earlier step sends.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.logs;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A web news page: loaded with the login cookies, its load and a comment reported, the comment bar, share and back. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailH5ActivityTest {
    @Test
    public void thePageLoadsWithTheLoginCookiesAndTakesAComment() {
        TestSupport.startServer();
        login(null);
        String url = "http://news.example/a/20251201.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailH5Activity.class)
                .putExtra("newsDetailUrl", url).putExtra("news_title", "国家德比前瞻");
        NewsDetailH5Activity page = Robolectric.buildActivity(NewsDetailH5Activity.class, intent).setup().get();
        // The WebView has no id here and is taken as the first child of its container, so a view
        // placed before it would break this cast.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_news_h5_layout)).getChildAt(0);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The loaded address is the extra URL with a query added. Only its fixed start up to
        // ishot= and the softtype parameter are checked, and the ishot value is left open.
        assertTrue(loaded, loaded.startsWith(url + "?qid=dfspadnull&ishot=") && loaded.contains("&softtype=examplesports"));

        // Logged out, the comment bar asks for a login; back logged in, the page holds the account.
        page.findViewById(R.id.tv_comment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment_send).performClick();
        // The login screen is started for a result, so its intent comes from the result queue and
        // is handed back unchanged below.
        ShadowActivity.IntentForResult toLogin = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        login("a1b2c3d4");
        // The result carries the login-success extra, and the assertions after it expect the
        // activity to reload the WebView and write cookies for the new account.
        shadowOf(page).receiveResult(toLogin.intent, Activity.RESULT_OK, new Intent().putExtra("login-success", true));
        assertTrue(shadowOf(web).getReloadInvocations() > 0);
        String cookies = CookieManager.getInstance().getCookie("news.example");
        // The hctoken value is the token just passed to login, so a stale cookie from the
        // logged-out start would fail here.
        assertTrue(cookies, cookies.contains("hcaccid=10001") && cookies.contains("hctoken=a1b2c3d4") && cookies.contains("nickname=球迷小王"));
        // onPageFinished is called directly on the client the activity installed, with the address
        // it loaded; after that, the page-load event 1 is awaited in pageLogs.
        shadowOf(web).getWebViewClient().onPageFinished(web, loaded);
        waitUntil(() -> logs("pageLogs").contains("\"event\":\"1\""));

        // With an account present, the comment layout must be visible and the next click opens the
        // input dialog instead of the login screen.
        assertEquals(View.VISIBLE, page.findViewById(R.id.comment_layout).getVisibility());
        page.findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment_input)).setText("期待这场德比");
        dialog.findViewById(R.id.tv_comment_send).performClick();
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // After this one comment, the counter on the page is expected to read 1.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_comment_num)).getText().toString());
        // The aid sent with the comment matches the file name in the page URL, 20251201 from
        // /a/20251201.html.
        assertTrue(logs("newsComments").contains("\"aid\":\"20251201\",\"rowkey\""));
        waitUntil(() -> logs("pageLogs").contains("\"event\":\"4\""));

        page.findViewById(R.id.layout_share).performClick();
        // Share is checked through the latest popup window the application shows.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        page.findViewById(R.id.layout_back).performClick();
        assertTrue(page.isFinishing());
    }
}
