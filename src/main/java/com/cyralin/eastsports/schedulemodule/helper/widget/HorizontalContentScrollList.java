/*
 * Inflates one fixed layout into this RelativeLayout and keeps its header and content
 * LinearLayouts in protected fields so subclasses can fill them. Each of the three constructors
 * calls init, so the fields are set as soon as any constructor returns.
 */
package com.cyralin.eastsports.schedulemodule.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyralin.eastsports.schedulemodule.R;

public class HorizontalContentScrollList extends RelativeLayout {

    protected Context context;
    private View rootView;
    protected LinearLayout headerLayout, contentLayout;

    public HorizontalContentScrollList(Context context) {
        super(context);
        init(context);
    }

    public HorizontalContentScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalContentScrollList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the parent with attachToRoot false lets the inflater build the right
        // layout params without attaching the view; addView below then attaches the inflated root
        // exactly once.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_horizontal_content_scroll, this, false);
        this.context = context;
        headerLayout = (LinearLayout) rootView.findViewById(R.id.header);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
        addView(rootView);
    }
}
