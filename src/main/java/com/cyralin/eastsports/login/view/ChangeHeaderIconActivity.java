/*
 * Shows a header image passed in the launching intent as a Bitmap extra, with cancel and confirm
 * buttons; cancel closes the screen and confirm calls confirmHeader.
 */
package com.cyralin.eastsports.login.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;

/**
 * 编辑修改头像的绘制操作
 */
public class ChangeHeaderIconActivity extends BaseAppActivity implements View.OnClickListener {
	/**
	 * The extra key under which the caller stores the Bitmap to display.
	 */
	public static final String KEY_HEADER_RESOURCE = "keyHeaderResource";

	private TextView cancelButton;
	private TextView okTextView;
	private ImageView resourceImage;

	private Bitmap headerBitmap;

	@Override
	protected int getLayoutId() {
		return AppResources.layout.ac_change_header_icon;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		super.initContentView(savedInstanceState);
		// The bitmap must be read first, because initViews applies it to the
		// image.
		readHeaderFromIntent();
		initViews();
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		cancelButton= (TextView) findViewById(AppResources.id.txt_cancle);
		okTextView= (TextView) findViewById(AppResources.id.txt_ok);
		resourceImage= (ImageView) findViewById(AppResources.id.img_resource);

		// When the extra is absent, the image view keeps the background from its layout.
		if (headerBitmap != null) {
			resourceImage.setBackgroundDrawable(new BitmapDrawable(headerBitmap));
		}
		cancelButton.setOnClickListener(this);
		okTextView.setOnClickListener(this);
	}

	private void readHeaderFromIntent() {
		// getExtras() must not be null, so the launching intent needs at least one extra. A value
		// under this key that is not a Bitmap throws ClassCastException.
		headerBitmap = (Bitmap) getIntent().getExtras().get(KEY_HEADER_RESOURCE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.id.txt_cancle) {
			finish();
		} else if (id == AppResources.id.txt_ok) {
			confirmHeader();
		}
	}

	private void confirmHeader() {

	}

}
