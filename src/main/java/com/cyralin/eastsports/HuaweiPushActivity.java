/*
 * Acts as a screenless trampoline for a tapped Huawei notification. It reads the "message" query
 * parameter from the launching intent's data URI and hands it to PushMessageHandler, then logs and
 * closes.
 */
package com.cyralin.eastsports;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyralin.eastsports.commen.utils.Logger;
import com.cyralin.eastsports.moudlebase.config.AppConfig;

/***
 * 该activity负责从通知栏点击进入,获取透传消息
 */
public class HuaweiPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null ) {

            Uri uri = intent.getData();
            String message = uri.getQueryParameter("message");
            PushMessageHandler.handleMessage(this, message);

            String intnetUri = intent.toUri(Intent.URI_INTENT_SCHEME);
            Logger.debug("pfy", "intnetUri=" + intnetUri + " message = " + message);
        }
        Logger.debug("pfy", "isMainAcCreated" + AppConfig.isAppLaunched);
        // Finishing inside onCreate means the activity never shows a window of its own.
        finish();
    }
}
