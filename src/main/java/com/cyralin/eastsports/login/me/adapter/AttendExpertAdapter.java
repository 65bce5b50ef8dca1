/*
 * Lists followed experts page by page and lets the user toggle each expert's follow state from its
 * row. Pages are appended to one list. Follow states live in a separate map keyed by expert id, so
 * they survive rebinding and paging. A click hands the shown state to ExpertFocusHelper; the
 * status it reports back is stored and the list is redrawn.
 */
package com.cyralin.eastsports.login.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.commen.util.ImageLoader;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.bean.MyAttendExpertDataBean;
import com.cyralin.eastsports.moudlebase.ExpertFocusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我关注的专家：每页追加在后；点"已关注"取消关注，再点重新关注
 */
public class AttendExpertAdapter extends RecyclerView.Adapter<AttendExpertAdapter.ExpertHolder> {
    private final Context context;
    private final List<MyAttendExpertDataBean.MyAttendExpertBean> experts = new ArrayList<>();
    /** 专家编号 → 关注状态（1 已关注）；未记录的都已关注 */
    private final Map<String, Integer> states = new HashMap<>();

    public AttendExpertAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so each later page extends the list. A null page is ignored
     * and causes no redraw.
     */
    public void setData(List<MyAttendExpertDataBean.MyAttendExpertBean> page) {
        if (page != null) {
            experts.addAll(page);
            notifyDataSetChanged();
        }
    }

    @Override
    public ExpertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpertHolder(LayoutInflater.from(context).inflate(AppResources.layout.item_attend_expert, parent, false));
    }

    @Override
    public void onBindViewHolder(final ExpertHolder holder, int position) {
        final MyAttendExpertDataBean.MyAttendExpertBean expert = experts.get(position);
        ImageLoader.loadImageWithPlaceholder(context, holder.head, expert.getExpertImg(), AppResources.drawable.bg_user_default);
        holder.name.setText(expert.getExpertName());
        holder.intro.setText(expert.getIntroduce());
        // An expert with no entry shows as followed. Example: a new expert binds with 1 and the
        // followed label. If the helper then reports 0, the map stores 0 and the rebind shows the
        // follow label.
        final Integer state = states.containsKey(expert.getExpertId()) ? states.get(expert.getExpertId()) : 1;
        // Any state other than 1, such as 0, shows the follow label.
        holder.follow.setText(state == 1 ? AppResources.string.followed : AppResources.string.follow);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state captured at bind time. After each result the whole list
                // rebinds, so the next click sees the updated state.
                ExpertFocusHelper.focusExpert(context, expert.getExpertId(), state, new ExpertFocusHelper.FollowListener() {
                    @Override
                    public void onFollowResult(int status) {
                        states.put(expert.getExpertId(), status);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return experts.size();
    }

    static class ExpertHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView intro;
        final TextView follow;

        ExpertHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(AppResources.id.iv_head);
            name = (TextView) itemView.findViewById(AppResources.id.tv_name);
            intro = (TextView) itemView.findViewById(AppResources.id.tv_intro);
            follow = (TextView) itemView.findViewById(AppResources.id.tv_follow);
        }
    }
}
