/*
 * Shows tabs of team categories next to a vertical pager with one page of teams per tab, and lets
 * the user follow teams from it. Setup first sets the right-hand button from the guide flag.
 * loadLabels then fetches categories and splits them into tabs in labels and team groups in
 * labelGroups, in matching order, and builds one page per group. Tab taps and pager swipes both
 * leave exactly one tab with isguanzhu "1" and keep the pager on that index. The right-hand button
 * commits the choices held in LabelHolder.selectedTeams or in the static addList and removeList,
 * then leaves the screen.
 */
package com.cyralin.eastsports.schedulemodule.guide.view;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.moudlebase.ActivityStack;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.guide.LabelApi;
import com.cyralin.eastsports.schedulemodule.guide.adapter.LabelHolder;
import com.cyralin.eastsports.schedulemodule.guide.bean.LabelBean;
import com.cyralin.eastsports.schedulemodule.helper.widget.VerticalViewPager;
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

@Route(path = "/schedule/morelabel")
public class MoreLabelActivity extends BaseAppActivity implements View.OnClickListener {
    private LabelListAdapter tabAdapter;
    /**
     * Pre-built page views, one per entry of labelGroups, appended by addLabelPages and served as
     * they are by LabelPagerAdapter.
     */
    private List<View> pageViews = new ArrayList<>();
    private LabelPagerAdapter pagerAdapter;
    private VerticalViewPager verticalPager;
    private RecyclerView tabList;
    /**
     * Tab entries, where index i is the tab for page i; after a successful load the recommended
     * tab sits at index 0. An isguanzhu value of "1" marks the highlighted tab.
     */
    private List<LabelBean.DataBean> labels = new ArrayList<>();
    /**
     * Team lists per page, kept index-aligned with labels; index 0 holds what the recommended
     * categories supplied.
     */
    private List<List<LabelBean.DataBean>> labelGroups = new ArrayList<>();
    /**
     * Set from the "from.guide" extra. It switches the right-hand button between guide mode
     * (finish or jump, then open the main screen) and edit mode (commit follow changes, then
     * finish).
     */
    private boolean fromGuide = false;

    /**
     * Each view in pageViews serves as its own page key, which is why isViewFromObject compares by
     * identity.
     */
    public class LabelPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = pageViews.get(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (pageViews.get(position) != null) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }
        }
    }

    /**
     * Draws the tab list straight from labels, highlighting the entry whose isguanzhu is "1".
     */
    public class LabelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        class LabelViewHolder extends RecyclerView.ViewHolder {
            View checkMark;
            TextView titleView;
            RelativeLayout itemContainer;

            public LabelViewHolder(View itemView) {
                super(itemView);
                checkMark = itemView.findViewById(R.id.v_select);
                titleView = (TextView) itemView.findViewById(R.id.tv_type);
                itemContainer = (RelativeLayout) itemView.findViewById(R.id.rl_type);
            }
        }

        public LabelListAdapter() {

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLabelHolder(parent, viewType);
        }

        public LabelViewHolder createLabelHolder(ViewGroup parent, int position) {
            // Because the parent is null, the layout_ attributes on the item layout's root are not
            // applied against the RecyclerView.
            View itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_type, null);
            LabelViewHolder viewHolder = new LabelViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindLabel((LabelViewHolder) holder, position);
        }

        /**
         * The click listener captures position, so it reports the position this holder had when it
         * was bound.
         */
        public void bindLabel(final LabelViewHolder holder, final int position) {
            final LabelBean.DataBean label = labels.get(position);
            if (label != null) {
                // The selected tab gets dark text, a visible check mark and a white background;
                // every other tab gets grey text, a hidden mark and a light grey background.
                if ("1".equals(label.getIsguanzhu())) {
                    holder.titleView.setTextColor(Color.parseColor("#ff333333"));
                    holder.checkMark.setVisibility(View.VISIBLE);
                    holder.itemContainer.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    holder.titleView.setTextColor(Color.parseColor("#666666"));
                    holder.checkMark.setVisibility(View.INVISIBLE);
                    holder.itemContainer.setBackgroundColor(Color.parseColor("#f6f6f6"));
                }
                holder.titleView.setText(labels.get(position).getCategory());

                holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClick(position, label);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitleText(getString(R.string.follow_label));
        tabList = (RecyclerView) findViewById(R.id.rv_tab);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        rightTextView.setOnClickListener(this);
        // fromGuide is read here, so getBundleExtras must already have run; otherwise it keeps its
        // default false and the button is set up for edit mode.
        if (fromGuide) {
            // In guide mode the button reads finish when teams are already chosen and jump
            // otherwise; updateRightView applies the same rule later.
            if (LabelHolder.selectedTeams.size() > 0) {
                rightTextView.setText(getString(R.string.finish));
                rightTextView.setTextColor(Color.parseColor("#007dd4"));
            } else {
                rightTextView.setText(getString(R.string.jump));
                rightTextView.setTextColor(Color.parseColor("#fc999999"));
            }
        } else {
            rightTextView.setText(getString(R.string.finish));
            rightTextView.setTextColor(Color.parseColor("#007dd4"));
        }
        // The request starts before tabAdapter and pagerAdapter exist. Its response handler uses
        // both, so it relies on being delivered after this method has finished.
        loadLabels();
        tabList.setLayoutManager(new LinearLayoutManager(this));
        tabAdapter = new LabelListAdapter();
        tabList.setAdapter(tabAdapter);
        verticalPager = (VerticalViewPager) findViewById(R.id.viewPager);

        verticalPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages without a matching tab are ignored. Otherwise the tab becomes the only one
                // with isguanzhu "1", as in onTabClick, so swiping and tapping stay in sync.
                if (labels.size() > i) {
                    LabelBean.DataBean label = labels.get(i);
                    if (label != null) {
                        for (LabelBean.DataBean tab : labels) {
                            tab.setIsguanzhu("0");
                        }
                        label.setIsguanzhu("1");
                        tabAdapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pagerAdapter = new LabelPagerAdapter();
        verticalPager.setAdapter(pagerAdapter);
    }

    // Builds one page view per label group.
    private void addLabelPages() {
        // Pages are appended to pageViews in labelGroups order, so page i shows group i and lines
        // up with tab i.
        for (int i = 0; i < labelGroups.size(); i++) {
            LoadDataView loadDataView = new LoadDataView(this, labelGroups.get(i));
            // -1 is MATCH_PARENT for both width and height, so each page fills the pager.
            loadDataView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            pageViews.add(loadDataView);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // A missing "from.guide" key yields false, which selects edit mode.
        fromGuide = extras.getBoolean("from.guide");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_more_label;
    }

    /**
     * Bound to the looper of the thread that constructs the activity; it is used only to delay
     * finish in onClick.
     */
    Handler handler = new Handler();

    private void loadLabels() {
        // LoginHelper supplies the request parameters through a callback. onError does nothing, so
        // on that path no request is made and the tabs and pages stay empty.
        LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
            @Override
            public void onParams(Map<String, String> parms) {
                Call<ResponseBody> call = ApiClient.create(LabelApi.class).getLabels(parms);
                // Stored before enqueue so onDestroy can cancel it while in flight. Both callbacks
                // reset it to null, so a non-null value means the request is still pending.
                labelRequest = call;
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        labelRequest = null;

                        // Retrofit returns a null body for unsuccessful HTTP status codes, so such
                        // responses are ignored.
                        if (response != null && response.body() != null) {
                            try {
                                String body = new String(response.body().bytes());
                                // Expects a top-level object whose "data" array holds items, each
                                // with a "category" string and a "teams" array.
                                JSONArray array = new JSONObject(body).getJSONArray("data");

                                List<LabelBean.DataBean> basketBalls = new ArrayList<LabelBean.DataBean>();
                                LabelBean.DataBean recommendTab = null;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    String category = obj.getString("category");
                                    LabelBean.DataBean label = new LabelBean.DataBean();
                                    if (category.equals("推荐_篮球") || category.equals("推荐_足球")) {
                                        label.setIsguanzhu("1");
                                    }
                                    label.setCategory(category);
                                    // Plain "足球" and "篮球" entries are dropped together with their
                                    // teams, because continue skips the team loop as well.
                                    if (category.equals("足球") || category.equals("篮球")) {
                                        continue;
                                    }
                                    // Both recommended categories feed the one basketBalls group,
                                    // and their category entries are placed there as well. Only
                                    // "推荐_足球" also supplies the tab, renamed "推荐". Every other
                                    // category adds its own tab here and its own group after the
                                    // team loop.
                                    if ("推荐_篮球".equals(category)) {
                                        basketBalls.add(label);
                                    } else if ("推荐_足球".equals(category)) {
                                        basketBalls.add(label);
                                        label.setCategory("推荐");
                                        recommendTab = label;
                                    } else {
                                        labels.add(label);
                                    }
                                    JSONArray member = obj.getJSONArray("teams");
                                    List<LabelBean.DataBean> teams = new ArrayList<LabelBean.DataBean>();
                                    for (int j = 0; j < member.length(); j++) {
                                        JSONObject team = member.getJSONObject(j);
                                        LabelBean.DataBean label1 = new LabelBean.DataBean();
                                        label1.setName(team.getString("name"));
                                        label1.setId(team.getString("id"));
                                        label1.setIco(team.getString("ico"));
                                        label1.setIsguanzhu(team.getString("isguanzhu"));
                                        // Teams of the recommended categories go into the shared
                                        // group. Other teams go into their own category's group,
                                        // and the ones already followed (isguanzhu "1") are also
                                        // recorded in LabelHolder.selectedTeams.
                                        if ("推荐_篮球".equals(category) || "推荐_足球".equals(category)) {
                                            basketBalls.add(label1);
                                        } else {
                                            if ("1".equals(team.getString("isguanzhu"))) {
                                                LabelHolder.selectedTeams.add(label1);
                                            }
                                            teams.add(label1);
                                        }
                                    }
                                    if (!"推荐_篮球".equals(category) && !"推荐_足球".equals(category))
                                        labelGroups.add(teams);
                                }
                                // Inserting at 0 after the loop shifts every other group by one,
                                // matching the tab inserted at 0 below. For example, data [推荐_篮球,
                                // 推荐_足球, 足球, A, B] gives labels [推荐, A, B] and labelGroups
                                // [recommended, A's teams, B's teams].
                                labelGroups.add(0, basketBalls);
                                // The 推荐 tab always sits at position 0 to match page 0.
                                if (recommendTab == null) {
                                    // When no "推荐_足球" entry came back, a highlighted 推荐 tab is
                                    // created so the tab and page indexes still line up.
                                    recommendTab = new LabelBean.DataBean();
                                    recommendTab.setIsguanzhu("1");
                                    recommendTab.setCategory("推荐");
                                }
                                labels.add(0, recommendTab);
                                addLabelPages();
                                tabAdapter.notifyDataSetChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failure only clears the pending request; nothing is shown and nothing
                        // is retried.
                        labelRequest = null;
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }


    public void onTabClick(int position, LabelBean.DataBean tab) {
        // Nothing happens when the tapped tab is already highlighted. Otherwise it becomes the
        // only highlighted tab and the pager moves to the same index, which also fires
        // onPageSelected and repeats the highlighting with the same result.
        if (!"1".equals(tab.getIsguanzhu())) {
            // The loop variable shadows the labels field, but the iteration runs over the field
            // itself.
            for (LabelBean.DataBean labels : labels) {
                labels.setIsguanzhu("0");
            }
            tab.setIsguanzhu("1");
            tabAdapter.notifyDataSetChanged();
            verticalPager.setCurrentItem(position);
        }
    }

    /**
     * Public and static, so they outlive this activity and can be filled from elsewhere. This
     * class empties them after a committed edit or on back press, in both cases only while
     * "subscribed" is set.
     */
    public static List<LabelBean.DataBean> addList = new ArrayList<>();
    public static List<LabelBean.DataBean> removeList = new ArrayList<>();
    private TextView rightTextView;

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_right) {
            if (fromGuide) {
                // Storing "subscribed" here lets the edit-mode branch below and onBackPressed
                // commit or clear the shared lists on later visits.
                SpUtils.putBoolean("subscribed", true);
                if (LabelHolder.selectedTeams.size() > 0) {
                    // Ids are joined with a comma after each one, and then the last comma is
                    // deleted: ids 3 and 7 give "3,7," and then "3,7".
                    StringBuffer buffer = new StringBuffer();
                    for (LabelBean.DataBean data : LabelHolder.selectedTeams) {
                        buffer.append(data.getId());
                        buffer.append(",");
                    }
                    int index = buffer.lastIndexOf(",");
                    if (index != -1) {
                        buffer.deleteCharAt(index);
                    }
                    GuideActivity.uploadTeam(buffer.toString());
                }
                // Opens the main screen and closes GuideActivity through ActivityStack; this
                // branch does not finish this activity itself.
                ARouter.getInstance().build("/app/mainac").navigation();
                ActivityStack.getInstance().finishActivity(GuideActivity.class);
            } else {
                // Edits are committed only once "subscribed" is set; otherwise the screen just
                // closes and the lists keep their contents.
                if (SpUtils.getBoolean("subscribed", false)) {
                    if (removeList.size() > 0) {
                        StringBuffer builder = new StringBuffer();
                        // Here the comma goes between items instead, so no trimming is needed: ids
                        // 3 and 7 give "3,7".
                        for (int i = 0; i < removeList.size(); i++) {
                            builder.append(removeList.get(i).getId());
                            if (i != removeList.size() - 1) {
                                builder.append(",");
                            }
                        }
                        MyFollowActivity.unfollow(builder.toString());
                    }
                    if (addList.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (LabelBean.DataBean data : addList) {
                            buffer.append(data.getId());
                            buffer.append(",");
                        }
                        int index = buffer.lastIndexOf(",");
                        if (index != -1) {
                            buffer.deleteCharAt(index);
                        }
                        GuideActivity.uploadTeam(buffer.toString());
                    }
                    // Cleared after both calls so the next visit starts with no pending changes.
                    LabelHolder.selectedTeams.clear();
                    addList.clear();
                    removeList.clear();
                }
                // finish runs 200 ms later on the handler rather than at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();

                    }
                }, 200);
            }

            // Sent in both modes when the screen was opened with "from.follow", so a receiver of
            // "UPDATE.FOLLOW" can refresh.
            if (getIntent().getBooleanExtra("from.follow", false)) {
                Intent intent = new Intent();
                intent.setAction("UPDATE.FOLLOW");
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back discards pending edits instead of committing them. The three lists are
        // cleared while "subscribed" is set, and the broadcast and an empty-string EventBus event
        // are sent before the activity closes.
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
        // isExecuted is true once enqueue has run, so only a request that was started and not yet
        // cancelled is cancelled here.
        if (labelRequest != null && labelRequest.isExecuted() && !labelRequest.isCanceled()) {
            labelRequest.cancel();
            labelRequest = null;
        }
    }

    public void updateRightView(boolean isChecked) {
        // Edit mode always keeps the finish label, so this has an effect only in guide mode.
        if (fromGuide) {
            if (isChecked) {
                rightTextView.setText(getString(R.string.finish));
                rightTextView.setTextColor(Color.parseColor("#007dd4"));
            } else {
                rightTextView.setText(getString(R.string.jump));
                rightTextView.setTextColor(Color.parseColor("#fc999999"));
            }
        }
    }

    private Call<ResponseBody> labelRequest;

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause to time the "FollowTeam" page in analytics.
        MobclickAgent.onPageStart("FollowTeam");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FollowTeam");

    }
}
