/*
 * A vertical layout shows a text block cut to maxCollapsedLines with a toggle label under it, and
 * animates its own height between the cut and full text when the toggle is clicked.
 * setExpandableText marks the view for re-measure. onMeasure then measures the text with no line
 * limit and hides the toggle if the text fits; otherwise it records the full text height, applies
 * the limit when in the limited state, and records the cut height. onClick flips the state, runs
 * an ExpandAnimation between those heights and blocks touches until it ends. For recycled list
 * items, the state of each position is kept in a shared SparseBooleanArray.
 */
package com.cyralin.eastsports.commen.widget;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.commen.CommenResources;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_MAX_LINES = 5;
    private static final int DEFAULT_ANIM_DURATION = 300;//ms
    /**
     * The default text size in SP.
     */
    private static final float DEFAULT_TEXT_SIZE = 13.0f;
    private static final float DEFAULT_LINE_SPACING = 1.0f;

    private static final int GRAVITY_START = 0;
    private static final int GRAVITY_CENTER = 1;
    private static final int GRAVITY_END = 2;

    private boolean animating;
    /**
     * Despite its name, true is the state in which the text is limited to maxCollapsedLines and
     * the toggle shows expandText; false shows the full text. It starts true.
     */
    private boolean expanded = true;

    private int maxCollapsedLines;
    private int animDuration;

    /**
     * Height of everything but the text view, measured after layout; ExpandAnimation subtracts it
     * from the layout height to get the text view's max height.
     */
    private int heightOffset;

    private int position; //position in recyclerview
    private SparseBooleanArray expandStates; //save expanded state of all itemview.
    private OnExpandStateChangeListener stateListener;
    public TextView expandableText;//原始TextView
    protected TextView expandCollapseView; //收起展开按钮
    /**
     * Set by setExpandableText and cleared by the next onMeasure that runs while the view is not
     * GONE, so the line count is rechecked only after the text changes.
     */
    private boolean needsMeasure;

    private int collapsedHeight;//收起布局高度
    private int fullTextHeight;//全文高度

    //字体相关
    private float textSize;
    private int textColor;
    private float lineSpacingMultiplier;

    private String expandText;
    //展开收起文字
    private String collapseText;
    //展开收起文字颜色
    private int toggleTextColor;

    //按钮位置
    private int drawableTextGravity; //toggle_position 0->left,1->center,2->right

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @Override
    public void setOrientation(int orientation) {
        if (HORIZONTAL == orientation) {
            // Horizontal requests fail at once; initAttributes sets VERTICAL, which passes this
            // check.
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing while the toggle is hidden, that is, when the text fits within
        // maxCollapsedLines.
        if (expandCollapseView.getVisibility() != VISIBLE) {
            return;
        }
        expanded = !expanded;
        expandCollapseView.setText(expanded ? expandText : collapseText);

        if (expandStates != null) {
            // Saving the new state under position lets setExpandableTextWithState restore it when
            // the item view is bound again.
            expandStates.put(position, expanded);
        }

        animating = true;

        Animation animation;
        // Now limited: shrink from the current height back to collapsedHeight. Otherwise grow by
        // the hidden part of the text: e.g. height 200, text view 150 and full text 400 give 200 +
        // 400 - 150 = 450.
        if (expanded) {
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            animation = new ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight
                    - expandableText.getHeight());
        }
        // The final frame is kept, and the end listener then clears the animation, because
        // applyTransformation has already written the final height into the layout params.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (stateListener != null) {
                    // The listener receives true when the full text is showing, the inverse of the
                    // expanded field.
                    stateListener.onExpandStateChanged(expandableText, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // Any running animation is cleared before the new one starts, so only one drives the
        // height.
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * While animating, this layout intercepts every touch, so the toggle and text cannot be
     * clicked mid-animation; otherwise events reach the children as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // if animating, do not receive events
        return animating;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        // The children already exist because each constructor inflates them in initAttributes;
        // bindViews styles them with the attribute values read there.
        bindViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Nothing is recomputed when the text has not changed or the view is GONE; needsMeasure
        // then stays set until a visible measure pass.
        if (!needsMeasure || View.GONE == getVisibility()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        needsMeasure = false;
        // The toggle is hidden and the line limit removed so this first pass measures the whole
        // text and its true line count.
        expandCollapseView.setVisibility(View.GONE);
        expandableText.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text that fits returns with the toggle still hidden, so no toggle shows and onClick
        // ignores clicks.
        if (expandableText.getLineCount() <= maxCollapsedLines) {
            return;
        }

        fullTextHeight = measureTextHeight(expandableText);

        if (expanded) {
            expandableText.setMaxLines(maxCollapsedLines);
        }
        expandCollapseView.setVisibility(View.VISIBLE);

        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // collapsedHeight is captured only in the limited state, since only then is the measured
        // height the cut height; heightOffset is posted because the text view's height is known
        // only after layout.
        if (expanded) {
            // update the height offset once the text view has been laid out
            expandableText.post(heightUpdater);
            collapsedHeight = getMeasuredHeight();
        }
    }

    private Runnable heightUpdater = new Runnable() {
        @Override
        public void run() {
            // e.g. a total height of 230 with a 180px text view gives an offset of 50.
            heightOffset = getHeight() - expandableText.getHeight();
        }
    };

    /**
     * Register a callback to be invoked when the expand state changes.
     *
     * @param listener The callback that will run.
     */
    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        stateListener = listener;
    }

    /**
     * Set the TextView content text
     *
     * @param text The text would like to show in the TextView.
     */
    public TextView setExpandableText(@Nullable CharSequence text) {
        // Null or empty text hides the whole view; either way, needsMeasure makes the next visible
        // measure pass recheck whether a toggle is needed.
        needsMeasure = true;
        expandableText.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return expandableText;
    }

    /**
     * Set the TextView content text for RecyclerView's item view.
     * 用于 重用问题：响应expand状态,因为Recyclerview会重用ViewHolder
     */
    public void setExpandableTextWithState(@Nullable CharSequence text, @NonNull SparseBooleanArray saveExpandStates, int pos) {
        this.expandStates = saveExpandStates;
        this.position = pos;

        // Positions with no saved entry default to true, the limited state.
        final boolean isExpanded = saveExpandStates.get(pos, true);
        clearAnimation();
        expanded = isExpanded;
        expandCollapseView.setText(expanded ? expandText : collapseText);
        setExpandableText(text);
        // The previous binding's animation may have left a fixed height in the layout params, so
        // it is reset to WRAP_CONTENT and the new text can size the view; the view must already
        // have layout params here.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    @Nullable
    public CharSequence getText() {
        return expandableText == null ? "" : expandableText.getText();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Children are inflated into this layout at construction, and the view starts GONE until
        // non-empty text is set.
        LayoutInflater.from(context).inflate(CommenResources.Layouts.expandabletextview, this, true);
        setOrientation(VERTICAL);
        setVisibility(GONE);

        final TypedArray typedArray = this.getContext()
                .obtainStyledAttributes(attrs, CommenResources.Styleables.ExpandableTextView);
        this.maxCollapsedLines = typedArray
                .getInt(CommenResources.Styleables.ExpandableTextView_maxCollapsedLines,DEFAULT_MAX_LINES);
        this.animDuration = typedArray.getInt(CommenResources.Styleables.ExpandableTextView_animDuration,
                DEFAULT_ANIM_DURATION);


        // The 13sp default is converted to pixels here, and bindViews applies it in
        // COMPLEX_UNIT_PX so it is not scaled twice; e.g. at a scaled density of 2, 13sp becomes
        // 26px.
        this.textSize = typedArray.getDimension(CommenResources.Styleables.ExpandableTextView_contentTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE,
                        context.getResources().getDisplayMetrics()));
        this.lineSpacingMultiplier = typedArray.getFloat(CommenResources.Styleables.ExpandableTextView_contentLineSpacingMultiplier,
                DEFAULT_LINE_SPACING);
        this.textColor = typedArray.getColor(CommenResources.Styleables.ExpandableTextView_contentTextColor,Color.BLACK);

        // 0, 1 and 2 map to start, center and end in bindViews; end is the default.
        this.drawableTextGravity = typedArray.getInt(CommenResources.Styleables.ExpandableTextView_DrawableAndTextGravity,
                GRAVITY_END);

        this.expandText=typedArray.getString(CommenResources.Styleables.ExpandableTextView_expandText);
        this.collapseText=typedArray.getString(CommenResources.Styleables.ExpandableTextView_collapseText);
        this.toggleTextColor=typedArray.getColor(CommenResources.Styleables.ExpandableTextView_expandCollapseTextColor,Color.BLACK);

        // Labels missing from the attributes fall back to the string resources.
        if(this.expandText==null)
            this.expandText=getContext().getString(CommenResources.Strings.expand_string);
        if(this.collapseText==null)
            this.collapseText=getContext().getString(CommenResources.Strings.collapsed_string);

        // The TypedArray is recycled once every value has been copied into fields.
        typedArray.recycle();
    }

    private void bindViews() {
        expandableText = (TextView) findViewById(CommenResources.Ids.expandable_text);
        expandableText.setTextColor(this.textColor);
        expandableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
        expandableText.setLineSpacing(0f,this.lineSpacingMultiplier);
        expandCollapseView = (TextView) findViewById(CommenResources.Ids.expand_collapse);

        final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A gravity value other than 0, 1 or 2 sets no gravity on the toggle.
        if(drawableTextGravity==GRAVITY_START){
            layoutParams.gravity = Gravity.START;
        }else if(drawableTextGravity==GRAVITY_CENTER){
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        }else if(drawableTextGravity==GRAVITY_END){
            layoutParams.gravity = Gravity.END;
        }

        expandCollapseView.setLayoutParams(layoutParams);
        expandCollapseView.setText(expanded ? expandText : collapseText);
        expandCollapseView.setTextColor(this.toggleTextColor);
        expandCollapseView.setOnClickListener(this);
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getCompatDrawable(@NonNull Context context, @DrawableRes int resId) {
        final Resources resources = context.getResources();

        if (isLollipopOrLater()) {
            return resources.getDrawable(resId, context.getTheme());
        } else {
            return resources.getDrawable(resId);
        }
    }

    private static int measureTextHeight(@NonNull TextView textView) {
        // getLineTop(lineCount) is the bottom of the last line, so it is the height of all lines;
        // e.g. 8 lines of 20px give 160 plus top and bottom compound padding. The layout exists
        // because this runs after super.onMeasure.
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop()
                + textView.getCompoundPaddingBottom();
    }

    /**
     * Interface definition for a callback to be invoked when a view's expand state changed.
     */
    public interface OnExpandStateChangeListener {
        //Called when the expand state changes.
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Animation that changes the target view's height from a start height to an end height.
     */
    class ExpandAnimation extends Animation {
        private final View target;
        private final int startHeight;
        private final int endHeight;

        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Linear in the interpolated time: from 200 to 450 at 0.5 gives 325, and with
            // heightOffset 50 the text view may be 275 tall.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            expandableText.setMaxHeight(newHeight - heightOffset);
            //更新高度
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
