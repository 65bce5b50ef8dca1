/*
 * Sets up app-wide state when the process starts and tracks whether the app is in the foreground.
 * onCreate stores the application context, a main-thread Handler and the main thread id in static
 * fields, resolves the channel id into QID, then starts crash reporting, sharing, push with tags,
 * ARouter routes and LoadSir callbacks before registering itself for activity lifecycle callbacks.
 * The static getters and runInMainThread rely on onCreate having run. The lifecycle callbacks
 * count started activities and set static flags when the app goes to the background and comes
 * back.
 */
package com.cyralin.eastsports.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bugtags.library.Bugtags;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.moudlebase.loadcallback.ErrorCallBack;
import com.cyralin.eastsports.moudlebase.loadcallback.LoadingCallback;
import com.cyralin.eastsports.moudlebase.loadcallback.NoDataCallback;
import com.cyralin.eastsports.moudlebase.loadcallback.NoNetworkCallback;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.Utils;
import com.kingja.loadsir.core.LoadSir;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.common.QueuedWork;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks{
    public static boolean ISLOADING = false;
    {
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET","http://sns.whalecloud.com");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
    /**
     * Set in onCreate; null until then.
     */
    private static Context context;
    private static Handler mHandler;
    /**
     * Id of the thread that ran onCreate, i.e. the main thread; 0 until then.
     */
    private static int mMainThreadId;
    /**
     * Set when the last started activity stops and cleared by the next start, which sets
     * backFromBackground instead; nothing in this class resets backFromBackground.
     */
    public static boolean hasBackToBackground = false;
    public static boolean backFromBackground = false;
    public static long lastBackgroundTime = 0L;
    /**
     * Empty until initQID runs in onCreate.
     */
    public static String QID = "";
    /**
     * Set true by initData on each process start and never reset in this class.
     */
    public static boolean isFirstInApp = false;
    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MobclickAgent.setDebugMode( true );
        context = getApplicationContext();
        // A push receiver may run before any activity, which is where DeviceInfo was set up.
        com.cyralin.eastsports.loginmanager.DeviceInfo.init(this);
        // A no-argument Handler binds to the current thread's Looper, so posts from
        // runInMainThread run on the main thread.
        mHandler = new Handler();
        mMainThreadId = android.os.Process.myTid();
        // Must follow the context assignment, since initQID does nothing when given null.
        initQID(context);
        initData();
        initBugtags();
        initUmengShare();
        initJPush();
        initRouter();
        initLoadSir();
        // From here on, each activity start and stop updates foregroundActivityCount.
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * A release build registers the route classes with ARouter's Gradle plugin, which makes
     * LogisticsCenter.register calls for them; Maven has no such plugin, and ARouter's own dex scan
     * finds nothing off a device, so the same calls are made here. ARouter's own routes (its
     * interceptor service) must be in before init, which looks that service up; a module's routes
     * that are not in the build are skipped by register.
     */
    private void initRouter() {
        registerRoutes("ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi");
        ARouter.init(this);
        registerRoutes("ARouter$$Root$$app", "ARouter$$Root$$loginModule", "ARouter$$Providers$$loginModule",
                "ARouter$$Root$$newsmodule", "ARouter$$Providers$$newsmodule",
                "ARouter$$Root$$schedulemodule", "ARouter$$Providers$$schedulemodule");
    }

    /**
     * Calls LogisticsCenter's register(String) by reflection with each name prefixed by the routes
     * package, e.g. "ARouter$$Root$$app" becomes
     * "com.alibaba.android.arouter.routes.ARouter$$Root$$app". Any reflective failure, including
     * an exception thrown inside register, stops app start with an IllegalStateException.
     */
    private static void registerRoutes(String... routeClasses) {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            // Lets the call through whatever the method's declared visibility.
            register.setAccessible(true);
            for (String routeClass : routeClasses) {
                register.invoke(null, "com.alibaba.android.arouter.routes." + routeClass);
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter has no register(String) to load routes with", e);
        }
    }

    /**
     * Global LoadSir setup: the four page states are registered, and LoadingCallback is the state
     * a page shows first.
     */
    private void initLoadSir() {
        LoadSir.beginBuilder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallBack())
                .addCallback(new NoDataCallback())
                .addCallback(new NoNetworkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
    }

    private void initData() {
        isFirstInApp = true;
    }

    /**
     * The channel id is resolved in order from the cached "qidinfo", then the analytics channel,
     * then R.string.qid. "install_date" is written only when nothing was cached, as channel plus
     * Utils.getInstallData(). For example, a first launch with channel "abc" stores install_date
     * as "abc" followed by the install data; later launches read "abc" from the cache and leave
     * install_date alone. QID is written back to the cache on every launch.
     */
    private void initQID(Context context) {
        if (context != null) {
            String channelInfo = CacheUtils.getString("qidinfo", null);
            if (TextUtils.isEmpty(channelInfo)) {
                channelInfo = AnalyticsConfig.getChannel(context);
                if (TextUtils.isEmpty(channelInfo)) {
                    channelInfo = getString(R.string.qid);
                }
                CacheUtils.putString("install_date",channelInfo+Utils.getInstallData());
            }
            QID = channelInfo;
            CacheUtils.putString("qidinfo",QID);
        }
    }

    private void initUmengShare() {
        Config.DEBUG = true;
        QueuedWork.isUseThreadPool = false;

        Config.isJumptoAppStore= true;
        // Applied to this app's UMShareAPI instance: user info is fetched without asking for
        // authorization again, and the share edit screen is shown.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(2);
        UMShareAPI.get(this).setShareConfig(config);
    }


    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // A TreeSet keeps the tags sorted and drops duplicates; the callback is empty, so the
        // result of setTags is ignored.
        Set<String> sets = new TreeSet<>();
        sets.add("EastSports");
        sets.add("all");
        // getContext() is the application context stored earlier in onCreate, so this must run
        // after that assignment.
        JPushInterface.setTags(getContext(), sets, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    /**
     * Counts started activities. Opening B from A starts B before A stops, so the count goes 1, 2,
     * 1 and never hits 0; pressing Home then stops B and the count reaches 0, which marks the app
     * as backgrounded.
     */
    private int foregroundActivityCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundActivityCount++;
        // Only the first start after the count reached 0 counts as a return from the background.
        if (hasBackToBackground){
            backFromBackground = true;
            hasBackToBackground = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundActivityCount--;
        if (foregroundActivityCount == 0){
            hasBackToBackground = true;
            // Wall-clock time at which the app went to the background.
            lastBackgroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void initBugtags() {
        Bugtags.start("YOUR_BUGTAGS_APP_KEY", this, Bugtags.BTGInvocationEventNone);
    }

    /**
     * Compares thread ids; before onCreate the stored id is 0.
     */
    public static boolean isRunInMainThread() {
        int currentThreadId = android.os.Process.myTid();
        return getMainThreadId() == currentThreadId;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * Runs the runnable at once on the main thread; otherwise it is posted to mHandler, which
     * needs onCreate to have run.
     */
    public static void runInMainThread(Runnable runnable) {

        if (isRunInMainThread()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

}
