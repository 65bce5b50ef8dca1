/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by Maven Central):
 * a row of titles sharing the width (adjust mode; turned off, each title takes its own width), with
 * the adapter's indicator (if any) drawn over them. The
 * selected page's title is told it is selected, the others that they are not.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private final LinearLayout titleContainer;
    private int selected = -1;
    /**
     * Adjust mode starts on here, so titles share the width; in MagicIndicator it starts off, and
     * titles take their own widths until setAdjustMode(true).
     */
    private boolean adjustMode = true;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Only stores the adapter, so titles are built only when onAttachToMagicIndicator runs;
     * MagicIndicator instead rebuilds the titles when an adapter is set on a navigator that is
     * already attached.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        titleContainer.removeAllViews();
        titles.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            titleContainer.addView((View) title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (indicator instanceof View) {
            removeView((View) indicator);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        selected = -1;
        onPageSelected(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            int[] lefts = new int[titles.size()];
            int[] rights = new int[titles.size()];
            for (int i = 0; i < titles.size(); i++) {
                lefts[i] = ((View) titles.get(i)).getLeft();
                rights[i] = ((View) titles.get(i)).getRight();
            }
            indicator.onPositionDataProvide(lefts, rights);
            indicator.onPageScrolled(Math.max(selected, 0), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (position == selected || position < 0 || position >= titles.size()) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected(i, titles.size());
            } else if (i == selected || selected < 0) {
                titles.get(i).onDeselected(i, titles.size());
            }
        }
        selected = position;
        if (indicator != null) {
            indicator.onPageScrolled(position, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position + 1 < titles.size()) {
            // Always passes leftToRight as true; MagicIndicator works out the scroll direction and
            // passes that on to the titles.
            titles.get(position).onLeave(position, titles.size(), positionOffset, true);
            titles.get(position + 1).onEnter(position + 1, titles.size(), positionOffset, true);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset);
        }
    }
}
