/*
 * A TextView that sets the ZERO.TTF font from the app assets in every constructor, so instances
 * built from XML and from code render alike.
 */
package com.cyralin.eastsports.moudlebase.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NumberTextView extends AppCompatTextView {

    public NumberTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        // A new Typeface is loaded for each instance with no caching, and createFromAsset throws a
        // RuntimeException if the asset is absent.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "ZERO.TTF");
        setTypeface(tf);
    }
}
