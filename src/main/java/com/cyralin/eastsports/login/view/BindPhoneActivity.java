/*
 * Screen where the user enters a phone number and a received code to bind the phone; the bind_info
 * string from the launching intent is passed along. Clicks go to a BindPhonePresenter. The
 * get-code button sends the phone number when the network is available, and the login button sends
 * the phone, the code and bind_info. The presenter answers through the BindPhoneContract.View
 * methods: it starts the resend countdown, shows or hides the loading dialog, and finishes the
 * screen with RESULT_OK on success. Text watchers on both fields restyle the login button whenever
 * either field changes.
 */
package com.cyralin.eastsports.login.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.commen.util.CodeCountDownTimer;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.presenter.BindPhoneContract;
import com.cyralin.eastsports.login.presenter.BindPhonePresenter;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.widget.LoadingDialog;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends BaseAppActivity implements View.OnClickListener, BindPhoneContract.View {
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView loginButton;
    private TextView getCodeButton;
    private BindPhoneContract.Presenter presenter;
    private LoadingDialog loadingDialog;
    private String bindInfo;
    /**
     * Created in initContentView with getCodeButton and cancelled in onDestroy.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Length of the resend wait in seconds; 55 becomes 55 * 1000 = 55000 ms for the timer, which
     * ticks every 1000 ms.
     */
    private int countDownSeconds = 55;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_bind_phone;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Read from the launching intent and later forwarded unchanged to presenter.login.
        bindInfo = extras.getString("bind_info");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        ((ImageView) findViewById(AppResources.id.iv_close)).setOnClickListener(this);
        loginButton = (TextView) findViewById(AppResources.id.tv_login);
        loginButton.setOnClickListener(this);
        // The presenter gets this activity as its view, so its callbacks arrive in the View
        // methods below.
        presenter = new BindPhonePresenter(this);
        getCodeButton = (TextView) findViewById(AppResources.id.tv_get_code);
        getCodeButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(AppResources.id.edit_phoneNum);
        codeEdit = (EditText) findViewById(AppResources.id.edit_identifyingCode);

        // The timer is given getCodeButton here, so it must be built after that view is found.
        countDownTimer = new CodeCountDownTimer(countDownSeconds * 1000, 1000L, getCodeButton);

        addTextWatchers();
    }

    @Override
    public void startCountDown() {
        // Called by the presenter once a code request goes out.
        countDownTimer.start();
    }

    @Override
    public void loginSuccess() {
        // RESULT_OK tells the activity that started this one for a result that the login finished.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void loginFailure() {

    }

    @Override
    public void showLoadingDialog() {
        // The dialog is built on first use, set not to close on outside touches, and reused on
        // later calls.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder.newInstance().create(this).build();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public Activity getContext() {
        return null;
    }

    @Override
    public void bindPhone(String json) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.tv_login) {
            // The fields are sent exactly as typed, even when empty; the styling from
            // updateLoginButton does not block this click.
            presenter.login(phoneEdit.getText().toString(), codeEdit.getText().toString(), bindInfo);
        } else if (v.getId() == AppResources.id.tv_get_code) {
            // Without a network the code request is not sent, and a toast is shown instead.
            if (NetworkUtils.isNetworkAvailable()) {
                presenter.sendCode(phoneEdit.getText().toString());
            } else {
                ToastUtil.show(AppResources.string.loading_fail);
            }
        } else if (v.getId() == AppResources.id.iv_close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity is torn down; it relies on initContentView
        // having created the timer.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void updateLoginButton() {
        // The button is highlighted only when both fields are non-empty, e.g. a phone number with
        // an empty code keeps the grey style; this changes appearance only.
        boolean show = (!TextUtils.isEmpty(phoneEdit.getText().toString())
                && !TextUtils.isEmpty(codeEdit.getText().toString()));
        if (show) {
            loginButton.setBackgroundResource(AppResources.drawable.btn_login_select);
            loginButton.setTextColor(getResources().getColor(AppResources.color.white));
        } else {
            loginButton.setBackgroundResource(AppResources.drawable.btn_login_common);
            loginButton.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void addTextWatchers() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }
}
