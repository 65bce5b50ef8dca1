/*
 * Opens this app's own launch activity in a new task, handing over the caller's extras plus an
 * IntentTag number that tells the main page why it opened.
 */
package com.cyralin.eastsports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 从启动页打开应用，并把 IntentTag 和参数交给主页面
 */
public class AppLauncher {
    public static void launch(Context context, int intentTag, Bundle extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtras(extras);
        // IntentTag is put after the extras, so it wins over any IntentTag key already in the
        // bundle.
        intent.putExtra("IntentTag", intentTag);
        // The new-task flag lets a non-Activity context, such as a push receiver, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
