/*
 * Shows the match's text live feed, one row per entry as period, time, text and score. After each
 * successful reply it broadcasts the first entry to the live room under ACTION_DATA_UPDATE. While
 * the match's ismatched flag is "0" and the view exists, it schedules another loadData after
 * REFRESH_MILLIS, so polling repeats until a call fails or the view is destroyed.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.content.Intent;
import android.os.Handler;

import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchZhiBoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 概况：文字直播，最新的在前；比赛进行中每半分钟刷新，并把最新一条（比分、节次）广播给直播间
 */
public class MatchOverviewFragment extends MatchPageFragment {
    /**
     * 30 * 1000 = 30000 ms, half a minute between polls.
     */
    static final long REFRESH_MILLIS = 30 * 1000;
    /**
     * Bound to the looper of the thread that creates the fragment, so each refresh runs on that
     * thread.
     */
    private final Handler handler = new Handler();
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    @Override
    protected void load(Map<String, String> params) {
        service().getTuWenZhiBo(params).enqueue(new Callback<MatchZhiBoBean>() {
            @Override
            public void onResponse(Call<MatchZhiBoBean> call, Response<MatchZhiBoBean> response) {
                List<String> rows = new ArrayList<>();
                List<MatchZhiBoBean.DataBean> lines = response.body() == null ? null : response.body().getData();
                // The activity is checked because the reply may arrive after the page has left it;
                // with no entries, nothing is broadcast.
                if (lines != null && !lines.isEmpty() && getActivity() != null) {
                    for (MatchZhiBoBean.DataBean line : lines) {
                        rows.add(line.getPid_text() + " " + line.getTime() + "  " + line.getText()
                                + "  " + line.getHome_score() + ":" + line.getVisit_score());
                    }
                    // Sends the first entry as a Serializable extra.
                    getActivity().sendBroadcast(new Intent(MatchLiveActivity.ACTION_DATA_UPDATE)
                            .putExtra("matchZhiBoDataBean", lines.get(0)));
                }
                show(rows);
                // Reschedules after any reply that arrives, whatever its body; onFailure does not
                // reschedule. The view check keeps a page whose view is gone from posting again.
                if ("0".equals(matchInfo.getIsmatched()) && getView() != null) {
                    handler.postDelayed(refresh, REFRESH_MILLIS);
                }
            }

            @Override
            public void onFailure(Call<MatchZhiBoBean> call, Throwable t) {
                show(null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes the pending refresh so that no load runs after the view is gone.
        handler.removeCallbacks(refresh);
        super.onDestroyView();
    }
}
