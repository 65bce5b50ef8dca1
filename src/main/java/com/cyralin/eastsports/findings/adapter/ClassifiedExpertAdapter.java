/*
 * Shows a growing list of experts with avatar, name, record line, introduction, hit rate and a
 * follow button. Pages are appended with addData or dropped with clear. updateAttendState changes
 * one expert's follow flag and redraws a visible button directly. Follow state lives on each bean
 * as the string isCare: 1 means followed, and anything else shows as not followed.
 */
package com.cyralin.eastsports.findings.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyralin.eastsports.findings.bean.ClassifiedExpertDataBean;
import com.cyralin.eastsports.moudlebase.ExpertFocusHelper;
import com.findings.res.generated.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类专家列表：头像、名字、近期战绩、简介、命中率和关注按钮
 */
public class ClassifiedExpertAdapter extends RecyclerView.Adapter<ClassifiedExpertAdapter.ExpertHolder> {
    private final Context context;
    private final List<ClassifiedExpertDataBean.ClassifiedExpertBean> experts = new ArrayList<>();
    private String expertType;

    public ClassifiedExpertAdapter(Context context) {
        this.context = context;
    }

    public void setExpertType(String expertType) {
        this.expertType = expertType;
    }

    /**
     * A null page is ignored. Example: with 10 experts shown and 5 more added, rows 10 to 14 are
     * reported as inserted, and existing rows are not rebound.
     */
    public void addData(List<ClassifiedExpertDataBean.ClassifiedExpertBean> more) {
        if (more == null) {
            return;
        }
        int start = experts.size();
        experts.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void clear() {
        experts.clear();
        notifyDataSetChanged();
    }

    /**
     * Sets the expert's follow state (1 followed) and redraws its row.
     */
    public void updateAttendState(String expertId, int attendState, LinearLayoutManager layoutManager) {
        // Checks every row, so duplicate entries for the same expert are all updated. A row on
        // screen is found at i + 1 because of the header, and its button is redrawn in place;
        // otherwise the adapter is told that row i changed.
        for (int i = 0; i < experts.size(); i++) {
            ClassifiedExpertDataBean.ClassifiedExpertBean expert = experts.get(i);
            if (expert.getExpertId().equals(expertId)) {
                expert.setIsCare(String.valueOf(attendState));
                // The list's row 0 is its refresh header.
                View row = layoutManager.findViewByPosition(i + 1);
                if (row != null) {
                    FollowButtons.show((TextView) row.findViewById(R.id.txt_follow), attendState);
                } else {
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public ExpertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpertHolder(LayoutInflater.from(context).inflate(R.layout.item_classified_expert, parent, false));
    }

    @Override
    public void onBindViewHolder(ExpertHolder holder, int position) {
        final ClassifiedExpertDataBean.ClassifiedExpertBean expert = experts.get(position);
        // The default head shows while the image loads and when it fails.
        Glide.with(context).load(expert.getExpertImg()).placeholder(R.drawable.expert_head_default)
                .error(R.drawable.expert_head_default).into(holder.head);
        holder.name.setText(expert.getExpertName());
        // Example: getJin 10 and getZhong 7 fill the record string. A getLianhong of 3 appends the
        // red_streak text with 3 after two spaces; 0 or less appends nothing.
        String record = context.getString(R.string.record, expert.getJin(), expert.getZhong());
        if (expert.getLianhong() > 0) {
            record += "  " + context.getString(R.string.red_streak, expert.getLianhong());
        }
        holder.record.setText(record);
        holder.intro.setText(expert.getIntroduce());
        holder.rate.setText(expert.getRate());
        FollowButtons.show(holder.follow, followState(expert));
        // A new listener is set on every bind, so a recycled holder never keeps the previous
        // expert's click. The follow state is read again when the button is clicked.
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowButtons.click(context, expert.getExpertId(), followState(expert), null);
            }
        });
    }

    /**
     * null, or any value other than 1, counts as not followed.
     */
    private static int followState(ClassifiedExpertDataBean.ClassifiedExpertBean expert) {
        return "1".equals(expert.getIsCare()) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return experts.size();
    }

    /**
     * Looks up each child view once when the row is created, so binding does not search the row
     * again.
     */
    static class ExpertHolder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView record;
        final TextView intro;
        final TextView rate;
        final TextView follow;

        ExpertHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.img_head);
            name = (TextView) itemView.findViewById(R.id.txt_name);
            record = (TextView) itemView.findViewById(R.id.txt_record);
            intro = (TextView) itemView.findViewById(R.id.txt_intro);
            rate = (TextView) itemView.findViewById(R.id.txt_rate);
            follow = (TextView) itemView.findViewById(R.id.txt_follow);
        }
    }
}
