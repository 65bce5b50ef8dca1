/*
 * Runs a two-page onboarding screen where the user picks teams before reaching MainActivity. On
 * creation it requests the team list, splits the JSON reply into basketball and football lists,
 * and only then builds one GuideFragment per list into the ViewPager. Picked teams live in the
 * static GuideGridAdapter.dataBeanList, which the horizontal strip displays and which deleting a
 * chip edits before both pages refresh their grids. The changed flag from the strip's listener
 * decides whether the right-hand button uploads the picked ids or just skips; either way it marks
 * the user as subscribed, opens MainActivity and finishes.
 */
package com.cyralin.eastsports.business.guide.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.MainActivity;
import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.business.guide.GuideService;
import com.cyralin.eastsports.business.guide.adapter.GuideGridAdapter;
import com.cyralin.eastsports.business.guide.adapter.GuideViewPagerAdapter;
import com.cyralin.eastsports.business.guide.adapter.SelectedLabelAdapter;
import com.cyralin.eastsports.business.guide.bean.LabelBean;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.LogUtil;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.SPUtil;
import com.cyralin.eastsports.widget.RecyclerViewWithEmptyView;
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

public class GuideActivity extends BaseAppActivity implements View.OnClickListener, RecyclerViewWithEmptyView.OnSelectChangeListener {

    private ViewPager viewPager;
    /**
     * Pages for the ViewPager; empty until initData adds the two fragments.
     */
    private List<GuideFragment> list = new ArrayList<>();
    private View v1, v2, v3;
    private RelativeLayout rootView;
    private int width, height;
    private TextView emptyView;
    private TextView mTvJump;
    private SelectedLabelAdapter mAdapter;
    private RecyclerViewWithEmptyView recyclerView;
    public static List<LabelBean.DataBean> selectList = new ArrayList<>();

    /**
     * Football teams parsed by getLabel and handed to page index 1 as its "data" argument.
     */
    private List<LabelBean.DataBean> footballList = new ArrayList<>();
    /**
     * Basketball teams parsed by getLabel and handed to page index 0.
     */
    List<LabelBean.DataBean> basketballList = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setNeedAnim(false);
       // The reply is handled only after this method returns, because Retrofit posts enqueue
       // callbacks to the main thread this method runs on, so viewPager is already assigned when
       // initData uses it.
       getLabel();
        setTitle(getString(R.string.guide_title));
        setRightText(getString(R.string.jump));
        setLeftViewVisible(false);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rootView = (RelativeLayout) findViewById(R.id.rootView);

        // The list is still empty here; initData installs a new adapter once the pages exist.
        viewPager.setAdapter(new GuideViewPagerAdapter(getSupportFragmentManager(), list));
        // A limit of 2 keeps both of the two pages alive, so neither fragment is rebuilt on
        // swiping.
        viewPager.setOffscreenPageLimit(2);
        mTvJump = (TextView) findViewById(R.id.tv_right);
        mTvJump.setOnClickListener(this);
        recyclerView = (RecyclerViewWithEmptyView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is given the shared selected list itself, so changes to it appear after
        // notifyDataSetChanged.
        mAdapter = new SelectedLabelAdapter(this, GuideGridAdapter.dataBeanList);
        emptyView = (TextView) findViewById(R.id.emtyView);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnSelectChangeListener(this);
        mAdapter.setDeleteLabelListener(new SelectedLabelAdapter.DeleteLableListener() {
            @Override
            public void deleteLable(int position, Bitmap bitmap) {

                // Position indexes the shared selected list; the team's isguanzhu is reset to "0"
                // before it is removed, then the strip and both page grids are redrawn. fragment1
                // and fragment2 are set only by initData.
                LabelBean.DataBean dataBean = GuideGridAdapter.dataBeanList.get(position);
                dataBean.setIsguanzhu("0");
                GuideGridAdapter.dataBeanList.remove(dataBean);
                updateSelectedLayout();
                fragment1.updateGridView();
                fragment2.updateGridView();


            }
        });
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                changeIndicator(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Stores the screen size in pixels into width and height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    /**
     * Null until the first parsed label response reaches initData.
     */
    GuideFragment fragment1,fragment2;
    /**
     * Page 0 gets basketballList and page 1 footballList; the Serializable cast holds because both
     * are ArrayLists. Each call appends two fragments to list and sets a fresh adapter so the
     * pager shows them.
     */
    private void initData() {

        Bundle bundle1 = new Bundle();
        bundle1.putInt("index",0);
        bundle1.putSerializable("data", (Serializable) basketballList);

        fragment1 = new GuideFragment();
        fragment1.setArguments(bundle1);
        list.add(fragment1);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("data", (Serializable) footballList);
        bundle2.putInt("index",1);
        fragment2 = new GuideFragment();
        fragment2.setArguments(bundle2);
        list.add(fragment2);
        viewPager.setAdapter(new GuideViewPagerAdapter(getSupportFragmentManager(), list));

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
     * Position 0 colors v1 and dims v2, position 1 the reverse, each page with its own highlight
     * color; any other position leaves both unchanged.
     */
    private void changeIndicator(int position) {
        switch (position) {
            case 0:
                v1.setBackgroundResource(R.color.guide_indicator_select2);
                v2.setBackgroundResource(R.color.indicator_unselect);
                break;
            case 1:
                v1.setBackgroundResource(R.color.indicator_unselect);
                v2.setBackgroundResource(R.color.guide_indicator_select1);
                break;
        }
    }

    /**
     * Redraws the strip from GuideGridAdapter.dataBeanList; the list itself is edited elsewhere.
     */
    public void updateSelectedLayout() {

        mAdapter.notifyDataSetChanged();

    }

    public void toMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Unregistering happens only in onDestroy, so onStart can run again while still
        // registered; EventBus throws on a second register, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any posted String, whatever its content, refreshes the strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUI(String str) {
        updateSelectedLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Ids are joined with commas and the trailing one removed: ids 3 and 7 give "3,7,"
                // then "3,7". With nothing picked the buffer stays empty, lastIndexOf returns -1
                // and an empty string is uploaded.
                if (changed) {
                    MobclickAgent.onEvent(GuideActivity.this, "TeamNum", GuideGridAdapter.dataBeanList.size() + "");
                    StringBuffer buffer = new StringBuffer();
                    for (LabelBean.DataBean dataBean : GuideGridAdapter.dataBeanList) {
                        buffer.append(dataBean.getId()).append(",");
                    }
                    int index = buffer.lastIndexOf(",");
                    if (index != -1) {
                        buffer.deleteCharAt(index);
                    }
                    // uploadTeam is static and asynchronous, so its callbacks hold no reference to
                    // this activity, which finishes right after.
                    uploadTeam(buffer.toString());
                    // Both branches store "subscribed" as true, so skipping counts the same as
                    // finishing for that flag.
                    SPUtil.putAndApply("subscribed", true);
                    toMainActivity();
                    finish();
                } else {
                    MobclickAgent.onEvent(GuideActivity.this, "Skip");
                    toMainActivity();
                    SPUtil.putAndApply("subscribed", true);
                    finish();
                }
                break;
        }
    }

    /**
     * Mirrors the last onChanged value; false until the strip's listener reports a change.
     */
    private boolean changed;

    @Override
    public void onChanged(boolean changed) {
        this.changed = changed;
        if (changed) {
            // Changed selections turn the button into a finish action in blue; otherwise it
            // reverts to the skip text in a grey given as an eight-digit ARGB string.
            mTvJump.setTextColor(Color.parseColor("#007dd4"));
            mTvJump.setText(getString(R.string.finish));
        } else {

            mTvJump.setTextColor(Color.parseColor("#fc999999"));

            mTvJump.setText(getString(R.string.jump));

        }

    }

    private void getLabel() {
        // Request parameters come from getTimestamp's callback; its failure branch and the
        // request's onFailure are empty, so on either failure no pages are ever built.
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> paraMap) {

                APIService service = ServiceGenerator.createServicer(APIService.class);

                Call<ResponseBody> c = service.getFollowed(paraMap);
                c.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {

                            // Retrofit returns a null body for unsuccessful responses; returning
                            // leaves the pager empty.
                            if (response.body() == null) {
                                return;
                            }
                            String resultStr = new String(response.body().bytes());
                            JSONObject object = new JSONObject(resultStr);
                            JSONArray array = object.getJSONArray("data");

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonObject = array.getJSONObject(i);
                                String category = jsonObject.getString("category");

                                LabelBean.DataBean dataBean1 = new LabelBean.DataBean();
                                dataBean1.setCategory(category);
                                // Only the two matching category strings are kept; any other
                                // category is skipped. Clearing on a match means a category that
                                // appears twice keeps only its last teams array.
                                if (category.equals("足球")) {
                                    footballList.clear();

                                } else if (category.equals("篮球")) {
                                    basketballList.clear();
                                } else {
                                    continue;
                                }

                                // getJSONArray and getString throw JSONException on a missing key,
                                // which aborts the whole loop before initData, so no pages are
                                // shown.
                                JSONArray dataArray = jsonObject.getJSONArray("teams");

                                for (int j = 0; j < dataArray.length(); j++) {
                                    JSONObject dataObj = dataArray.getJSONObject(j);
                                    LabelBean.DataBean dataBean = new LabelBean.DataBean();
                                    dataBean.setName(dataObj.getString("name"));
                                    dataBean.setId(dataObj.getString("id"));
                                    dataBean.setIco(dataObj.getString("ico"));
                                    dataBean.setIsguanzhu(dataObj.getString("isguanzhu"));
                                    if (category.equals("足球")) {

                                        footballList.add(dataBean);

                                    } else if (category.equals("篮球")) {
                                        basketballList.add(dataBean);

                                    } else {
                                        continue;
                                    }

                                }

                            }
                            // Runs once after every category is parsed, so both fragments receive
                            // filled lists.
                            initData();

                        } catch (IOException e) {


                            e.printStackTrace();
                        } catch (JSONException e) {


                            e.printStackTrace();
                        }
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

    /**
     * Adds flag "1" and the comma-joined teamId to the timestamp parameters and posts them; the
     * response body is only logged and failures are ignored.
     */
    public static void uploadTeam(final String teamID) {
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> paraMap) {

                GuideService service = ServiceGenerator.createServicer(GuideService.class);
                paraMap.put("flag", "1");
                paraMap.put("teamId", teamID);
                Call<ResponseBody> c = service.uploadTeamID(paraMap);
                c.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                       LogUtil.d("zb",response.body()+"");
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(Boolean isClose) {
        if (isClose)
            finish();

    }
}
