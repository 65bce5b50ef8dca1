/*
 * Title bar base that always applies the dark status bar style, unlike BaseAppActivity, which
 * follows lightMode. It inflates getLayoutId and wires the same view ids and setters. It neither
 * binds ButterKnife nor touches the progress bar. Its back view is a TextView instead of an
 * ImageView.
 */
package com.cyralin.eastsports.moudlebase.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastsports.moudlebase.ActivityUtils;
import com.cyralin.eastsports.resource.R;

/***
 * App基类活动
 */
public abstract class BaseAppDarkModeActivity extends BaseActivity {

    private TextView rightView;
    private TextView backView;
    private TextView titleView;
    private TextView backTextView;
    private boolean needAnim = true;
    private LinearLayout backLayout;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // Applied before setContentView and regardless of lightMode.
        ActivityUtils.setStatusBarDarkMode(this);
        setContentView(getLayoutId());
        // 初始化界面控件
        rightView = (TextView) findViewById(R.id.tv_right);
        // Layouts used here must hold a TextView under tv_back; an ImageView there would make this
        // cast throw ClassCastException.
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        backLayout=(LinearLayout)findViewById(R.id.lin_back);
        backTextView = (TextView) findViewById(R.id.tv_back_text);
        if(backLayout!=null)
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
    }

    /**
     * 得到界面ID
     *
     * @return 界面id
     */
    protected abstract int getLayoutId();

    @Override
    protected void getBundleExtras(Bundle extras) {

    }


    protected void setTitleText(String titleStr) {
        // Throws NullPointerException if the layout has no tv_title, since the lookup result is
        // not checked.
        titleView.setText(titleStr);
    }

    protected void setRightText(String rightStr) {
        rightView.setText(rightStr);
    }

    /**
     * 设置右侧文字的显示隐藏
     *
     * @param isTrans 是否显示
     */
    protected void setStatusBarTranslucent(boolean isTrans) {
        // INVISIBLE hides the right text but keeps its space in the bar.
        if (isTrans) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置back的显示隐藏
     *
     * @param bool 是否显示
     */
    protected void setBackVisible(boolean bool) {
        if (bool) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.INVISIBLE);
        }
    }

    protected void setBackText(String str){
        // Skipped when the layout lacks tv_back_text.
        if(backTextView!=null){
            backTextView.setVisibility(View.VISIBLE);
            backTextView.setText(str);
        }
    }

    protected void back(){
        // Goes through onBackPressed, so the finish override and exit animation apply.
        onBackPressed();
    }

    public void setNeedAnim(boolean needAnim){
        this.needAnim = needAnim;
    }

}
