/*
 * Runs the first-launch team-picking guide. It fetches team labels from the server and splits them
 * into basketball and football lists. Each list is shown in a LabelFragment page of a two-page
 * ViewPager, while a horizontal strip shows the teams held in LabelHolder.selectedTeams. Removing
 * a team from the strip clears its followed flag and refreshes both pages, and EventBus String and
 * Boolean events refresh the strip or close the screen. The right title button either uploads the
 * chosen team ids and opens the main screen, or skips straight there.
 */
package com.cyralin.eastsports.schedulemodule.guide.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.utils.Logger;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.moudlebase.ActivityStack;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.LabelApi;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelAdapter;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelHolder;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelPagerAdapter;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.helper.widget.RecyclerViewWithEmptyView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 新手引导页面的的主页面
 */
public class GuideActivity extends BaseAppActivity implements View.OnClickListener, RecyclerViewWithEmptyView.SelectChangeListener {

    public static List<LabelBean.DataBean> selectList = new ArrayList<>();
    LabelFragment footballFragment;
    LabelFragment basketballFragment;
    /**
     * Filled by loadLabels from the "篮球" category and handed to the page at position 0.
     */
    List<LabelBean.DataBean> basketballList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Backing list for the pager adapter. It stays empty until addLabelPages appends the
     * basketball page and then the football page, so pager positions 0 and 1 match those pages and
     * the cases in updateIndicator.
     */
    private List<LabelFragment> fragments = new ArrayList<>();
    private RelativeLayout rootView;
    private View indicatorFirst;
    private View indicatorSecond;
    private View spacerView;
    private LabelAdapter labelAdapter;
    private RecyclerViewWithEmptyView recyclerView;
    private TextView emptyView;
    private TextView rightTextView;
    /**
     * Last value reported by onChanged; onClick uses it to choose between uploading the selection
     * and skipping.
     */
    private boolean selectionComplete;

    private int screenWidth;
    private int screenHeight;

    private List<LabelBean.DataBean> footballList = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        setTheme(R.style.BaseStatusBarTheme);

        setNeedAnim(false);

        // The request is asynchronous, so the pages appear only once its response is parsed; that
        // is why the pager below starts with the still-empty fragments list.
        loadLabels();  //加载标签

        setTitleText(getString(R.string.guide_title));
        setRightText(getString(R.string.jump));

        setBackVisible(false);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rootView = (RelativeLayout) findViewById(R.id.rootView);

        // Starts with an empty adapter; addLabelPages installs a new one once the label lists
        // exist.
        viewPager.setAdapter(new LabelPagerAdapter(getSupportFragmentManager(), fragments));
        // Keeps neighbouring pages alive rather than recreating them on swipe, so both label
        // fragments stay created.
        viewPager.setOffscreenPageLimit(2);

        rightTextView = (TextView) findViewById(R.id.tv_right);
        rightTextView.setOnClickListener(this);

        recyclerView = (RecyclerViewWithEmptyView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given LabelHolder.selectedTeams itself, so changes made to that shared
        // list elsewhere show up after updateSelectedLayout.
        labelAdapter = new LabelAdapter(this, LabelHolder.selectedTeams);
        //空时显示
        emptyView = (TextView) findViewById(R.id.emtyView);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(labelAdapter);
        // The recycler reports through onChanged whether anything is selected, which switches the
        // right button between finish and jump.
        recyclerView.setOnSelectChangeListener(this);

        labelAdapter.setOnLabelRemoveListener(new LabelAdapter.OnLabelRemoveListener() {
            @Override
            public void onRemove(int index, Bitmap imageBitmap) {

                // index is the position in selectedTeams as shown by the adapter. The bean is
                // fetched before removal so that its flag can be reset.
                LabelBean.DataBean dataBean = LabelHolder.selectedTeams.get(index);

                // Resetting the followed flag to "0" lets the label pages draw this team as
                // unselected when they refresh.
                dataBean.setIsguanzhu("0");

                LabelHolder.selectedTeams.remove(dataBean);

                updateSelectedLayout();

                //通知更新表格
                basketballFragment.refreshLabels();
                footballFragment.refreshLabels();

            }
        });

        // 引导指示点
        indicatorFirst = findViewById(R.id.v1);
        indicatorSecond = findViewById(R.id.v2);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the basketball page and 1 the football page, matching the order in
                // addLabelPages.
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Builds the two label pages from the parsed lists. Each LabelFragment receives its page index
     * and its list under "data" in its arguments; the lists are ArrayLists, so the Serializable
     * cast holds. Setting a fresh adapter makes the pager pick up the fragments appended to the
     * shared list.
     */
    private void addLabelPages() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putSerializable("data", (Serializable) basketballList);
        basketballFragment = new LabelFragment();
        basketballFragment.setArguments(bundle);
        fragments.add(basketballFragment);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("data", (Serializable) footballList);
        bundle1.putInt("index", 1);
        footballFragment = new LabelFragment();
        footballFragment.setArguments(bundle1);
        fragments.add(footballFragment);
        viewPager.setAdapter(new LabelPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_guide;
    }

    /**
     * Highlights the dot of the selected page, with a different selected drawable for each page;
     * any other position leaves both dots unchanged.
     */
    private void updateIndicator(int index) {
        switch (index) {
            case 0:
                indicatorFirst.setBackgroundResource(R.drawable.guide_indicator_select2);
                indicatorSecond.setBackgroundResource(R.drawable.indicator_unselect);
                break;
            case 1:
                indicatorFirst.setBackgroundResource(R.drawable.indicator_unselect);
                indicatorSecond.setBackgroundResource(R.drawable.guide_indicator_select1);
                break;

            default:
                break;
        }
    }

    //更新已经选择的试图
    public void updateSelectedLayout() {
        // Only redraws the strip; the selection data itself lives in LabelHolder.selectedTeams.
        labelAdapter.notifyDataSetChanged();
    }

    public void toMainActivity() {
        ARouter.getInstance().build("/app/mainac").navigation();
    }

    /**
     * onStart can run several times in one lifetime, and EventBus throws if the same subscriber
     * registers twice, hence the isRegistered check.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered only here, so the activity keeps receiving events while it is stopped but
        // still in the back stack.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any String posted on the default bus triggers a strip refresh; the message content is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(String msg) {
        updateSelectedLayout();
    }

    /**
     * Receives every Boolean event; only true closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(Boolean isSuccess) {
        if (isSuccess)
            finish();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {

            if (selectionComplete) { //可以完成的
                // The event codes are passed unchanged, and the team count is sent as a string.
                Analytics.onEvent("5.3", "", "");
                MobclickAgent.onEvent(this, "TeamNum", LabelHolder.selectedTeams.size() + "");


                // Joins the selected ids with commas and then drops the trailing one. For example,
                // ids 12 and 34 give "12,34," and then "12,34". An empty selection gives "",
                // lastIndexOf returns -1, and nothing is deleted.
                StringBuffer sb = new StringBuffer();
                for (LabelBean.DataBean dataBean : LabelHolder.selectedTeams) {
                    sb.append(dataBean.getId());
                    sb.append(",");
                }
                int lastPosition = sb.lastIndexOf(",");
                if (lastPosition != -1) {
                    sb.deleteCharAt(lastPosition);
                }
                // The upload is static and asynchronous, so it does not depend on this activity,
                // which finishes right after.
                uploadTeam(sb.toString());
                // Both branches set this flag before leaving, whether the user finished or
                // skipped.
                SpUtils.putBoolean("subscribed", true);
                toMainActivity();

                // This branch finishes through ActivityStack, while the skip branch calls finish()
                // directly.
                ActivityStack.getInstance().finishActivity(GuideActivity.class);

            } else {

                Analytics.onEvent("5.1", "", "");
                MobclickAgent.onEvent(GuideActivity.this, "Skip");

                toMainActivity();
                SpUtils.putBoolean("subscribed", true);
                finish();
            }

        }
    }

    @Override
    public void onChanged(boolean selected) {

        selectionComplete = selected;

        // The button shows finish in one colour when something is selected and jump in another
        // otherwise.
        if (selected) {

            rightTextView.setTextColor(Color.parseColor("#007dd4"));
            rightTextView.setText(getString(R.string.finish));

        } else {

            rightTextView.setTextColor(Color.parseColor("#fc999999"));
            rightTextView.setText(getString(R.string.jump));

        }
    }

    // 加载标签数据
    private void loadLabels() {
        // Request parameters come from LoginHelper through a callback, and the label request is
        // built only once they arrive. A parameter error or a network failure leaves the pager
        // empty.
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {

            @Override
            public void onParams(Map<String, String> params) {
                LabelApi api = ApiClient.create(LabelApi.class);
                Call<ResponseBody> call = api.getLabels(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body;
                        JSONArray array;
                        // A null body, as Retrofit gives for a non-2xx response whose content goes
                        // to errorBody, ends parsing with no pages added.
                        if (response.body() == null) {
                            return;
                        }
                        try {
                            body = new String(response.body().bytes());
                            JSONObject jsonObject = new JSONObject(body);
                            // Expected shape is an object whose "data" array holds entries with
                            // "category" and a "teams" array of objects carrying "name", "id",
                            // "ico" and "isguanzhu".
                            array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataJson = array.getJSONObject(i);
                                LabelBean.DataBean dataBean = new LabelBean.DataBean();
                                String category = dataJson.getString("category");
                                dataBean.setCategory(category);
                                // Only the categories "足球" and "篮球" are kept. Each clears its list
                                // first, so a repeated category replaces the earlier teams, and
                                // any other category is skipped by continue.
                                if (category.equals("足球")) {
                                    footballList.clear();
                                } else if (category.equals("篮球")) {
                                    basketballList.clear();
                                } else {
                                    continue;
                                }
                                JSONArray teamArray = dataJson.getJSONArray("teams");
                                for (int j = 0; j < teamArray.length(); j++) {
                                    JSONObject teamJson = teamArray.getJSONObject(j);
                                    LabelBean.DataBean bean = new LabelBean.DataBean();
                                    bean.setName(teamJson.getString("name"));
                                    bean.setId(teamJson.getString("id"));
                                    bean.setIco(teamJson.getString("ico"));
                                    bean.setIsguanzhu(teamJson.getString("isguanzhu"));
                                    if (category.equals("足球")) {
                                        footballList.add(bean);
                                    } else if (category.equals("篮球")) {
                                        basketballList.add(bean);
                                    }
                                }
                            }
                            // Reached only if the whole response parsed. A missing key throws
                            // JSONException, which is printed and leaves the pages unbuilt.
                            addLabelPages();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException j) {
                            j.printStackTrace();
                        }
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

    //上传球队list
    public static void uploadTeam(final String teamIds) {
        // Sends teamIds, a comma-separated id string, plus flag "1", added to the login
        // parameters. The result is only written to the debug log under tag "zb", and failures and
        // parameter errors are ignored.
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {

                LabelApi api = ApiClient.create(LabelApi.class);
                params.put("flag", "1");
                params.put("teamId", teamIds);
                Call<ResponseBody> call = api.uploadTeams(params);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String body = String.valueOf(response.body());
                        Logger.debug("zb", body + "");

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
}
