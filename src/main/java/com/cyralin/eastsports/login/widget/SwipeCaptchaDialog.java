/*
 * Shows a dialog holding only a slider and reports when the slider is released at its maximum. A
 * release anywhere short of that resets the slider to zero. A full release closes the dialog and
 * hands the host activity its fragment manager through OnSuccessListener.
 */
package com.cyralin.eastsports.login.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.SeekBar;

/**
 * 滑动验证：滑块拖到最右端即通过，通知宿主页面
 */
public class SwipeCaptchaDialog extends DialogFragment {
    public interface OnSuccessListener {
        void onSuccessNotify(FragmentManager manager);
    }

    public static SwipeCaptchaDialog newInstance() {
        return new SwipeCaptchaDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        SeekBar slider = new SeekBar(getActivity());
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With the default maximum of 100, a release at 99 resets to 0 and only 100
                // passes.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(0);
                    return;
                }
                // The host activity must implement OnSuccessListener, because it is cast to it
                // right after dismissing.
                dismiss();
                ((OnSuccessListener) getActivity()).onSuccessNotify(getFragmentManager());
            }
        });
        dialog.setContentView(slider);
        return dialog;
    }
}
