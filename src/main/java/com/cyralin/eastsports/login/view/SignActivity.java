/*
 * Shows the sign-in screen: the points balance, a seven-column grid of daily sign-in entries, the
 * sign button, and lists of daily and one-time tasks. The activity is the view side of
 * SignPresenter. It asks the presenter to load the task info or to sign, and the results come back
 * through handleSignTaskInfo, handleSign and their error methods. A successful sign reloads all
 * task info, so the button and grid are redrawn from the server's answer rather than changed
 * locally. The points-detail and rule screens are opened as plain activities.
 */
package com.cyralin.eastsports.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.adapter.SignDayAdapter;
import com.cyralin.eastsports.login.adapter.SignTaskAdapter;
import com.cyralin.eastsports.login.bean.SignTaskInfoBean;
import com.cyralin.eastsports.login.presenter.SignContract;
import com.cyralin.eastsports.login.presenter.SignPresenter;
import com.cyralin.eastsports.login.widget.CountAnimationTextView;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.bean.IntegralResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到界面
 */
public class SignActivity extends BaseAppActivity implements View.OnClickListener, SignContract.SignView {

    private TextView backButton;
    private TextView signDaysText;
    private TextView integralDetailText;
    private CountAnimationTextView integralText;
    private TextView ruleText;
    private ImageView ruleIcon;
    private Button signButton;
    private RecyclerView taskRecyclerView;
    private SignTaskAdapter taskAdapter;
    private RecyclerView dayIntegralRecyclerView;
    private SignDayAdapter dayAdapter;
    /**
     * handleSignTaskInfo clears and refills this list in place, then notifies dayAdapter, which
     * was constructed with this same list object.
     */
    private List<SignTaskInfoBean.SignInfo> signInfos;
    private SignPresenter presenter;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.ac_tosign;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // The order matters: initData creates the presenter that loadSignTasks uses, and initViews
        // must finish before any result arrives, because the handlers touch the views and
        // adapters.
        initData();
        initViews();
        loadSignTasks();
    }

    private void loadSignTasks() {
        presenter.loadSignTaskInfo();
    }

    private void initData() {
        presenter = new SignPresenter(this);
        // This empty list is replaced in initViews before any adapter uses it.
        signInfos = new ArrayList<>();
    }

    private void initViews() {
        backButton = (TextView) findViewById(AppResources.id.txt_back);
        signDaysText = (TextView) findViewById(AppResources.id.txt_signDays);
        signButton = (Button) findViewById(AppResources.id.btn_sign);
        integralText = (CountAnimationTextView) findViewById(AppResources.id.txt_integral);
        integralDetailText = (TextView) findViewById(AppResources.id.txt_integralDetail);
        ruleText = (TextView) findViewById(AppResources.id.txt_signRule);
        ruleIcon = (ImageView) findViewById(AppResources.id.icon_signRule);

        taskRecyclerView = (RecyclerView) findViewById(AppResources.id.taskRecyclerview);
        LinearLayoutManager taskLayoutManager = new LinearLayoutManager(this);
        taskLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskLayoutManager.setReverseLayout(false);
        taskRecyclerView.setLayoutManager(taskLayoutManager);
        taskAdapter = new SignTaskAdapter(this);
        taskRecyclerView.setAdapter(taskAdapter);

        dayIntegralRecyclerView = (RecyclerView) findViewById(AppResources.id.dayIntegralRecyclerView);
        // A span count of 7 lays the day items out seven to a row.
        GridLayoutManager dayLayoutManager = new GridLayoutManager(this, 7);
        dayIntegralRecyclerView.setLayoutManager(dayLayoutManager);
        // The grid starts from the bean's default sign infos until the server answers. This is the
        // list object handed to dayAdapter and later refilled.
        signInfos = new SignTaskInfoBean().getDefaultSignInfos();
        dayAdapter = new SignDayAdapter(this, signInfos);
        dayIntegralRecyclerView.setAdapter(dayAdapter);

        backButton.setOnClickListener(this);
        signDaysText.setOnClickListener(this);
        signButton.setOnClickListener(this);
        integralDetailText.setOnClickListener(this);
        ruleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.txt_back) {
            finish();
        } else if (id == AppResources.id.txt_signDays) {

        } else if (id == AppResources.id.btn_sign) {
            doSign();
        } else if (id == AppResources.id.txt_integralDetail) {
            openIntegralDetail();
        } else if (id == AppResources.id.txt_signRule) {
            openSignRule();
        }
    }

    private void openIntegralDetail() {
        Intent intent = new Intent(this, SignDetailActivity.class);
        startActivity(intent);
    }

    private void openSignRule() {
        Intent intent = new Intent(this, SignRuleActivity.class);
        startActivity(intent);
    }

    private void doSign() {
        presenter.sign();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    private void releaseResources() {

    }

    @Override
    public void handleSignTaskInfo(SignTaskInfoBean bean) {
        if (bean != null) {
            SignTaskInfoBean.TaskInfoDataBean data = bean.getData();
            if (data != null) {
                if (!TextUtils.isEmpty(data.getUser_score())) {
                    // The score is counted up from 0 to its value, starting after 50 ms and
                    // running for 500 ms. Integer.parseInt needs the score to be a decimal integer
                    // string.
                    integralText.setStartDelay(50L).setAnimationDuration(500L).countAnimation(0, Integer.parseInt(data.getUser_score()));
                }
                // Stored in LoginManager even when the score string is empty.
                LoginManager.getInstance().setUserScore(data.getUser_score());
                SignTaskInfoBean.SignTaskBean signInfo = data.getSign();
                if (signInfo != null) {
                    signDaysText.setText("" + signInfo.getSign_days());
                    // Clearing first keeps a reload, such as the one after a successful sign, from
                    // appending a second copy of the days.
                    signInfos.clear();
                    signInfos.addAll(signInfo.getSign_info());
                    dayAdapter.notifyDataSetChanged();
                    // A positive is_signed grays out and disables the button, so it sends no
                    // further sign requests. Zero or below restores the red, enabled button.
                    if (signInfo.getIs_signed() > 0) {
                        signButton.setBackgroundResource(AppResources.drawable.bg_btn_sign_gray);
                        signButton.setText(AppResources.string.txt_bg_hasSign);
                        signButton.setTextColor(Color.parseColor("#999999"));
                        signButton.setEnabled(false);
                    } else {
                        signButton.setBackgroundResource(AppResources.drawable.bg_btn_sign_red);
                        signButton.setText(AppResources.string.txt_bg_sign);
                        signButton.setTextColor(Color.WHITE);
                        signButton.setEnabled(true);
                    }
                }
                // 每日任务数据
                taskAdapter.setDailyTasks(data.getPer());
                // 新手任务数据
                taskAdapter.setOnceTasks(data.getOnce());
                // A single notify covers both task lists set just above.
                taskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleSignTaskInfoError(String error) {
        // The error text is ignored and a fixed message is shown instead.
        Toast.makeText(this, AppResources.string.loading_failNeedNextTime, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleSign(IntegralResultBean bean) {
        if (bean != null) {
            // Code 0 reloads the whole page to pick up the new totals and button state. Any other
            // code shows the server's message.
            if (bean.getCode() == 0) {
                loadSignTasks();
                Toast.makeText(this, AppResources.string.txt_signSuccess, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleSignError(String error) {
        // As with the load error, the error text is ignored.
        Toast.makeText(this, AppResources.string.txt_signFail, Toast.LENGTH_SHORT).show();
    }
}
