/*
 * Loads the plans for this match and lists one row per expert with hit rate; HcMatchFragment
 * reuses planRows to list plan titles instead.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import com.cyralin.eastsports.schedulemodule.R;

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
 * 专家：为这场比赛出方案的专家与其命中率
 */
public class MatchExpertFragment extends MatchPageFragment {
    @Override
    protected void load(Map<String, String> params) {
        service().getMatchPlans(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                show(planRows(response, false));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure shows the empty hint, the same as an empty reply.
                show(null);
            }
        });
    }

    /** The plans of the reply: each expert with hit rate, or each plan's title and expert. */
    List<String> planRows(Response<ResponseBody> response, boolean plans) {
        List<String> rows = new ArrayList<>();
        try {
            // A null body, a missing key in any item, or getString failing while detached throws.
            // Any exception returns null, so the rows built so far are dropped and the empty hint
            // shows.
            JSONArray data = new JSONObject(response.body().string()).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject plan = data.getJSONObject(i);
                // The plans flag picks the format: a plain title and expert join, or the
                // match_expert_row string filled with expertName and rate.
                rows.add(plans ? plan.getString("title") + "  —— " + plan.getString("expertName")
                        : getString(R.string.match_expert_row, plan.getString("expertName"), plan.getString("rate")));
            }
        } catch (Exception e) {
            return null;
        }
        return rows;
    }
}
