/*
 * Turns one news item's tag strings into a list of tappable chips. The constructor parses showtags
 * into chip names and pairs showtagsid entries with them by index; removeSameWithTag can then drop
 * the chip matching the current topic before the list is attached. Tapping a chip opens
 * RelatedNewsActivity with isVideo set to true and that chip's type code and name. The
 * isVideoDetail flag picks one of two colour schemes for every chip.
 */
package com.cyralin.eastsports.business.homepage.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.moudlebase.bean.NewsBean;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoLabelAdapter extends RecyclerView.Adapter<VideoLabelAdapter.ViewHolder> {
    private NewsBean.DataBean news;
    private Context context;
    private List<TagBean> tagList = new ArrayList<>();
    private boolean isVideoDetail;

    /**
     * initData runs before context is set, which is fine because parsing never uses the context.
     */
    public VideoLabelAdapter(Context context, NewsBean.DataBean news, boolean isVideoDetail) {
        this.news = news;
        initData();
        this.context = context;
        this.isVideoDetail = isVideoDetail;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_video_label, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TagBean tagBean = tagList.get(position);
        if (tagBean != null) {
            holder.tv.setText(tagBean.getTagName());
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRelatedNews(tagBean);
                }
            });
        }
    }

    /**
     * Does nothing when the adapter was built without a news item, even though the item itself is
     * not put in the intent.
     */
    private void toRelatedNews(TagBean tagBean) {
        if (news != null && tagBean != null) {
            Intent intent = new Intent(context, RelatedNewsActivity.class);
            intent.putExtra("isVideo", true);
            intent.putExtra("typeCode", tagBean.getTypeCode());
            intent.putExtra("topicName", tagBean.getTagName());
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_label);
            // The colour scheme is fixed when a holder is created, so changing isVideoDetail later
            // would not restyle existing holders.
            if (isVideoDetail) {
                tv.setTextColor(Color.parseColor("#2a6086"));
                tv.setBackgroundResource(R.drawable.ellipse_low_blue_littleradius);
            } else {
                tv.setTextColor(Color.parseColor("#007dd4"));
                tv.setBackgroundResource(R.drawable.ellipse_blue_littleradius);
            }
        }
    }


    /**
     * One chip: a display name taken from showtags and a type code taken from showtagsid at the
     * same index.
     */
    private class TagBean implements Serializable {
        private String tagName;
        private String typeCode;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }
    }


    /**
     * Example: showtags "a_Football,b_NBA,c" gives chips "Football" and "NBA", skipping "c"
     * because it has no underscore; showtagsid "101,102,103" then sets Football to 101 and NBA to
     * 102, and 103 is dropped.
     */
    private void initData() {
        if (news != null) {

            String tag = news.getShowtags();
            // A showtags value with no comma produces no chips at all, even if it holds one
            // well-formed tag.
            if (!TextUtils.isEmpty(tag) && tag.contains(",")) {
                String[] tags = tag.split(",");
                tagList.clear();
                for (int i = 0; i < tags.length; i++) {
                    TagBean tagBean = new TagBean();
                    if (tags[i].contains("_")) {
                        String tag_d[] = tags[i].split("_");
                        // Only the text after the first underscore, up to the next one, becomes
                        // the name: "x_y_z" gives "y"; "x_" splits to one part and is skipped.
                        if (tag_d.length > 1) {
                            tagBean.setTagName(tag_d[1]);
                            tagList.add(tagBean);
                        }

                    }
                }
            }


            String tagsid = news.getShowtagsid();
            if (!TextUtils.isEmpty(tagsid)) {
                String[] tagids = tagsid.split(",");
                for (int i = 0; i < tagids.length; i++) {
                    // Ids past the number of kept chips are ignored; chips past the number of ids
                    // keep a null type code.
                    if (i < tagList.size()) {
                        TagBean tagBean = tagList.get(i);
                        tagBean.setTypeCode(tagids[i]);
                    }
                }
            }

        }

    }


    /**
     * Removes every chip whose name equals topicName ignoring case; an empty or null topicName
     * removes nothing.
     */
    public void removeSameWithTag(String topicName) {
        if (tagList != null) {

            // The index advances only when nothing was removed, so the element that shifts into
            // slot i after a removal is checked too and adjacent matches all go.
            for (int i = 0; i < tagList.size(); ) {
                TagBean tagBean = tagList.get(i);
                if (tagBean != null) {
                    if (!TextUtils.isEmpty(topicName)) {
                        if (topicName.equalsIgnoreCase(tagBean.getTagName())) {
                            tagList.remove(i);

                            continue;
                        }
                    }

                }

                i++;
            }
        }
    }

}
