/*
 * Lets a logged-in user edit the nickname and save it to the server. The field is prefilled from
 * LoginManager, a clear icon shows while it holds text, and confirm submits only a non-empty name
 * that differs from the prefilled one. Saving first fetches a server timestamp. It then builds a
 * signed parameter map from it and calls updateUserInfo in the same RxJava chain, with work on the
 * io scheduler and results delivered on the main thread. A reply with code 0 stores the returned
 * nickname in LoginManager, sets RESULT_OK and closes the screen.
 */
package com.cyralin.eastsports.login.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.bean.TimeBean;
import com.cyralin.eastsports.commen.util.SignCodeUtils;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;

import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChangeUserNameActivity extends BaseAppActivity implements View.OnClickListener {

  private EditText nameEdit;
  private TextView okView;
  private TextView backView2;
  private ImageView clearView;
  /**
   * Holds the nickname as loaded at start. It stays null when not logged in, so then any non-empty
   * entry counts as a change.
   */
  private String originalName;

  @Override protected int getLayoutId() {
    return AppResources.layout.ac_change_username;
  }

  @Override protected void initContentView(Bundle savedInstanceState) {
    super.initContentView(savedInstanceState);
    initViews();
  }

  private void initViews() {
    backView2 = (TextView) findViewById(AppResources.id.txt_back);
    okView = (TextView) findViewById(AppResources.id.txt_ok);
    nameEdit = (EditText) findViewById(AppResources.id.edit_userName);
    clearView = (ImageView) findViewById(AppResources.id.img_clear);
    backView2.setOnClickListener(this);
    okView.setOnClickListener(this);
    clearView.setOnClickListener(this);
    // The watcher is added before the prefill below, so setting the stored nickname also makes the
    // clear icon visible.
    nameEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
          clearView.setVisibility(View.VISIBLE);
        } else {
          clearView.setVisibility(View.GONE);
        }
      }
    });

    // The prefill is skipped when not logged in or when the stored nickname is empty, leaving the
    // field blank.
    if (LoginManager.getInstance().isLogin()) {
      originalName = LoginManager.getInstance().getNickname();
      if (!TextUtils.isEmpty(originalName)) {
        nameEdit.setText(originalName);
      }
    }
  }

  @Override public void onClick(View view) {
    int id = view.getId();
    // Back and confirm each log an analytics event after their action. Confirm logs even when
    // submitName returns without sending.
    if (id == AppResources.id.txt_back) {
      finish();
      Analytics.onEvent("4.9.2.1", "", "");
    } else if (id == AppResources.id.txt_ok) {
      submitName();
      Analytics.onEvent("4.9.2.2", "", "");
    } else if (id == AppResources.id.img_clear) {
      nameEdit.getText().clear();
    }
  }

  private void submitName() {
    String nickname = nameEdit.getText().toString();
    // Empty or unchanged input sends nothing and gives no feedback, so no request is made unless
    // the name differs from the one loaded at start.
    if (TextUtils.isEmpty(nickname) || nickname.equals(originalName)) {
      return;
    }

    updateNickname(nickname);
  }

  private void updateNickname(final String nickname) {
    AccountApi accountApi = ApiClient.create(AccountApi.class);
    // Two chained requests: the TimeBean from getTimestamp feeds flatMap, which builds the update
    // request from it.
    accountApi.getTimestamp()
        .flatMap(new Func1<TimeBean, Observable<ResponseBody>>() {
          @Override public Observable<ResponseBody> call(TimeBean timeBean) {
            Observable<ResponseBody> ret = null;
            if (timeBean != null) {
              String ts = timeBean.getTs();
              int num = timeBean.getNumber();

              // The ts string must be at least getNumber() characters long. Otherwise a toast is
              // shown, and null is returned instead of a request, as it also is when timeBean is
              // null.
              if (TextUtils.isEmpty(ts) || ts.length() < num) {
                ToastUtil.show("数据异常");
              } else {
                Map<String, String> params = CommonParams.getBaseParams();
                params.put("ts", ts);
                // accid falls back to an empty string when logged out, while the token is put in
                // either case.
                if (LoginManager.getInstance().isLogin()) {
                  params.put("accid", LoginManager.getInstance().getAccid());
                } else {
                  params.put("accid", "");
                }
                // The signature combines the device IMEI, a fixed key and the timestamp just
                // fetched, so each request carries a code tied to its own ts.
                params.put("code", SignCodeUtils.sign(DeviceInfo.getImei(), "YOUR_SIGN_KEY", ts));
                params.put("imei", DeviceInfo.getImei());
                params.put("nickname_new", nickname);
                params.put("token", LoginManager.getInstance().getToken());
                ret = accountApi.updateUserInfo(params);
              }
            }
            return ret;
          }
        })
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer() {
          @Override public void onCompleted() {

          }

          // A toast appears only when the device is offline. Every other error is silent.
          @Override public void onError(Throwable e) {
            if (!NetworkUtils.isNetworkAvailable()) {
              ToastUtil.show(getString(AppResources.string.network_error));
            }
          }

          @Override public void onNext(Object obj) {
            handleResponse((ResponseBody) obj);
          }

          // The body is parsed as JSON. On code 0, the nickname stored is the server's
          // data.nickname rather than the typed text. Other codes show the server's message, and
          // read or parse errors are only printed.
          public void handleResponse(ResponseBody body) {
            if (body == null) {
              return;
            }

            try {
              String str = new String(body.bytes());
              org.json.JSONObject res = new org.json.JSONObject(str);
              if (res.getInt("code") == 0) {
                String nickname = res.getJSONObject("data").getString("nickname");
                LoginManager.getInstance().setNickname(nickname);
                setResult(Activity.RESULT_OK);
                finish();
              } else {
                ToastUtil.show(res.getString("message"));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }
}
