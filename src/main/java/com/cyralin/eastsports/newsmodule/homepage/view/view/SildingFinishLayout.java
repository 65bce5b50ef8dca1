/*
 * A RelativeLayout that the user can drag vertically off the screen. setTouchView makes it the
 * touch listener of one child, and onInterceptTouchEvent also takes mostly vertical moves away
 * from its children. A move past touchSlop vertically while staying under it horizontally scrolls
 * the layout with the finger. On release the Scroller animates it either off screen, when it has
 * moved at least half its height, or back to zero; computeScroll steps that animation and calls
 * onSildingFinish at the end of an off-screen run. Touches are ignored while an animation runs.
 */
package com.cyralin.eastsports.newsmodule.homepage.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 可滑动推出的布局
 */
public class SildingFinishLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * Log tag
     */
    private String TAG = SildingFinishLayout.class.getSimpleName();

    /**
     * y方向最小滑动距离，超过此值即可认为是滑动事件的开始
     */
    private int touchSlop;

    /**
     * touch的view
     */
    private View touchView;

    /**
     * Cached from the last layout that changed size; it sets both the release threshold and the
     * off-screen distance, and is 0 before the first layout.
     */
    private int viewHeight;

    private int viewWidth;

    private int lastRawX;
    private int lastRawY;

    /**
     * Position of the last ACTION_DOWN; the drag start is judged against it, so small moves add up
     * until the slop is passed.
     */
    private int downRawX;
    private int downRawY;

    private Scroller scroller;

    /**
     * 是否正在滑动
     */
    private boolean dragging;

    /**
     * 是否正在动画执行中
     */
    private boolean animating = false;

    private SildingFinishListener slidingListener;

    /**是否允许执行finish操作*/
    private boolean finishPending;

    /**
     * Previous position seen by onInterceptTouchEvent, updated on every move, so its test uses the
     * change between two events rather than the travel since the down.
     */
    private float interceptLastX, interceptLastY;

    public SildingFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        allowSlide = true;
    }

    public SildingFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        allowSlide = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    public void setOnSildingFinishListener(SildingFinishListener slidingListener) {
        this.slidingListener = slidingListener;
    }

    /**
     * Installs this layout as the child's OnTouchListener in place of any listener it had;
     * touchView must not be null.
     */
    public void setTouchView(View touchView) {
        this.touchView = touchView;
        touchView.setOnTouchListener(this);
    }

    public View getTouchView() {
        return touchView;
    }

    /**
     * 使Layout滑到屏幕外面
     */
    private void scrollOutOfScreen() {
        int startScroll, distance;

        animating = true;//设置动画正在执行标志

        // With viewHeight 1000: scrollY 600 gives distance 400, ending at 1000, and scrollY -600
        // gives -400, ending at -1000; the duration in ms equals the distance in pixels.
        if (getScrollY() > 0) {	//向下滑动（方向向下）
            startScroll = getScrollY();
            distance = viewHeight - startScroll;
        } else {	//向上滑动（方向向上）
            startScroll = getScrollY();
            distance = -viewHeight - startScroll;
        }
        scroller.startScroll(0, startScroll, 0, distance, Math.abs(distance));

        postInvalidate();
        // Right after startScroll the scroller is not finished, so animating stays true until
        // computeScroll sees the end.
        animating = !scroller.isFinished();
    }

    /**
     * 使Layout滑到初始位置,消除多余的空白
     */
    private void scrollBackToTop() {
        int distance;

        animating = true;//设置动画正在执行标志

        // Scrolling by -scrollY returns to 0 from either side; scrollY 300 gives a 300 ms scroll
        // of -300.
        distance = getScrollY();

        scroller.startScroll(0, getScrollY(), 0, -distance, Math.abs(distance));

        postInvalidate();
        animating = !scroller.isFinished();
    }

    /**
     * touchView是否为ListView
     */
    private boolean isTouchViewAbsListView() {
        if (touchView instanceof AbsListView) {
            return true;
        }
        return false;
    }

    /**
     * touchView是否为ScrollView
     */
    private boolean isTouchViewScrollView() {
        if (touchView instanceof ScrollView) {
            return true;
        }
        return false;
    }

    /**
     * 用来判断touchView是否需要处理拖动事件
     */
    private boolean allowSlide;

    public void setAllowSlide(boolean allowSlide) {
        this.allowSlide = allowSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a drag has started, every further event is taken from the children.
        if (dragging) {
            return true;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    interceptLastX = event.getRawX();
                    interceptLastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float childXMovedBy = event.getRawX() - interceptLastX;
                    float childYMovedBy = event.getRawY() - interceptLastY;

                    interceptLastX = event.getRawX();
                    interceptLastY = event.getRawY();

                    // With touchSlop 8, one move of 12 px down and 3 px sideways is intercepted,
                    // while 12 down and 9 sideways is not; returning true sends the children
                    // ACTION_CANCEL and the rest of the gesture to this layout.
                    if (Math.abs(childYMovedBy) > touchSlop && Math.abs(childXMovedBy) < touchSlop) {

                        return true;
                    }
                    return false;
            }
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean ret = true;
        // While sliding is off or a release animation runs, false is returned so touchView handles
        // the event itself; otherwise every event is consumed.
        if (allowSlide && !animating) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // slidingListener is called directly on the down below, so
                    // setOnSildingFinishListener must come before the first touch.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();

                    downRawX = lastRawX;
                    downRawY = lastRawY;

                    //初次按下时，通知调用者Down事件执行
                    slidingListener.onTouchDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    // dy runs from the previous event to this one and is positive when the finger
                    // moves up; scrollBy(0, dy) moves the content by the same amount.
                    int dx = lastRawX - rawX;

                    int rawY = (int) event.getRawY();
                    int dy = lastRawY - rawY;

                    lastRawX = rawX;
                    lastRawY = rawY;

                    //判断滑动距离是否超过最小距离以及方向
                    if (Math.abs(downRawY - rawY) > touchSlop && Math.abs(downRawX - rawX) < touchSlop) {
                        // Once set, dragging stays true until ACTION_UP or ACTION_CANCEL, even if
                        // the finger later drifts sideways.
                        dragging = true;
                    }

                    //当滑动距离超过最小滑动距离，使layout跟随手指滑动
                    if (dragging) {
                        scrollBy(0, dy);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Clearing dragging lets onInterceptTouchEvent test new gestures again.
                    dragging = false;
                    //手指抬起时，若layout滑动距离超过屏幕高度一半时，滑出屏幕，否则滑动回初始位置
                    if (Math.abs(getScrollY()) >= viewHeight / 2) {
                        // viewHeight / 2 uses integer division, so with a height of 1001 a scroll
                        // of 500 or -500 is already enough to finish.
                        finishPending = true;
                        scrollOutOfScreen();
                    } else {
                        finishPending = false;
                        scrollBackToTop();
                    }
                    break;
                default:
                    break;
            }
        } else {
            return false;
        }

        return ret;
    }

    @Override
    public void computeScroll() {
        // computeScroll runs during drawing; postInvalidate asks for the next frame so the
        // animation keeps stepping until the scroller reaches its end.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                animating = false;
            }
            //布局完全滑动出屏幕时finish
            if (scroller.isFinished() && slidingListener != null && finishPending) {
                // Fires once, in the step where the scroller finishes, and only for an off-screen
                // run, since scrollBackToTop follows a release that sets finishPending to false.
                slidingListener.onSildingFinish();
            }
        }
    }

    public interface SildingFinishListener {
        public void onSildingFinish();

        public void onTouchDown();
    }

}
