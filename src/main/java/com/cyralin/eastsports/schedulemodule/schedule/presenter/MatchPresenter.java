/*
 * Issues the live room's three requests through LiveService and reports each outcome to the view
 * given at construction. Each request first gets a timestamped parameter map from
 * MethodUtil.getTimestamp, adds the match id and, for team requests, the team id, and then
 * enqueues the call. Match info and praise counts hand on the reply body; praising a team looks
 * only at whether the reply succeeded. The team id and home flag are echoed in each callback, so
 * the answers for the two teams can be told apart.
 */
package com.cyralin.eastsports.schedulemodule.schedule.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.MatchDetailBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.schedulemodule.schedule.bean.DianZanNumberBean;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 比赛直播间的请求：比赛信息、两队的赞数、为一队点赞；结果交给MatchDataView
 */
public class MatchPresenter {
    private final MatchLiveContract.MatchDataView view;

    public MatchPresenter(MatchLiveContract.MatchDataView view) {
        this.view = view;
    }

    /**
     * Each request calls ServiceGenerator for its LiveService.
     */
    private static LiveService service() {
        return ServiceGenerator.createServicer(LiveService.class);
    }

    public void requestMatchInfo(final String matchId) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("matchid", matchId);
                service().getMatchInfo(params).enqueue(new Callback<MatchDetailBean>() {
                    @Override
                    public void onResponse(Call<MatchDetailBean> call, Response<MatchDetailBean> response) {
                        // An unsuccessful status also lands here, with a null body, so
                        // handleMatchInfo must accept null.
                        view.handleMatchInfo(response.body());
                    }

                    @Override
                    public void onFailure(Call<MatchDetailBean> call, Throwable t) {
                        // This is the message of the network or conversion error, and it may
                        // itself be null.
                        view.handleMatchInfoError(t.getMessage());
                    }
                });
            }

            @Override
            public void failure() {
                // A failed timestamp step gives a null message, so the view cannot count on having
                // one.
                view.handleMatchInfoError(null);
            }
        });
    }

    public void requestPraiseNum(final String matchId, final String teamId, final boolean isHomeTeam) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("matchid", matchId);
                params.put("teamid", teamId);
                service().getDZNumbers(params).enqueue(new Callback<DianZanNumberBean>() {
                    @Override
                    public void onResponse(Call<DianZanNumberBean> call, Response<DianZanNumberBean> response) {
                        // The same null-body rule applies as for match info; isHomeTeam picks
                        // which counter to update.
                        view.handlePraiseNum(response.body(), isHomeTeam);
                    }

                    @Override
                    public void onFailure(Call<DianZanNumberBean> call, Throwable t) {
                        view.handlePraiseNumError(isHomeTeam);
                    }
                });
            }

            @Override
            public void failure() {
                view.handlePraiseNumError(isHomeTeam);
            }
        });
    }

    public void praiseTeam(final String matchId, final String teamId, final boolean isHomeTeam) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("matchid", matchId);
                params.put("teamid", teamId);
                service().dianzanTeam(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only the HTTP status decides; the body is never read, so any 2xx reply
                        // counts as a praise.
                        if (response.isSuccessful()) {
                            view.handlePraiseTeam(teamId, isHomeTeam);
                        } else {
                            view.handlePraiseTeamError(teamId, isHomeTeam);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        view.handlePraiseTeamError(teamId, isHomeTeam);
                    }
                });
            }

            @Override
            public void failure() {
                // A failed timestamp step is reported like a failed call, giving the view one
                // error path per team.
                view.handlePraiseTeamError(teamId, isHomeTeam);
            }
        });
    }
}
