/*
 * Declares what MatchPresenter reports to the live room: match info or an error message, a team's
 * praise count, and the result of praising a team.
 */
package com.cyralin.eastsports.schedulemodule.schedule.presenter;

import com.cyralin.eastsports.newsmodule.homepage.model.bean.MatchDetailBean;
import com.cyralin.eastsports.schedulemodule.schedule.bean.DianZanNumberBean;

/**
 * 比赛直播间：比赛信息与两队的赞
 */
public interface MatchLiveContract {
    interface MatchDataView {
        void handleMatchInfo(MatchDetailBean matchDetailBean);

        void handleMatchInfoError(String msg);

        /**
         * isHomeTeam comes back so the view knows which side's request answered.
         */
        void handlePraiseNum(DianZanNumberBean bean, boolean isHomeTeam);

        void handlePraiseNumError(boolean isHomeTeam);

        void handlePraiseTeam(String teamId, boolean isHomeTeam);

        void handlePraiseTeamError(String teamId, boolean isHomeTeam);
    }
}
