/*
 * Opens ZhiBoImagDetailActivity with three image addresses in KEY_IMAGES and KEY_CURRENTITEM set
 * to 1, then checks that the img_info counter follows the pager and that a tap on the counter
 * finishes the activity.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyralin.eastsports.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The live images: paged from the one tapped, with the page number, closed by a tap on it. */
@RunWith(RobolectricTestRunner.class)
public class ZhiBoImagDetailActivityTest {
    @Test
    public void pagesTheImagesFromTheOneTapped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiBoImagDetailActivity.class)
                .putExtra(ZhiBoImagDetailActivity.KEY_IMAGES, new ArrayList<>(Arrays.asList(
                        "http://img.portal.example/live/1.jpg", "http://img.portal.example/live/2.jpg", "http://img.portal.example/live/3.jpg")))
                .putExtra(ZhiBoImagDetailActivity.KEY_CURRENTITEM, 1);
        ZhiBoImagDetailActivity images = Robolectric.buildActivity(ZhiBoImagDetailActivity.class, intent).setup().get();
        TextView info = (TextView) images.findViewById(R.id.img_info);
        // The item index is zero-based, so index 1 of 3 shows as 2/3, that is index + 1 over the
        // size.
        assertEquals("2/3", info.getText().toString());
        ((ViewPager) images.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Moving the pager to index 2 updates the counter to 3/3, so the counter follows page
        // changes and not only the starting item.
        assertEquals("3/3", info.getText().toString());
        // The counter itself is the close control: tapping it finishes the activity.
        info.performClick();
        assertTrue(images.isFinishing());
    }
}
