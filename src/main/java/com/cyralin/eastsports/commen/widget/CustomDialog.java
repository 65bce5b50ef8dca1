/*
 * Builder-style confirm dialog that stores text and listeners and builds the AlertDialog only in
 * show. Each show makes a new dialog and replaces the stored one, which dismiss then closes.
 */
package com.cyralin.eastsports.commen.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认对话框：消息与确定、取消两个按钮；可在页面创建前构造，show 时才建窗口
 */
public class CustomDialog {
    private final Context context;
    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Null until show runs; afterwards it holds the latest dialog shown.
     */
    private AlertDialog dialog;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public CustomDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public void show() {
        // The buttons get null handlers here because getButton returns them only once the dialog
        // is shown; the real listeners are then set on the Button views, so clicking does not
        // close the dialog by itself.
        dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positiveText, null).setNegativeButton(negativeText, null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(negativeListener);
    }

    public void dismiss() {
        // Does nothing if show was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
