/*
 * Shows lottery matches of one type, fetched from a presenter in four-day windows and merged into
 * the list shared with LotteryDetailAdapter. loadData fetches the window starting now, onLoadMore
 * moves forward from nextStartTime at most five more times, and onRefresh moves backward from
 * baseTime. showData uses the refreshing flag to prepend or append results. It keeps
 * dateByPosition, the positions where each date header starts, in step for DateHeaderDecoration.
 * loadData must run before either listener callback, since it creates the presenter.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastsports.loginmanager.TimeManager;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;
import com.cyralin.eastsports.moudlebase.loadcallback.NoDataCallback;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.helper.DateHeaderDecoration;
import com.cyralin.eastsports.schedulemodule.schedule.adapter.LotteryDetailAdapter;
import com.cyralin.eastsports.schedulemodule.schedule.bean.JingcaiBean;
import com.cyralin.eastsports.schedulemodule.schedule.mvp.LotteryDetailContract;
import com.cyralin.eastsports.schedulemodule.schedule.mvp.LotteryDetailPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryDetailFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        LotteryDetailContract.View {
    public static final String LOTTERY_TYPE = "lottery_type";
    /**
     * Status code the adapter shows as ended; used to find the first unfinished match.
     */
    private static final String FINISHED_STATUS = "3";
    @BindView(R.id.rv)
    XRecyclerView rv;

    private LotteryDetailContract.Presenter presenter;
    private String lotteryType;
    private List<JingcaiBean.DataBean.EventsBean> events = new ArrayList<>();
    private LotteryDetailAdapter adapter;
    /**
     * Start of the earliest window loaded so far; each refresh moves it back four days.
     */
    private long baseTime;
    private long startTime, endTime;
    private DateHeaderDecoration divider;
    /**
     * Tells showData whether a response belongs to a refresh; this holds only if each response
     * answers the latest request.
     */
    private boolean refreshing;
    /**
     * Keys are event index plus one: a first date group of 3 events sits at key 1 and the next
     * group at key 4.
     */
    private Map<Integer, String> dateByPosition = new HashMap<>();
    private long nextStartTime;
    /**
     * Counts forward requests after the first one; at 5 loading more is switched off.
     */
    private int loadMoreCount = 0;
    /**
     * Stays -1 until the first scroll to an unfinished match, which then never repeats.
     */
    private int scrollToPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lottery_detail;
    }

    @Override
    public void initArguments() {
        super.initArguments();
        if (getArguments() != null) {
            lotteryType = getArguments().getString(LOTTERY_TYPE);
        }
    }

    @Override
    public void initView() {
        rv.setLoadingMoreProgressStyle(-1);
        rv.setLoadingListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        divider = new DateHeaderDecoration(getActivity(),
                getResources().getColor(R.color.background_common), 1, 1);
        // 30 dp converted to pixels for the current screen density.
        divider.setHeaderHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
        adapter = new LotteryDetailAdapter(getActivity(), events);
        rv.setAdapter(adapter);
    }

    // Each request covers a window of four days (345600000 ms)
    @Override
    public void loadData() {
        presenter = new LotteryDetailPresenter();
        presenter.attachView(this);
        // With current time T the first window runs from T to T+4 days, and the next forward
        // window starts at T+4 days.
        baseTime = TimeManager.getCurrentTime();
        startTime = baseTime;
        endTime = startTime + 345600000;
        nextStartTime = endTime;
        presenter.loadLotteryData(startTime, endTime, lotteryType);
    }

    @Override
    public void onRefresh() {
        // The first refresh asks for T-4d to T and sets baseTime to T-4d, so a second asks for
        // T-8d to T-4d.
        endTime = baseTime;
        startTime = endTime - 345600000;
        baseTime = startTime;
        refreshing = true;
        presenter.loadLotteryData(startTime, endTime, lotteryType);
        // Nothing in this class enables pull refresh again.
        rv.setPullRefreshEnabled(false);
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        // The window moves before the cap check, so the sixth call still shifts the times but
        // sends no request.
        startTime = nextStartTime;
        endTime = startTime + 345600000;
        nextStartTime = endTime;
        // Calls at counts 0 to 4 send five requests, reaching T+24 days in total.
        if (loadMoreCount == 5) {
            rv.setLoadingMoreEnabled(false);
        } else {
            presenter.loadLotteryData(startTime, endTime, lotteryType);
            loadMoreCount++;
        }
    }

    @Override
    public void showData(JingcaiBean jingcaiBean) {
        // The indicator is stopped before any branch, including the early return below.
        rv.refreshComplete();
        loadService.showSuccess();
        if (jingcaiBean == null) {
            if (events.size() == 0) {
                loadService.showCallback(NoDataCallback.class);
            }
        } else {
            List<JingcaiBean.DataBean> data = jingcaiBean.getData();
            if (data == null || data.size() == 0) {
                // An empty forward window triggers the next one at once, skipping days with no
                // matches up to the five-request cap; an empty refresh falls through instead.
                if (!refreshing && loadMoreCount < 5) {
                    onLoadMore();

                    return;
                } else {
                    if (events.size() == 0) {
                        loadService.showCallback(NoDataCallback.class);
                    }
                }
            }

            int count = 0;
            Map<Integer, String> tempMap = new HashMap<>();
            Map<Integer, String> tempMap1 = new HashMap<>();
            List<JingcaiBean.DataBean.EventsBean> refreshEvents = new ArrayList<>();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (refreshing) {
                        // Refresh keys are relative to the new block, since it goes before the
                        // existing events.
                        tempMap1.put(count + 1, data.get(i).getDate());
                    } else {
                        // events.size() is read before this group is added, so the key points at
                        // the group's first row.
                        dateByPosition.put(events.size() + 1, data.get(i).getDate());
                    }
                    // Shadows the field; this.events is the shared list.
                    List<JingcaiBean.DataBean.EventsBean> events = data.get(i).getEvents();
                    count += events.size();
                    if (refreshing) {
                        refreshEvents.addAll(events);
                    } else {
                        this.events.addAll(events);
                    }
                }
            }
            if (refreshing) {
                // Shift the existing date headers behind the newly prepended events
                this.events.addAll(0, refreshEvents);
                // Example: headers {1:A, 4:B} and a refresh of 2 events under date C give {3:A,
                // 6:B}, then {1:C} is added.
                for (Map.Entry<Integer, String> entry : dateByPosition.entrySet()) {
                    tempMap.put(entry.getKey() + count, entry.getValue());
                }
                // New keys are at most count and shifted keys are above count, so nothing is
                // overwritten.
                tempMap.putAll(tempMap1);
                dateByPosition.clear();
                dateByPosition.putAll(tempMap);
            }
            divider.setDates(dateByPosition);
            adapter.notifyDataSetChanged();
            if (scrollToPosition == -1) {
                // Only the first forward response can scroll; refreshes and later pages keep the
                // position.
                if (!refreshing && loadMoreCount == 0) {
                    // Scroll to just before the first match that has not finished
                    for (int i = 0; i < this.events.size(); i++) {
                        String status = this.events.get(i).getStatus();
                        if (!FINISHED_STATUS.equals(status)) {
                            // Statuses 3, 3, 1 give position 1, and an unfinished first event
                            // gives -1, clamped to 0. If every event is finished, nothing scrolls
                            // and later pages do not retry.
                            scrollToPosition = i - 1;
                            if (scrollToPosition < 0) {
                                scrollToPosition = 0;
                            }
                            ((LinearLayoutManager)rv.getLayoutManager()).scrollToPositionWithOffset(scrollToPosition, 0);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Left empty; showData ends the indicators itself.
     */
    @Override
    public void hideLoading() {

    }
}
