/*
 * Base of the live room's pages. It reads the match from the "matchInfo" argument and shows a list
 * of text rows with an empty hint. loadData gets a timestamped parameter map, adds the match id
 * and calls load(), which subclasses override with their own endpoint; the default fetches the
 * match data and lets rows() pick this page's part. Every outcome ends in show(), which replaces
 * the rows and toggles the hint. Before initViews, loadData does nothing and show() returns early.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.InterfaceUtil;
import com.cyralin.eastsports.business.live.LiveService;
import com.cyralin.eastsports.moudlebase.base.BaseFragment;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.schedule.bean.MatchDataBean;
import com.cyralin.eastsports.utils.MethodUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播间的一页：取出参数中的比赛，向服务器要这场比赛这一页的数据，一行一条显示；没有数据时显示提示
 */
public abstract class MatchPageFragment extends BaseFragment {
    protected MatchInfoBean matchInfo;
    /**
     * The adapter's backing list; show() clears and refills this one final instance, so the
     * adapter always reads the current rows.
     */
    private final List<String> rows = new ArrayList<>();
    private RecyclerView list;
    private TextView empty;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_page;
    }

    @Override
    public void initViews() {
        // Null when the argument is missing, which turns loadData into a no-op.
        matchInfo = (MatchInfoBean) getArguments().getSerializable("matchInfo");
        empty = (TextView) getView().findViewById(R.id.tv_empty);
        list = (RecyclerView) getView().findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // 12 dp in pixels: at density 2.0 that gives 24 px, truncated to an int.
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }

    @Override
    public void loadData() {
        // Without a match there is no id to send, so nothing is requested and the list stays as it
        // is.
        if (matchInfo == null) {
            return;
        }
        MethodUtil.getTimestamp(new InterfaceUtil.TimestampCallback() {
            @Override
            public void timestamp(Map<String, String> params) {
                params.put("matchid", matchInfo.getMatchid());
                load(params);
            }

            @Override
            public void failure() {
                // A failed timestamp step shows the empty hint.
                show(null);
            }
        });
    }

    /**
     * Asks the server for this page's data of the match (params name it) and hands the rows to
     * show: by default the match's data, of which rows() makes this page's rows.
     */
    protected void load(Map<String, String> params) {
        service().getMatchData(params).enqueue(matchDataCallback());
    }

    protected LiveService service() {
        return ServiceGenerator.createServicer(LiveService.class);
    }

    /** Shows the rows that rows() makes of the match's data. */
    protected <T extends MatchDataBean> Callback<T> matchDataCallback() {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A page that was left before its answer came has no view and may have no context.
                if (getView() == null) {
                    return;
                }
                // An unsuccessful status gives a null body; that and missing data both show the
                // empty hint.
                MatchDataBean body = response.body();
                // Rows are built only while the view exists, which BasketballDataFragment relies
                // on to find its strip.
                show(body == null || body.getData() == null ? null : rows(body.getData()));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                show(null);
            }
        };
    }

    /** This page's rows of the match's data. */
    protected List<String> rows(MatchDataBean.DataBean data) {
        // A page that keeps the default load should override this, since null shows the empty
        // hint.
        return null;
    }

    /** Shows these rows; null or none shows that there is nothing yet. */
    protected void show(List<String> newRows) {
        // Returns early when called before initViews.
        if (list == null) {
            return;
        }
        // Clears before adding, so a failed reload replaces the old rows with the empty hint
        // instead of keeping them.
        rows.clear();
        if (newRows != null) {
            rows.addAll(newRows);
        }
        // Notifies for the whole set because the list is replaced, not edited item by item.
        list.getAdapter().notifyDataSetChanged();
        empty.setVisibility(rows.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
