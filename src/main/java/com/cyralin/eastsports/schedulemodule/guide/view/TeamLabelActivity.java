/*
 * Shows a list of team categories next to a vertical pager with one page of teams per category.
 * The data arrives through a chain of asynchronous requests: loadSubscribedTeams fills the static
 * subscribedList, then calls syncTeamChecksum. That method compares the server's checksum with the
 * stored one and either reuses the loaded pages, rebuilds them from TeamCache, or calls
 * fetchLabels for fresh data. parseLabels fills labelList and groupedTeams in step and rebuilds
 * the pages, so tab index, group index and page index all match. The selected tab is marked by an
 * isguanzhu value of "1" on its label bean; tab clicks and page swipes both clear every flag
 * before setting one.
 */
package com.cyralin.eastsports.schedulemodule.guide.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.LabelApi;
import com.cyralin.eastsports.schedulemodule.guide.TeamCache;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelHolder;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.helper.widget.VerticalViewPager;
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

/**
 * ARouter registers this activity under this path, so other modules can open it by path rather
 * than by class.
 */
@Route(path = "/sports/teamlabel")
public class TeamLabelActivity extends BaseAppActivity implements View.OnClickListener {
    private TextView rightView2;
    private RecyclerView tabRecyclerView;
    private TeamLabelAdapter labelAdapter;
    private TeamPagerAdapter pagerAdapter;
    /**
     * Pager pages, where entry i shows groupedTeams entry i; addTeamPages rebuilds this list
     * whenever labels are parsed.
     */
    private List<View> teamViews = new ArrayList<>();
    private VerticalViewPager viewPager;
    /**
     * One bean per category, which carries only the category and the isguanzhu flag; "1" marks the
     * highlighted tab.
     */
    private List<LabelBean.DataBean> labelList = new ArrayList<>();
    /**
     * Teams for each category, in the same order as labelList; a category with no teams still gets
     * an empty inner list, so the indexes stay aligned.
     */
    private List<List<LabelBean.DataBean>> groupedTeams = new ArrayList<>();
    private static final String TEAM_CHECK_KEY = "team_check";
    /**
     * The server checksum waiting to be saved; it is written to preferences only once fetchLabels
     * has parsed a response, and then reset to null.
     */
    private String pendingTeamCheck;
    private boolean fromGuide = false;
    /**
     * Public and static, so its contents outlive this activity; each successful
     * loadSubscribedTeams response clears it and refills it from the response's data array.
     */
    public static List<LabelBean.DataBean> subscribedList = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(R.string.txt_addSubcribe_title));
        tabRecyclerView = (RecyclerView) findViewById(R.id.rv_tab);
        rightView2 = (TextView) findViewById(R.id.tv_right);
        rightView2.setOnClickListener(this);
        // The request chain is started before the adapters below are created, but Retrofit's
        // enqueue delivers responses later, so labelAdapter and pagerAdapter already exist when
        // parseLabels runs.
        loadSubscribedTeams();
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        labelAdapter = new TeamLabelAdapter();
        tabRecyclerView.setAdapter(labelAdapter);
        viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The page index can exceed labelList while the pages and labels are being
                // rebuilt, so the index is checked before get.
                if (labelList.size() > i) {
                    LabelBean.DataBean dataBean = labelList.get(i);
                    if (dataBean != null) {
                        // Every flag is cleared before the selected one is set, so a swipe leaves
                        // exactly one highlighted tab. Example: swiping to page 2 of 3 gives the
                        // flags "0","0","1".
                        for (LabelBean.DataBean bean : labelList) {
                            bean.setIsguanzhu("0");
                        }
                        dataBean.setIsguanzhu("1");
                        labelAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        pagerAdapter = new TeamPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The result is set up front, so the caller receives RESULT_OK whether the user leaves
        // with back or with the right-hand text button.
        setResult(RESULT_OK);
    }

    /**
     * This adds one TeamDataView per category group, so the page index equals the label index.
     * teamViews is cleared first, then the new views are added to it.
     */
    private void addTeamPages() {
        teamViews.clear();
        for (int i = 0; i < groupedTeams.size(); i++) {
            TeamDataView teamDataView = new TeamDataView(this, groupedTeams.get(i));
            teamDataView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            teamViews.add(teamDataView);
            // This runs once per added view, which keeps getCount, read from teamViews.size(), in
            // step with the views added so far.
            pagerAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // getBoolean returns false when "from.guide" is missing, so the default only changes when
        // the caller passes the extra.
        fromGuide = extras.getBoolean("from.guide");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_more_label;
    }

    private void fetchLabels() {
        // LoginHelper supplies the request parameters through this callback; onError is empty, so
        // a failure to build them shows nothing.
        RequestHelper.ParamsCallback mParamsCallback = new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                ApiClient.create(LabelApi.class)
                        .getTeamLabels(params)
                        .enqueue(new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response == null) return;
                                    if (response.body() == null) return;
                                    // The body is read once into bytes; new String(bytes) decodes
                                    // them with the platform default charset.
                                    byte[] bytes = response.body().bytes();
                                    String s = new String(bytes);
                                    // The raw text is cached before it is parsed, and
                                    // syncTeamChecksum later rebuilds the pages from this cache
                                    // when the checksum is unchanged.
                                    TeamCache.save(s);
                                    JSONObject jsonObject = new JSONObject(s);
                                    parseLabels(jsonObject);
                                    // This is reached only if parseLabels threw no JSONException.
                                    // After a bad body the old checksum is kept, so the next sync
                                    // still sees a mismatch and fetches again.
                                    if (pendingTeamCheck != null) {
                                        SpUtils.putString(TEAM_CHECK_KEY, pendingTeamCheck);
                                        pendingTeamCheck = null;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(R.string.network_error);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(R.string.network_error);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtil.show(R.string.network_error);
                            }
                        });
            }
            @Override
            public void onError() {}

        };
        LoginHelper.requestParams(mParamsCallback);
    }

    /**
     * Expects {"data":[{"category":..,"teams":[{"name","id","ico"}]}]}. Example: two categories, A
     * with 3 teams and B with 1, give labelList [A("1"), B], groupedTeams [[3 beans],[1 bean]] and
     * two pages. A missing key throws JSONException out of this method after the lists have
     * already been cleared.
     */
    void parseLabels(JSONObject jsonObject) throws JSONException {
        JSONArray data = jsonObject.getJSONArray("data");
        groupedTeams.clear();
        labelList.clear();
        for (int i = 0; i < data.length(); i++) {
            JSONObject jsonObject12 = data.getJSONObject(i);
            String category = jsonObject12.getString("category");
            LabelBean.DataBean dataBean = new LabelBean.DataBean();
            dataBean.setCategory(category);
            // Only the first category is flagged, so a fresh parse highlights the first tab.
            if (i == 0) {
                dataBean.setIsguanzhu("1");
            }
            labelList.add(dataBean);
            JSONArray teams = jsonObject12.getJSONArray("teams");
            List<LabelBean.DataBean> teamList = new ArrayList<>();
            for (int i1 = 0; i1 < teams.length(); i1++) {
                JSONObject jsonObject1 = teams.getJSONObject(i1);
                LabelBean.DataBean dataBean1 = new LabelBean.DataBean();
                dataBean1.setName(jsonObject1.getString("name"));
                dataBean1.setId(jsonObject1.getString("id"));
                dataBean1.setIco(jsonObject1.getString("ico"));
                teamList.add(dataBean1);
            }
            groupedTeams.add(teamList);
        }
        // The pages are rebuilt before the tab list is redrawn, so teamViews already holds a view
        // for each tab that can be clicked.
        addTeamPages();
        labelAdapter.notifyDataSetChanged();
    }

    /**
     * A click on the tab that is already selected does nothing. Otherwise the flag moves, the
     * pager scrolls, and the page at that index is refreshed. setCurrentItem also fires
     * onPageSelected, which sets the same flags a second time.
     */
    public void onTabClick(int position, LabelBean.DataBean dataBean) {
        if (!"1".equals(dataBean.getIsguanzhu())) {
            for (LabelBean.DataBean bean : labelList) {
                bean.setIsguanzhu("0");
            }
            dataBean.setIsguanzhu("1");
            labelAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(position);
            ((TeamDataView) teamViews.get(position)).refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // finish() skips onBackPressed, so leaving this way sends no UPDATE.TEAM broadcast and
        // leaves the static selection lists as they are.
        if (v.getId() == R.id.tv_right) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first broadcasts the action "UPDATE.TEAM", then empties the static selection lists
        // held by LabelHolder and MoreLabelActivity, and only then leaves.
        Intent intent = new Intent();
        intent.setAction("UPDATE.TEAM");
        sendBroadcast(intent);
        LabelHolder.selectedTeams.clear();
        MoreLabelActivity.addList.clear();
        MoreLabelActivity.removeList.clear();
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

    /**
     * Pages come straight from teamViews, and each view is its own key, so isViewFromObject is a
     * reference comparison.
     */
    public class TeamPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = teamViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return teamViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view to remove is looked up by position in the current teamViews list, not taken
            // from the object argument.
            if (teamViews.get(position) != null) {
                ((ViewPager) container).removeView(teamViews.get(position));
            }
        }
    }

    public void updateRightView(boolean hasChanges) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "FollowTeam" opens a Umeng page session here, and onPause closes it with the same name.
        MobclickAgent.onPageStart("FollowTeam");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FollowTeam");
    }

    /**
     * Renders labelList as the category column; the bean flags alone decide the style, so any flag
     * change needs notifyDataSetChanged.
     */
    public class TeamLabelAdapter extends RecyclerView.Adapter<TeamLabelAdapter.LabelViewHolder> {

        @Override
        public void onBindViewHolder(LabelViewHolder holder, int position) {
            bindItem(holder, position);
        }

        @Override
        public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public LabelViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_type, null);
            LabelViewHolder holder = new LabelViewHolder(view);
            return holder;
        }

        class LabelViewHolder extends RecyclerView.ViewHolder {
            View selectIndicator;
            TextView typeText;
            RelativeLayout itemContainer;

            public LabelViewHolder(View itemView) {
                super(itemView);
                selectIndicator = itemView.findViewById(R.id.v_select);
                typeText = (TextView) itemView.findViewById(R.id.tv_type);
                itemContainer = (RelativeLayout) itemView.findViewById(R.id.rl_type);
            }
        }

        /**
         * A selected row gets dark text, a visible indicator and a white background. Other rows
         * get grey text, an invisible indicator that still takes its space, and a light grey
         * background.
         */
        public void bindItem(LabelViewHolder holder, final int position) {
            final LabelBean.DataBean dataBean = labelList.get(position);
            if (dataBean != null) {
                if ("1".equals(dataBean.getIsguanzhu())) {
                    holder.typeText.setTextColor(Color.parseColor("#ff333333"));
                    holder.selectIndicator.setVisibility(View.VISIBLE);
                    holder.itemContainer.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    holder.typeText.setTextColor(Color.parseColor("#666666"));
                    holder.selectIndicator.setVisibility(View.INVISIBLE);
                    holder.itemContainer.setBackgroundColor(Color.parseColor("#f6f6f6"));
                }
                holder.typeText.setText(labelList.get(position).getCategory());
                // The listener keeps the position and bean from bind time; both stay valid because
                // every change to the data calls notifyDataSetChanged.
                holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClick(position, dataBean);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return labelList.size();
        }
    }

    /**
     * The request code that onActivityResult checks in order to reload subscriptions.
     */
    public static final int REFRESH_SUBSCRIBED_TEAM = 0;

    /**
     * Asks the server for the current team-data checksum to decide whether the cached labels can
     * be reused or must be fetched again.
     */
    private void syncTeamChecksum() {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                ApiClient.create(LabelApi.class)
                        .getTeamCheck(params)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (response == null || response.body() == null) {
                                    return;
                                }
                                try {
                                    String s = new String(response.body().bytes());
                                    JSONObject jsonObject = new JSONObject(s);
                                    String data = jsonObject.getString("data");
                                    // 如果未发生改变，则优先使用本地缓存
                                    if (!TextUtils.isEmpty(SpUtils.getString(TEAM_CHECK_KEY, ""))
                                            && SpUtils.getString(TEAM_CHECK_KEY, "").equals(data)) {
                                        // Matching checksum: pages already loaded are only
                                        // refreshed on the current item; otherwise the cached JSON
                                        // is parsed. Example: stored "x" equals server "x",
                                        // groupedTeams is empty and the cache is empty, so nothing
                                        // is loaded and no fetch is made.
                                        if (groupedTeams.size() > 0) {
                                            ((TeamDataView) teamViews.get(viewPager.getCurrentItem())).refresh();
                                        } else {
                                            String jsonString = TeamCache.load();
                                            if (!TextUtils.isEmpty(jsonString)) {
                                                JSONObject json = new JSONObject(jsonString);
                                                parseLabels(json);
                                            }
                                        }
                                    } else {
                                        // A missing or changed checksum triggers a full label
                                        // fetch, and the new checksum is stored only after that
                                        // fetch has been parsed.
                                        pendingTeamCheck = data;
                                        fetchLabels();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(R.string.network_error);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.show(R.string.network_error);
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                ToastUtil.show(R.string.network_error);
                            }
                        });
            }

            @Override
            public void onError() {}
        });
    }

    /**
     * Loads the user's subscribed teams into subscribedList and, only on success, moves on to the
     * checksum sync. If this request fails, the label pages are never loaded.
     */
    private void loadSubscribedTeams() {
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> params) {
                ApiClient.create(LabelApi.class)
                        .getSubscribedTeams(params)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response == null) return;
                                    if (response.body() == null) return;
                                    byte[] bytes = response.body().bytes();
                                    String s = new String(bytes);
                                    JSONObject jsonObject = new JSONObject(s);
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    // The list is cleared only after the data array has been read,
                                    // so a body without "data" keeps the previous entries. An
                                    // error inside the loop leaves the list partly filled.
                                    subscribedList.clear();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject jsonObject12 = data.getJSONObject(i);
                                        LabelBean.DataBean dataBean1 = new LabelBean.DataBean();
                                        dataBean1.setName(jsonObject12.getString("name"));
                                        dataBean1.setId(jsonObject12.getString("id"));
                                        dataBean1.setIco(jsonObject12.getString("ico"));
                                        subscribedList.add(dataBean1);
                                    }
                                    // Chaining the sync here means the label pages load only after
                                    // the subscribed list has been refreshed.
                                    syncTeamChecksum();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                            }
                        });
            }

            @Override
            public void onError() {
                // Failing to build parameters shows a toast only when the network is down;
                // otherwise nothing is shown.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtil.show(R.string.network_error);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request code 0 reloads subscriptions, which also runs the
        // checksum sync and may refetch the labels.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REFRESH_SUBSCRIBED_TEAM:
                    loadSubscribedTeams();
                    break;
                default:
                    break;
            }
        }
    }

}
