/*
 * Lists the experts' plans for this match's red-lottery id as title-and-expert rows, reusing the
 * expert page's parsing with plans set to true.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 方案：专家对这场比赛（红彩赛事hcmatchid）的方案，标题与专家
 */
public class HcMatchFragment extends MatchExpertFragment {
    private String hcMatchId;

    /** This page for the red-lottery match hcMatchId; the room sets the arguments afterwards. */
    public HcMatchFragment newInstance(String hcMatchId) {
        // Sets the id on this same instance and returns it, so it must be called before the page
        // loads.
        this.hcMatchId = hcMatchId;
        return this;
    }

    @Override
    protected void load(Map<String, String> params) {
        // An unset id is sent as an empty string; the key is never left out.
        params.put("hcmatchid", hcMatchId == null ? "" : hcMatchId);
        service().getMatchPlans(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                show(planRows(response, true));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                show(null);
            }
        });
    }
}
