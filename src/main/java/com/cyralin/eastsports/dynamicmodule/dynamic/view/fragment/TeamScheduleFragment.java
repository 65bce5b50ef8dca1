/*
 * Replaces the news request of TeamDynamicFragment with a request for the team's matches, keyed by
 * team id. Each match is shown as a home VS visit line over a line of start time and score.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.fragment;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.dynamicmodule.dynamic.DynamicService;
import com.cyralin.eastsports.dynamicmodule.dynamic.bean.SubcribeBean;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 球队页的赛程：该球队的比赛，每行对阵与开赛时间、比分
 */
public class TeamScheduleFragment extends TeamDynamicFragment {
    @Override
    protected void load(Map<String, String> params, SubcribeBean.DataBean team) {
        // Only teamId is added here, so the news fields and newsType play no part in this request.
        params.put("teamId", team.getId());
        ApiClient.create(DynamicService.class).getTeamMatches(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                List<String[]> matches = new ArrayList<>();
                try {
                    // The body is read as raw text and parsed by hand. A missing body, a missing
                    // data array or any bad element throws, which the catch below handles.
                    JSONArray data = new JSONObject(response.body().string()).getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        // Each element is re-serialized and mapped with Gson. Example: home A,
                        // visit B, start time S and scores 2 and 1 give the rows A VS B and S 2:1.
                        MatchInfoBean match = new Gson().fromJson(data.getJSONObject(i).toString(), MatchInfoBean.class);
                        matches.add(new String[]{match.getHome_team() + " VS " + match.getVisit_team(),
                                match.getStarttime() + " " + match.getHome_score() + ":" + match.getVisit_score()});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here skips show, so a failed parse keeps the rows already on
                    // screen instead of clearing them.
                    return;
                }
                show(matches);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
