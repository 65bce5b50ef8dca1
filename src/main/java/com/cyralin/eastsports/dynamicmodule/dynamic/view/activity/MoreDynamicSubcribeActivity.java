/*
 * Lets the user edit team subscriptions through a left-hand list of category tabs and a vertical
 * pager with one team page per tab. fetchLabels fills labels (tabs) and teamGroups (pages) in
 * step, so index i of labels, teamGroups and pageViews all refer to the same category, and both
 * tab clicks and page swipes depend on that. The selected tab is the one label whose isguanzhu is
 * "1". The finish button either uploads LabelHolder.selectedTeams and opens the main screen (guide
 * flow), or sends the shared removeList and addList as unfollow and follow calls and then clears
 * them.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.dynamicmodule.R;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.moudlebase.ActivityStack;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.guide.LabelApi;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelHolder;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.guide.view.GuideActivity;
import com.cyralin.eastsports.schedulemodule.helper.widget.VerticalViewPager;
import com.cyralin.eastsports.schedulemodule.guide.view.LoadDataView;
import com.cyralin.eastsports.schedulemodule.guide.view.MoreLabelActivity;
import com.cyralin.eastsports.schedulemodule.schedule.view.MyFollowActivity;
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
 * 修改订阅标签列表
 */

public class MoreDynamicSubcribeActivity extends BaseAppActivity implements View.OnClickListener {

    private VerticalViewPager viewPager;
    private RecyclerView tabList;
    private TabAdapter tabAdapter;
    private PageAdapter pageAdapter;


    /**
     * Pages shown by PageAdapter, one LoadDataView per entry of teamGroups, appended by
     * addTeamPages.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Category tabs for TabAdapter; on these beans isguanzhu is used as the selected-tab flag, not
     * as a follow state.
     */
    private List<LabelBean.DataBean> labels = new ArrayList<>();
    /**
     * Team lists in the same order as labels, one per tab; index 0 is the merged recommended
     * group.
     */
    private List<List<LabelBean.DataBean>> teamGroups = new ArrayList<>();
    /**
     * These lists are static, so edits survive across instances of this screen. They are the lists
     * that the team rows (LabelAdapter2) record into. They are cleared only after a confirmed save
     * or on back press, and only when the user has already subscribed.
     */
    public static List<LabelBean.DataBean> addList = MoreLabelActivity.addList;
    public static List<LabelBean.DataBean> removeList = MoreLabelActivity.removeList;
    /**
     * Set from the "from.guide" extra and decides which branch the finish button runs.
     */
    private boolean fromGuide = false;
    /**
     * Main-thread Handler used only to delay finish after a non-guide save.
     */
    Handler handler = new Handler();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(R.string.txt_addSubcribe_title));
        setRightText(getString(R.string.finish));
        // Clicks on the right title view reach onClick, which matches them by the tv_right id.
        rightView.setOnClickListener(this);

        tabList = (RecyclerView) findViewById(R.id.rv_tab);

        // The request is asynchronous, so its response arrives after the adapters below exist; the
        // callback notifies both of them.
        fetchLabels();
        tabList.setLayoutManager(new LinearLayoutManager(this));
        tabAdapter = new TabAdapter();
        tabList.setAdapter(tabAdapter);


        viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
        // 翻页时同步选中对应的标签
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The size check skips a page index that has no matching tab. Every flag is
                // cleared before one is set, so exactly one tab shows as selected. Example:
                // swiping to page 2 flags labels[2] and resets all the others.
                if (labels.size() > position) {
                    LabelBean.DataBean dataBean = labels.get(position);
                    if (dataBean != null) {
                        for (LabelBean.DataBean bean : labels) {
                            bean.setIsguanzhu("0");
                        }
                        dataBean.setIsguanzhu("1");
                        tabAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * Builds one LoadDataView per team group in teamGroups order, so page i shows teamGroups[i].
     * It is called once, from the label response, after teamGroups is complete; each notify inside
     * the loop just updates the pager's page count.
     */
    private void addTeamPages() {
        for (int i = 0; i < teamGroups.size(); i++) {
            LoadDataView loadDataView = new LoadDataView(this, teamGroups.get(i));
            loadDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageViews.add(loadDataView);
            pageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // getBoolean returns false when the key is absent, so the default is the non-guide flow.
        fromGuide = extras.getBoolean("from.guide");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_more_label;
    }

    /**
     * 获得标签数据
     */
    private void fetchLabels() {
        // Gets request parameters from LoginHelper and then fetches the labels. A parameter error
        // or a network failure is ignored and leaves the screen with no tabs or pages.
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onError() {
            }

            @Override
            public void onParams(Map<String, String> urlParams) {
                ApiClient.create(LabelApi.class).getLabels(urlParams).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response != null && response.body() != null) {
                                // The whole body is read as bytes and decoded with the platform
                                // default charset. Each entry needs "category" and "teams". A
                                // missing key throws JSONException, which stops parsing before any
                                // page is added, although the tabs appended so far stay in labels
                                // and the tab list is not redrawn.
                                String body = new String(response.body().bytes());
                                JSONArray array = new JSONObject(body).getJSONArray("data");
                                List<LabelBean.DataBean> recommentLabels = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    String category = item.getString("category");

                                    LabelBean.DataBean dataBean = new LabelBean.DataBean();
                                    // On a category bean, isguanzhu "1" marks the selected tab.
                                    // Neither recommended bean reaches labels; the merged
                                    // recommended tab added after the loop starts out selected.
                                    if (category.equals("推荐_篮球") || category.equals("推荐_足球"))
                                        dataBean.setIsguanzhu("1");

                                    dataBean.setCategory(category);
                                    // Plain 足球 and 篮球 categories are skipped entirely: they get no
                                    // tab and no page, and their teams are not read. Every other
                                    // category either feeds recommentLabels or gets its own tab.
                                    if (!category.equals("足球") && !category.equals("篮球")) {
                                        // 两个推荐分类合并为同一页，只显示一个“推荐”标签
                                        if ("推荐_篮球".equals(category)) {
                                            recommentLabels.add(dataBean);
                                        } else if ("推荐_足球".equals(category)) {
                                            recommentLabels.add(dataBean);
                                            dataBean.setCategory("推荐");
                                        } else
                                            labels.add(dataBean);
                                        JSONArray arrayT = item.getJSONArray("teams");
                                        List<LabelBean.DataBean> teamList = new ArrayList<>();
                                        for (int j = 0; j < arrayT.length(); j++) {
                                            JSONObject itemT = arrayT.getJSONObject(j);
                                            LabelBean.DataBean dataBeanT = new LabelBean.DataBean();
                                            dataBeanT.setName(itemT.getString("name"));
                                            dataBeanT.setId(itemT.getString("id"));
                                            dataBeanT.setIco(itemT.getString("ico"));
                                            // On team beans isguanzhu is the follow state, copied
                                            // exactly as the server sends it.
                                            dataBeanT.setIsguanzhu(itemT.getString("isguanzhu"));
                                            // Teams of both recommended categories go into the one
                                            // shared recommended list. Teams of any other category
                                            // go into that category's own list, and followed ones
                                            // are also appended to LabelHolder.selectedTeams,
                                            // which the guide-flow finish uploads.
                                            if ("推荐_篮球".equals(category) || "推荐_足球".equals(category)) {
                                                recommentLabels.add(dataBeanT);
                                            } else {
                                                if ("1".equals(itemT.getString("isguanzhu")))
                                                    LabelHolder.selectedTeams.add(dataBeanT);
                                                teamList.add(dataBeanT);
                                            }
                                        }

                                        // Only non-recommended categories add a group here, under
                                        // the same condition as the labels.add above, so each
                                        // appended group lines up with its tab.
                                        if (!"推荐_篮球".equals(category) && !"推荐_足球".equals(category)) {
                                            teamGroups.add(teamList);
                                        }
                                    }
                                }
                                // The recommended group goes in at index 0 after the loop, so the
                                // merged recommended page is always the first page, wherever its
                                // categories appear in the response. Its tab goes in at index 0 too.
                                LabelBean.DataBean recommentTab = new LabelBean.DataBean();
                                recommentTab.setCategory("推荐");
                                recommentTab.setIsguanzhu("1");
                                labels.add(0, recommentTab);
                                teamGroups.add(0, recommentLabels);
                                // Pages are built only now that teamGroups is complete; the tab
                                // redraw then shows the recommended tab as selected.
                                addTeamPages();
                                tabAdapter.notifyDataSetChanged();
                            }
                        } catch (IOException e) {
                            // Read and parse failures are only logged, and the screen stays as far
                            // as it got.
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
        });




    }

    /**
     * Serves the prebuilt views in pageViews. Each view is its own page key, which is why
     * isViewFromObject compares by identity.
     */
    public class PageAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager but keeps it in pageViews, so instantiateItem adds
            // the same view back, with its state, when the page returns.
            if (pageViews.get(position) != null) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }
        }
    }


    /**
     * Draws one row per entry in labels; the selection styling depends only on each bean's
     * isguanzhu flag.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

        @Override
        public TabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTabHolder(parent, viewType);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindTab(holder, position);
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }



        public ViewHolder createTabHolder(ViewGroup parent, int pos) {
            // Inflating with a null parent drops the root's layout_ attributes from the XML.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_type, null);
            return new ViewHolder(view);
        }

        /**
         * Selected rows get dark text, a visible marker and a white background; other rows get
         * grey text, a hidden marker and a light grey background. Both branches set all three,
         * because a recycled holder keeps the last style applied to it.
         */
        public void bindTab(ViewHolder holder, final int position) {
            final LabelBean.DataBean dataBean = labels.get(position);
            if (dataBean != null) {
                if ("1".equals(dataBean.getIsguanzhu())) {
                    holder.typeText.setTextColor(Color.parseColor("#ff333333"));
                    holder.selectView.setVisibility(View.VISIBLE);
                    holder.typeLayout.setBackgroundColor(getResources().getColor(R.color
                            .white));
                } else {
                    holder.typeText.setTextColor(Color.parseColor("#666666"));
                    holder.selectView.setVisibility(View.INVISIBLE);
                    holder.typeLayout.setBackgroundColor(Color.parseColor("#f6f6f6"));
                }


                holder.typeText.setText(labels.get(position).getCategory());

                // The listener keeps the position from bind time. Every selection change calls
                // notifyDataSetChanged, which rebinds the rows and replaces it.
                holder.typeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClick(position, dataBean);
                    }
                });
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView typeText;
            RelativeLayout typeLayout;
            View selectView;

            public ViewHolder(View itemView) {
                super(itemView);
                selectView = itemView.findViewById(R.id.v_select);
                typeText = (TextView) itemView.findViewById(R.id.tv_type);
                typeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_type);
            }
        }
    }

    /**
     * Clicks on the tab that is already selected do nothing. Otherwise the flag moves to this bean
     * and the pager scrolls to the same index, which works because tabs and pages share indices.
     * The pager's page listener then repeats the same flag update.
     */
    public void onTabClick(int position, LabelBean.DataBean bean) {
        if (!"1".equals(bean.getIsguanzhu())) {
            for (LabelBean.DataBean labelBean : labels) {
                labelBean.setIsguanzhu("0");
            }
            bean.setIsguanzhu("1");
            tabAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(position);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_right) {
            if (fromGuide) {
                // Marks the user as subscribed, which later lets the non-guide branch send follow
                // changes.
                SpUtils.putBoolean("subscribed", true);
                if (LabelHolder.selectedTeams.size() > 0) {
                    // Joins the ids with a trailing comma and then deletes the last one: ids 3 and
                    // 7 give "3,7," and then "3,7".
                    StringBuffer stringBuffer = new StringBuffer();
                    for (LabelBean.DataBean dataBean : LabelHolder.selectedTeams) {
                        stringBuffer.append(dataBean.getId());
                        stringBuffer.append(",");
                    }
                    int index = stringBuffer.lastIndexOf(",");
                    if (index != -1)
                        stringBuffer.deleteCharAt(index);
                    GuideActivity.uploadTeam(stringBuffer.toString());
                }

                // Opens the main screen by ARouter path, finishes the guide screen through the
                // activity stack, and then finishes this one. The shared lists are not cleared on
                // this path.
                ARouter.getInstance().build("/app/mainac").navigation();
                ActivityStack.getInstance().finishActivity(GuideActivity.class);
                finish();
            } else {
                // Changes are sent only for users already marked as subscribed; for anyone else
                // the lists stay as they are and the screen just closes.
                if (SpUtils.getBoolean("subscribed", false)) {
                    if(removeList.size() > 0) {
                        // A comma goes only between ids, so no trailing comma has to be removed:
                        // ids 3, 7 and 9 give "3,7,9".
                        StringBuffer unsubscribeIds = new StringBuffer();
                        for(int i=0; i<removeList.size(); i++){
                            unsubscribeIds.append(removeList.get(i).getId());
                            if(i != removeList.size() - 1){
                                unsubscribeIds.append(",");
                            }
                        }
                        MyFollowActivity.unfollow(unsubscribeIds.toString());
                    }

                    if (addList.size() > 0) {
                        StringBuffer subscribeIds = new StringBuffer();
                        for (LabelBean.DataBean dataBean : addList) {
                            subscribeIds.append(dataBean.getId());
                            subscribeIds.append(",");
                        }
                        int index = subscribeIds.lastIndexOf(",");
                        if (index != -1)
                            subscribeIds.deleteCharAt(index);
                        GuideActivity.uploadTeam(subscribeIds.toString());



                    }
                    // All three shared lists are cleared after both calls, so the next visit
                    // starts with no pending changes.
                    LabelHolder.selectedTeams.clear();
                    addList.clear();
                    removeList.clear();
                }
                // finish is posted to run 200 ms later on the main thread instead of running right
                // away.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);

            }

            // Runs after both branches, because calling finish does not end this method; a caller
            // that set "from.follow" always gets the UPDATE.FOLLOW broadcast.
            if (getIntent().getBooleanExtra("from.follow", false)) {
                Intent intent = new Intent();
                intent.setAction("UPDATE.FOLLOW");
                sendBroadcast(intent);
            }

        }
    }

    @Override
    public void onBackPressed() {

        // Sends the same broadcast as the finish button. Pending edits are discarded only for
        // subscribed users, so unsubscribed users keep them for their next visit. No follow or
        // unfollow request is sent on back.
        if (getIntent().getBooleanExtra("from.follow", false)) {
            Intent intent = new Intent();
            intent.setAction("UPDATE.FOLLOW");
            sendBroadcast(intent);
        }
        if (SpUtils.getBoolean("subscribed", false)) {
            LabelHolder.selectedTeams.clear();
            addList.clear();
            removeList.clear();
        }
        // Posts an empty String event on the default EventBus, which reaches any String
        // subscribers before the screen closes.
        EventBus.getDefault().post("");

        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so the "FollowTeam" analytics page is timed only while
        // the screen is in the foreground.
        MobclickAgent.onPageStart("FollowTeam");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FollowTeam");
    }
}
