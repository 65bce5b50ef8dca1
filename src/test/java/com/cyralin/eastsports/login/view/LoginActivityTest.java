/*
 * Drives LoginActivity and the screens it starts under Robolectric, against the TestSupport
 * server, with login(null) run before each test. Each flow types into views by id and clicks. It
 * then polls with waitUntil until an asynchronous result shows, such as a disabled code button or
 * a finishing activity, before it checks the LoginManager store, toasts, started intents and
 * result codes. FollowEvent posts reach the test through the EventBus registration held from open
 * to close. A screen that a flow starts is built from its captured intent, and its result is
 * handed back with receiveResult.
 */
package com.cyralin.eastsports.login.view;

import static com.cyralin.eastsports.TestSupport.login;
import static com.cyralin.eastsports.TestSupport.smsCode;
import static com.cyralin.eastsports.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.InputType;
import android.widget.EditText;

import com.cyralin.eastsports.TestSupport;
import com.cyralin.eastsports.login.R;
import com.cyralin.eastsports.loginmanager.FollowEvent;
import com.cyralin.eastsports.loginmanager.LoginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Login by SMS code, by password, through a social account and a phone binding, and password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Collects the type of each FollowEvent delivered to onFollowEvent so that a test can check
     * which types were posted; JUnit makes a new instance, and so an empty list, for each test.
     */
    private final List<Integer> events = new ArrayList<>();
    private LoginActivity activity;

    /**
     * EventBus finds this handler by the annotation, and it receives events only while this
     * instance is registered, which is from open to close.
     */
    @Subscribe
    public void onFollowEvent(FollowEvent event) {
        events.add(event.getType());
    }

    /**
     * The order matters: the server runs and login(null) is applied before the activity is built,
     * so the screen starts from that state; registering before setup also catches events posted
     * while the screen starts.
     */
    @Before
    public void open() {
        TestSupport.startServer();
        login(null);
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The default EventBus instance is shared across tests, so unregistering stops it holding this
     * finished test and adding to its list.
     */
    @After
    public void close() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * setText runs the field's TextWatchers as typing would, but sends no key events.
     */
    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void tap(Activity screen, int id) {
        // The click listener runs at once on this thread, and any request it starts may finish
        // later, which is why taps are followed by waitUntil.
        screen.findViewById(id).performClick();
    }

    @Test
    public void loginBySmsCodeSavesTheAccountPostsEvent0AndReturns() {
        type(activity, R.id.edit_account, "13800000001");
        tap(activity, R.id.tv_get_code);
        // The disabled get-code button is the sign that the code request went through, so the code
        // is typed only after it.
        waitUntil(() -> !activity.findViewById(R.id.tv_get_code).isEnabled());
        // smsCode reads the code the test server issued for this number, so it must be the same
        // number that was requested above.
        type(activity, R.id.edit_pass, smsCode("13800000001"));
        tap(activity, R.id.tv_login);
        waitUntil(activity::isFinishing);

        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(TestSupport.ACCID, LoginManager.getInstance().getAccid());
        // The phone number is read from a second LoginManager class in the manager package, so
        // this checks that the login writes to both stores.
        assertEquals("13800000001", com.cyralin.eastsports.manager.LoginManager.getInstance().getPhone());
        assertTrue(events.contains(0));
        // The screen sets RESULT_OK before it finishes, so a caller that started it for a result
        // sees success.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void theFirstLoginSyncsTheTeamsPickedOnThisDevice() {
        // Robolectric's settings store keeps this ANDROID_ID, so the app reads the same device id
        // that the fetch below sends as ime.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "first-run-device");
        // the first run's pick, kept under the device
        fetch("http://api.example/dfsports_phone/dingyue?ime=first-run-device&teamId=t203&flag=1");
        type(activity, R.id.edit_account, "13800000002");
        tap(activity, R.id.tv_get_code);
        waitUntil(() -> !activity.findViewById(R.id.tv_get_code).isEnabled());
        type(activity, R.id.edit_pass, smsCode("13800000002"));
        tap(activity, R.id.tv_login);
        // Polled until the account 10002 with token b2c3d4e5, which is what 13800000002 logs into
        // here, lists the team picked under the device; each poll makes a fresh request.
        waitUntil(() -> fetch("http://api.example/dfsports_phone/teamMessage?accid=10002&token=b2c3d4e5").contains("波士顿凯尔特人"));
    }

    /**
     * Rethrows IOException unchecked so it can be called from lambdas and test methods that
     * declare no checked exception; a failed request then fails the test.
     */
    private static String fetch(String url) {
        try {
            return TestSupport.fetch(url);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndAcceptsTheRightOne() {
        tap(activity, R.id.tv_code_login);
        // After this tap, edit_pass must take a masked text password, the sign that the screen has
        // left SMS-code mode.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) activity.findViewById(R.id.edit_pass)).getInputType());
        type(activity, R.id.edit_account, "13800000001");
        // 654321 is refused for 13800000001 on the test server, while 123456 below is accepted.
        type(activity, R.id.edit_pass, "654321");
        tap(activity, R.id.tv_login);
        // The toast is matched by its exact text, so any change in wording breaks this wait.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.getInstance().isLogin());

        // This is the same screen and account: a refused attempt must leave the form usable for a
        // retry.
        type(activity, R.id.edit_pass, "123456");
        tap(activity, R.id.tv_login);
        waitUntil(activity::isFinishing);
        assertTrue(LoginManager.getInstance().isLogin());
    }

    @Test
    public void socialLoginIsCancelledAndAWrongCodeIsRefused() {
        tap(activity, R.id.layout_login_weixin);
        // This is checked with no wait, so the cancel toast must show before the click returns.
        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_account, "1380000");
        // A seven-digit number fails the phone check before any request is made, so this toast is
        // also checked with no wait.
        tap(activity, R.id.tv_get_code);
        assertEquals("手机号码不合法,请重新填写", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_account, "13800000001");
        type(activity, R.id.edit_pass, "000000x");
        tap(activity, R.id.tv_login);
        // This refusal is awaited, so it arrives asynchronously; no code was requested for this
        // number in this test.
        waitUntil(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void bindPhoneLogsInAndClosesTheLoginScreen() {
        // bindPhone must start BindPhoneActivity for a result, and the bind screen is built from
        // that intent so that its extras reach it.
        activity.bindPhone("{\"platform\":\"QQ\"}");
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, started).setup().get();
        type(bind, R.id.edit_phoneNum, "13800000009");
        tap(bind, R.id.tv_get_code);
        waitUntil(() -> !bind.findViewById(R.id.tv_get_code).isEnabled());
        type(bind, R.id.edit_identifyingCode, smsCode("13800000009"));
        tap(bind, R.id.tv_login);
        waitUntil(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The binding logs the user in, so the store now holds the bound phone.
        assertEquals("13800000009", LoginManager.getInstance().getPhone());

        // Robolectric does not carry results between activities built separately, so RESULT_OK is
        // handed to the login screen here, and that result must make it finish.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordThatTheNextLoginMustUse() {
        tap(activity, R.id.tv_forget);
        // tv_forget starts its screen with a plain start, not for a result; getNextStartedActivity
        // also removes the intent from the queue.
        Intent forget = shadowOf(activity).getNextStartedActivity();
        ChangePassActivity verify = Robolectric.buildActivity(ChangePassActivity.class, forget).setup().get();
        type(verify, R.id.edit_account, "13800000002");
        tap(verify, R.id.tv_get_code);
        waitUntil(() -> !verify.findViewById(R.id.tv_get_code).isEnabled());
        type(verify, R.id.edit_code, smsCode("13800000002"));
        tap(verify, R.id.tv_sure);
        // peek waits without taking the intent, so getNextStartedActivity below still finds it.
        waitUntil(() -> shadowOf(verify).peekNextStartedActivity() != null);

        ChangeNewPassActivity reset = Robolectric.buildActivity(ChangeNewPassActivity.class,
                shadowOf(verify).getNextStartedActivity()).setup().get();
        type(reset, R.id.edit_pass, "abc123");
        type(reset, R.id.edit_pass_again, "abc124");
        tap(reset, R.id.tv_ok);
        // Entries that differ must be refused before any request, which is why this toast is
        // checked with no wait.
        assertEquals("两次输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_pass_again, "abc123");
        tap(reset, R.id.tv_ok);
        waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
        // A successful reset must start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // Back on the login screen from open, which is still alive: logging in with abc123 by
        // password shows that the new password was stored for account 10002.
        tap(activity, R.id.tv_code_login);
        type(activity, R.id.edit_account, "13800000002");
        type(activity, R.id.edit_pass, "abc123");
        tap(activity, R.id.tv_login);
        waitUntil(activity::isFinishing);
        assertEquals("10002", LoginManager.getInstance().getAccid());
    }
}
