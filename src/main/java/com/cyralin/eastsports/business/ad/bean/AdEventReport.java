/*
 * Builds the query parameters for one SDK partner ad event, starting from the ad's adv_id and
 * adidx, through chained setters, then sends them with AdReportSender. A click event also hands
 * the ad's landing address to a listener once the report is on its way.
 */
package com.cyralin.eastsports.business.ad.bean;

import com.cyralin.eastsports.business.ad.manager.AdClickCallbacks;
import com.cyralin.eastsports.business.ad.manager.AdReportSender;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 合作方广告的事件上报：展示（99）、曝光（1）、点击（2）
 */
public class AdEventReport {
    private final AdBean.DataBean ad;
    /**
     * LinkedHashMap keeps insertion order, so the parameters go out in the order they were set;
     * setting a name again replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private AdClickCallbacks.AdClickListener clickListener;

    public AdEventReport(AdBean.DataBean ad) {
        this.ad = ad;
        // These two are put directly, skipping the null-to-"null" swap that put applies.
        params.put("adv_id", ad.getAdv_id());
        params.put("adidx", ad.getAdidx());
    }

    private AdEventReport put(String name, String value) {
        // A null value is stored as the text "null", so every parameter that was set still appears
        // in the query.
        params.put(name, value == null ? "null" : value);
        return this;
    }

    public AdEventReport position(String position) {
        return put("position", position);
    }

    public AdEventReport newstype(String newstype) {
        return put("newstype", newstype);
    }

    /** 上报地址，以制表符分隔 */
    public AdEventReport reportUrls(String urls) {
        return put("reporturls", urls);
    }

    public AdEventReport url(String url, AdClickCallbacks.AdClickListener listener) {
        // The listener is kept apart from the parameters and is used only by reportEvent.
        clickListener = listener;
        return put("url", url);
    }

    public AdEventReport eventType(String eventType) {
        return put("eventtype", eventType);
    }

    public AdEventReport pgnum(String pgnum) {
        return put("pgnum", pgnum);
    }

    public AdEventReport pgtype(String pgtype) {
        return put("pgtype", pgtype);
    }

    /** 广告展示 */
    public void reportShow(List<String> urls) {
        reportEvent(urls);
    }

    /** 曝光或点击；点击时上报后回调落地页 */
    public void reportEvent(List<String> urls) {
        // Always report type 0; the event kind travels in the eventtype parameter instead.
        AdReportSender.report(0, urls, params);
        // Only eventtype "2" calls back, and only after url(...) gave a listener; the callback
        // gets the ad's own address, not the url parameter.
        if (clickListener != null && "2".equals(params.get("eventtype"))) {
            clickListener.onAdClicked(ad.getUrl());
        }
    }
}
