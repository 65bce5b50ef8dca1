/*
 * Second step of a password reset. The user enters the new password twice, and the screen sends it
 * together with the phone number and the verification code taken from the launching intent.
 * validateInput checks both fields first. submitNewPassword then asks LoginHelper for base
 * parameters, adds the encrypted password and sends the reset request. On a code 0 reply it opens
 * SettingActivity or LoginActivity with CLEAR_TOP, depending on the from extra; otherwise it shows
 * the server message or a failure toast. Text watchers restyle the OK button as the fields change.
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
import com.cyralin.eastsports.commen.request.RequestHelper;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.login.me.presenter.view.SettingActivity;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.LoginHelper;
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

/**
 * 修改为新密码
 */
public class ChangeNewPassActivity extends BaseAppActivity implements View.OnClickListener {
	private EditText passEdit;
	private EditText passAgainEdit;
	private TextView okButton;
	private String verifyCode;
	private LoadingDialog loadingDialog;
	/**
	 * Chooses where to go after success: 111111 leads to SettingActivity, and any other value
	 * leads to LoginActivity, including 0 when the extra is missing.
	 */
	private int fromSource;
	private String phoneNumber;

	@Override
	protected int getLayoutId() {
		return AppResources.layout.ac_change_pass;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState);
		setTitleText(getString(AppResources.string.reset_password));
		setBackText(getString(AppResources.string.back));
		passEdit = (EditText) findViewById(AppResources.id.edit_pass);
		passAgainEdit = (EditText) findViewById(AppResources.id.edit_pass_again);
		okButton = (TextView) findViewById(AppResources.id.tv_ok);
		okButton.setOnClickListener(this);
		watchPasswords();
	}

	@Override
	protected void getBundleExtras(Bundle extras) {
		super.getBundleExtras(extras);
		// All three values come from the launching intent and are used only in submitNewPassword.
		verifyCode = extras.getString("code");
		fromSource = extras.getInt("from");
		phoneNumber = extras.getString("phone");
	}

	private void watchPasswords() {
		passEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateOkButton();
			}
		});

		passAgainEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateOkButton();
			}
		});
	}

	private void updateOkButton() {
		// When both fields are non-empty the button takes its active style. This is visual only,
		// since onClick runs validateInput either way.
		boolean enable = (!TextUtils.isEmpty(passEdit.getText().toString())
				&& !TextUtils.isEmpty(passAgainEdit.getText().toString()));
		if (enable) {
			okButton.setBackgroundResource(AppResources.drawable.btn_login_select);
			okButton.setTextColor(getResources().getColor(AppResources.color.white));
		} else {
			okButton.setBackgroundResource(AppResources.drawable.btn_login_common);
			okButton.setTextColor(Color.parseColor("#999999"));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == AppResources.id.tv_ok) {
		    // Nothing is sent unless validateInput passes, and validateInput shows its own toast
		    // for the first rule that fails.
		    if (validateInput()) {
				submitNewPassword();
			}
		}
	}

	private void submitNewPassword() {
		showLoading();

		// Parameters arrive through a callback, so the request is built only after LoginHelper
		// supplies the base map. Its onError hides the dialog and shows the failure toast.
		LoginHelper.requestParams(new RequestHelper.ParamsCallback() {

			@Override
			public void onParams(Map<String, String> params) {
				params.put("phone", phoneNumber);
				// After validation both fields are equal, so the second one is sent, encrypted by
				// CommonParams.
				String newPass = passAgainEdit.getText().toString();
				params.put("password_new", CommonParams.encryptPassword(newPass));
				params.put("vcode", verifyCode);
				AccountApi accountApi = ApiClient.create(AccountApi.class);
				accountApi.resetPassword(params).enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
						// The dialog is hidden on every response, even when the body is missing
						// and nothing else is shown.
						hideLoading();
						if (response != null && response.body() != null) {
							try {
								// The body is read once and parsed; a missing or non-integer code
								// goes to the JSONException branch.
								String json = new String(response.body().bytes());
								JSONObject object = new JSONObject(json);
								int code = object.getInt("code");
								if (code == 0) {
									Intent intent;
									if (fromSource == 111111) {
										intent = new Intent(ChangeNewPassActivity.this, SettingActivity.class);
									} else {
										intent = new Intent(ChangeNewPassActivity.this, LoginActivity.class);
									}
									// If the chosen screen is already in the task, CLEAR_TOP
									// finishes every activity above it, this one included.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									ToastUtil.show(getString(AppResources.string.change_password_success));
								} else {
									// Any non-zero code shows the server's message field; if
									// message is missing, getString throws and the JSONException
									// branch shows the failure toast instead.
									ToastUtil.show(object.getString("message"));
								}

							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtil.show(getString(AppResources.string.change_password_failure));
							} catch (IOException e) {
								// A read failure is only logged; no toast is shown.
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						// Transport failures show the failure toast and close the dialog.
						ToastUtil.show(getString(AppResources.string.change_password_failure));
						hideLoading();
					}
				});
			}

			@Override
			public void onError() {
				hideLoading();
				ToastUtil.show(getString(AppResources.string.change_password_failure));

			}
		});
	}

	/**
	 * The checks run in order, and the first one that fails picks the message: an empty field, a
	 * length under 6, CommonParams' invalid check, then equality. For example, "abc12" is rejected
	 * by the length check before the two fields are ever compared.
	 */
	private boolean validateInput() {
		boolean validate = false;
		String pass = passEdit.getText().toString();
		String newPass = passAgainEdit.getText().toString();
		if (TextUtils.isEmpty(pass)) {
			ToastUtil.show("请输入密码");
		} else if (TextUtils.isEmpty(newPass)) {
			ToastUtil.show("请输入密码");
		} else if (pass.length() < 6) {
			ToastUtil.show("输入的密码格式有误，请重新输入");
		} else if (newPass.length() < 6) {
			ToastUtil.show("输入的密码格式有误，请重新输入");
		} else if (CommonParams.isInvalidPassword(pass) || CommonParams.isInvalidPassword(newPass)) {
			ToastUtil.show("输入的密码格式有误，请重新输入");
		} else if (!pass.equals(newPass)) {
			ToastUtil.show("两次输入密码不一致，请重新输入");
		} else {
			validate = true;
		}

		return validate;
	}

	private void showLoading() {
		// The dialog is built on first use, set not to close on outside touches, and reused on
		// later calls.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.Builder.newInstance().create(this).build();
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
		loadingDialog.show();
	}

	private void hideLoading() {
		// Does nothing if the dialog was never created.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
