/*
 * Runs the first step of a password reset by SMS code: the user enters a phone number, asks for a
 * code, then submits the code for checking before moving on to ChangeNewPassActivity. Requesting a
 * code gets parameters through LoginHelper, posts them with AccountApi.sendSmsCode, and starts the
 * countdown on the get-code button only when the JSON reply has code 0. The code is checked
 * through VerifyPresenter.verify. On success, the code, the phone and the incoming "from" value
 * are passed on as extras. Text watchers on both fields restyle the confirm button, and one
 * loading dialog is reused for both requests.
 */
package com.cyralin.eastsports.login.view;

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

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.util.CodeCountDownTimer;
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.login.verify.VerifyPresenter;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.LoginHelper;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.widget.LoadingDialog;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassActivity extends BaseAppActivity implements View.OnClickListener {
  /**
   * Length of the resend lockout. The timer gets 55 * 1000 = 55000 ms in total with 1000 ms ticks,
   * so the button counts down once per second.
   */
  private static final int COUNTDOWN_SECONDS = 55;
  /**
   * Copied from the "from" extra and forwarded unchanged to the next screen. The value 111111
   * locks the account field to the logged-in phone.
   */
  private int from = 0;
  private EditText accountEdit;
  private EditText codeEdit;
  private TextView sureView;
  private TextView getCodeView;
  private CodeCountDownTimer countDownTimer;
  private VerifyPresenter verifyPresenter;
  private LoadingDialog loadingDialog;

  @Override protected int getLayoutId() {
    return AppResources.layout.ac_changepass_code;
  }

  @Override protected void getBundleExtras(Bundle extras) {
    super.getBundleExtras(extras);
    // getInt yields 0 when the key is absent, which leaves the account field editable.
    from = extras.getInt("from");
  }

  @Override protected void initContentView(Bundle savedInstanceState) {
    super.initContentView(savedInstanceState);
    setTitleText(getString(AppResources.string.forget_pass));
    setBackText(getString(AppResources.string.back));
    getCodeView = (TextView) findViewById(AppResources.id.tv_get_code);
    getCodeView.setOnClickListener(this);
    countDownTimer = new CodeCountDownTimer(1000 * COUNTDOWN_SECONDS, 1000, getCodeView);
    accountEdit = (EditText) findViewById(AppResources.id.edit_account);
    codeEdit = (EditText) findViewById(AppResources.id.edit_code);
    sureView = (TextView) findViewById(AppResources.id.tv_sure);
    sureView.setOnClickListener(this);
    // When from is 111111, the field is filled from LoginManager and made non-focusable so a
    // different phone cannot be typed. Any other value leaves it editable and empty.
    if (from == 111111) {
      accountEdit.setFocusable(false);
      accountEdit.setText(LoginManager.getInstance().getPhone());
    } else {
      accountEdit.setFocusable(true);
    }
    // The watchers are added after the prefill, so setting the phone above does not run
    // updateSureButton. The button keeps its layout styling until either field changes.
    bindTextWatchers();
    verifyPresenter = new VerifyPresenter();
  }

  /**
   * Reached only through onGetCodeClick, after its phone and network checks. The dialog is shown
   * first, and every callback path below hides it again.
   */
  private void requestCode() {
    showLoading();
    if (!TextUtils.isEmpty(LoginManager.getInstance().getAccid())) {
      String accid = LoginManager.getInstance().getAccid();
    }
    // LoginHelper hands the parameter map over in a callback. onError means no map was produced,
    // so no request is sent and a toast is shown instead.
    LoginHelper.requestParams(new RequestHelper.ParamsCallback() {
      @Override public void onParams(Map<String, String> params) {
        params.put("phone", accountEdit.getText().toString().trim());
        // Type "2" is also the value passed to verify() in verifyCode. Keep the
        // two in step.
        params.put("type", "2");
        ApiClient.create(AccountApi.class).sendSmsCode(params).enqueue(new Callback<ResponseBody>() {
          @Override public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
            hideLoading();
            // A missing body ends quietly, with no toast and no countdown, so the button stays
            // usable for another try.
            if (response == null || response.body() == null) return;
            try {
              JSONObject responseJson = new JSONObject(new String(response.body().bytes()));
              // Any non-zero code returns without a message. The countdown starts only on code 0,
              // so a refused send leaves the button free.
              if (responseJson.getInt("code") != 0) return;
              countDownTimer.start();
            } catch (JSONException e) {
              e.printStackTrace();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }

          // A transport failure only closes the dialog. Nothing is shown to the user.
          @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
            hideLoading();
          }
        });
      }

      @Override public void onError() {
        hideLoading();
        ToastUtil.show(getString(AppResources.string.loading_fail));
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancelling stops further ticks from writing to getCodeView once the activity is destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  void verifyCode() {
    // Does nothing, with no feedback, if either field is empty. This guard matters because
    // updateSureButton only restyles the button and never disables it.
    if (TextUtils.isEmpty(codeEdit.getText().toString()) || TextUtils.isEmpty(
        accountEdit.getText().toString()))
      return;
    showLoading();
    verifyPresenter.verify(accountEdit.getText().toString(), "2", codeEdit.getText().toString(),
        new VerifyPresenter.VerifyCallback() {
          @Override public void onSuccess(String phone) {
            hideLoading();
            // The code and phone are read from the fields again when the callback runs, so the
            // values passed on are those present at that moment.
            Intent intent = new Intent(ChangePassActivity.this, ChangeNewPassActivity.class);
            intent.putExtra("code", codeEdit.getText().toString());
            intent.putExtra("from", from);
            intent.putExtra("phone", accountEdit.getText().toString());
            startActivity(intent);
          }

          @Override public void onFailure() {
            hideLoading();
            // Any failure reported by the presenter shows the same wrong-code toast.
            ToastUtil.show("验证码有误");
          }
        });
  }

  void onGetCodeClick() {
    // Checks run in order: empty phone, then CommonParams.isValidPhone, then network. Each failure
    // shows its own toast, and only a valid phone with network reaches requestCode.
    if (TextUtils.isEmpty(accountEdit.getText().toString())) {
      ToastUtil.show("请输入手机号");
    } else if (!CommonParams.isValidPhone(accountEdit.getText().toString())) {
      ToastUtil.show("手机号码不合法,请重新填写");
    } else if (NetworkUtils.isNetworkAvailable()) {
      requestCode();
    } else {
      ToastUtil.show(getString(AppResources.string.loading_fail));
    }
  }

  @Override public void onClick(View view) {
    int id = view.getId();
    if (id == AppResources.id.tv_sure) {
      verifyCode();
    } else if (id == AppResources.id.tv_get_code) {
      onGetCodeClick();
    }
  }

  private void bindTextWatchers() {
    accountEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        updateSureButton();
      }
    });

    codeEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        updateSureButton();
      }
    });
  }

  /**
   * Both fields must be non-empty for the selected style. Clearing either one returns the button
   * to grey #999999.
   */
  private void updateSureButton() {
    if (TextUtils.isEmpty(codeEdit.getText().toString()) || TextUtils.isEmpty(
        accountEdit.getText().toString())) {
      sureView.setBackgroundResource(AppResources.drawable.btn_login_common);
      sureView.setTextColor(Color.parseColor("#999999"));
    } else {
      sureView.setBackgroundResource(AppResources.drawable.btn_login_select);
      sureView.setTextColor(getResources().getColor(AppResources.color.white));
    }
  }

  private void showLoading() {
    // The dialog is built lazily once and kept. hideLoading only dismisses it, so later calls
    // reuse the same instance.
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog.Builder.newInstance().create(this).build();
      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.show();
    }
    loadingDialog.show();
  }

  private void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }
}
