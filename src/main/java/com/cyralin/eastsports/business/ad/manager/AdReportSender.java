/*
 * Turns each report address into a GET with reporttype and every given parameter added to its
 * query, and fires them all asynchronously on one shared OkHttp client without reading any answer.
 */
package com.cyralin.eastsports.business.ad.manager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告上报：向广告给出的每个上报地址发 GET，带上报类型（1 展示，7 可见，2 点击）与上报参数
 */
public class AdReportSender {
    /**
     * One client for every report, so its connection pool and dispatcher are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void report(int type, List<String> urls, Map<String, String> params) {
        // A null list sends nothing; an empty list loops zero times.
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            HttpUrl parsed = HttpUrl.parse(url);
            // An address OkHttp cannot parse is skipped, so the rest still go out.
            if (parsed == null) {
                continue;
            }
            // Adds to any query the address already has, e.g. "...?a=1" becomes
            // "...?a=1&reporttype=0&adv_id=..." followed by the other parameters.
            HttpUrl.Builder builder = parsed.newBuilder().addQueryParameter("reporttype", String.valueOf(type));
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
            send(builder.build());
        }
    }

    static void send(HttpUrl url) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response frees its connection for reuse; the body is never read.
                response.close();
            }
        });
    }
}
