/*
 * Base activity that shows a subclass's layout under a shared title bar. initContentView switches
 * the status bar to light mode, sets the layout from getLayoutId, looks up the right, back, title
 * and back-text views, and makes the back container call back(), which goes through onBackPressed.
 * The setters then change those views, and finish() adds the ac_current/ac_out transition unless
 * setNeedAnim(false) was called first.
 */
package com.cyralin.eastsports.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.utils.StatusBarUtil;

public abstract class BaseAppActivity extends BaseActivity {

    private TextView mTvRight;
    private TextView mTvBack;
    private TextView mTvTitle;
    private LinearLayout mLinBack;
    private TextView mTvBackText;
    /**
     * Read in finish(); it starts true, so each finish animates until setNeedAnim(false) is
     * called.
     */
    private boolean isNeddAnim = true;


    /**
     * Left empty, so subclasses that take no extras need not override it.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * Resource set as content in initContentView; it decides which of the title-bar views exist.
     */
    protected abstract int getLayoutId();

    @Override
    protected void initContentView(Bundle savedInstanceState) {

        StatusBarUtil.StatusBarLightMode(this);
        setContentView(getLayoutId());
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLinBack = (LinearLayout) findViewById(R.id.lin_back);
        mTvBackText = (TextView) findViewById(R.id.tv_back_text);
        // Layouts without lin_back get no click handler instead of failing here.
        if (mLinBack != null){
            mLinBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }
    }

    /**
     * No null check here, so the layout must contain tv_title; the same holds for tv_right and
     * tv_back in the next three setters.
     */
    protected void setTitle(String title) {
        mTvTitle.setText(title);
    }

    protected void setRightText(String rightText) {
        mTvRight.setText(rightText);
    }

    /**
     * INVISIBLE rather than GONE, so the view keeps its space in the layout.
     */
    protected void setRightViewVisible(boolean visible) {
        if (visible) {
            mTvRight.setVisibility(View.VISIBLE);
        } else {
            mTvRight.setVisibility(View.INVISIBLE);
        }
    }

    protected void setLeftViewVisible(boolean visible) {
        if (visible) {
            mTvBack.setVisibility(View.VISIBLE);
        } else {
            mTvBack.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Makes the text visible on every call, and does nothing on layouts without tv_back_text.
     */
    protected void setBackText(String text) {
        if(mTvBackText != null){
            mTvBackText.setVisibility(View.VISIBLE);
            mTvBackText.setText(text);
        }
    }

    /**
     * Overridable hook that the back container's click goes through.
     */
    protected void back() {
        onBackPressed();
    }


    @Override
    public void finish() {
        // The transition is set right after super.finish(), which is the order
        // overridePendingTransition needs in order to apply to this exit.
        super.finish();
        if (isNeddAnim){
            overridePendingTransition(R.anim.ac_current, R.anim.ac_out);
        }
    }

    public void setNeedAnim(boolean isNeddAnim) {
        this.isNeddAnim = isNeddAnim;
    }
}
