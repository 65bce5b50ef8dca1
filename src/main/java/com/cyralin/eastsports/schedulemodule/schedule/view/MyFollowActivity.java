/*
 * Lists the teams the logged-in user follows. onResume requests the follow list with LoginHelper's
 * parameters, and parseFollowList rebuilds the static list from the JSON data array, swaps in a
 * fresh FollowLabelAdapter and toggles an empty-state prompt. Both follow buttons open
 * MoreLabelActivity, and returning resumes the activity, which reloads the list. The static
 * unfollow sends a removal request without needing an instance, and onBackPressed broadcasts
 * UPDATE.FOLLOW.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.login.FollowApi;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.ResourceIds;
import com.cyralin.eastsports.schedulemodule.guide.LabelApi;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.guide.view.MoreLabelActivity;
import com.cyralin.eastsports.schedulemodule.schedule.adapter.FollowLabelAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/schedule/myfollow")
public class MyFollowActivity extends BaseAppActivity implements View.OnClickListener {
    private RecyclerView recyclerView;

    private TextView followMoreView;
    private LinearLayout noTeamLayout;
    private TextView goFollowView;
    /**
     * Static, so every instance shares this list and it keeps its entries after the activity ends;
     * parseFollowList clears and refills it on each response.
     */
    public static List<LabelBean.DataBean> list = new ArrayList<>();
    private FollowLabelAdapter adapter;
    private View line;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(ResourceIds.StringRes.my_follow));

        line = findViewById(ResourceIds.IdRes.line);
        this.recyclerView = (RecyclerView) findViewById(ResourceIds.IdRes.rv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shows whatever the static list still holds from an earlier visit until the first
        // response installs a new adapter.
        adapter = new FollowLabelAdapter(this, list);
        this.recyclerView.setAdapter(adapter);

        followMoreView = (TextView) findViewById(ResourceIds.IdRes.tv_follow_more);
        followMoreView.setOnClickListener(this);

        noTeamLayout = (LinearLayout) findViewById(ResourceIds.IdRes.no_team_layout);
        goFollowView = (TextView) noTeamLayout.findViewById(ResourceIds.IdRes.tv_go_follow);
        // Gives the go-follow button a rounded background in the guide_indicator_select1 colour.
        GradientDrawable drawable = com.cyralin.eastsports.loginmanager.ViewUtils.createRoundDrawable(
                getResources().getColor(ResourceIds.ColorRes.guide_indicator_select1), 2);
        com.cyralin.eastsports.loginmanager.ViewUtils.setBackground(goFollowView, drawable);
        goFollowView.setOnClickListener(this);

    }

    /**
     * Request code passed by both buttons when opening MoreLabelActivity.
     */
    public static final int REFRESH = 1537;

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.ac_my_follow;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.IdRes.tv_follow_more) {
            // Both buttons start the same screen; the updated list comes from onResume, which
            // reloads on return.
            MyFollowActivity.this.startActivityForResult(
                    new Intent(MyFollowActivity.this, MoreLabelActivity.class), REFRESH);
        } else if (id == ResourceIds.IdRes.tv_go_follow) {
            MyFollowActivity.this.startActivityForResult(
                    new Intent(MyFollowActivity.this, MoreLabelActivity.class), REFRESH);
        }
    }


    private void loadFollowList() {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                // The Retrofit call runs asynchronously and on Android delivers its callbacks on
                // the main thread, so parseFollowList may touch views.
                ApiClient.create(FollowApi.class).getFollowList(params).
                        enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                parseFollowList(response);
                            }

                            // A network failure leaves the list and views as they were.
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                            }
                        });
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Expects a body like {"data":[{"name":..,"id":..,"ico":..}]}; each entry becomes a DataBean
     * marked as followed. The list is cleared first, so a null body, Retrofit's value for a
     * non-2xx response, leaves it empty without touching the views.
     */
    private void parseFollowList(Response<ResponseBody> response) {
        try {
            list.clear();
            if (response.body() != null) {
                // Decodes the bytes with the platform default charset; bytes() reads the whole
                // body and closes it.
                String result = new String(response.body().bytes());
                JSONObject jsonObject = new JSONObject(result);
                JSONArray dataArray = jsonObject.getJSONArray("data");


                for (int i = 0; i < dataArray.length(); i++) {


                    JSONObject data = dataArray.getJSONObject(i);

                    LabelBean.DataBean dataBean = new LabelBean.DataBean();
                    // getString throws JSONException when a key is missing, ending the loop with
                    // only the entries parsed so far in the list.
                    dataBean.setName(data.getString("name"));
                    dataBean.setId(data.getString("id"));
                    dataBean.setIco(data.getString("ico"));
                    //已关注标示
                    dataBean.setIsguanzhu("1");
                    list.add(dataBean);
                }


                // Empty list: show the no-team prompt, hide the follow-more link while keeping its
                // space (INVISIBLE), and remove the divider (GONE).
                if (list.size() == 0) {
                    noTeamLayout.setVisibility(View.VISIBLE);
                    followMoreView.setVisibility(View.INVISIBLE);
                    line.setVisibility(View.GONE);
                } else {
                    noTeamLayout.setVisibility(View.GONE);
                    followMoreView.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
                // A new adapter is installed rather than notifying the existing one.
                recyclerView.setAdapter(new FollowLabelAdapter(this, list));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read or parse error the current adapter is notified of the change to the list.
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Unfollows one team by adding flag "0" and the team id to the session parameters; the
     * response and any failure are ignored, and nothing here reloads the list.
     */
    public static void unfollow(final String teamId) {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                LabelApi labelApi = ApiClient.create(LabelApi.class);
                params.put("flag", "0");
                params.put("teamId", teamId);
                labelApi.uploadTeams(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Broadcasts UPDATE.FOLLOW on the back key before finishing; no other exit path in this
        // class sends it.
        intent.setAction("UPDATE.FOLLOW");
        MyFollowActivity.this.sendBroadcast(intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the return from MoreLabelActivity.
        loadFollowList();
        super.onResume();
        MobclickAgent.onPageStart("MyFollow");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFollow");
    }
}
