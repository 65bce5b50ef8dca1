/*
 * Builds a progress dialog styled with the loading_dialog theme. The Builder's create inflates the
 * loading_dialog layout and sets it as the content of a new dialog on the given context. build
 * then returns that dialog, so create must run first.
 */
package com.cyralin.eastsports.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;

public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private ProgressBar progressBar;

        private View mLayout;

        private LoadingDialog dialog;

        private Builder() {
        }

        /**
         * A fresh Builder each time, so no dialog is kept past the caller's own reference to it.
         */
        public static Builder newInstance() {
            return new Builder();
        }

        public Builder create(Context context) {
            // Inflated with the application context and no parent, so the layout root's own
            // layout_ attributes are not applied; only the dialog itself uses the caller's
            // context.
            mLayout = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.loading_dialog, null);
            dialog = new LoadingDialog(context, R.style.loading_dialog);
            dialog.setContentView(mLayout);
            return this;
        }

        /**
         * Returns null if create was never called, and returns the dialog from the latest create
         * call if create ran more than once.
         */
        public LoadingDialog build() {
            return dialog;
        }
    }
}
