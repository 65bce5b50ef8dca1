/*
 * A vertical LinearLayout holding a text view and a toggle label; it cuts long text to
 * maxCollapsedLines and animates between that height and the full text height. setContentText
 * marks the view for measuring, and the next onMeasure counts the lines with no limit, shows the
 * toggle only when the text has more lines than the limit, and records the full and collapsed
 * heights. onClick flips the state, and animateHeight steps the layout height with a ValueAnimator
 * while keeping the text's max height in step, then tells the listener. For lists,
 * setTextWithStates reads, and onClick writes, the state for each position in a SparseBooleanArray
 * supplied by the caller.
 */
package com.cyralin.eastsports.newsmodule.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.newsmodule.R;

public class WhiteExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int DEFAULT_MAX_LINES = 5;

    private static final int DEFAULT_ANIM_DURATION = 300;

    private static final float DEFAULT_TEXT_SIZE = 13f;

    private static final float DEFAULT_LINE_SPACING = 1.0f;

    private static final int GRAVITY_START = 0;
    private static final int GRAVITY_CENTER = 1;
    private static final int GRAVITY_END = 2;

    public TextView contentView;
    protected TextView toggleView;

    /**
     * Set by setContentText and cleared by the next onMeasure while not GONE, so lines are counted
     * once for each new text.
     */
    private boolean needsMeasure;

    /**
     * collapsedHeight is the whole layout measured with the line limit; fullHeight is the text's
     * own height at all lines, padding included, not the layout's.
     */
    private int collapsedHeight;
    private int fullHeight;

    private int maxCollapsedLines;

    /**
     * Layout height minus text height, the room taken by the toggle and padding; heightRunnable
     * records it after layout, and the animation subtracts it to get the text's max height.
     */
    private int heightOffset;

    private int gravity;

    private String collapseText;
    private String expandText;

    private int animDuration;

    private float textSize;

    private int textColor;

    private float lineSpacing;

    private int expandCollapseColor;

    /**
     * True from a toggle click until the animation ends; onInterceptTouchEvent returns it, so
     * children get no touches mid-animation.
     */
    private boolean animating;

    /**
     * True while the text is cut to maxCollapsedLines: onMeasure limits the lines when it is true,
     * and the toggle then shows expandText.
     */
    private boolean expanded = true;

    private OnExpandStateChangeListener expandListener;

    private ValueAnimator animator;

    /**
     * Supplied by the caller and keyed by position; a missing key reads as true, which means cut.
     */
    private SparseBooleanArray collapsedStates;

    private int position;

    /**
     * 默认高度值修正
     */
    private Runnable heightRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted from onMeasure so it runs after layout, when both getHeight values reflect
            // the cut measurement.
            heightOffset = getHeight() - contentView.getHeight();
        }
    };

    /**
     * parseAttributes sets VERTICAL itself; HORIZONTAL throws IllegalArgumentException, since the
     * height math expects the toggle below the text.
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * 监听点击展开、收起按钮
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Clicks do nothing when the text fits, because onMeasure then leaves the toggle GONE.
        if (toggleView.getVisibility() != VISIBLE) {
            return;
        }

        expanded = !expanded;

        toggleView.setText(expanded ? expandText : collapseText);

        if (collapsedStates != null) {
            collapsedStates.put(position, expanded);
        }

        animating = true;

        // Opening with layout 200, text 150 and fullHeight 400 targets 200 + 400 - 150 = 450, the
        // current layout grown by the hidden text; cutting goes back to collapsedHeight.
        if (expanded) {
            animateHeight(this, getHeight(), collapsedHeight);
        } else {
            animateHeight(this, getHeight(), getHeight() + fullHeight - contentView.getHeight());
        }
    }

    private void animateHeight(final View view, int from, int to) {

        // A running animation is cancelled first so two animators never write the height at the
        // same time.
        if (animator != null) {
            animator.cancel();
        }

        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(animDuration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                // The text's max height trails the layout height by heightOffset, so lines appear
                // or vanish as the layout grows or shrinks; value 300 with offset 50 caps the text
                // at 250 px.
                contentView.setMaxHeight(value - heightOffset);
                view.getLayoutParams().height = value;
                view.requestLayout();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                clearAnimation();
                animating = false;
                if (expandListener != null) {
                    // Passes !expanded, which is true when the full text is now shown.
                    expandListener.onExpandStateChanged(contentView, !expanded);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return animating;
    }

    @Override
    protected void onFinishInflate() {
        findViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Without new text, or while GONE, measuring is left to LinearLayout, and earlier recorded
        // heights stay in use.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;
        toggleView.setVisibility(GONE);

        // Lifting the line limit first lets this measure count every line of the text.
        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text that fits needs no toggle; it stays GONE and this first measurement stands.
        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }

        fullHeight = getContentHeight(contentView);

        // When the full text is shown (expanded false) the limit stays off, so the second measure
        // uses all lines.
        if (expanded) {
            contentView.setMaxLines(maxCollapsedLines);
        }

        toggleView.setVisibility(VISIBLE);

        // Measured again because the line limit and the toggle's visibility may both have changed
        // since the first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (expanded) {
            contentView.post(heightRunnable);
            collapsedHeight = getMeasuredHeight();
        }

    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.expandListener = listener;
    }

    /**
     * 对外接口，为TextView设置文本
     *
     * @param text
     * @return
     */
    public TextView setContentText(@Nullable CharSequence text) {
        // needsMeasure makes the next onMeasure recount lines for this text; empty or null text
        // hides the whole view.
        needsMeasure = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return contentView;
    }

    public void setTextWithStates(@Nullable CharSequence text, @NonNull SparseBooleanArray collapsedStates, int position) {

        this.collapsedStates = collapsedStates;
        this.position = position;

        // A position never toggled counts as cut.
        boolean isCollapsed = collapsedStates.get(position, true);

        clearAnimation();

        expanded = isCollapsed;

        toggleView.setText(expanded ? expandText : collapseText);

        setContentText(text);
        // An animation leaves a fixed pixel height in the layout params; WRAP_CONTENT lets the new
        // text size the view again.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Nullable
    public CharSequence getText() {
        // Before the children are found this returns an empty string rather than null.
        return contentView == null ? "" : contentView.getText();
    }

    public WhiteExpandableTextView(Context context) {
        this(context, null);
    }

    public WhiteExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WhiteExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // The children are inflated in the constructor and the view starts GONE; setContentText
        // shows it once there is text.
        LayoutInflater.from(context).inflate(R.layout.expandabletextview, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);

        textSize = typedArray.getDimension(R.styleable.ExpandableTextView_contentTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, getResources().getDisplayMetrics()));
        lineSpacing = typedArray.getFloat(R.styleable.ExpandableTextView_contentLineSpacingMultiplier, DEFAULT_LINE_SPACING);
        textColor = typedArray.getColor(R.styleable.ExpandableTextView_contentTextColor, Color.parseColor("#d2d2d2"));
        // 0, 1 and 2 map to start, center and end in findViews; any other value leaves the
        // toggle's gravity unset.
        gravity = typedArray.getInt(R.styleable.ExpandableTextView_DrawableAndTextGravity, GRAVITY_END);
        expandText = typedArray.getString(R.styleable.ExpandableTextView_expandText);
        collapseText = typedArray.getString(R.styleable.ExpandableTextView_collapseText);
        expandCollapseColor = typedArray.getColor(R.styleable.ExpandableTextView_expandCollapseTextColor, Color.parseColor("#007DD4"));

        // Missing attribute strings fall back to the string resources.
        if (expandText == null) {
            expandText = getContext().getString(R.string.expand_string);
        }

        if (collapseText == null) {
            collapseText = getContext().getString(R.string.collapsed_string);
        }

        typedArray.recycle();
    }

    /**
     * Runs from onFinishInflate, after the constructor has parsed attributes, so the stored size,
     * color, spacing and gravity can be applied; contentView and toggleView stay null until then.
     */
    private void findViews() {
        contentView = (TextView) findViewById(R.id.expandable_text);
        contentView.setTextColor(textColor);
        // textSize is already in pixels from getDimension or applyDimension, hence
        // COMPLEX_UNIT_PX.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Adds no extra spacing and scales line height by the multiplier, 1.0 by default.
        contentView.setLineSpacing(0, lineSpacing);

        toggleView = (TextView) findViewById(R.id.expand_collapse);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (gravity == GRAVITY_START) {
            layoutParams.gravity = Gravity.START;
        } else if (gravity == GRAVITY_CENTER) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else if (gravity == GRAVITY_END) {
            layoutParams.gravity = Gravity.END;
        }

        toggleView.setLayoutParams(layoutParams);

        toggleView.setText(expanded ? expandText : collapseText);
        toggleView.setTextColor(expandCollapseColor);
        toggleView.setOnClickListener(this);

    }

    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getCompatDrawable(@NonNull Context context, @DrawableRes int resId) {
        final Resources resources = context.getResources();

        return isLollipop() ? resources.getDrawable(resId, context.getTheme()) : resources.getDrawable(resId);
    }

    /**
     * getLineTop(lineCount) is the bottom of the last line, so this is the whole text height plus
     * top and bottom compound padding; it needs the Layout built by an earlier measure.
     */
    private static int getContentHeight(@NonNull TextView contentView) {
        final Layout layout = contentView.getLayout();
        final int lines = contentView.getLineCount();
        final int textHeight = layout.getLineTop(lines);
        final int padding = contentView.getCompoundPaddingTop() + contentView.getCompoundPaddingBottom();

        return textHeight + padding;
    }

    public void setMovementMethod(MovementMethod movementMethod) {
        if (contentView != null) {
            contentView.setMovementMethod(movementMethod);
        }
    }

    public void setContentClickListener(OnClickListener onClickListener) {
        // A null listener is ignored rather than clearing one already set.
        if (contentView != null && onClickListener != null) {
            contentView.setOnClickListener(onClickListener);
        }
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView contentView, boolean wasExpand);
    }
}
