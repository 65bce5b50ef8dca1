/*
 * Shows a full-screen, swipeable pager of images with a "current/total" label, and closes itself
 * when its sliding layout reports a finish gesture. The images come from the static imags list
 * rather than from the intent, so that list has to be filled before this activity is created. The
 * only intent input is the starting index, which parseIntent reads before initViews builds the
 * pager over that list. Each page change rewrites the label, and finish is overridden so closing
 * plays no transition.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.cyralin.eastsports.newsmodule.AppResources;
import com.cyralin.eastsports.newsmodule.homepage.adapter.ImagePagerAdapter;
import com.cyralin.eastsports.newsmodule.homepage.model.bean.Image;
import com.cyralin.eastsports.newsmodule.homepage.view.view.SildingFinishLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsImagDetailActivity extends FragmentActivity implements SildingFinishLayout.SildingFinishListener {
    public static final String KEY_IMAGES = "images";
    /**
     * The value under this key is read with getStringExtra and parsed, so callers must pass the
     * index as text such as "2"; an int extra reads as null and leaves the index at 0.
     */
    public static final String KEY_CURRENTITEM = "currentItem";
    private SildingFinishLayout slidingLayout;
    private ImagePagerAdapter adapter;
    /**
     * Zero-based index of the first page shown; it stays 0 when the extra is missing or
     * unparsable.
     */
    private int currentIndex;
    private ViewPager viewPager;
    private TextView imageInfoView;
    /**
     * Static and shared across instances, so whatever a caller last put here is what the next
     * launch displays.
     */
    public static List<Image> imags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        initViews();
    }


    /**
     * A non-numeric extra throws NumberFormatException, which is caught here, so the activity
     * still opens at page 0.
     */
    protected void parseIntent() {
        try {
            if (getIntent() != null
                    && !TextUtils.isEmpty(getIntent().getStringExtra(KEY_CURRENTITEM))) {
                currentIndex = Integer.parseInt(getIntent().getStringExtra(
                        KEY_CURRENTITEM));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initViews() {
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.layout.activity_newsimagdetail);
        viewPager = (ViewPager) findViewById(AppResources.id.viewpager);
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), imags);
        viewPager.setAdapter(adapter);
        // The adapter must be attached first, otherwise there are no pages for this index to
        // select.
        viewPager.setCurrentItem(currentIndex);
        slidingLayout = (SildingFinishLayout) findViewById(AppResources.id.sildingFinishLayout);
        //设置滑动结束监听
        slidingLayout.setOnSildingFinishListener(this);
        //设置接受滑动事件的控件
        slidingLayout.setTouchView(slidingLayout);

        imageInfoView = (TextView) findViewById(AppResources.id.img_info);
        // With an empty list the label keeps whatever text the layout gives it.
        if (imags != null && imags.size() > 0) {
            // The label is one-based: currentIndex 2 with 5 images shows "3/5".
            imageInfoView.setText((currentIndex + 1) + "/" + imags.size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (imags != null && imags.size() > 0) {
                    imageInfoView.setText((position + 1) + "/" + imags.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations after finish removes the exit transition, so a
        // slide-to-close ends without a second animation.
        overridePendingTransition(0, 0); // 取消动画
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
