/*
 * Fetches the TV channels' network live streams and reports the outcome to a LiveStreamView. It
 * first asks MethodUtil for timestamped request parameters and only then sends the Retrofit
 * request, asynchronously through enqueue. Each call of loadLiveStream ends in exactly one of the
 * view's two callbacks.
 */
package com.cyralin.eastsports.schedulemodule.live_channel.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.LiveStreamInfoBean;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.schedulemodule.live_channel.presenter.view.LiveStreamView;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 向服务器取电视频道的网络直播流
 */
public class LiveStreamPresenter {
    private final LiveStreamView view;

    public LiveStreamPresenter(LiveStreamView view) {
        this.view = view;
    }

    public void loadLiveStream() {
        // The request is sent only after the timestamp parameters arrive. If they cannot be
        // produced, the network call is never made.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                ServiceGenerator.createServicer(APIService.class).getLiveStreams(params).enqueue(new Callback<LiveStreamInfoBean>() {
                    @Override
                    public void onResponse(Call<LiveStreamInfoBean> call, Response<LiveStreamInfoBean> response) {
                        // Retrofit's body() is null for non-2xx responses, so handleLiveStream can
                        // receive null here.
                        view.handleLiveStream(response.body());
                    }

                    @Override
                    public void onFailure(Call<LiveStreamInfoBean> call, Throwable t) {
                        view.handleLiveStreamError(t.getMessage());
                    }
                });
            }

            @Override
            public void failure() {
                // No Throwable exists on this path, so the view gets a null message. The network
                // path can also pass null when the Throwable has no message.
                view.handleLiveStreamError(null);
            }
        });
    }
}
