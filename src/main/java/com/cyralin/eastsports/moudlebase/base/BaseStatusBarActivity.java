/*
 * Activity base with a translucent status bar. onCreate sets BaseStatusBarTheme and lets
 * BaseActivity build the screen. It then applies status bar style 1 through ActivityUtils. From
 * KitKat on, it adds FLAG_TRANSLUCENT_STATUS and creates a SystemBarTint that it keeps disabled.
 * The lifecycle, touch and finish overrides repeat the Bugtags, MobclickAgent and ActivityStack
 * calls, and each also reaches BaseActivity through super.
 */
package com.cyralin.eastsports.moudlebase.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bugtags.library.Bugtags;
import com.cyralin.eastsports.moudlebase.ActivityStack;
import com.cyralin.eastsports.moudlebase.ActivityUtils;
import com.cyralin.eastsports.moudlebase.SystemBarTint;
import com.cyralin.eastsports.resource.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/***
 * 默认是透明状态栏
 */
public abstract class BaseStatusBarActivity extends BaseActivity {
    /**
     * Created on the first initSystemBar call and reused on later calls.
     */
    private SystemBarTint statusBarHelper;


    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        // The theme is set first, so the layout that super.onCreate inflates through
        // initContentView gets it; the status bar setup below runs after the layout exists.
        setTheme(R.style.BaseStatusBarTheme);
        super.onCreate(savedInstanceState);
        ActivityUtils.applyStatusBarStyle(this, 1);
        initSystemBar(this, false);
    }

    /**
     * Public so it can be called again later; each call re-applies the translucent flag and
     * disables the tint helper.
     */
    public void initSystemBar(Activity activity, boolean light) {
        //设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS exists only from API 19, so this check must guard the call;
            // @TargetApi only silences the lint warning.
            setTranslucentStatusBar(activity, true);
        }

        if (statusBarHelper == null) {
            statusBarHelper = new SystemBarTint(activity);
        }
        // Disabled on every call, so the helper draws no tint behind the translucent bar.
        statusBarHelper.setEnabled(false);

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatusBar(Activity activity, boolean isTrans) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (isTrans) {
            layoutParams.flags = layoutParams.flags
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            layoutParams.flags = layoutParams.flags
                    & (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        window.setAttributes(layoutParams);

    }


    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unlike BaseActivity's version, an exception thrown here is not caught and propagates to
        // the caller.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // super.finish runs BaseActivity.finish, which also asks the stack to drop this activity
        // and applies the exit animation.
        ActivityStack.getInstance().removeActivity(new WeakReference<Activity>(BaseStatusBarActivity.this));
        super.finish();
        if (isAnimEnabled()) {
            overridePendingTransition(R.anim.ac_out, R.anim.ac_translate_out);
        }
    }
}
