/*
 * Drives the login screen, which switches between password login and SMS-code login on one pair of
 * input fields and hands each request to LoginPresenterImpl. Clicks go through onClick to the
 * presenter, and the presenter calls back through the LoginPresenter.View methods (startCountDown,
 * loginSuccess, the loading dialog) to update the screen. The two mode flags, isLoginWithPass and
 * isSHowPass, are shared state read by the click handler, the touch listener and the UI helpers.
 * The same mEditPass field holds either the password or the SMS code, depending on the current
 * mode.
 */
package com.cyralin.eastsports.business.login.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseAppActivity;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.presenter.LoginPresenter;
import com.cyralin.eastsports.business.login.presenter.LoginPresenterImpl;
import com.cyralin.eastsports.utils.CountDownTimerUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.widget.LoadingDialog;

public class LoginActivity extends BaseAppActivity implements View.OnClickListener, LoginPresenter.View {

    private EditText mEditAccount;
    private EditText mEditPass;
    private TextView mTvGetCode;//获取验证码
    private TextView mTvCodeLogin;//验证码登录
    private TextView mTvForgetPass;//忘记密码
    private TextView mTvLogin;//登录
    private TextView mTvTitle;//标题
    private ImageView mIvClose;

    /**
     * Starts false, so the password is masked until the eye icon is first tapped.
     */
    private boolean isSHowPass;//密码是否可见
    /**
     * Chooses which presenter call the login button makes; it is flipped only by the tv_code_login
     * button.
     */
    private boolean isLoginWithPass=true;

    private LoginPresenterImpl loginPresenter;


    private CountDownTimerUtil timerUtil;//计时器
    private LoadingDialog dialog;

    /**
     * Countdown length in seconds; multiplied by 1000 when the timer is built, giving 55000 ms
     * with 1000 ms ticks.
     */
    private int time=55;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // The presenter gets this activity as its view so it can call back into the methods at the
        // bottom of the class.
        loginPresenter=new LoginPresenterImpl(this);
        initView();

        initTextChangeListener();
    }

    private void initView() {

        mTvTitle=findViewById(R.id.tv_title);
        mTvGetCode= findViewById(R.id.tv_get_code);
       // The timer is bound to the get-code label but does not run until the presenter calls
       // startCountDown.
       timerUtil=new CountDownTimerUtil(time*1000,1000,mTvGetCode);
        mTvGetCode.setOnClickListener(this);
        mEditAccount = findViewById(R.id.edit_account);
        mEditPass = findViewById(R.id.edit_pass);
        //点击右侧图标切换密码是否可见
        mEditPass.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, i.e. the eye icon.
                final Drawable drawable = mEditPass.getCompoundDrawables()[2];
                // Code-login mode removes all compound drawables, so taps there end here and
                // cannot toggle visibility.
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The hit area is the strip holding the icon. For example, with width 600,
                    // right padding 20 and a 40-pixel icon, only x > 540 counts.
                    if (event.getX() > (mEditPass.getWidth()
                            - mEditPass.getPaddingRight()
                            - drawable.getIntrinsicWidth())) {
                        isSHowPass= isSHowPass ?false:true;
                        updatePassVisibleUI();
                    }
                }
                // Returning false lets the EditText still handle the touch, so it keeps focus and
                // cursor placement.
                return false;
            }
        });
        mTvCodeLogin= findViewById(R.id.tv_code_login);
        mTvCodeLogin.setOnClickListener(this);

        mTvForgetPass= findViewById(R.id.tv_forget);
        mTvForgetPass.setOnClickListener(this);

        mTvLogin= findViewById(R.id.tv_login);
        mTvLogin.setOnClickListener(this);

        mIvClose= findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_out_to_bottom,R.anim.slide_to_bottom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_get_code:
                // Without a network, the presenter is not called and only a toast is shown.
                if(NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                    loginPresenter.getSmsCode(mEditAccount.getText().toString());
                }else {
                    ToastUtils.showShort(BaseApplication.getContext().getString(R.string.loading_fail));
                }
                break;

            case R.id.tv_login:
                if(isLoginWithPass){
                    // In SMS mode the second field carries the code, so it is passed as the code
                    // argument instead of a password.
                    loginPresenter.loginWithPassword(mEditAccount.getText().toString(),mEditPass.getText().toString());
                }else{
                    loginPresenter.loginWithSmsCode(mEditAccount.getText().toString(),mEditPass.getText().toString());
                }
                break;

           case R.id.iv_close:
                finish();
                break;

            case R.id.tv_forget:
                // Opens the change-password screen without finishing this one, so Back returns
                // here.
                Intent intent=new Intent(this,ChangePassActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_code_login:
                isLoginWithPass=isLoginWithPass ? false:true;
                if(isLoginWithPass){
                    loginWithPassUI();
                }else{
                    loginWithCodeUI();
                }
                break;

                default:
                break;

        }
    }



    //监听输入是否有效来更新按钮样式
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

    }

    //更新登录按钮样式
    private void updateLoginBtnStatus() {
        // True only when both fields have text. An empty account or an empty second field selects
        // the common style.
        boolean canUse=TextUtils.isEmpty(mEditAccount.getText().toString()) || TextUtils.isEmpty(mEditPass.getText().toString()) ?false:true;
        if(canUse){
            mTvLogin.setBackgroundResource(R.drawable.btn_login_select);
            mTvLogin.setTextColor(getResources().getColor(R.color.white));
        }else{
            mTvLogin.setBackgroundResource(R.drawable.btn_login_common);
            mTvLogin.setTextColor(Color.parseColor("#999999"));
        }
    }

    //密码登录UI
    private void loginWithPassUI() {
        //设置标题
        mTvTitle.setText(getString(R.string.login_pass));
        mTvCodeLogin.setText(getString(R.string.valid_code_login));
        //设置密码hint
        mEditPass.setHint(getString(R.string.login_pass_hint));
        //设置账号hint
        mEditAccount.setHint(getString(R.string.login_account_hint));
        //隐藏获取验证码
        mTvGetCode.setVisibility(View.GONE);
        //设置密码键盘样式
        mEditPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //设置密码是否显式
        updatePassVisibleUI();

    }

    //验证码登录UI
    private void loginWithCodeUI(){
        //设置标题
        mTvTitle.setText(getString(R.string.valid_code_login));
        mTvCodeLogin.setText(getString(R.string.login_pass));
        //设置密码hint
        mEditPass.setHint(getString(R.string.input_code));
        //设置账号hint
        mEditAccount.setHint(getString(R.string.input_phone_number));
        mTvGetCode.setVisibility(View.VISIBLE);
        //清除密码可见图标
        mEditPass.setCompoundDrawablePadding(0);
        // Clearing the drawables also disables the eye-icon toggle through the null check in the
        // touch listener.
        mEditPass.setCompoundDrawables(null, null, null, null);

        mEditPass.setInputType(InputType.TYPE_CLASS_NUMBER);

    }

    //密码是否可见
    private void updatePassVisibleUI() {

        if(isSHowPass){

            mEditPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Drawable d = getResources().getDrawable(R.drawable.icon_show_pass);
            // The 20-pixel gap between text and icon is applied in both branches because code mode
            // resets it to 0.
            mEditPass.setCompoundDrawablePadding(20);
            mEditPass.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        }else{
            Drawable d = getResources().getDrawable(R.drawable.icon_hide_pass);
            mEditPass.setCompoundDrawablePadding(20);
            mEditPass.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
            mEditPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no further ticks update the get-code label after the
        // screen is torn down.
        timerUtil.cancel();
        super.onDestroy();
    }

    @Override
    public void startCountDown() {
        timerUtil.start();
    }

    @Override
    public void loginSuccess() {
        // A caller that used startActivityForResult gets RESULT_OK; finish also plays the
        // slide-out animation.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginFailure() {

    }

    @Override
    public void showLoadingDialog() {

        if (dialog == null) {
            // The dialog is built once and reused on later calls; outside touches cannot dismiss
            // it, so only dismissLoadingDialog closes it.
            dialog = LoadingDialog.Builder.newInstance().create(this).build();
            dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
            dialog.show();
        }
        dialog.show();

    }

    @Override
    public void dismissLoadingDialog() {
        // The null check covers the case where dismiss is called before any dialog was ever shown.
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}
