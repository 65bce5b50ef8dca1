/*
 * Holds the listener AdEventReport calls after it sends a click report.
 */
package com.cyralin.eastsports.business.ad.manager;

/**
 * 广告点击的回调
 */
public class AdClickCallbacks {
    /** 点击上报发出后回调，url 为广告落地页 */
    public interface AdClickListener {
        void onAdClicked(String url);
    }
}
