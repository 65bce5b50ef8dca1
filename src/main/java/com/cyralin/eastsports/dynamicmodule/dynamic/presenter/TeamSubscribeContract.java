/*
 * Callbacks a team-subscription screen implements; TeamSubscribePresenter reports through them the
 * outcome of loading subscribed teams and of subscribing or unsubscribing one team.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.presenter;

import com.cyralin.eastsports.dynamicmodule.dynamic.bean.SubcribeBean;

/**
 * 球队页订阅与其 presenter 的约定
 */
public interface TeamSubscribeContract {
    interface TeamSubscribeView {
        void handleSubcribeTeamSuccess(String status);

        void handleSubcribeTeamError(String teamId, String msg);

        void handleDyTeamsSuccess(SubcribeBean subcribeBean);

        void handleDyTeamsError(String msg);
    }
}
