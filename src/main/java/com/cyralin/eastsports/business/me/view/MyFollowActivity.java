/*
 * Lists the teams the user follows and lets them add more. Each onResume fetches the follow data
 * through APIService.getFollowed after a timestamp. handleJson then skips the recommendation
 * categories, keeps teams flagged isguanzhu "1" in the static list, and switches between the list
 * and the empty layout. Both "more" buttons open MoreLabelActivity for a result. The static
 * unfollow posts flag 0 for a team id without needing an instance. Leaving with back sends a
 * broadcast and an EventBus event so other screens can refresh their follows.
 */
package com.cyralin.eastsports.business.me.view;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.guide.GuideService;
import com.cyralin.eastsports.business.guide.bean.LabelBean;
import com.cyralin.eastsports.business.guide.view.MoreLabelActivity;
import com.cyralin.eastsports.business.me.adapter.MyFollowAdapter;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.ShapeDrawableUtil;
import com.cyralin.eastsports.widget.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的关注
 */

public class MyFollowActivity extends BaseAppActivity implements View.OnClickListener{

    private RecyclerView rv;
    private MyFollowAdapter mAdapter;
    /**
     * Covers the content while loading and switches to a success or failure state from
     * getFollowed's callbacks.
     */
    private LoadingView loadingView;

    private ImageView img_load_ani;
    private TextView mTvFollowMore;
    private TextView mTvFollow;
    private LinearLayout no_team_layout;
    /**
     * Request code passed to startActivityForResult for both MoreLabelActivity launches.
     */
    public final static int REFRESH = 1537;
    /**
     * Static, so it outlives each activity instance; handleJson clears and refills it on every
     * fetch, and each adapter is built on this same list object.
     */
    public static List<LabelBean.DataBean> list=new ArrayList<LabelBean.DataBean>();
    private View line;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitle(getString(R.string.my_follow));

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The loading state lasts until getFollowed reports success or failure.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        line = (View) findViewById(R.id.line);
        img_load_ani= (ImageView) findViewById(R.id.img_load_ani);
        rv= (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The first adapter shows whatever the static list still holds from an earlier fetch until
        // handleJson clears it.
        mAdapter=new MyFollowAdapter(this,list);
        rv.setAdapter(mAdapter);

        mTvFollowMore = (TextView) findViewById(R.id.tv_follow_more);
        mTvFollowMore.setOnClickListener(this);
        no_team_layout= (LinearLayout) findViewById(R.id.no_team_layout);
        mTvFollow= (TextView) no_team_layout.findViewById(R.id.tv_go_follow);
        // Gives the "go follow" button in the empty layout a background built by ShapeDrawableUtil
        // from the guide indicator colour.
        GradientDrawable drawable = ShapeDrawableUtil.getShapeDrawable(getResources().getColor(
                R.color.guide_indicator_select1), 2);// VIEW 背景色
        ShapeDrawableUtil.setBackgroundDrawable(mTvFollow, drawable);
        mTvFollow.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_my_follow;
    }

    @Override
    public void onClick(View v) {
        // Both buttons lead to the same screen with the same request code; the list reloads when
        // this activity resumes after it.
        switch (v.getId()){
            case R.id.tv_follow_more:
                Intent intent=new Intent(this,MoreLabelActivity.class);
                startActivityForResult(intent,REFRESH);
                break;
            case R.id.tv_go_follow:
                Intent i=new Intent(this,MoreLabelActivity.class);
                startActivityForResult(i,REFRESH);
                break;
        }
    }


    /**
     * Called from onResume, so the list is fetched again each time the screen comes back,
     * including on return from MoreLabelActivity.
     */
    private void getFollowed(){
        // Without a timestamp no request is made, and the loading view shows the failure state.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                APIService service = ServiceGenerator.createServicer(APIService.class);
                Call<ResponseBody> call = service.getFollowed(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // An HTTP error status counts as a failure. Otherwise handleJson
                        // picks between the list and the empty state.
                        if(!response.isSuccessful()){
                            loadingView.loadingFailure();
                            return;
                        }
                        // The loading view is set to success before parsing, so a parse error
                        // leaves it in the success state with the views as handleJson left them.
                        loadingView.loadingSuccess();
                        handleJson(response);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        loadingView.loadingFailure();
                    }
                });
            }

            @Override
            public void failure() {
                //timestamp error
                loadingView.loadingFailure();
            }
        });
    }

    /**
     * Clears the list first; a null body then leaves the list empty while the views and adapter
     * stay as they were.
     */
    private void handleJson(final Response<ResponseBody> response) {
        try {
            list.clear();
            if(response.body()!=null){
                // bytes() reads and consumes the body, so it can be read only once; the bytes are
                // decoded with the platform default charset.
                String json=new String(response.body().bytes());
                JSONObject jsonObject=new JSONObject(json);
                // Expects {"data":[{"category":..., "teams":[{"isguanzhu","name","id","ico"}]}]};
                // a missing key throws JSONException, caught below, which leaves the list filled
                // only up to that point.
                JSONArray jsonArray=jsonObject.getJSONArray("data");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject object=jsonArray.getJSONObject(i);
                    String category=object.getString("category");
                    // Entries in the four listed categories are skipped entirely; every other
                    // category's teams are checked.
                    if("推荐_篮球".equals(category) || "推荐_足球".equals(category) || "篮球".equals(category) || "足球".equals(category)){
                        //不处理推荐赛事信息
                    }else{
                        JSONArray teams=object.getJSONArray("teams");
                        for(int j=0;j<teams.length();j++){
                            JSONObject t=teams.getJSONObject(j);
                            // Only teams flagged "1" are kept; for example, a category whose three
                            // teams carry "1", "0", "1" adds two entries.
                            if("1".equals(t.getString("isguanzhu"))){
                                LabelBean.DataBean dataBean=new LabelBean.DataBean();
                                dataBean.setName(t.getString("name"));
                                dataBean.setId(t.getString("id"));
                                dataBean.setIco(t.getString("ico"));
                                // Every entry added here is followed, so the flag is fixed at "1".
                                dataBean.setIsguanzhu("1");
                                list.add(dataBean);
                            }
                        }
                    }
                }

                // With nothing followed, the empty layout with its follow button appears and
                // "more" is hidden. INVISIBLE keeps the button's space in the layout.
                if(list.size()==0){
                    no_team_layout.setVisibility(View.VISIBLE);
                    mTvFollowMore.setVisibility(View.INVISIBLE);

                }else{
                    no_team_layout.setVisibility(View.GONE);
                    mTvFollowMore.setVisibility(View.VISIBLE);
                    // The divider is only ever made visible here.
                    line.setVisibility(View.VISIBLE);

                }
                // A fresh adapter replaces the old one on each fetch rather than notifying
                // mAdapter.
                rv.setAdapter(new MyFollowAdapter(this,list));
            }
        } catch (IOException e) {
            // Errors are only printed; the views keep their previous state.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts flag "0" with the team id to uploadTeamID. The response and any timestamp failure are
     * ignored, and the static list is not changed here.
     */
    public static void unfollow(final String teamID){
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                GuideService service= ServiceGenerator.createServicer(GuideService.class);
                params.put("flag","0");
                params.put("teamId",teamID);
                Call<ResponseBody> call=service.uploadTeamID(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }
            @Override
            public void failure() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The UPDATE.FOLLOW broadcast and the EventBus post of 1 are both sent before super
        // finishes the activity.
        intent.setAction("UPDATE.FOLLOW");
        sendBroadcast(intent);
        EventBus.getDefault().post(1);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // The fetch is asynchronous, so starting it before super.onResume does not delay the
        // resume.
        getFollowed();
        super.onResume();
        // Paired with onPageEnd in onPause so that analytics times this screen.
        MobclickAgent.onPageStart("MyFollow");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFollow");
    }
}
