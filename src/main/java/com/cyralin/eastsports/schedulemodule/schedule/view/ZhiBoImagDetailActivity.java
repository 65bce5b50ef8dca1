/*
 * Full-screen pager of image URLs: readIntent takes the URL list and start index from the intent,
 * then initViews builds the ViewPager with a 1-based "n/total" counter that follows page changes.
 * A slide gesture or a tap on the counter closes the activity. readIntent must run first because
 * initViews hands images to the adapter.
 */
package com.cyralin.eastsports.schedulemodule.schedule.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyralin.eastsports.newsmodule.homepage.view.view.SildingFinishLayout;
import com.cyralin.eastsports.schedulemodule.ResourceIds;
import com.cyralin.eastsports.newsmodule.homepage.adapter.ImagePagerAdapter;

import java.util.List;

/**
 * Class描述     图片显示页
 */

public class ZhiBoImagDetailActivity extends FragmentActivity implements View.OnClickListener, SildingFinishLayout.SildingFinishListener {
    public static final String KEY_CURRENTITEM = "currentItem";
    public static final String KEY_IMAGES = "images";
    private ImagePagerAdapter pagerAdapter;

    private ViewPager viewPager;
    private int currentItem;
    private List<String> images;
    /**
     * 图片数量显示
     */
    private TextView imageInfo;

    /**
     * 侧滑退出层
     */
    private SildingFinishLayout slidingLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent();
        initViews();
    }


    protected void readIntent() {
        currentItem = getIntent().getIntExtra(KEY_CURRENTITEM, 0);
        // Unchecked cast of the serialized extra; a missing extra leaves images null and the
        // counter text unset.
        images = (List<String>) getIntent().getSerializableExtra(KEY_IMAGES);
    }

    /**
     * 初始化Views
     */
    protected void initViews() {
        // Must come before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ResourceIds.LayoutRes.activity_newsimagdetail);

        viewPager = (ViewPager) findViewById(ResourceIds.IdRes.viewpager);
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentItem);
        //滑动退出
        slidingLayout = (SildingFinishLayout) findViewById(ResourceIds.IdRes.sildingFinishLayout);

        slidingLayout.setOnSildingFinishListener(this);

        // The sliding layout itself receives the slide gesture that ends the activity.
        slidingLayout.setTouchView(slidingLayout);
        imageInfo = (TextView) findViewById(ResourceIds.IdRes.img_info);

        if (images != null && images.size() > 0) {
            // Integer addition runs before string concatenation: currentItem 2 with 5 images shows
            // "3/5".
            imageInfo.setText(currentItem + 1 + "/" + images.size());
        }
        //显示滚动到第几个了
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (images != null && images.size() > 0) {
                    // Same 1-based numbering as the initial text, refreshed for each newly
                    // selected page.
                    imageInfo.setText(position + 1 + "/" + images.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        imageInfo.setOnClickListener(ZhiBoImagDetailActivity.this);
    }


    @Override
    public void onSildingFinish() {
        finish();
    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.IdRes.img_info) {
            finish();
        }
    }
}
