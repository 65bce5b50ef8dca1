/*
 * CountDownTimer bound to one TextView. Each tick disables the view and shows the remaining
 * seconds; onFinish enables it, restores its colour and puts back the text it had when the timer
 * was made.
 */
package com.cyralin.eastsports.commen.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;
    /**
     * Becomes true at the first onTick, not when start is called, so isRunning reads false until
     * then.
     */
    private boolean running;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        // The label is captured at construction so onFinish can put it back.
        this.text = view.getText();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        running = true;
        view.setEnabled(false);
        view.setTextColor(Color.parseColor("#999999"));
        // Whole seconds by integer division: 59500 ms shows as 59s.
        view.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        running = false;
        view.setEnabled(true);
        view.setTextColor(Color.parseColor("#ff4646"));
        view.setText(text);
    }
}
