/*
 * Builds the Matrix that draws an image of one size inside a view of another for a given
 * ScalableType. getMatrix picks the scale factors, and scaled turns them into a scale followed by
 * a translation that either keeps the top-left corner or centres the scaled image.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.scaleimageview;

import android.graphics.Matrix;

/**
 * 按缩放方式算出把图片放进视图的矩阵，以枢纽点对齐
 */
public class MatrixScaler {
    private final ImageSize view;
    private final ImageSize image;

    public MatrixScaler(ImageSize view, ImageSize image) {
        this.view = view;
        this.image = image;
    }

    /**
     * Example with a 100x200 view and a 50x50 image: scaleX is 2 and scaleY is 4. FIT_CENTER uses
     * 2, CENTER_CROP uses 4, and CENTER_INSIDE uses 1 because it never enlarges.
     */
    public Matrix getMatrix(ScalableType type) {
        float scaleX = (float) view.width / image.width;
        float scaleY = (float) view.height / image.height;
        switch (type) {
            case NONE:
                return scaled(1, 1, PivotPoint.LEFT_TOP);
            case FIT_XY:
                return scaled(scaleX, scaleY, PivotPoint.LEFT_TOP);
            case FIT_CENTER:
                return scaled(Math.min(scaleX, scaleY), Math.min(scaleX, scaleY), PivotPoint.CENTER);
            case CENTER_CROP:
                return scaled(Math.max(scaleX, scaleY), Math.max(scaleX, scaleY), PivotPoint.CENTER);
            case CENTER_INSIDE:
                float inside = Math.min(1, Math.min(scaleX, scaleY));
                return scaled(inside, inside, PivotPoint.CENTER);
            default:
                return null;
        }
    }

    /** 缩放后把图片按枢纽点与视图对齐 */
    private Matrix scaled(float sx, float sy, PivotPoint pivot) {
        // Leftover space after scaling, negative when the image overflows; centring shifts by half
        // of it. CENTER_CROP in the example gives extraX -100, so dx is -50.
        float extraX = view.width - image.width * sx;
        float extraY = view.height - image.height * sy;
        float dx = pivot == PivotPoint.LEFT_TOP ? 0 : extraX / 2;
        float dy = pivot == PivotPoint.LEFT_TOP ? 0 : extraY / 2;
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        // postTranslate runs after the scale, so dx and dy are in view pixels.
        matrix.postTranslate(dx, dy);
        return matrix;
    }
}
