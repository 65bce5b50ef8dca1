/*
 * Draws a horizontal bar split into a red left share and a blue right share, with a white divider
 * between them when both shares are non-zero. setProportion turns two counts into the share and
 * posts a redraw, onSizeChanged caches the size, and onDraw paints the three rectangles from those
 * cached values.
 */
package com.cyralin.eastsports.schedulemodule.helper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class PraiseProportionView extends View {

    public static final String RED_COLOR = "#F23C3A";
    public static final String WHITE_COLOR = "#FFFFFF";
    public static final String BLUE_COLOR = "#2D97D7";

    private Paint paint;
    private int viewWidth, viewHeight, dividerWidth;
    //主队支持占比，取值[0,1]
    private float proportion = 0.5f;

    public PraiseProportionView(Context context) {
        super(context);
        init(context);
    }

    public PraiseProportionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PraiseProportionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The divider is 2dp converted to pixels for the current screen density.
        dividerWidth = UIUtil.dip2px(context, 2.0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProportion(canvas);
    }

    private void drawProportion(Canvas canvas) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        // An exact 0 or 1 means one side takes the whole width with no divider. For example,
        // proportion 1 on a 300px view gives red from 0 to 300 and an empty blue rect from 300 to
        // 300.
        if(proportion == 0 || proportion ==1){
            paint.setColor(Color.parseColor(RED_COLOR));
            canvas.drawRect(0, 0, viewWidth * proportion, viewHeight, paint);
            paint.setColor(Color.parseColor(BLUE_COLOR));
            canvas.drawRect(viewWidth * proportion, 0, viewWidth, viewHeight, paint);
        }else {
            // The divider's width is taken out before splitting. For example, width 302, divider 2
            // and proportion 0.25 give red from 0 to 75, white from 75 to 77 and blue from 77 to
            // 302.
            int actualWidth = viewWidth - dividerWidth;
            paint.setColor(Color.parseColor(RED_COLOR));
            canvas.drawRect(0, 0, actualWidth * proportion, viewHeight, paint);
            paint.setColor(Color.parseColor(WHITE_COLOR));
            canvas.drawRect(actualWidth * proportion, 0, actualWidth * proportion + dividerWidth, viewHeight, paint);
            paint.setColor(Color.parseColor(BLUE_COLOR));
            canvas.drawRect(actualWidth * proportion + dividerWidth, 0, viewWidth, viewHeight, paint);
        }
    }

    public void setHome_proportion(float proportion) {
        invalidateView();
    }

    public void setProportion(int redCount, int blueCount) {
        // Zero for both counts draws an even split. A single zero count gives exactly 0 or 1,
        // which picks the no-divider branch. Otherwise the share is red over total, for example 3
        // red and 1 blue give 0.75.
        if (redCount == 0 && blueCount == 0) proportion = 0.5f;
        else if (redCount == 0) proportion = 0f;
        else if (blueCount == 0) proportion = 1f;
        else proportion = redCount * 1f / (redCount + blueCount);
        invalidateView();
    }

    private void invalidateView() {
        // invalidate is queued on the view's message queue, so the redraw request reaches the UI
        // thread even when a setter runs on another thread.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }
}
