/*
 * Receives Huawei push callbacks: new tokens go to the app's server with the device IMEI,
 * pass-through payloads are decoded as UTF-8 and logged, and notification open or button events
 * dismiss the matching notification. The last uploaded token is kept in SpUtils under
 * "huawei_push_token" and written only after a successful response. So an unchanged token is not
 * sent again, while one whose upload did not succeed is sent the next time onToken delivers it.
 */
package com.cyralin.eastsports;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.net.PushApi;
import com.cyralin.eastsports.commen.utils.Logger;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.SpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 * 该receiver负责接收Push  Token 及透传消息
 */
public class HuaweiPushRevicer extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        Logger.debug("pfy", "获取token = " + token);
        // Empty tokens and tokens equal to the stored value are skipped; the "" default never
        // equals a non-empty token, so the first token received is uploaded.
        if (!TextUtils.isEmpty(token) && !TextUtils.equals(SpUtils.getString("huawei_push_token",""),token)) {
            uploadToken(token);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            //透传消息的内容
            String content = new String(msg,"UTF-8");
            Logger.debug("pfy", "收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)){
            // A missing "pushNotifyId" yields 0, which is treated as nothing to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            Logger.log("pfy", "收到通知栏消息点击事件,notifyId:" + notifyId);
            if(notifyId != 0){
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        String bundleContent = extras.getString("pushMsg");
        // The base handler still runs for every event type, after any cancel above.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
    }

    private void uploadToken(String token) {
        PushApi imeiBaseApi = ApiClient.create(PushApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("imei",DeviceInfo.getImei());
        params.put("token", token);
        // The request is enqueued asynchronously; only a successful HTTP status stores the token,
        // and onFailure leaves the stored value unchanged, so a later onToken with this token
        // uploads it again.
        imeiBaseApi.uploadHuaweiToken(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response == null)
                    return;
                if (response.isSuccessful() == true) {
                    SpUtils.putString("huawei_push_token", token);
                    Logger.debug("pfy", "上传成功 token = " + token);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
