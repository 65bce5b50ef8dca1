/*
 * Feeds a four-column grid that mixes section titles, expert cells, a follow card and scheme rows;
 * each bean's recomType serves as its view type. Pages arrive through setData, which can merge new
 * experts into the existing expert block. Follow state is kept in a map by expert id rather than
 * on the beans, so updateAttend, the follow buttons and cells bound later all read the same value.
 * Titles, the card and scheme rows open either the expert list or the scheme list.
 */
package com.cyralin.eastsports.findings.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.findings.bean.RecomAttendBean;
import com.cyralin.eastsports.findings.bean.RecomBean;
import com.cyralin.eastsports.findings.bean.RecomCaseDataBean;
import com.cyralin.eastsports.findings.bean.RecomExpertDataBean;
import com.cyralin.eastsports.findings.bean.RecomTitle;
import com.cyralin.eastsports.findings.ui.activity.ExpertActivity;
import com.cyralin.eastsports.findings.ui.activity.LotteryCaseListActivity;
import com.cyralin.eastsports.moudlebase.ExpertFocusHelper;
import com.findings.res.generated.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐页列表，按recomType分行：0 标题，1 推荐专家（四个一行），2 关注推荐卡片，3 方案。
 * 专家标题的"更多"和卡片的"全部专家"打开专家列表；方案标题的"更多"打开全部方案，
 * 卡片的"免费方案"打开免费方案，点一条方案打开同类型的方案
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_EXPERT = 1;
    private static final int TYPE_ATTEND = 2;
    private static final int TYPE_CASE = 3;
    /**
     * Expert cells take one span and everything else takes all four, so experts sit four to a row.
     */
    private static final int SPAN_COUNT = 4;

    private final Context context;
    private final List<RecomBean> items = new ArrayList<>();
    /** Follow state by expert id (1 followed), kept for experts that arrive later too. */
    private final Map<String, Integer> attendStates = new HashMap<>();

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds a loaded page. When it holds experts (hasRecom) and the list has an expert block
     * already, its experts join the end of that block and its expert title is dropped; the rest
     * goes to the end of the list.
     */
    public void setData(List<RecomBean> beans, boolean hasRecom) {
        // One past the last expert, or 0 when there is none. With no expert block, or when
        // hasRecom is false, the page is appended as it is, titles included.
        int expertEnd = lastIndexOf(TYPE_EXPERT) + 1;
        if (hasRecom && expertEnd > 0) {
            List<RecomBean> experts = new ArrayList<>();
            List<RecomBean> rest = new ArrayList<>();
            for (RecomBean bean : beans) {
                if (bean.getRecomType() == TYPE_EXPERT) {
                    experts.add(bean);
                } else if (bean.getRecomType() != TYPE_TITLE || !experts.isEmpty() || !rest.isEmpty()) {
                    rest.add(bean);
                }
            }
            items.addAll(expertEnd, experts);
            items.addAll(rest);
        } else {
            items.addAll(beans);
        }
        // The whole list is redrawn because rows can be inserted in the middle.
        notifyDataSetChanged();
    }

    /**
     * Records the expert's follow state and redraws its cells; attendBean, when
     * given, is the follow card, which goes after the expert block.
     */
    public void updateAttend(String expertId, String teamId, int attendState, RecomAttendBean attendBean,
                             GridLayoutManager layoutManager) {
        // Stored first so that any redraw, including the full one for a new card, shows the new
        // state.
        attendStates.put(expertId, attendState);
        if (attendBean != null) {
            // The card goes right after the last expert, or at the top when there are no experts.
            // Each call with a card adds another one.
            items.add(lastIndexOf(TYPE_EXPERT) + 1, attendBean);
            notifyDataSetChanged();
            return;
        }
        // The list's rows start with its refresh header, so the items are looked through instead;
        // a change to a row out of view costs nothing.
        for (int i = 0; i < items.size(); i++) {
            RecomBean bean = items.get(i);
            if (bean instanceof RecomExpertDataBean.RecomExpertBean
                    && expertId.equals(((RecomExpertDataBean.RecomExpertBean) bean).getExpertId())) {
                // Every matching cell is redrawn and reads its state from attendStates.
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Scans from the end and returns -1 when no item has that type.
     */
    private int lastIndexOf(int recomType) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getRecomType() == recomType) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The RecyclerView must already have a GridLayoutManager when this adapter is attached,
        // because the span lookup is installed through a cast to it.
        super.onAttachedToRecyclerView(recyclerView);
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_EXPERT ? 1 : SPAN_COUNT;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each bean's recomType picks both its layout and how it is bound.
        return items.get(position).getRecomType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Scheme rows reuse CaseHolder. 0 and 1 pick the title and expert layouts, and any other
        // type gets the follow-card layout.
        if (viewType == TYPE_CASE) {
            return new CaseHolder(parent);
        }
        int layout = viewType == TYPE_TITLE ? R.layout.item_recom_title
                : viewType == TYPE_EXPERT ? R.layout.item_recom_expert : R.layout.item_recom_attend;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecomBean bean = items.get(position);
        View view = holder.itemView;
        switch (bean.getRecomType()) {
            case TYPE_TITLE:
                ((TextView) view.findViewById(R.id.txt_title)).setText(((RecomTitle) bean).getTitle());
                // A title counts as the experts' title when the next item is an expert. Its more
                // link then opens the expert list; otherwise it opens the scheme list with an
                // empty type and the title as heading.
                boolean expertTitle = position + 1 < items.size() && items.get(position + 1).getRecomType() == TYPE_EXPERT;
                view.findViewById(R.id.txt_more).setOnClickListener(expertTitle ? openExperts()
                        : openCases("", ((RecomTitle) bean).getTitle()));
                break;
            case TYPE_EXPERT:
                bindExpert(view, (RecomExpertDataBean.RecomExpertBean) bean);
                break;
            case TYPE_ATTEND:
                view.findViewById(R.id.txt_all_experts).setOnClickListener(openExperts());
                view.findViewById(R.id.txt_free_cases).setOnClickListener(
                        openCases("free", context.getString(R.string.free_cases)));
                break;
            default:
                // Any type other than 0 to 2 is bound as a scheme row; its plantype is both the
                // label shown and the type its click opens.
                RecomCaseDataBean.RecomCaseBean caseBean = (RecomCaseDataBean.RecomCaseBean) bean;
                ((CaseHolder) holder).bind(caseBean, caseBean.getPlantype());
                ((CaseHolder) holder).setOnClickListener(openCases(caseBean.getPlantype(), caseBean.getPlantype()));
                break;
        }
    }

    private void bindExpert(View view, final RecomExpertDataBean.RecomExpertBean expert) {
        Glide.with(context).load(expert.getExpertImg()).placeholder(R.drawable.expert_head_default)
                .error(R.drawable.expert_head_default).into((ImageView) view.findViewById(R.id.img_head));
        ((TextView) view.findViewById(R.id.txt_name)).setText(expert.getExpertName());
        ((TextView) view.findViewById(R.id.txt_rate)).setText(context.getString(R.string.hit_rate, expert.getRate()));
        TextView follow = (TextView) view.findViewById(R.id.txt_follow);
        // State comes from attendStates, defaulting to 0, not from the bean.
        FollowButtons.show(follow, attendState(expert.getExpertId()));
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read at click time, so a change recorded after binding is used.
                FollowButtons.click(context, expert.getExpertId(), attendState(expert.getExpertId()),
                        new ExpertFocusHelper.FollowListener() {
                            @Override
                            public void onFollowResult(int status) {
                                // The result is stored, and the cell is found again by indexOf
                                // because its position may have moved since binding; a cell no
                                // longer in the list is skipped.
                                attendStates.put(expert.getExpertId(), status);
                                int position = items.indexOf(expert);
                                if (position >= 0) {
                                    notifyItemChanged(position);
                                }
                            }
                        });
            }
        });
    }

    private int attendState(String expertId) {
        Integer state = attendStates.get(expertId);
        // Experts without a recorded state count as not followed.
        return state == null ? 0 : state;
    }

    private View.OnClickListener openExperts() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpertActivity.start(context);
            }
        };
    }

    /**
     * caseType and title travel as extras to LotteryCaseListActivity: an empty type for a section,
     * free for the card's free-schemes link, or a scheme's plantype.
     */
    private View.OnClickListener openCases(final String caseType, final String title) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LotteryCaseListActivity.class);
                intent.putExtra(LotteryCaseListActivity.LOTTERY_CASE_TYPE, caseType);
                intent.putExtra(LotteryCaseListActivity.LOTTERY_CASE_TITLE, title);
                context.startActivity(intent);
            }
        };
    }
}
