/*
 * Builds a score table across game periods: a header column with a label and the two team logos,
 * then one column per period plus a final total column, each column holding a label, a home cell
 * and a visit cell. setData clears both containers before rebuilding them, while calling addHeader
 * or addScores on their own only appends. Column widths are set later in runnables posted to this
 * view, once layout has produced real sizes.
 */
package com.cyralin.eastsports.schedulemodule.helper.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.commen.util.ImageLoader;
import com.cyralin.eastsports.moudlebase.bean.MatchInfoBean;
import com.cyralin.eastsports.schedulemodule.R;
import com.cyralin.eastsports.schedulemodule.schedule.bean.PeriodScoreBean;

import java.util.List;

public class SaiKuangHorizontalContentScrollList extends HorizontalContentScrollList {

    /**
     * Measured width of the header column. It is read again inside each posted runnable because
     * the value taken during addHeader comes from an earlier measure pass and can be 0 before the
     * first layout.
     */
    private int headerWidth;

    public SaiKuangHorizontalContentScrollList(Context context) {
        super(context);
    }

    public SaiKuangHorizontalContentScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaiKuangHorizontalContentScrollList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Context context, PeriodScoreBean periodScoreBean, MatchInfoBean matchInfo) {
        // Clearing first makes repeated setData calls replace the table instead of adding more
        // columns.
        headerLayout.removeAllViews();
        contentLayout.removeAllViews();

        addHeader(context, matchInfo);
        addScores(context, periodScoreBean);
    }

    public void addHeader(Context context, MatchInfoBean matchInfo) {
        // The header cells are added in the order label, home logo, visit logo, so they line up
        // with each score column's label, home score and visit score.
        View v = LayoutInflater.from(context).inflate(R.layout.item_text_saikuang_header, headerLayout, false);
        TextView txt_value = (TextView) v.findViewById(R.id.txt_value);
        txt_value.setText(R.string.match_periodScore_team);
        headerLayout.addView(v);

        v = LayoutInflater.from(context).inflate(R.layout.item_team_icon, headerLayout, false);
        ImageView imageView = (ImageView) v.findViewById(R.id.teamIcon);
        headerLayout.addView(v);

        v = LayoutInflater.from(context).inflate(R.layout.item_team_icon, headerLayout, false);
        ImageView visitImageView = (ImageView) v.findViewById(R.id.teamIcon);
        headerLayout.addView(v);

        // A logo is loaded only when its name is non-empty; otherwise the icon keeps whatever its
        // layout shows by default.
        if (matchInfo != null) {
            String home_logoname = matchInfo.getHome_logoname();
            if (!TextUtils.isEmpty(home_logoname)) {
                ImageLoader.loadLogo(context, imageView, home_logoname);
            }
            String visit_logoname = matchInfo.getVisit_logoname();
            if (!TextUtils.isEmpty(visit_logoname)) {
                ImageLoader.loadLogo(context, visitImageView, visit_logoname);
            }
        }

        headerWidth = headerLayout.getMeasuredWidth();
    }

    public void addScores(Context context, PeriodScoreBean periodScoreBean) {
        if (periodScoreBean != null) {
            List team1_scores = periodScoreBean.getTeam1_scores();
            List team2_scores = periodScoreBean.getTeam2_scores();

            // The column count is the longer score list's size plus one for the total column. For
            // example, a 4-item home list with a null visit list gives 5 columns, empty lists give
            // only the total column, and two null lists give 0, which falls through to the
            // placeholder table.
            int count = 0;
            if (team1_scores != null) {
                count = team1_scores.size() + 1;
            }
            if (team2_scores != null && team2_scores.size() + 1 > count) {
                count = team2_scores.size() + 1;
            }

            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View v_row = LayoutInflater.from(context).inflate(R.layout.item_horizontal_content, this, false);
                    final LinearLayout layout_content = (LinearLayout) v_row.findViewById(R.id.layout_content);
                    // The last column is the total and shows getHome_score and getVisit_score
                    // instead of a list entry.
                    if (i == count - 1) {
                        View v = LayoutInflater.from(context).inflate(R.layout.item_text_header_center, this, false);
                        TextView textView = (TextView) v.findViewById(R.id.txt_value);
                        textView.setText(R.string.match_periodScore_total);
                        layout_content.addView(v);

                        v = LayoutInflater.from(context).inflate(R.layout.item_text, this, false);
                        textView = (TextView) v.findViewById(R.id.txt_value);
                        textView.setText("" + periodScoreBean.getHome_score());
                        layout_content.addView(v);

                        v = LayoutInflater.from(context).inflate(R.layout.item_text, this, false);
                        textView = (TextView) v.findViewById(R.id.txt_value);
                        textView.setText("" + periodScoreBean.getVisit_score());
                        layout_content.addView(v);
                    } else {
                        View v = LayoutInflater.from(context).inflate(R.layout.item_text_header_center, this, false);
                        TextView textView = (TextView) v.findViewById(R.id.txt_value);
                        // Period columns are labelled with a 1-based index, so i = 0 is shown as
                        // period 1.
                        textView.setText("第" + (i + 1) + "节");
                        layout_content.addView(v);

                        v = LayoutInflater.from(context).inflate(R.layout.item_text, this, false);
                        textView = (TextView) v.findViewById(R.id.txt_value);
                        // When one team's list is shorter, that cell is left with the layout's
                        // default text.
                        if (team1_scores != null && team1_scores.size() > i) {
                            textView.setText("" + team1_scores.get(i));
                        }
                        layout_content.addView(v);

                        v = LayoutInflater.from(context).inflate(R.layout.item_text, this, false);
                        textView = (TextView) v.findViewById(R.id.txt_value);
                        if (team2_scores != null && team2_scores.size() > i) {
                            textView.setText("" + team2_scores.get(i));
                        }
                        layout_content.addView(v);
                    }

                    // At most five columns share the width left after the header. For example, a
                    // 1080px wide view with a 180px header and 9 columns gives 900 / 5 = 180px per
                    // column, and a column whose content measures wider keeps its own width.
                    final int items_in_onceScreen = Math.min(count, 5);
                    // Posting defers the sizing until after the pending layout, when getLeft,
                    // getRight and the measured widths hold real values; run directly here they
                    // would still be stale.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            headerWidth = headerLayout.getMeasuredWidth();
                            int final_width = (SaiKuangHorizontalContentScrollList.this.getRight() - SaiKuangHorizontalContentScrollList.this.getLeft() - headerWidth) / items_in_onceScreen;
                            if (layout_content.getMeasuredWidth() > final_width) {
                                final_width = layout_content.getMeasuredWidth();
                            }
                            // The existing params are replaced with a fixed width and a
                            // wrap-content height.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(final_width, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layout_content.setLayoutParams(params);
                        }
                    });
                    contentLayout.addView(v_row);
                }
            } else {
                addPlaceholderScores();
            }
        } else {
            addPlaceholderScores();
        }
    }

    /**
     * Fallback used when there is no score data or no column to show: five columns (four periods
     * and the total), all filled with dashes. It uses the context field stored by the base class
     * instead of a parameter.
     */
    private void addPlaceholderScores() {
        int count = 5;
        for (int i = 0; i < count; i++) {
            final View v_row = LayoutInflater.from(context).inflate(R.layout.item_horizontal_content, this, false);
            final LinearLayout layout_content = (LinearLayout) v_row.findViewById(R.id.layout_content);

            if (i == count - 1) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_text_header_center, this, false);
                TextView textView = (TextView) v.findViewById(R.id.txt_value);
                textView.setText(R.string.match_periodScore_total);
                layout_content.addView(v);

                v = LayoutInflater.from(context).inflate(R.layout.item_text, this, false);
                textView = (TextView) v.findViewById(R.id.txt_value);
                textView.setText("-");
                layout_content.addView(v);

                v = LayoutInflater.from(context).inflate(R.layout.item_text, this, false);
                textView = (TextView) v.findViewById(R.id.txt_value);
                textView.setText("-");
                layout_content.addView(v);
            } else {
                View v = LayoutInflater.from(context).inflate(R.layout.item_text_header_center, this, false);
                TextView textView = (TextView) v.findViewById(R.id.txt_value);
                textView.setText("第" + (i + 1) + "节");
                layout_content.addView(v);

                v = LayoutInflater.from(context).inflate(R.layout.item_text, this, false);
                textView = (TextView) v.findViewById(R.id.txt_value);
                textView.setText("-");
                layout_content.addView(v);

                v = LayoutInflater.from(context).inflate(R.layout.item_text, this, false);
                textView = (TextView) v.findViewById(R.id.txt_value);
                textView.setText("-");
                layout_content.addView(v);
            }
            // count is fixed at 5 here, so the posted runnable always divides the free width by 5.
            final int finalCount = count;
            post(new Runnable() {
                @Override
                public void run() {
                    headerWidth = headerLayout.getMeasuredWidth();
                    int items_in_onceScreen = Math.min(finalCount, 5);
                    int final_width = (SaiKuangHorizontalContentScrollList.this.getRight() - SaiKuangHorizontalContentScrollList.this.getLeft() - headerWidth) / items_in_onceScreen;
                    if (layout_content.getMeasuredWidth() > final_width) {
                        final_width = layout_content.getMeasuredWidth();
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(final_width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout_content.setLayoutParams(params);
                }
            });
            contentLayout.addView(v_row);
        }
    }
}
