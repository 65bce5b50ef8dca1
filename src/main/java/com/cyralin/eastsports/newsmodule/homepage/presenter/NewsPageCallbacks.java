package com.cyralin.eastsports.newsmodule.homepage.presenter;

import android.content.Context;

import java.util.Map;

/**
 * 网页新闻页交给 WebPresenter 的回调
 */
public interface NewsPageCallbacks {
    interface Listener {
        /** A link in the page opens another page in the same view. */
        void onLoadOtherContent();

        Context getActivityContext();

        /** The page finished loading. */
        void onLoadWebFinish();

        /** The news item's request params. */
        Map<String, String> getRequestParams();
    }
}
