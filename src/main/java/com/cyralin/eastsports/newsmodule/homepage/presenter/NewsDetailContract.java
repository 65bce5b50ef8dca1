package com.cyralin.eastsports.newsmodule.homepage.presenter;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;

/**
 * 集锦页下方这场比赛的资讯
 */
public interface NewsDetailContract {
    interface NewsDetailView {
        /** The news, or null when the server answered with an error. */
        void handleZiXun(NewsBean newsBean, boolean ifFresh);

        void handleZiXunError(String error);
    }

    interface Presenter {
        void loadZiXun(String matchId, String homeTeam, String visitTeam, boolean isRefresh);
    }
}
