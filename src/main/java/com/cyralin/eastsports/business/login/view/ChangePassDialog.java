/*
 * Centered confirmation dialog that tells the user, with a partly masked number, where an SMS code
 * will be sent; cancel closes it and OK runs the listener supplied by the caller.
 */
package com.cyralin.eastsports.business.login.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.utils.DeviceUtil;

/**
 * 修改密码-弹出对话框
 */
public class ChangePassDialog extends Dialog {


    private View.OnClickListener listener;

    public ChangePassDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ChangePassDialog(@NonNull Context context, @StyleRes int themeResId, View.OnClickListener sendCodeListener) {
        super(context, themeResId);
        // Must be set before initView, which attaches it to the OK button; the one-argument
        // constructor leaves it null.
        this.listener = sendCodeListener;
        initView(context);
    }

    private TextView mTvMsg;
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.change_pass_dialog, null);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Fixed 270 by 153 dp size converted to pixels, overriding the layout's own size.
        lp.width = DeviceUtil.dip2px(270.0);
        lp.height = DeviceUtil.dip2px(153.0);
        window.setAttributes(lp);

        mTvMsg = (TextView) view.findViewById(R.id.tv_msg);
        String mobile = LoginManager.getInstance().getPhone();
        // Keeps the first three characters and everything from index 7 on, so 12345678901 becomes
        // 123****8901; the stored phone needs at least 7 characters or substring throws.
        String maskNumber = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());

        mTvMsg.setText("将向手机 " + maskNumber + "发送验证码");

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(listener);
    }

}
