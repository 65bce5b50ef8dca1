/*
 * Loads the user's subscribed teams and subscribes or unsubscribes a single team, reporting each
 * outcome to the view. Both requests first wait for LoginHelper to deliver request parameters.
 * They then add their own fields and send an asynchronous Retrofit call. Every path shown,
 * including a failure to get the parameters, ends in one view callback, so the view always learns
 * how a request ended.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.presenter;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.dynamicmodule.dynamic.DynamicService;
import com.cyralin.eastsports.dynamicmodule.dynamic.bean.SubcribeBean;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.schedulemodule.guide.LabelApi;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 球队页：已订阅的球队，订阅（status 1）或取消（0）一支球队
 */
public class TeamSubscribePresenter {
    /**
     * Receives every result; the presenter keeps it for its whole life and calls it from the
     * network callbacks.
     */
    private final TeamSubscribeContract.TeamSubscribeView view;

    public TeamSubscribePresenter(TeamSubscribeContract.TeamSubscribeView view) {
        this.view = view;
    }

    /**
     * A non-2xx reply reports its HTTP status message. A network or conversion failure reports the
     * exception's message. A failure to get login parameters reports a null message, so the view
     * must accept null.
     */
    public void loadTeams() {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                ApiClient.create(DynamicService.class).getSubscribedTeams(params).enqueue(new Callback<SubcribeBean>() {
                    @Override
                    public void onResponse(Call<SubcribeBean> call, Response<SubcribeBean> response) {
                        if (!response.isSuccessful()) {
                            view.handleDyTeamsError(response.message());
                            return;
                        }
                        view.handleDyTeamsSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<SubcribeBean> call, Throwable t) {
                        view.handleDyTeamsError(t.getMessage());
                    }
                });
            }

            @Override
            public void onError() {
                view.handleDyTeamsError(null);
            }
        });
    }

    /**
     * status is sent as the flag field: 1 subscribes and 0 cancels, per the class comment. Success
     * hands the same status back so the view knows which way it went. Every failure, whether
     * parameters, HTTP status or network, reports the team id and the requested status rather than
     * a server message.
     */
    public void subscribeTeam(final String teamId, final String status) {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                params.put("flag", status);
                params.put("teamId", teamId);
                ApiClient.create(LabelApi.class).uploadTeams(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!response.isSuccessful()) {
                            view.handleSubcribeTeamError(teamId, status);
                            return;
                        }
                        view.handleSubcribeTeamSuccess(status);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.handleSubcribeTeamError(teamId, status);
                    }
                });
            }

            @Override
            public void onError() {
                view.handleSubcribeTeamError(teamId, status);
            }
        });
    }
}
