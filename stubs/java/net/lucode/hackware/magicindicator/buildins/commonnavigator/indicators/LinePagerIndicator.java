/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served by Maven Central):
 * a line at the bottom under the selected title, lineWidth wide in MODE_EXACTLY and as wide as
 * the title otherwise; while the pager scrolls its start and end move towards the next title,
 * each through its own interpolator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] lefts = new int[0];
    private int[] rights = new int[0];
    private float lineLeft;
    private float lineRight;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /**
     * Takes any value, and anything but MODE_EXACTLY acts as MODE_MATCH_EDGE; MagicIndicator also
     * has a wrap-content mode and throws on a mode it does not know.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * Uses only the first colour; MagicIndicator blends the line's colour through the listed
     * colours as the pager moves from one position to the next.
     */
    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    @Override
    public void onPositionDataProvide(int[] lefts, int[] rights) {
        this.lefts = lefts;
        this.rights = rights;
    }

    private float start(int index) {
        return mode == MODE_EXACTLY ? (lefts[index] + rights[index] - lineWidth) / 2f : lefts[index];
    }

    private float end(int index) {
        return mode == MODE_EXACTLY ? (lefts[index] + rights[index] + lineWidth) / 2f : rights[index];
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        if (position >= lefts.length) {
            return;
        }
        int next = Math.min(position + 1, lefts.length - 1);
        lineLeft = start(position) + (start(next) - start(position)) * startInterpolator.getInterpolation(positionOffset);
        lineRight = end(position) + (end(next) - end(position)) * endInterpolator.getInterpolation(positionOffset);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(lineLeft, getHeight() - lineHeight, lineRight, getHeight(), paint);
    }
}
