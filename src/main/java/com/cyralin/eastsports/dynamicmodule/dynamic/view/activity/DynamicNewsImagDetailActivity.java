/*
 * A full-screen pager over a list of image strings passed in the intent, which opens at a given
 * index and shows a position/total counter. onCreate reads the extras before building views,
 * because the adapter and the counter both need them. A swipe recognised by SildingFinishLayout
 * calls onSildingFinish, which finishes the activity with no exit animation.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.cyralin.eastsports.dynamicmodule.R;
import com.cyralin.eastsports.newsmodule.homepage.adapter.ImagePagerAdapter;
import com.cyralin.eastsports.newsmodule.homepage.view.view.SildingFinishLayout;

import java.util.List;

/**
 * 动态 - 图片详情
 */
public class DynamicNewsImagDetailActivity extends FragmentActivity implements SildingFinishLayout.SildingFinishListener{

    /**
     * Intent extra keys for an int start index and a String ArrayList.
     */
    public static final String KEY_CURRENTITEM = "currentItem";
    public static final String KEY_IMAGES = "images";

    private int currentIndex;
    private List<String> images;
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    private SildingFinishLayout slidingLayout;
    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
    }

    protected void readIntentExtras() {
        // Defaults to 0 when the extra is missing; it is not clamped to the list size.
        currentIndex = getIntent().getIntExtra(KEY_CURRENTITEM, 0);
        images = getIntent().getStringArrayListExtra(KEY_IMAGES);
    }

    protected void initViews() {
        // Must run before setContentView, because the window refuses feature requests once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newsimagdetail);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        slidingLayout = (SildingFinishLayout) findViewById(R.id.sildingFinishLayout);
        slidingLayout.setOnSildingFinishListener(this);
        slidingLayout.setTouchView(slidingLayout);
        infoText = (TextView) findViewById(R.id.img_info);
        if (images != null && images.size() > 0) {
            // The int addition happens before string concatenation, so index 2 of 5 images shows
            // "3/5".
            infoText.setText(1 + currentIndex + "/" + images.size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (images != null && images.size() > 0) {
                    // Keeps the counter one-based as pages change; a null or empty list leaves it
                    // untouched.
                    infoText.setText((1 + position) + "/" + images.size());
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
        // Passing zero resources disables the exit animation for every call to finish, including
        // the one from the swipe.
        overridePendingTransition(0, 0);
    }

}
