/*
 * Receives Huawei push callbacks and keeps the server's copy of this device's push token current.
 * onToken compares each new token with the one saved under "huawei_push_token" and, when they
 * differ, uploadPushToken posts it with the IMEI through Retrofit. The token is saved only after a
 * successful response, so a failed upload is retried on the next token callback. Clicks on a
 * notification or its button cancel that notification, and pass-through messages are only logged.
 */
package com.cyralin.eastsports.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.cyralin.eastsports.commen.net.PushService;
import com.cyralin.eastsports.commen.net.RetrofitFactory;
import com.cyralin.eastsports.commen.utils.LogUtil;
import com.cyralin.eastsports.loginmanager.DeviceHelper;
import com.cyralin.eastsports.loginmanager.PreferenceHelper;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 华为推送接收器
 */
public class HuaweiPushRevicer extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        LogUtil.debug("pfy", "获取token = " + token);
        if (!TextUtils.isEmpty(token)) {
            // An empty default means that on a first launch, with nothing stored, any non-empty
            // token differs and triggers an upload.
            if (!TextUtils.equals(PreferenceHelper.getString("huawei_push_token", ""), token)) {
                //首次启动，本地没有存储token。或者本地存储的token和当前的token不一致时
                uploadPushToken(token);
            }
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            LogUtil.debug("pfy", "收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns false after logging the payload decoded as UTF-8; a decoding failure is
        // only printed.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtil.print(new Object[]{"pfy", "收到通知栏消息点击事件,notifyId:" + notifyId});
            // A missing pushNotifyId reads as 0, which is taken to mean there is nothing to
            // cancel.
            if (notifyId != 0) {
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        String message = extras.getString("pushMsg");
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean isPushAvailable) {
        super.onPushState(context, isPushAvailable);
    }

    private void uploadPushToken(final String token) {
        final PushService pushTokenApi = RetrofitFactory.create(PushService.class);
        final HashMap<String, String> map = new HashMap<>();
        map.put("imei", DeviceHelper.getImei());
        map.put("token", token);
        // The call runs asynchronously, so onToken returns before the upload finishes.
        pushTokenApi.uploadToken(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit treats only 2xx statuses as successful. Any other status, or a failure,
                // keeps the old stored token, so the comparison in onToken still differs next
                // time.
                if (response != null && response.isSuccessful()) {
                    PreferenceHelper.putString("huawei_push_token", token);
                    LogUtil.debug("pfy", "上传成功 token = " + token);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

}
