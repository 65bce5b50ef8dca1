package com.cyralin.eastsports;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.bean.UserBean;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.StubServer;

/** What the tests share: the server stand-in, waiting for its answers, the logged-in user. */
public final class TestSupport {
    public static final String ACCID = "10001";

    private TestSupport() {
    }

    public static void startServer() {
        try {
            StubServer.start();
            // Robolectric makes a new Application for each test, while ARouter keeps the one it was
            // first initialised with: routes navigated without a context start from this test's.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; answers come from the server on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /** The user of data.json, as a login leaves it; null logs out. */
    public static void login(String token) {
        if (token == null) {
            LoginManager.getInstance().logout();
        } else {
            LoginManager.getInstance().login(new Gson().fromJson(
                    "{accid:'" + ACCID + "',token:'" + token + "',phone:'13800000001',nickname:'球迷小王'}", UserBean.class));
        }
    }

    /** The server stand-in breaks its next answer to this call (host and path). */
    public static void failNext(String call) {
        try {
            fetch("http://api.example/stub/fail?call=" + call);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the server stand-in has kept under this name (the logs it receives). */
    public static String logs(String name) {
        try {
            return fetch("http://api.example/stub/logs?name=" + name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The body of a GET to the server stand-in. */
    public static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The last SMS code the server stand-in sent to phone, from its log. */
    public static String smsCode(String phone) {
        try {
            String code = null;
            if (!Files.exists(Paths.get("target/server/sms.log"))) {
                return null;
            }
            for (String line : Files.readAllLines(Paths.get("target/server/sms.log"))) {
                if (line.startsWith(phone + " ")) {
                    code = line.substring(phone.length() + 1);
                }
            }
            return code;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the views under root, depth first. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view under root, depth first, that is wanted; null when none is. */
    public static View find(View root, Predicate<View> wanted) {
        if (wanted.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device is on Wi-Fi, where videos play on by themselves. */
    public static void onWifi() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The row of the adapter's item at position, scrolled into view: an XRecyclerView's row 0 is its refresh header. */
    public static View row(RecyclerView list, int position) {
        int row = rowOf(list, position);
        list.scrollToPosition(row);
        waitUntil(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** A finger pulls the list down by distance from y, where a row takes the touch first. */
    public static void pullDown(View list, float y, float distance) {
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 4; step++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 10, android.view.MotionEvent.ACTION_MOVE, 100, y + distance * step / 4, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 100, y + distance, 0));
    }

    private static int rowOf(RecyclerView list, int position) {
        return list instanceof com.jcodecraeer.xrecyclerview.XRecyclerView ? position + 1 : position;
    }

    /** The user scrolls a short list to its last row and lets it rest, where more may load. */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(rowOf(list, list.getAdapter().getItemCount() - 1));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Lays the list out, so that its rows exist as views. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }
}
