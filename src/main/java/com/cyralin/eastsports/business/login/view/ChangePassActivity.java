/*
 * First step of the password reset flow: the user enters a phone number, requests an SMS code, and
 * submits the code for verification. Tapping tv_get_code validates the number and network before
 * sendSmsCode, whose zero result code starts a 55-second countdown on the same button. Tapping
 * tv_sure sends the number and code to LoginModelImpl.valifySmsCode, and on success opens
 * ChangeNewPassActivity with code, from and phone extras. The from value chosen by the caller sets
 * the title here and is forwarded unchanged. A single lazily built loading dialog is shown while
 * each request runs.
 */
package com.cyralin.eastsports.business.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.model.LoginModelImpl;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
import com.cyralin.eastsports.utils.CountDownTimerUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.utils.Utils;
import com.cyralin.eastsports.widget.LoadingDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码 - 获取验证码界面
 */
public class ChangePassActivity extends BaseAppActivity implements View.OnClickListener {

    private EditText mEditAccount;
    private EditText mEditCode;
    private TextView mTvGetCode;
    private TextView mTvSure;
    /**
     * Stays 0 unless the starting intent carries a from extra; 111111 selects the change_pass
     * title, and anything else selects forget_pass.
     */
    private int from = 0;    //来自找回密码页面

    private CountDownTimerUtil timerUtil;
    /**
     * Countdown length in seconds; multiplied by 1000 below to give 55000 ms with a 1000 ms tick.
     */
    private final static int time = 55;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_changepass_code;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        from = extras.getInt("from");
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // Reads from, so it depends on getBundleExtras having already run.
        if(from == 111111) {
            setTitle(getString(R.string.change_pass));
        } else {
            setTitle(getString(R.string.forget_pass));
        }
        setBackText(getString(R.string.back));

        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvGetCode.setOnClickListener(this);

        // The timer is bound to the get-code button and is only started after the server accepts
        // the SMS request.
        timerUtil = new CountDownTimerUtil(time * 1000L, 1000L, mTvGetCode);

        mEditAccount = (EditText) findViewById(R.id.edit_account);
        mEditCode = (EditText) findViewById(R.id.edit_code);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvSure.setOnClickListener(this);

        initTextChangeListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button once the activity is destroyed.
        if (timerUtil != null) {
            timerUtil.cancel();
        }
        super.onDestroy();
    }



    private void sendSmsCode() {
        showDialog();
        Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).getSmsCode(
                mEditAccount.getText().toString(), "2");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                dismiss();
                if (response != null && response.body() != null) {
                    try {
                        JSONObject obj = new JSONObject(new String(response.body().bytes()));
                        int code = obj.getInt("code");
                        // Only a zero code starts the countdown; other codes, parse errors and a
                        // null body just close the dialog with no message.
                        if (code == 0) {
                            timerUtil.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the dialog, leaving the button available for
                // another try.
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // Checks run in order and the first failure stops the click: empty number,
                // Utils.isPhone rejection, then no network.
                if(TextUtils.isEmpty(mEditAccount.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                if(!Utils.isPhone(mEditAccount.getText().toString())) {
                    ToastUtils.showShort("手机号码不合法,请重新填写");
                    return;
                }

                if(NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                    sendSmsCode();
                } else {
                    ToastUtils.showShort(BaseApplication.getContext().getString(R.string.loading_fail));
                }

                break;
            case R.id.tv_sure:
                // Empty fields end the click silently with no toast; the grey button style set by
                // updateLoginBtnStatus is the only hint.
                if (TextUtils.isEmpty(mEditCode.getText().toString()) || TextUtils.isEmpty(mEditAccount.getText().toString())) {
                    return;
                }
                showDialog();
                LoginModelImpl.valifySmsCode(mEditAccount.getText().toString(), "2", mEditCode.getText().toString(), new LoginModelImpl.ValifySmsCodeCalback() {
                    @Override
                    public void valifySuccess(String message) {
                        dismiss();
                        // Code and phone are read from the fields when verification succeeds, not
                        // when the request was sent, and the extra keys match
                        // ChangeNewPassActivity.getBundleExtras.
                        Intent i = new Intent(ChangePassActivity.this, ChangeNewPassActivity.class);
                        i.putExtra("code", mEditCode.getText().toString());
                        i.putExtra("from", from);
                        i.putExtra("phone", mEditAccount.getText().toString());
                        startActivity(i);
                    }
                    @Override
                    public void valifyFailure() {
                        dismiss();
                        ToastUtils.showShort("验证码有误");
                    }
                });
                break;
        }

    }

    private void initTextChangeListener() {
        mEditAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtnStatus();
            }
        });


        mEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtnStatus();
            }
        });
    }

    private void updateLoginBtnStatus() {
        // Mirrors the checks of the tv_sure branch: both fields non-empty gives the highlighted
        // style, otherwise grey #999999 text.
        boolean isClickAble = (!TextUtils.isEmpty(mEditCode.getText().toString()) && !TextUtils.isEmpty(mEditAccount.getText().toString()));
        if (isClickAble) {
            mTvSure.setBackgroundResource(R.drawable.btn_login_select);
            mTvSure.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvSure.setBackgroundResource(R.drawable.btn_login_common);
            mTvSure.setTextColor(Color.parseColor("#999999"));
        }
    }

    private LoadingDialog dialog;

    /**
     * Created on first use with outside touches disabled, then reused for both the SMS request and
     * the verification.
     */
    private void showDialog() {
        if (null == dialog) {
            dialog = LoadingDialog.Builder.newInstance().create(this).build();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        dialog.show();
    }

    private void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

}
