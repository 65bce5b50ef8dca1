/*
 * Turns a vendor push's payload into the same notification-opened intent JPush delivers and passes
 * it to JPushReceiver, so one piece of code opens the page.
 */
package com.cyralin.eastsports;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 小米、华为推送点开的消息：内容与极光推送的附加字段相同，按同样的规则打开页面
 */
public class PushMessageHandler {
    public static void handleMessage(Context context, String content) {
        // The payload goes in as the extra field, where JPushReceiver reads a JPush notification's
        // extras.
        new JPushReceiver().onReceive(context, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, content));
    }
}
