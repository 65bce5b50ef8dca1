package com.cyralin.eastsports.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 纯色圆角背景
 */
public class ShapeDrawableUtil {
    /** A filled shape of this colour with corners of this radius in dp. */
    public static GradientDrawable getShapeDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DeviceUtil.dip2px(radius));
        return drawable;
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
