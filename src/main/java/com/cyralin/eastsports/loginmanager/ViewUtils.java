/*
 * Builds background drawables in code.
 */
package com.cyralin.eastsports.loginmanager;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 代码生成的背景
 */
public class ViewUtils {
    /** 纯色圆角矩形，圆角单位dp */
    public static GradientDrawable createRoundDrawable(int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is given in dp and scaled by screen density; for example, 4dp at density 3
        // gives a 12px corner.
        drawable.setCornerRadius(radiusDp * DeviceInfo.getContext().getResources().getDisplayMetrics().density);
        return drawable;
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
