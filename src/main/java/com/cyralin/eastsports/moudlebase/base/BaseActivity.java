/*
 * Base for the app's activities. onCreate initializes DeviceInfo and registers this activity in
 * ActivityStack through a WeakReference. It then passes any intent extras to getBundleExtras and
 * finally calls initContentView, so subclasses have their extras before they build the layout.
 * finish asks the stack to drop the activity, and onDestroy passes it to ActivityCleaner. The
 * resume and pause hooks report to Bugtags and MobclickAgent. onStop refreshes the static
 * mIsAppOnForeground flag, which every subclass shares.
 */
package com.cyralin.eastsports.moudlebase.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bugtags.library.Bugtags;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.moudlebase.ActivityCleaner;
import com.cyralin.eastsports.moudlebase.ActivityStack;
import com.cyralin.eastsports.resource.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**基类Activity*/
public abstract class BaseActivity extends AppCompatActivity {


    /**
     * 定义手势检测器实例
     */
    private GestureDetector gestureDetector;
    /**
     * 是否使用浅色状态栏
     */
    protected boolean lightMode = true;



    public enum StatusBarState {
        Light, Dark
    }

    /**
     * Starts true and has no setter; subclasses change transition behaviour by overriding
     * isAnimEnabled instead.
     */
    private boolean animEnabled = true;



    //app是否在前台运行
    public static boolean mIsAppOnForeground = true;



    /**
     * Gates the enter transition in onCreate and the exit transition in finish; the open helpers
     * below animate regardless of it.
     */
    protected boolean isAnimEnabled() {
        return animEnabled;
    }


    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DeviceInfo.init(this);

        // The weak reference lets the stack track this activity without keeping it alive.
        ActivityStack.getInstance().addActivity(new WeakReference<Activity>(this));

        // getBundleExtras is called only when the intent carries extras, so implementations never
        // receive null; it runs before initContentView so extras can shape the layout.
        if (getIntent() != null) {
            Bundle intentExtras = getIntent().getExtras();
            if (intentExtras != null) {
                getBundleExtras(intentExtras);
            }
        }
        if(isAnimEnabled()) {
            overridePendingTransition(R.anim.ac_in , R.anim.ac_current);
        }
        initContentView(savedInstanceState);
    }

    /**
     * 是否透明状态栏
     *
     * @param isTrans 是否透明
     */
    @TargetApi(19)
    private void setStatusBarTranslucent(boolean isTrans) {
        // ORs in FLAG_TRANSLUCENT_STATUS to turn it on, or ANDs with its complement to clear it,
        // leaving other window flags untouched; setAttributes applies the change.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (isTrans) {
            layoutParams.flags = layoutParams.flags
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            //去掉FLAG_TRANSLUCENT_STATUS flag
            layoutParams.flags = layoutParams.flags
                    & (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setAttributes(layoutParams);

    }





    /**
     * Receives the launching intent's extras during onCreate, before initContentView.
     */
    protected abstract void getBundleExtras(Bundle extras);

    protected abstract void initContentView(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, while the activity is still intact.
        ActivityCleaner.clean(this);
        super.onDestroy();
    }

    protected final void openActivity(@NonNull Class<?> pClass) {
        startActivity(new Intent(this, pClass));
        // Same enter animation as onCreate, applied to the newly started activity.
        overridePendingTransition(R.anim.ac_in , R.anim.ac_current);
    }

    protected final void openActivityWithBundle(@NonNull Bundle pBundle, @NonNull Class<?> pClass) {
        Intent intent = new Intent();
        if (pBundle != null) {
            // The whole bundle is nested under the key "data", so the target's getBundleExtras
            // sees a single entry that must be unpacked with getBundle("data");
            // openActivityWithExtras below puts the keys in directly instead.
            intent.putExtra("data",pBundle);
        }
        intent.setClass(BaseActivity.this, pClass);
        startActivity(intent);
        overridePendingTransition(R.anim.ac_in , R.anim.ac_current);
    }

    protected final void openActivityWithExtras(@NonNull Bundle pBundle, @NonNull Class<?> pClass) {
        Intent intent = new Intent();
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        intent.setClass(BaseActivity.this, pClass);
        startActivity(intent);
        overridePendingTransition(R.anim.ac_in , R.anim.ac_current);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lastStopTime = System.currentTimeMillis();

        // Decided by the process importance at the moment this activity stops.
        mIsAppOnForeground = isAppOnForeground(this);
    }

    private long lastStopTime;

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        MobclickAgent.onPause(this);
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If Bugtags or the normal dispatch throws, the exception is dropped and false is
        // returned, which reports the event as not consumed.
        boolean isSuper = false;
        try{
            Bugtags.onDispatchTouchEvent(this, ev);
            isSuper = super.dispatchTouchEvent(ev);
        }catch (Exception e){

        }
        return isSuper;
    }


    public void setLightMode(boolean lightMode){
        this.lightMode = lightMode;
    }

    /**
     * 判断应用是否在前台
     *
     * @param context 上下文
     * @return 是否在前台显示
     */
    public static boolean isAppOnForeground(Context context) {
        // Scans running processes for one named like this package with IMPORTANCE_FOREGROUND; a
        // null process list counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        ActivityStack.getInstance().removeActivity(new WeakReference<Activity>(BaseActivity.this));
        super.finish();
        if(isAnimEnabled()) {
            // Called after super.finish so the exit pair applies to the closing transition.
            overridePendingTransition(R.anim.ac_out , R.anim.ac_translate_out);
        }
    }

}
