/*
 * A width and height in pixels, which MatrixScaler reads directly.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.scaleimageview;

/**
 * 宽高（像素）
 */
public class ImageSize {
    final int width;
    final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
