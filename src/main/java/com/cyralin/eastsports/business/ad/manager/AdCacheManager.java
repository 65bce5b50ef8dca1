/*
 * One shared instance writes the most recently fetched ad to the cache directory, always under the
 * folder "ad" and the name "last_ad".
 */
package com.cyralin.eastsports.business.ad.manager;

import android.content.Context;

import com.cyralin.eastsports.business.ad.bean.AdBean;
import com.cyralin.eastsports.utils.FileUtil;

/**
 * 最近一次取到的广告，存于缓存目录
 */
public class AdCacheManager {
    private static AdCacheManager instance;
    private final Context context;

    private AdCacheManager(Context context) {
        // Keeps the application context, so an Activity passed in is not held by the static
        // instance.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two first callers on different threads still get one instance; the context
     * given in any later call is ignored.
     */
    public static synchronized AdCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdCacheManager(context);
        }
        return instance;
    }

    public void save(AdBean ad) {
        FileUtil.saveObjectToCache(context, "ad", "last_ad", ad);
    }
}
