package com.cyralin.eastsports;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cyralin.eastsports.commen.util.LogUtil;
import com.cyralin.eastsports.moudlebase.app.AppState;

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
            LogUtil.debug("pfy", "intnetUri=" + intnetUri + " message = " + message);
        }
        LogUtil.debug("pfy", "isMainAcCreated" + AppState.isMainAcCreated);
        finish();
    }
}
