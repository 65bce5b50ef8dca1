/*
 * An image view that places its drawable through an image matrix chosen by a ScalableType. The
 * type comes from the scalableType XML attribute or from setScalableType. Each layout pass
 * rebuilds the matrix with MatrixScaler from the padded view size and the drawable's intrinsic
 * size, so a type set in code takes effect at the next layout.
 */
package com.cyralin.eastsports.dynamicmodule.dynamic.scaleimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyralin.eastsports.dynamicmodule.R;

/**
 * 可缩放的图片视图
 */
public class ScalableImageView extends AppCompatImageView {

    /**
     * Stays NONE when neither the XML attribute nor setScalableType supplies a type.
     */
    protected ScalableType scalableType = ScalableType.NONE;

    //===========================构造函数=========================

    public ScalableImageView(Context context) {
        this(context, null);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.scaleStyle, 0, 0);
            if (typedArray != null) {
                int ordinal = typedArray.getInt(R.styleable.scaleStyle_scalableType, ScalableType.NONE.ordinal());
                typedArray.recycle();
                // The attribute value must be a valid ordinal; a value outside
                // ScalableType.values() throws ArrayIndexOutOfBoundsException.
                scalableType = ScalableType.values()[ordinal];
                // setImageMatrix only affects drawing under MATRIX; when the view is built without
                // attrs, the scale type is left unchanged.
                setScaleType(ImageView.ScaleType.MATRIX);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageMatrix();
    }

    //================================是自己的方法（函数）==================================

    /**
     * 修改其缩放类型
     */
    public void setScalableType(ScalableType scalableType) {
        setScaleType(ImageView.ScaleType.MATRIX);
        this.scalableType = scalableType;
    }

    /**
     * 修改其缩放矩阵，主要是修改其大小
     */
    private void updateImageMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1, so they are skipped and keep the
            // current matrix.
            if (width > 0 && height > 0) {
                // The content area excludes padding; for example, a 300x200 view with 10 px
                // padding on each side gives 280x180.
                int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                if (viewWidth > 0 && viewHeight > 0) {
                    ImageSize viewSize = new ImageSize(viewWidth, viewHeight);
                    ImageSize drawableSize = new ImageSize(width, height);
                    Matrix matrix = new MatrixScaler(viewSize, drawableSize).getMatrix(scalableType);
                    // When MatrixScaler returns null, the previous matrix stays in place.
                    if (matrix != null) {
                        setImageMatrix(matrix);
                    }
                }
            }
        }
    }
}
