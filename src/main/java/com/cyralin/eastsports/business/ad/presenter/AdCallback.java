/*
 * Lets a page show a fetched ad either full screen or as an image.
 */
package com.cyralin.eastsports.business.ad.presenter;

import com.cyralin.eastsports.business.ad.bean.AdBean;

/**
 * 取到广告后由页面展示：showtime 为展示秒数
 */
public interface AdCallback {
    void showFullScreenAd(int showtime, AdBean.DataBean ad);

    void showImageAd(int showtime, AdBean.DataBean ad);
}
