/*
 * Dialog that offers take photo, choose photo or cancel. The constructor sets the layout and sends
 * clicks from all three views to onClick. onClick calls the listener for the first two and
 * dismisses for anything else. setPhotoChooseListener must be called before a choice is clicked.
 */
package com.cyralin.eastsports.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cyralin.eastsports.login.AppResources;

/**
 * 选择头像来源：拍照或相册
 */
public class PhotoChooseDialog extends Dialog implements View.OnClickListener {
    public interface PhotoChooseListener {
        void onTakePhoto();

        void onChoosePhoto();
    }

    private PhotoChooseListener listener;

    public PhotoChooseDialog(Context context) {
        super(context);
        setContentView(AppResources.layout.dialog_photo_choose);
        findViewById(AppResources.id.txt_takePhoto).setOnClickListener(this);
        findViewById(AppResources.id.txt_choosePhoto).setOnClickListener(this);
        findViewById(AppResources.id.txt_cancel).setOnClickListener(this);
    }

    public void setPhotoChooseListener(PhotoChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Choosing a source does not dismiss the dialog here; only cancel, or any other id, closes
        // it.
        if (view.getId() == AppResources.id.txt_takePhoto) {
            listener.onTakePhoto();
        } else if (view.getId() == AppResources.id.txt_choosePhoto) {
            listener.onChoosePhoto();
        } else {
            dismiss();
        }
    }
}
