/*
 * One shared reporter sends fire-and-forget logs through Retrofit. Page events go out with the
 * common base params plus event and url. Video logs are sent from a listener hooked onto a
 * JCVideoPlayer. Every request is enqueued with the same callback, which ignores both success and
 * failure, so a failed log is silent and nothing waits on a reply.
 */
package com.cyralin.eastsports.moudlebase.statistics;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.logupload.LogUpLoadService;

import java.util.HashMap;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 阅读与播放统计：视频的播放、暂停、结束上报到视频日志；页面事件（编号，如网页加载完成、发表评论）上报到点击日志
 */
public class StatisticsReporter {
    /**
     * Eager singleton; the class keeps no other state.
     */
    private static final StatisticsReporter instance = new StatisticsReporter();
    /** A log's answer is not read. */
    private static final Callback<ResponseBody> IGNORED = new Callback<ResponseBody>() {
        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
        }
    };

    public static StatisticsReporter getInstance() {
        return instance;
    }

    /** The id the play log names a live stream by: its address without the query. */
    public String getStreamId(String url) {
        // Example: "a/b.m3u8?k=1" gives "a/b.m3u8"; a url without '?' comes back whole, and a null
        // url throws.
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    public void report(int event) {
        report(event, "");
    }

    /** A page event by its number, with the page's address. */
    public void report(int event, String url) {
        // Starts from the shared base params; event and url are then put in, replacing any keys of
        // the same name.
        Map<String, String> params = CommonParams.getBaseParams();
        params.put("event", String.valueOf(event));
        params.put("url", url);
        ApiClient.create(LogUpLoadService.class).onClickUpLoad(params).enqueue(IGNORED);
    }

    public void reportVideo(JCVideoPlayer player, final String videoUrl) {
        // The videourl sent is the videoUrl captured here; the url the player passes to the
        // listener is not sent.
        player.setOnPlayLogUploadListener(new JCVideoPlayer.OnPlayLogUploadListener() {
            @Override
            public void onPlayLogUpload(String url, String videoDuration, String playingTime, String currentTime, String action) {
                Map<String, String> params = new HashMap<>();
                params.put("videourl", videoUrl);
                params.put("videoalltime", videoDuration);
                params.put("playingtime", playingTime);
                params.put("currenttime", currentTime);
                params.put("action", action);
                ApiClient.create(LogUpLoadService.class).videoUpLoad(params).enqueue(IGNORED);
            }
        });
    }
}
