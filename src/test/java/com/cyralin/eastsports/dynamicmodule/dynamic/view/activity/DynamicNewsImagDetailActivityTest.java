/*
 * Opens the team news gallery with three image addresses and the second image current, then checks
 * that the counter reads position over count as the pager moves. A slide down by 60% of the
 * layout's height is fed as down, move and up events straight into the layout's onTouch. The clock
 * is then advanced, and the activity is expected to be finishing.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyralin.eastsports.dynamicmodule.R;
import com.cyralin.eastsports.newsmodule.homepage.view.view.SildingFinishLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The team news gallery: swipe through the images, slide down to close. */
@RunWith(RobolectricTestRunner.class)
public class DynamicNewsImagDetailActivityTest {
    @Test
    public void swipeThroughTheImagesThenSlideToClose() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicNewsImagDetailActivity.class);
        intent.putStringArrayListExtra(DynamicNewsImagDetailActivity.KEY_IMAGES, new ArrayList<>(Arrays.asList(
                "http://img.portal.example/news/1.png", "http://img.portal.example/news/2.png", "http://img.portal.example/news/3.png")));
        // The index is zero-based: 1 selects the second image, shown as 2/3.
        intent.putExtra(DynamicNewsImagDetailActivity.KEY_CURRENTITEM, 1);
        DynamicNewsImagDetailActivity activity = Robolectric.buildActivity(DynamicNewsImagDetailActivity.class, intent).setup().get();
        TextView info = (TextView) activity.findViewById(R.id.img_info);
        assertEquals("2/3", info.getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The counter follows setCurrentItem at once, without any wait.
        assertEquals("3/3", info.getText().toString());

        SildingFinishLayout layout = (SildingFinishLayout) activity.findViewById(R.id.sildingFinishLayout);
        // Height of the laid-out layout; the move goes 60% of it down, for example 480 pixels for
        // a height of 800.
        int height = layout.getHeight();
        long now = SystemClock.uptimeMillis();
        layout.onTouch(layout, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.onTouch(layout, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100 + height * 0.6f, 0));
        layout.onTouch(layout, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100 + height * 0.6f, 0));
        // Advances the main looper by two seconds, so the scroll started on release can run its
        // course.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // computeScroll is called by hand, since nothing draws here; finishing is checked only
        // after this call.
        layout.computeScroll();
        assertTrue(activity.isFinishing());
    }
}
