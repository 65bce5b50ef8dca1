/*
 * A ProgressBar whose state restore cannot crash the host: any Exception from the superclass
 * restore is caught and its stack trace printed, leaving the bar in whatever state it already
 * held.
 */
package com.cyralin.eastsports.moudlebase.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * @Description: 恢复状态时忽略异常的ProgressBar
 */
public class FixProgressBar extends ProgressBar{

    public FixProgressBar(Context context) {
        super(context);
    }

    public FixProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
