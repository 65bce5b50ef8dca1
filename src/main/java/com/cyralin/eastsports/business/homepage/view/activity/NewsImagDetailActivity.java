/*
 * Shows article images in a full-screen, title-less pager that opens at the index passed in the
 * intent. An "n/total" caption follows the current page, and the screen closes without an exit
 * animation when the sliding layout reports a swipe-to-finish. The image list is not in the
 * intent; it is read from the static imags field, which the caller fills before starting this
 * screen.
 */
package com.cyralin.eastsports.business.homepage.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.business.homepage.adpater.ImageDetailAdapter;
import com.cyralin.eastsports.business.homepage.model.bean.Image;
import com.cyralin.eastsports.business.homepage.view.view.SildingFinishLayout;

import java.util.List;

public class NewsImagDetailActivity extends FragmentActivity implements SildingFinishLayout.OnSildingFinishListener {

    public static final String KEY_IMAGES = "images";
    public static final String KEY_CURRENTITEM = "currentItem";
    /**
     * Static list shared with the article page, which assigns it before launching this screen;
     * when it is null or empty the caption is left unset.
     */
    public static List<Image> imags;
    private ViewPager viewPager;
    private int currentItem;
    private ImageDetailAdapter imageDetailAdapter;
    private SildingFinishLayout sildingFinishLayout;
    private TextView img_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initContentView();
    }

    protected void initData() {
        // The start index arrives as a String extra and is parsed here; this must run before
        // initContentView, which uses it to position the pager and the caption.
        currentItem = Integer.parseInt(getIntent().getStringExtra(KEY_CURRENTITEM));
    }

    protected void initContentView() {
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newsimagdetail);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imageDetailAdapter = new ImageDetailAdapter(getSupportFragmentManager(), imags);
        viewPager.setAdapter(imageDetailAdapter);
        viewPager.setCurrentItem(currentItem);

        sildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
        sildingFinishLayout.setOnSildingFinishListener(this);
        //设置可以滑动关闭的控件
        sildingFinishLayout.setTouchView(sildingFinishLayout);

        img_info = (TextView) findViewById(R.id.img_info);



        if (imags != null && imags.size() > 0) {
            // The caption is one-based: a start index of 0 with 5 images shows "1/5", and
            // selecting position 2 later shows "3/5".
            img_info.setText((currentItem + 1) + "/" + imags.size());
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (imags != null && imags.size() > 0) {
                    img_info.setText((position + 1) + "/" + imags.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    @Override
    public void onSildingFinish() {

        finish();

    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the swipe-out gesture is
        // not followed by a second animation.
        overridePendingTransition(0, 0);
    }


}
