/*
 * Counts an integer from one value to another on this text view. The two setters store the delay
 * and length for later runs and return the view so calls chain; each countAnimation call builds a
 * new animator from them.
 */
package com.cyralin.eastsports.login.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字滚动显示：从起始值数到结束值
 */
public class CountAnimationTextView extends TextView {
    private long startDelay;
    private long duration;

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountAnimationTextView setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public CountAnimationTextView setAnimationDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void countAnimation(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated Integer as text. With neither setter called, both
                // values are 0, so the count starts at once and shows the end value.
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
