/*
 * Base for screens with a shared title bar. initContentView optionally applies the light status
 * bar style, inflates the subclass layout and stops the window's progress bar from saving its
 * state. It then binds ButterKnife and looks up the title bar views by fixed ids. The setters act
 * on those views, and tapping the back area calls back().
 */
package com.cyralin.eastsports.moudlebase.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyralin.eastsports.moudlebase.ActivityUtils;
import com.cyralin.eastsports.resource.R;

/***
 * App基类活动
 */
public abstract class BaseAppActivity extends BaseActivity {

    protected TextView rightView;
    private ImageView backView;
    private TextView titleView;
    private TextView backTextView;
    private boolean needAnim = true;
    private LinearLayout backLayout;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // lightMode is read inside onCreate, so setLightMode only takes effect if called before
        // super.onCreate.
        if(lightMode) {
            ActivityUtils.setStatusBarLightMode(this);
        }
        setContentView(getLayoutId());
        disableProgressBarSaveState();

        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);
        // 初始化界面控件
        rightView = (TextView) findViewById(R.id.tv_right);
        backView = (ImageView) findViewById(R.id.tv_back);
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
        // Toggles the right-hand text, not the status bar; INVISIBLE keeps its layout space,
        // unlike GONE.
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
        // Safe on layouts without the back text, and also makes the view visible.
        if(backTextView!=null){
            backTextView.setVisibility(View.VISIBLE);
            backTextView.setText(str);
        }
    }

    protected void back(){
        // By default onBackPressed finishes the activity, so the overridden finish with its stack
        // removal and exit animation runs.
        onBackPressed();
    }

    public void setNeedAnim(boolean needAnim){
        this.needAnim = needAnim;
    }


    /**
     * 关闭ProgressBar的保存状态
     */
    private void disableProgressBarSaveState(){
        try {
            // setSaveEnabled(false) keeps the bar out of saved and restored view state; a missing
            // view or one of another type is skipped, and any exception is printed.
            View progressBar = getWindow().getDecorView().findViewById(R.id.progressBar);
            if(progressBar!=null&&progressBar instanceof ProgressBar) {
                ((ProgressBar) progressBar).setSaveEnabled(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
