/*
 * Hosts login by SMS code, by password, and through QQ, WeChat and Weibo. It hands each action to
 * LoginPresenter and reacts to the callbacks that presenter makes through LoginContract.View. One
 * screen serves both entry modes: the second field is either the code or the password, and a
 * toggle swaps hints, input types and the get-code button. After login, the screen either opens a
 * banner URL in SportsH5Activity or returns RESULT_OK with a login-success flag. The presenter may
 * route to BindPhoneActivity, whose OK result closes this screen too, and every activity result is
 * also forwarded to UMShareAPI.
 */
package com.cyralin.eastsports.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyralin.eastsports.commen.util.CodeCountDownTimer;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.presenter.LoginContract;
import com.cyralin.eastsports.login.presenter.LoginPresenter;
import com.cyralin.eastsports.login.widget.SwipeCaptchaDialog;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.CommonParams;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.activity.SportsH5Activity;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.widget.LoadingDialog;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录界面
 */
@Route(path = "/login/loginac") public class LoginActivity extends BaseAppActivity
    implements View.OnClickListener, LoginContract.View, SwipeCaptchaDialog.OnSuccessListener {

  /**
   * Request code for BindPhoneActivity. onActivityResult closes this screen when that request
   * returns RESULT_OK.
   */
  public static final int BIND_PHONE = 4612;
  public static final String LOGIN_FOR_COUPON = "login_for_coupon";
  /**
   * Extra key under which bindPhone passes its bind_info string to BindPhoneActivity.
   */
  public static final String BIND_INFO = "bind_info";
  private TextView loginView;
  private TextView forgetView;
  private TextView codeLoginView;
  private ImageView closeView;
  private LinearLayout qqLayout;
  private LinearLayout weixinLayout;
  private LinearLayout weiboLayout;
  private TextView titleView2;
  private TextView getCodeView;
  private EditText phoneEdit;
  private EditText passEdit;
  /**
   * Whether the password shows as plain text. Each tap on the field's right icon flips it.
   */
  private boolean passVisible = false;
  /**
   * True means password mode. The screen opens in code mode with this false, and tv_login calls
   * login when it is true and loginByCode when it is false.
   */
  private boolean codeMode = false;
  private CodeCountDownTimer countDownTimer;
  private LoginPresenter presenter;
  private LoadingDialog loadingDialog;
  /**
   * Countdown length in seconds, read once when initViews builds the timer.
   */
  private int countdownSeconds = 55;
  /**
   * Set from the login_from_banner extra. Together with a non-empty bannerUrl, it makes
   * loginSuccess open that URL instead of returning a result.
   */
  private boolean fromBanner = false;
  private String bannerUrl;


  @Override protected int getLayoutId() {
    return AppResources.layout.ac_login;
  }

  @Override protected void initContentView(Bundle savedInstanceState) {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //底部虚拟键遮住布局
    super.initContentView(savedInstanceState);
    // The presenter is created before the views are bound. switchToCodeMode runs last so the
    // screen starts in code mode, matching codeMode false.
    presenter = new LoginPresenter(this);
    initViews();
    bindListeners();
    switchToCodeMode();
  }

  @Override protected void getBundleExtras(Bundle extras) {
    super.getBundleExtras(extras);
    fromBanner = extras.getBoolean("login_from_banner", false);
    if (fromBanner) {
      // bannerUrl is read only when fromBanner is set, and defaults to an empty string.
      bannerUrl = extras.getString("banner_jump_url", "");
    }
  }

  private void initViews() {
    titleView2 = (TextView) findViewById(AppResources.id.tv_title);
    getCodeView = (TextView) findViewById(AppResources.id.tv_get_code);

    countDownTimer = new CodeCountDownTimer(1000 * countdownSeconds, 1000, getCodeView);
    getCodeView.setOnClickListener(this);
    phoneEdit = (EditText) findViewById(AppResources.id.edit_account);
    passEdit = (EditText) findViewById(AppResources.id.edit_pass);
    passEdit.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of the compound drawables is the right one. Code mode removes all drawables, so
        // this stays null there and taps do nothing.
        Drawable drawable = passEdit.getCompoundDrawables()[2];
        if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
          // A release counts as a tap on the icon when x lies beyond width minus right padding
          // minus the icon width. For example, a 600 px field with 20 px padding and a 48 px icon
          // reacts past x = 532.
          if (event.getX() > (passEdit.getWidth()
              - passEdit.getPaddingRight()
              - drawable.getIntrinsicWidth())) {
            passVisible = !passVisible;
            togglePasswordVisibility();
          }
        }
        // Returning false lets the EditText handle the touch as usual, so focus and cursor
        // placement still work.
        return false;
      }
    });

    codeLoginView = (TextView) findViewById(AppResources.id.tv_code_login);
    codeLoginView.setOnClickListener(this);

    forgetView = (TextView) findViewById(AppResources.id.tv_forget);
    forgetView.setOnClickListener(this);

    loginView = (TextView) findViewById(AppResources.id.tv_login);
    loginView.setOnClickListener(this);
    closeView = (ImageView) findViewById(AppResources.id.iv_close);
    closeView.setOnClickListener(this);

    qqLayout = (LinearLayout) findViewById(AppResources.id.layout_login_qq);
    weixinLayout = (LinearLayout) findViewById(AppResources.id.layout_login_weixin);
    weiboLayout = (LinearLayout) findViewById(AppResources.id.layout_login_weibo);
    qqLayout.setOnClickListener(this);
    weixinLayout.setOnClickListener(this);
    weiboLayout.setOnClickListener(this);
  }

  @Override public void onClick(View view) {

    if (view.getId() == AppResources.id.iv_close) {
      finish();
    } else if (view.getId() == AppResources.id.tv_code_login) {
      // codeMode flips first. True switches to the password layout; false switches back to code
      // mode and re-evaluates the get-code button for the current phone.
      codeMode = !codeMode;
      if (codeMode) {
        switchToPasswordMode();
      } else {
        switchToCodeMode();
        updateGetCodeButton(phoneEdit.getText().toString().trim());
      }
    } else if (view.getId() == AppResources.id.tv_forget) {
      startActivity(new Intent(LoginActivity.this, ChangePassActivity.class));
    } else if (view.getId() == AppResources.id.tv_get_code) {
      if (NetworkUtils.isNetworkAvailable()) {
        presenter.sendCode(phoneEdit.getText().toString());
      } else {
        ToastUtil.show(AppResources.string.loading_fail);
      }
    } else if (view.getId() == AppResources.id.tv_login) {
      // The second field holds the password when codeMode is true and the SMS code otherwise.
      if (codeMode) {
        presenter.login(phoneEdit.getText().toString(), passEdit.getText().toString());
      } else {
        presenter.loginByCode(phoneEdit.getText().toString(), passEdit.getText().toString());
      }
    } else if (view.getId() == AppResources.id.layout_login_qq) {
      presenter.qqLogin();
    } else if (view.getId() == AppResources.id.layout_login_weibo) {
      presenter.weiboLogin();
    } else if (view.getId() == AppResources.id.layout_login_weixin) {
      presenter.weixinLogin();
    }
  }

  private void bindListeners() {
    phoneEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The get-code state is refreshed on each keystroke only in code mode. In password mode
        // that button is hidden.
        if (!codeMode) {
          String phone = phoneEdit.getText().toString().trim();
          updateGetCodeButton(phone);
        }
      }

      @Override public void afterTextChanged(Editable editable) {
        updateLoginButton();
      }
    });
    passEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void afterTextChanged(Editable editable) {
        updateLoginButton();
      }
    });
  }

  /**
   * Besides restyling, this also enables or disables the button, so tv_login clicks only arrive
   * with both fields filled.
   */
  private void updateLoginButton() {
    if ((!TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(
        passEdit.getText().toString()))) {
      loginView.setBackgroundResource(AppResources.drawable.btn_login_select);
      loginView.setTextColor(getResources().getColor(AppResources.color.white));
      loginView.setEnabled(true);
    } else {
      loginView.setBackgroundResource(AppResources.drawable.btn_login_common);
      loginView.setTextColor(Color.parseColor("#999999"));
      loginView.setEnabled(false);
    }
  }

  private void switchToPasswordMode() {
    titleView2.setText(getString(AppResources.string.login_pass));
    codeLoginView.setText(getString(AppResources.string.valid_code_login));
    passEdit.setHint(getString(AppResources.string.login_pass_hint));
    phoneEdit.setHint(getString(AppResources.string.login_account_hint));
    getCodeView.setVisibility(View.GONE);

    // The toggle call after this puts back the eye icon and the masking that match passVisible.
    passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    togglePasswordVisibility();
  }

  //切换成验证码登陆
  private void switchToCodeMode() {
    titleView2.setText(getString(AppResources.string.valid_code_login));
    codeLoginView.setText(getString(AppResources.string.login_pass));
    passEdit.setHint(getString(AppResources.string.input_code));
    phoneEdit.setHint(getString(AppResources.string.input_phone_number));
    // setMaxEms limits the field's width in ems, not the number of characters typed.
    phoneEdit.setMaxEms(11);
    phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    getCodeView.setVisibility(View.VISIBLE);
    passEdit.setCompoundDrawablePadding(0);
    // Clearing the drawables also stops the eye-icon touch handler, which needs a right drawable.
    passEdit.setCompoundDrawables(null, null, null, null);
    // Number input and the empty drawables mean passVisible has no effect here until password mode
    // is entered again.
    passEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
  }

  /**
   * 控制密码
   */
  private void togglePasswordVisibility() {
    if (passVisible) {
      passEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      Drawable drawable = getResources().getDrawable(AppResources.drawable.icon_show_pass);
      passEdit.setCompoundDrawablePadding(20);
      passEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    } else {
      Drawable drawable = getResources().getDrawable(AppResources.drawable.icon_hide_pass);
      passEdit.setCompoundDrawablePadding(20);
      passEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
      passEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override protected void onDestroy() {
    // The timer is cancelled before super so no tick touches getCodeView during teardown.
    // UMShareAPI is released after.
    countDownTimer.cancel();
    super.onDestroy();
    UMShareAPI.get(this).release();
  }

  /**
   * Called by the presenter once a code is sent. The timer then runs the lockout on the get-code
   * button.
   */
  @Override public void startCountDown() {
    ToastUtil.show("验证码发送成功");
    countDownTimer.start();
  }

  @Override public void loginSuccess() {
    // A banner launch with a URL opens it in SportsH5Activity. Otherwise the caller receives
    // RESULT_OK with login-success true. Either way this screen finishes.
    if (fromBanner && !TextUtils.isEmpty(bannerUrl)) {
      Intent intent = new Intent(this, SportsH5Activity.class);
      intent.putExtra("load-url", bannerUrl);
      startActivity(intent);
    } else {
      Intent data = new Intent();
      data.putExtra("login-success", true);
      setResult(Activity.RESULT_OK, data);
    }
    finish();
  }

  @Override public void loginFailure() {
  }

  @Override public void showLoadingDialog() {
    // Built lazily. dismissLoadingDialog nulls the field, so the next call after a dismiss builds
    // a fresh dialog.
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog.Builder.newInstance().create(this).build();
      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.show();
    }
    loadingDialog.show();
  }

  @Override public void dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  @Override public Activity getContext() {
    return this;
  }

  @Override public void bindPhone(String bind_info) {
    Intent intent = new Intent(this, BindPhoneActivity.class);
    intent.putExtra(BIND_INFO, bind_info);

    startActivityForResult(intent, BIND_PHONE);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes to UMShareAPI first so third-party login callbacks can complete. Only a
    // RESULT_OK for BIND_PHONE also closes this screen.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK && requestCode == BIND_PHONE) {
      finish();
    }
  }

  private void showSwipeCaptcha() {
    SwipeCaptchaDialog dialog = SwipeCaptchaDialog.newInstance();
    dialog.show(getSupportFragmentManager(), "SwipeCaptchaDialog");
  }

  @Override public void onSuccessNotify(FragmentManager manager) {
    // Once the swipe captcha passes, a code is requested for whatever phone text is in the field.
    presenter.sendCode(phoneEdit.getText().toString());
  }

  private void updateGetCodeButton(String phone) {
    // The button is disabled in grey when the phone is empty, fails isValidPhone, or the countdown
    // is still running; otherwise it is enabled in red. For example, a valid number typed while
    // the timer runs stays disabled.
    if (TextUtils.isEmpty(phone) || !CommonParams.isValidPhone(phone) || countDownTimer.isRunning()) {
      getCodeView.setEnabled(false);
      getCodeView.setTextColor(Color.parseColor("#999999"));
    } else {
      getCodeView.setEnabled(true);
      getCodeView.setTextColor(Color.parseColor("#ff4646"));
    }
  }
}
