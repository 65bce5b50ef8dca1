/*
 * Lists nine anchor points that form a three-by-three grid of horizontal and vertical positions.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.scaleimageview;

/**
 * 定义图片的缩放枢纽点
 */
public enum PivotPoint {
    LEFT_TOP,
    LEFT_CENTER,
    LEFT_BOTTOM,
    CENTER_TOP,
    CENTER,
    CENTER_BOTTOM,
    RIGHT_TOP,
    RIGHT_CENTER,
    RIGHT_BOTTOM,
}
