/*
 * Receives the result of a live stream load: the response body on success, or an error message,
 * possibly null, on failure.
 */
package com.cyralin.eastsports.schedulemodule.live_channel.presenter.view;

import com.cyralin.eastsports.newsmodule.homepage.model.bean.LiveStreamInfoBean;

/**
 * 收到电视频道的网络直播流
 */
public interface LiveStreamView {
    void handleLiveStream(LiveStreamInfoBean result);

    void handleLiveStreamError(String errorMsg);
}
