/*
 * Shows the teams the user follows and links to a label screen for following more. loadData, and
 * every return from that screen, call loadFollowedTeams, which gets request parameters from
 * LoginHelper and then fetches the follow list through Retrofit. The reply's JSON "data" array is
 * turned into LabelBean.DataBean items, each marked as followed, and its size decides whether the
 * no-team layout or the list shows. Failures change nothing on screen. When the fragment is
 * destroyed, it sends a follow-update broadcast.
 */
package com.cyralin.eastsports.login.me.presenter.view;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.login.FollowApi;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.me.adapter.MyAttendTeamAdapter;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.ViewUtils;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;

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

public class MyAttendTeamFragment extends BaseFragment implements View.OnClickListener {


    private MyAttendTeamAdapter adapter;

    @BindView(AppResources.id.rv)
    RecyclerView rv;

    @BindView(AppResources.id.no_team_layout)
    LinearLayout no_team_layout;
    @BindView(AppResources.id.tv_go_follow)
    TextView mTvFollow;

    @BindView(AppResources.id.tv_follow_more)
    TextView mTvFollowMore;
    /**
     * Action of the broadcast sent in onDestroy; a receiver has to match this exact string.
     */
    private static final String ACTION_UPDATE_FOLLOW = "UPDATE.FOLLOW";
    /**
     * Passed to the label screen and matched in onActivityResult to trigger a reload.
     */
    public static final int REQUEST_CODE_MORE_LABEL = 0x601;

    @Override
    public int getLayoutId() {
        return AppResources.layout.frag_my_team;
    }

    @Override
    public void loadData() {
        loadFollowedTeams();
    }

    @Override
    public void initViews() {
        // Start state until the first reply: list and go-follow button hidden, follow-more link
        // shown.
        mTvFollow.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        mTvFollowMore.setVisibility(View.VISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAttendTeamAdapter(getContext());
        rv.setAdapter(adapter);
        mTvFollowMore.setOnClickListener(this);


        // The go-follow button gets a round drawable built from the selected-indicator color.
        GradientDrawable goFollowDrawable = ViewUtils.createRoundDrawable(getResources().getColor(AppResources.color.guide_indicator_select1), 2);
        ViewUtils.setBackground(mTvFollow, goFollowDrawable);
        mTvFollow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons open the same label screen with the same request code, so a return from
        // either one reloads the list.
        if (id == AppResources.id.tv_follow_more) {
            ARouter.getInstance().build("/schedule/morelabel")
                    .navigation(getActivity(), REQUEST_CODE_MORE_LABEL);
        } else if (id == AppResources.id.tv_go_follow) {
            ARouter.getInstance().build("/schedule/morelabel")
                    .navigation(getActivity(), REQUEST_CODE_MORE_LABEL);
        }
    }

    private void loadFollowedTeams() {
        // Parameters come back through a callback. onError and onFailure are empty, so a failed
        // request leaves the views in their previous state, which on first load means a hidden
        // list.
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                ApiClient.create(FollowApi.class)
                        .getFollowList(params)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Retrofit delivers this callback on the Android main thread, so
                                // views can be changed while parsing. Once the view is destroyed the
                                // bound fields are null and the reply is dropped.
                                if (rv == null) {
                                    return;
                                }
                                parseFollowedTeams(response);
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

    private void parseFollowedTeams(Response<ResponseBody> response) {
        try {
            // Retrofit's body() is null for a non-2xx reply, so such a reply changes nothing.
            if (response.body() != null) {
                // bytes() reads the whole body and closes it, so it cannot be read twice. The
                // String constructor uses the platform default charset, which is UTF-8 on Android.
                String json = new String(response.body().bytes());
                JSONObject jsonObject = new JSONObject(json);
                // A missing "data" array, or a missing name, id or ico in any entry, throws
                // JSONException. That ends the whole parse, and the exception is only printed, so
                // the views stay as they were.
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<LabelBean.DataBean> followedTeams = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    LabelBean.DataBean followedTeam = new LabelBean.DataBean();
                    followedTeam.setName(obj.getString("name"));
                    followedTeam.setId(obj.getString("id"));
                    followedTeam.setIco(obj.getString("ico"));
                    // Every parsed team gets isguanzhu "1".
                    followedTeam.setIsguanzhu("1");
                    followedTeams.add(followedTeam);
                }
                // An empty list shows the no-team layout with its go-follow button and hides both
                // the list and the follow-more link.
                if (followedTeams.size() == 0) {
                    no_team_layout.setVisibility(View.VISIBLE);
                    mTvFollow.setVisibility(View.VISIBLE);
                    mTvFollowMore.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                } else {
                    no_team_layout.setVisibility(View.GONE);
                    mTvFollowMore.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.VISIBLE);
                    // The adapter gets data only here. On an empty reply it keeps its old items
                    // while the list is hidden.
                    adapter.setData(followedTeams);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so any return with this request code reloads, including
        // a cancelled one.
        if (requestCode == REQUEST_CODE_MORE_LABEL) {
            loadFollowedTeams();
        }
    }


    @Override
    public void onDestroy() {
        // Sent before super.onDestroy while the fragment can still reach its context.
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_FOLLOW);
        getContext().sendBroadcast(intent);
        super.onDestroy();
    }
}
