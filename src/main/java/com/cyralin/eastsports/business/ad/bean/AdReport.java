/*
 * Chainable builder of the query parameters for a partner ad report; each setter writes one named
 * entry, and build returns the map itself.
 */
package com.cyralin.eastsports.business.ad.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 合作方（dsp）广告的上报参数
 */
public class AdReport {
    /**
     * Insertion order is kept, so parameters are sent in the order the setters ran.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    private AdReport put(String name, String value) {
        // A null value becomes the text "null", so the name is still sent.
        params.put(name, value == null ? "null" : value);
        return this;
    }

    public AdReport position(String position) {
        return put("position", position);
    }

    public AdReport url(String url) {
        return put("url", url);
    }

    public AdReport advId(String advId) {
        return put("adv_id", advId);
    }

    public AdReport accid(String accid) {
        // Stored under the name ttaccid.
        return put("ttaccid", accid);
    }

    public AdReport pgtype(String pgtype) {
        return put("pgtype", pgtype);
    }

    public AdReport newstype(String newstype) {
        return put("newstype", newstype);
    }

    public AdReport adidx(String adidx) {
        return put("adidx", adidx);
    }

    public AdReport accurateUrl(String accurateUrl) {
        return put("accurateurl", accurateUrl);
    }

    public AdReport retreatAd(String retreatAd) {
        return put("isretreatad", retreatAd);
    }

    public Map<String, String> build() {
        // The live map, not a copy: setter calls after build still change what the caller holds.
        return params;
    }
}
