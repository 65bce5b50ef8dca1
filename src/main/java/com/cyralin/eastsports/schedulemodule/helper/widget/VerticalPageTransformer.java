/*
 * Turns ViewPager's horizontal swipe into a vertical one. Pages more than one page away are
 * hidden. Nearby pages have their horizontal offset cancelled and are shifted vertically in
 * proportion to position.
 */
package com.cyralin.eastsports.schedulemodule.helper.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * VerticalViewPager的翻页效果：抵消横向位移，改为纵向移动
 */
class VerticalPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0);
        } else {
            page.setAlpha(1);
            // Example: at position 0.5 on a 1080 by 1920 page, translationX is -540, which undoes
            // the sideways offset, and translationY is 960, half a page down.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
