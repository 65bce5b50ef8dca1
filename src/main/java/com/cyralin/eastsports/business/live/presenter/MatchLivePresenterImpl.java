/*
 * Carries out the praise contract by sending team requests through LiveService and reporting back
 * to the view given at construction. Each method first asks MethodUtil.getTimestamp for a
 * parameter map. Its timestamp callback adds the team id and queues an asynchronous Retrofit call,
 * while its failure callback reports an error without any request being made. The isHomeTeam flag
 * is never sent; it only rides along so the view can tell which side's request answered. Every
 * callback checks view for null, so results are dropped when there is no view.
 */
package com.cyralin.eastsports.business.live.presenter;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.schedulemodule.schedule.bean.DianZanNumberBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchLivePresenterImpl implements MatchLivePresenter.Prensentor {
    /**
     * Set at construction and never reassigned in this class, though each callback still checks it
     * for null.
     */
    MatchLivePresenter.View view;

    public MatchLivePresenterImpl(MatchLivePresenter.View view) {
        this.view = view;
    }

    @Override
    public void getPraiseNum(String teamId, final boolean isHomeTeam) {
        // Returns at once; the count or the error arrives later through the callbacks.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("teamid", teamId);

                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                Call<DianZanNumberBean> call = liveService.getDZNumbers(params);
                call.enqueue(new Callback<DianZanNumberBean>() {
                    @Override
                    public void onResponse(Call<DianZanNumberBean> call, Response<DianZanNumberBean> response) {
                        // The HTTP status is not checked here, unlike in praiseTeam. An error
                        // status therefore reaches handlePraiseNum with a null body, since
                        // Retrofit gives no body for one, and the view must accept null.
                        if (view != null && response != null) {
                            view.handlePraiseNum(response.body(), isHomeTeam);
                        }
                    }

                    @Override
                    public void onFailure(Call<DianZanNumberBean> call, Throwable t) {
                        if (view != null) {
                            view.handlePraiseNumError(isHomeTeam);
                        }
                    }
                });
            }

            // No request was sent, but the view gets the same error call as for a network failure.
            @Override
            public void failure() {
                if (view != null) {
                    view.handlePraiseNumError(isHomeTeam);
                }
            }
        });
    }

    @Override
    public void praiseTeam(final String teamId, final boolean isHomeTeam) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                // This uses the same parameter shape as getPraiseNum; only the endpoint and the
                // result handling differ.
                params.put("teamid", teamId);

                LiveService liveService = ServiceGenerator.createServicer(LiveService.class);
                Call<ResponseBody> call = liveService.dianzanTeam(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a successful HTTP status counts as a successful praise. An error
                        // status ends in the error method, as transport or conversion errors do.
                        if (view != null && response != null) {
                            if (response.isSuccessful()) {
                                view.handlePraiseTeam(teamId, isHomeTeam);
                            } else {
                                view.handlePraiseTeamError(teamId, isHomeTeam);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (view != null) {
                            view.handlePraiseTeamError(teamId, isHomeTeam);
                        }
                    }
                });
            }

            @Override
            public void failure() {
                if (view != null) {
                    view.handlePraiseTeamError(teamId, isHomeTeam);
                }
            }
        });
    }
}
