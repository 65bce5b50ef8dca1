/*
 * Contract between the match live screen and its presenter: the presenter fetches or posts a
 * team's praise, and the view gets the result or error tagged with isHomeTeam.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.schedulemodule.schedule.bean.DianZanNumberBean;

/**
 * 赛况headerview和内容
 */

public interface MatchLivePresenter {

    interface View{
        void handlePraiseNum(DianZanNumberBean bean, boolean isHomeTeam);

        void handlePraiseTeam(String teamId ,boolean isHomeTeam);

        void handlePraiseNumError(boolean isHomeTeam);

        void handlePraiseTeamError(String teamId, boolean isHomeTeam);
    }

    interface Prensentor{
        void getPraiseNum(String teamId, boolean isHomeTeam);

        void praiseTeam(String teamId, boolean isHomeTeam);
    }
}
