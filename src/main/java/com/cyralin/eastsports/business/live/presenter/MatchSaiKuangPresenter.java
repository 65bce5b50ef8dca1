/*
 * Contract for match content: getZiXun and getJiJinLuXiang each request a NewsBean, and the
 * matching View method receives it with the caller's flag echoed back.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.moudlebase.bean.NewsBean;

public interface MatchSaiKuangPresenter {

    interface View{
        void handleZiXun(NewsBean bean, boolean isRefresh);

        void handleJiJinLuXiang(NewsBean bean,boolean isJiJin);
    }

    interface Presenter{
        void getZiXun(String saishiId,String homeTeam,String visitTeam,boolean isRefresh);

        void getJiJinLuXiang(String topicId,boolean isJiJin);
    }
}
