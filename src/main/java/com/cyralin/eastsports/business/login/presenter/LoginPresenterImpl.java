/*
 * Checks login input, shows the view's loading dialog, and passes the request to LoginModelImpl,
 * which is built with this presenter. The success and failure methods then update the view and
 * close that dialog. After a successful login, the team data is synced if the first_login flag is
 * still true.
 */
package com.cyralin.eastsports.business.login.presenter;

import android.text.TextUtils;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.login.model.LoginModelImpl;
import com.cyralin.eastsports.utils.CacheUtils;
import com.cyralin.eastsports.utils.MethodUtil;
import com.cyralin.eastsports.utils.NetworkUtil;
import com.cyralin.eastsports.utils.ToastUtils;
import com.cyralin.eastsports.utils.Utils;

public class LoginPresenterImpl implements LoginPresenter.Presenter {
    private LoginPresenter.View mView;
    private LoginModelImpl loginModel;

    public LoginPresenterImpl(LoginPresenter.View view) {
        mView = view;
        loginModel = new LoginModelImpl(this);
    }

    @Override
    public void getSmsCode(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            // Three cases stop here with only a toast: an empty number, a number that
            // Utils.isPhone rejects, or no network. Only a valid number while online shows the
            // dialog and sends the request.
            ToastUtils.showShort("请输入手机号");
        } else if (Utils.isPhone(phoneNum)) {
            //判断网络的可用性
            if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
                mView.showLoadingDialog();
                loginModel.getSmsCode(phoneNum);
            } else {
                ToastUtils.showShort(BaseApplication.getContext().getString(com.cyralin.eastsports.R.string.loading_fail));
            }
        } else {
            ToastUtils.showShort("手机号码不合法,请重新填写");
        }
    }

    @Override
    public void loginWithSmsCode(String phoneNum, String code) {
        // Unlike getSmsCode, the number and code are not checked here before the request.
        mView.showLoadingDialog();
        loginModel.loginWithSmsCode(phoneNum, code);
    }

    @Override
    public void loginWithPassword(String phoneNum, String password) {
        mView.showLoadingDialog();
        loginModel.loginWithPassword(phoneNum, password);
    }

    @Override
    public void getSmsCodeSuccess() {
        // The countdown starts before the dialog is closed.
        mView.startCountDown();
        mView.dismissLoadingDialog();
    }

    @Override
    public void getSmsCodeFailure() {
    }

    @Override
    public void loginSuccess() {
        ToastUtils.showShort(BaseApplication.getContext().getString(R.string.login_success));
        mView.loginSuccess();
        mView.dismissLoadingDialog();
        //第一次登录，就同步球队数据
        if (CacheUtils.getBoolean("first_login", true)) {
            MethodUtil.syncTeam();
        }
    }

    @Override
    public void loginFailure(int code, String errMsg) {
        // An empty message gives no toast, but the dialog is still dismissed; the code argument is
        // not used.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.showShort(errMsg);
        }
        mView.dismissLoadingDialog();
    }
}
