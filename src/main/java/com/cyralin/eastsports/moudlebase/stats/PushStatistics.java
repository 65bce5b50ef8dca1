/*
 * Reports that a push arrived by joining the url, the channel, the device IMEI and the app version
 * with tabs. The joined text is Base64-encoded on one line and sent as the pushLog parameter, and
 * the reply and any failure are ignored.
 */
package com.cyralin.eastsports.moudlebase.stats;

import android.util.Base64;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.retrofit.APIService;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推送到达上报：推送的链接、推送通道和设备，以制表符连接后 Base64 编码作为 param
 */
public class PushStatistics {
    public static void reportArrived(String url, String channel) {
        // A null url or channel becomes the text "null" in the joined string.
        String param = url + "\t" + channel + "\t" + DeviceInfo.getImei() + "\t" + DeviceInfo.getAppVer();
        ApiClient.create(APIService.class).pushLog(Base64.encodeToString(param.getBytes(), Base64.NO_WRAP))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
    }
}
