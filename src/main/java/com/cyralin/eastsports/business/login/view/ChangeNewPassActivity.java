/*
 * Final step of the password reset flow: takes the phone number, SMS code and from value passed in
 * as extras, collects a new password twice, and submits it to the server. getBundleExtras fills
 * the code, from and phone fields that changePassword later sends, so it must have run before a
 * submit. The two text watchers only restyle the OK button; the real gate is checkPassWords, which
 * onClick runs before changePassword. changePassword shows a shared loading dialog, enqueues the
 * request, and on a zero result code returns to SettingActivity or LoginActivity depending on
 * from.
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
import com.cyralin.eastsports.business.me.view.SettingActivity;
import com.cyralin.eastsports.retrofit.APIService;
import com.cyralin.eastsports.retrofit.ServiceGenerator;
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

public class ChangeNewPassActivity extends BaseAppActivity implements View.OnClickListener {

    private TextView mTvOk;
    private EditText mEditPass;
    private EditText mEditPassAgain;
    /**
     * SMS verification code forwarded from ChangePassActivity and sent unchanged along with the
     * new password.
     */
    private String code;
    /**
     * Caller marker forwarded from ChangePassActivity; 111111 routes a successful change back to
     * SettingActivity, and any other value routes to LoginActivity.
     */
    private int from;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_change_pass;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        setTitle(getString(R.string.reset_password));
        setBackText(getString(R.string.back));

        mEditPass = (EditText) findViewById(R.id.edit_pass);
        mEditPassAgain = (EditText) findViewById(R.id.edit_pass_again);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);

        initTextChangeListener();

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Keys must match the putExtra names used by ChangePassActivity; a missing int extra reads
        // as 0 and a missing string as null.
        code = extras.getString("code");
        from = extras.getInt("from");
        phone = extras.getString("phone");
    }

    private void initTextChangeListener() {
        mEditPass.addTextChangedListener(new TextWatcher() {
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


        mEditPassAgain.addTextChangedListener(new TextWatcher() {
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
        // Both fields non-empty selects the highlighted style, otherwise grey #999999 text; the
        // button stays clickable either way, so validation happens in checkPassWords.
        boolean isClickAble = (!TextUtils.isEmpty(mEditPass.getText().toString())&& !TextUtils.isEmpty(mEditPassAgain.getText().toString()));
        if (isClickAble) {
            mTvOk.setBackgroundResource(R.drawable.btn_login_select);
            mTvOk.setTextColor(getResources().getColor(R.color.white));
        } else {
            mTvOk.setBackgroundResource(R.drawable.btn_login_common);
            mTvOk.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if(checkPassWords()) {
                    changePassword();
                }
                break;
        }
    }

    private void changePassword() {
        showDialog();
        // Only the confirmation field is hashed and sent; checkPassWords has already required it
        // to equal the first field.
        Call<ResponseBody> call = ServiceGenerator.createServicer(APIService.class).changePassword(phone, Utils.toMD5(mEditPassAgain.getText().toString()), code);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                dismiss();
                // With a null body the dialog is closed but no toast is shown.
                if (response != null && response.body() != null) {
                    try {
                        JSONObject obj = new JSONObject(new String(response.body().bytes()));
                        // This local code shadows the SMS code field, which the response does not
                        // change.
                        int code = obj.getInt("code");
                        if (code == 0) {
                            Intent intent;
                            if(from == 111111) {
                                intent = new Intent(ChangeNewPassActivity.this, SettingActivity.class);
                            } else {
                                intent = new Intent(ChangeNewPassActivity.this, LoginActivity.class);
                            }
                            // CLEAR_TOP finishes the activities above the target if it is already
                            // in the back stack, so the reset screens are removed rather than left
                            // behind it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            ToastUtils.showShort(getString(R.string.change_password_success));
                        } else {
                            // Non-zero codes show the server's message text; a missing message key
                            // throws JSONException and falls into the generic failure toast.
                            ToastUtils.showShort(obj.getString("message"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getString(R.string.change_password_failure));
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(getString(R.string.change_password_failure));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.showShort(getString(R.string.change_password_failure));
                dismiss();
            }
        });
    }


    /**
     * Checks run in a fixed order and only the first failure is reported: emptiness, length of at
     * least 6, no Chinese characters, then equality. For example, abc12 in both fields fails the
     * length check before equality is considered.
     */
    private boolean checkPassWords() {
        boolean isCorrect = false;
        String pwdCode = mEditPass.getText().toString();
        String repwdCode = mEditPassAgain.getText().toString();
        //判空
        if (TextUtils.isEmpty(pwdCode)) {
            ToastUtils.showShort("请输入密码");
        } else if (TextUtils.isEmpty(repwdCode)) {
            ToastUtils.showShort("请输入密码");
            //校验长度
        } else if (pwdCode.length() < 6) {
            ToastUtils.showShort("输入的密码格式有误，请重新输入");
        } else if (repwdCode.length() < 6) {
            ToastUtils.showShort("输入的密码格式有误，请重新输入");
            //包含汉字
        } else if (Utils.isChinese(pwdCode) || Utils.isChinese(repwdCode)) {
            ToastUtils.showShort("输入的密码格式有误，请重新输入");
        } else if (!pwdCode.equals(repwdCode)) {
            ToastUtils.showShort("两次输入密码不一致，请重新输入");
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }

    private LoadingDialog dialog;

    /**
     * Creates the loading dialog once and reuses it for later requests; touches outside it do not
     * cancel it.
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
