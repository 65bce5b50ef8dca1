package com.cyralin.eastsports.schedulemodule.redlottery.view;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The expert plan page: the H5 page with the login cookies, its login and follow bridge, and pay links. */
@RunWith(RobolectricTestRunner.class)
public class ExpertActivityTest {
    private static final String PAGE = "http://h5.example/expert/e105.html";

    @Test
    public void thePageLogsInThroughTheAppFollowsTheExpertAndPayLinksLeaveThePlanLocked() {
        TestSupport.startServer();
        login(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertActivity.class).putExtra("load-url", PAGE);
        ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class, intent).setup().get();
        WebView web = (WebView) expert.findViewById(R.id.webView);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("tyh5qid=dfsphcad"));

        // Logged out, the page asks the app for the user: the login opens for a result.
        ExpertActivity.JsBridge bridge = (ExpertActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");
        bridge.getinfoToApp();
        waitUntil(() -> shadowOf(expert).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult loginScreen = shadowOf(expert).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), loginScreen.intent.getComponent().getClassName());
        login("a1b2c3d4");
        shadowOf(expert).receiveResult(loginScreen.intent, Activity.RESULT_OK, new Intent().putExtra(ExpertActivity.LOGIN_SUCCESS, true));
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("hcaccid=10001"));

        // Following the expert from the page reaches the server, and the page hears the new state.
        bridge.focusExpert("e105", "0");
        waitUntil(() -> "javascript:focusExpert(1)".equals(shadowOf(web).getLastEvaluatedJavascript()));

        // A pay link goes to the payment app; none is here, so nothing is paid and the page stays.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(expert).getNextStartedActivity().getAction());
        assertFalse(expert.isFinishing());
    }
}
