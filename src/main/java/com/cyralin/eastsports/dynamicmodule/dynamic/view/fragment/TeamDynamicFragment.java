/*
 * Lists news about one team, taken from the fragment arguments, as rows of a title and a
 * source-and-date line. onCreateView builds a RecyclerView whose adapter reads the shared rows
 * list, then asks LoginHelper for request parameters and hands them to load. load sends the
 * request and passes finished rows to show, which replaces the list's contents. Subclasses change
 * what is fetched by overriding newsType or load, and they reuse show and the row layout.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.dynamicmodule.R;
import com.cyralin.eastsports.dynamicmodule.dynamic.DynamicService;
import com.cyralin.eastsports.dynamicmodule.dynamic.bean.SubcribeBean;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 球队页的动态：该球队的相关新闻（参数 subcribeDataBean 为球队），每行标题与来源、时间
 */
public class TeamDynamicFragment extends Fragment {
    /**
     * Each entry holds two strings: index 0 goes to the title view and index 1 to the info view.
     * Only show changes this list.
     */
    private final List<String[]> rows = new ArrayList<>();
    private RecyclerView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, since it is cast and returned as the whole
        // fragment view.
        list = (RecyclerView) inflater.inflate(R.layout.frag_team_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_team_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(rows.get(position)[0]);
                ((TextView) holder.itemView.findViewById(R.id.tv_info)).setText(rows.get(position)[1]);
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
        // Loading starts only once parameters arrive; if they cannot be obtained, the list simply
        // stays empty.
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                load(params, team());
            }

            @Override
            public void onError() {
            }
        });
        return list;
    }

    protected SubcribeBean.DataBean team() {
        // Needs arguments carrying a serialized team under subcribeDataBean; with no arguments at
        // all this throws.
        return (SubcribeBean.DataBean) getArguments().getSerializable("subcribeDataBean");
    }

    /** news 为新闻，video 为视频 */
    protected String newsType() {
        return "news";
    }

    /**
     * Sends the team name, number set to 20, and the type from newsType.
     */
    protected void load(Map<String, String> params, SubcribeBean.DataBean team) {
        params.put("teamnames", team.getName());
        params.put("number", "20");
        params.put("type", newsType());
        ApiClient.create(DynamicService.class).getTeamNews(params).enqueue(new Callback<NewsBean>() {
            @Override
            public void onResponse(Call<NewsBean> call, Response<NewsBean> response) {
                // A reply with no body or no data still shows an empty row list, which clears the
                // screen. Example: topic T, source S and date D make a row with title T and info S
                // D.
                List<String[]> news = new ArrayList<>();
                if (response.body() != null && response.body().getData() != null) {
                    for (NewsBean.DataBean item : response.body().getData()) {
                        news.add(new String[]{item.getTopic(), item.getSource() + " " + item.getDate()});
                    }
                }
                show(news);
            }

            // Network failures leave the current rows unchanged.
            @Override
            public void onFailure(Call<NewsBean> call, Throwable t) {
            }
        });
    }

    /**
     * Needs onCreateView to have run, since it uses list. On Android, Retrofit delivers these
     * callbacks on the main thread.
     */
    protected void show(List<String[]> newRows) {
        rows.clear();
        rows.addAll(newRows);
        list.getAdapter().notifyDataSetChanged();
    }
}
