package com.cyralin.eastsports.dynamicmodule.dynamic.scaleimageview;

/**
 * 图片的缩放方式（与 attrs 的 scalableType 顺序一致）
 */
public enum ScalableType {
    /** 原样，不缩放 */
    NONE,
    /** 拉伸铺满 */
    FIT_XY,
    /** 等比缩放到完整显示，居中 */
    FIT_CENTER,
    /** 等比缩放到铺满，居中裁切 */
    CENTER_CROP,
    /** 大于视图时等比缩小，居中 */
    CENTER_INSIDE
}
