/*
 * Lets a logged-in user change their avatar and nickname. Tapping the header row opens a dialog
 * that offers camera capture or a gallery pick. Either image goes to UCrop, which writes a square
 * JPEG into the cache directory. When the crop returns, that file is shown at once and uploaded.
 * The upload first fetches a timestamp, then flatMaps it into a multipart request that carries
 * device fields, a signature built from that timestamp, the token and the image. The nickname row
 * starts another activity for a result, and the name is then re-read from LoginManager.
 */
package com.cyralin.eastsports.login.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.eastsports.commen.bean.TimeBean;
import com.cyralin.eastsports.commen.network.ApiClient;
import com.cyralin.eastsports.commen.util.ImageLoader;
import com.cyralin.eastsports.commen.util.SignCodeUtils;
import com.cyralin.eastsports.login.AppResources;
import com.cyralin.eastsports.login.api.AccountApi;
import com.cyralin.eastsports.loginmanager.DeviceInfo;
import com.cyralin.eastsports.loginmanager.LoginManager;
import com.cyralin.eastsports.loginmanager.NetworkUtils;
import com.cyralin.eastsports.loginmanager.SpUtils;
import com.cyralin.eastsports.loginmanager.ToastUtil;
import com.cyralin.eastsports.moudlebase.base.BaseAppActivity;
import com.cyralin.eastsports.moudlebase.analytics.Analytics;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonalCenterActivity extends BaseAppActivity implements View.OnClickListener {
    public static final String TAG = "PersonalCenterActivity";
    private static final String TAKE_PHOTO_FILE_NAME = "TakePhontImage";
    private static final String CROP_IMAGE_FILE_NAME = "CropImage";
    /**
     * Request codes passed to startActivityForResult, kept distinct so onActivityResult can route
     * each result. Crop results are matched there by UCrop.REQUEST_CROP.
     */
    public static final int REQUEST_CODE_TAKE_A_PICTURE = 0x0001;
    public static final int REQUEST_CODE_CHOOSE_A_PICTURE = 0x0002;
    public static final int REQUEST_CODE_CROP_PICTURE = 0x0003;
    public static final int REQUEST_CHANGE_NICKNAME = 0x0004;

    private TextView backButton;
    private TextView userNameText;
    private RelativeLayout changeHeaderLayout;
    private RelativeLayout changeUsernameLayout;
    private ImageView headImage;
    /**
     * Built lazily on the first header tap and reused after that, together with its listener.
     */
    private PhotoChooseDialog photoChooseDialog;
    /**
     * takePhoto sets this before starting the camera, and onActivityResult reads it back, so it
     * only holds the path from the latest capture request. It is kept in the saved instance state.
     */
    private String cameraImagePath;
    /**
     * File name inside getCacheDir() that three places share: cropPicture writes it, and both the
     * crop-result handler and uploadHeadPic read it, so all three must use this same name.
     */
    private String cropImageFileName = CROP_IMAGE_FILE_NAME + ".jpeg";

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_personal_center;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        // savedInstanceState is non-null only when the activity is being recreated, for example
        // after it was destroyed while the camera app was in front. Restoring the path lets the
        // capture result still find its file.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that initContentView reads back.
        outState.putString("cameraImagePath", cameraImagePath);
    }

    private void initViews() {
        backButton = (TextView) findViewById(AppResources.id.txt_back);
        userNameText = (TextView) findViewById(AppResources.id.txt_userName);
        changeHeaderLayout = (RelativeLayout) findViewById(AppResources.id.layout_changeHeader);
        changeUsernameLayout = (RelativeLayout) findViewById(AppResources.id.layout_changeUsername);
        changeHeaderLayout.setOnClickListener(this);
        changeUsernameLayout.setOnClickListener(this);
        headImage = (ImageView) findViewById(AppResources.id.iv_head);

        backButton.setOnClickListener(this);
        // The name and avatar are filled in only for a logged-in user; otherwise the layout's own
        // defaults stay.
        if (LoginManager.getInstance().isLogin()) {
            userNameText.setText(LoginManager.getInstance().getName());
            // bg_user_default is the placeholder shown while the URL loads.
            ImageLoader.loadImageWithPlaceholder(getApplicationContext(), headImage, LoginManager.getInstance().getHeadPic(), AppResources.drawable.bg_user_default);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.txt_back) {
            finish();
        } else if (id == AppResources.id.layout_changeHeader) {
            Analytics.onEvent("4.9.1", "", "");
            showChooseDialog();
        } else if (id == AppResources.id.layout_changeUsername) {
            Analytics.onEvent("4.9.2", "", "");
            openChangeUsername();
        }
    }

    private void showChooseDialog() {
        // The isShowing check below keeps a second tap from calling show on a dialog that is
        // already visible.
        if (photoChooseDialog == null) {
            photoChooseDialog = new PhotoChooseDialog(this);
            photoChooseDialog.setPhotoChooseListener(new PhotoChooseDialog.PhotoChooseListener() {
                @Override
                public void onTakePhoto() {
                    takePhoto();
                }

                @Override
                public void onChoosePhoto() {
                    pickPhoto();
                }
            });
        }
        if (!photoChooseDialog.isShowing()) {
            photoChooseDialog.show();
        }
    }

    private void openChangeUsername() {
        Intent intent = new Intent(this, ChangeUserNameActivity.class);
        startActivityForResult(intent, REQUEST_CHANGE_NICKNAME);
    }

    private void dismissChooseDialog() {
        if (photoChooseDialog != null && photoChooseDialog.isShowing()) {
            photoChooseDialog.dismiss();
        }
    }

    private void takePhoto() {
        // The dialog is closed before the camera app takes over, so it is not still open when the
        // user comes back.
        dismissChooseDialog();
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Every capture targets the same fixed file at the root of external storage, and any
        // earlier capture there is deleted first.
        File imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), TAKE_PHOTO_FILE_NAME + ".jpeg");
        cameraImagePath = imageFile.getPath();
        if (imageFile.exists()) {
            imageFile.delete();
        }
        // EXTRA_OUTPUT makes the camera write the full image to this file rather than return a
        // thumbnail in the result intent. That is why the capture result reads the file and
        // ignores data.
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_A_PICTURE);
    }

    private void pickPhoto() {
        dismissChooseDialog();
        Intent pickIntent = new Intent();
        pickIntent.setType("image/*");
        pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(pickIntent, REQUEST_CODE_CHOOSE_A_PICTURE);
    }

    private void openHeaderPreview(Bitmap bitmap) {
        // Bitmap is Parcelable, so it travels as an intent extra. A null bitmap starts nothing.
        if (bitmap != null) {
            Intent intent = new Intent(this, ChangeHeaderIconActivity.class);
            intent.putExtra("keyHeaderResource", bitmap);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result skips the switch entirely, so backing out of the camera,
        // picker or crop leaves the current avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_A_PICTURE:
                    // The path was set by takePhoto, or restored from the saved instance state.
                    Uri uri = Uri.fromFile(new File(cameraImagePath));
                    if (uri != null) {
                        cropPicture(uri);
                    }
                    break;
                case REQUEST_CODE_CHOOSE_A_PICTURE:
                    // The picker returns the chosen image as the intent's data URI. A null URI
                    // means nothing is cropped.
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        cropPicture(imageUri);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // UCrop.getOutput reads the output URI from the result intent. When it is
                    // present, the cropped cache file is previewed before the upload starts. A
                    // failed upload later reloads the saved avatar over it.
                    if (UCrop.getOutput(data) != null) {
                        ImageLoader.loadFileImage(this, headImage, new File(getCacheDir(), cropImageFileName));
                        uploadHeadPic();
                    }
                    break;
                case REQUEST_CHANGE_NICKNAME:
                    // Runs after ChangeUserNameActivity returns RESULT_OK, and shows the name as
                    // it now stands in LoginManager.
                    if (LoginManager.getInstance().isLogin()) {
                        userNameText.setText(LoginManager.getInstance().getName());
                    }
                    break;
            }
        }
        // Called for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void cropPicture(@NonNull Uri imageUri) {
        // The destination is always the same cache file, so each crop replaces the one before it.
        UCrop cropDialog = UCrop.of(imageUri, Uri.fromFile(new File(getCacheDir(), cropImageFileName)));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(true);
        options.setCompressionQuality(80);
        // Images are saved as JPEG at quality 80 with the bottom controls hidden. The 1:1 ratio
        // keeps the avatar square. start(this) delivers the result to onActivityResult under
        // UCrop.REQUEST_CROP.
        cropDialog.withOptions(options)
                .withAspectRatio(1.0F, 1.0F)
                .start(this);
    }

    private void uploadHeadPic() {
        AccountApi accountApi = ApiClient.create(AccountApi.class);
        // Runs two requests in order: getTimestamp, then the upload built from its ts.
        // subscribeOn(Schedulers.io()) moves the subscription off the main thread. observeOn(main)
        // brings the callbacks back to the UI thread, where they can touch headImage and show
        // toasts.
        accountApi.getTimestamp()
                .flatMap(new Func1<TimeBean, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(TimeBean bean) {
                        Observable<ResponseBody> observable = null;
                        if (bean != null) {
                            String ts = bean.getTs();
                            int number = bean.getNumber();
                            // The timestamp must be non-empty and at least number characters long.
                            // For example, a 13-character ts passes when number is 10 and is
                            // rejected with a toast when number is 15, and then no upload request
                            // is built.
                            if (!TextUtils.isEmpty(ts) && ts.length() >= number) {
                                File headPicFile = new File(getCacheDir(), cropImageFileName);
                                MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                        .addFormDataPart("ime", DeviceInfo.getImei())
                                        .addFormDataPart("position", "")
                                        .addFormDataPart("softtype", "examplesports")
                                        .addFormDataPart("softname", "EXSPAndroid")
                                        .addFormDataPart("appqid", SpUtils.getString("qidinfo", (String) null))
                                        .addFormDataPart("apptypeid", "EXSP")
                                        .addFormDataPart("ver", DeviceInfo.getVer())
                                        .addFormDataPart("os", DeviceInfo.getOs())
                                        .addFormDataPart("appver", DeviceInfo.getAppVer())
                                        .addFormDataPart("deviceid", DeviceInfo.getDeviceId())
                                        .addFormDataPart("accid", LoginManager.getInstance().getAccid())
                                        .addFormDataPart("ts", ts)
                                        .addFormDataPart("code", SignCodeUtils.sign(DeviceInfo.getImei(), "EXSP", ts))
                                        .addFormDataPart("imei", DeviceInfo.getImei())
                                        .addFormDataPart("token", LoginManager.getInstance().getToken())
                                        .addFormDataPart("headpic", headPicFile.getName(), RequestBody.create(MediaType.parse("image/*"), headPicFile))
                                        .build();
                                observable = accountApi.uploadHeadPic(multipartBody);
                            } else {
                                ToastUtil.show("数据异常");
                            }
                        }
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure restores the saved avatar and shows a network or data toast.
                        ImageLoader.loadImageWithPlaceholder(getApplicationContext(), headImage, LoginManager.getInstance().getHeadPic(), AppResources.drawable.bg_user_default);
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtil.show(getString(AppResources.string.network_error));
                        } else {
                            ToastUtil.show("数据异常");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    // Only a code of 0 updates the avatar URL held by LoginManager. Any other code
                    // shows the server's message. Read or parse failures restore the saved avatar
                    // and show a toast.
                    public void handleResponse(ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                // bytes() reads the whole body into memory. Any read error, JSON
                                // parse error or missing key from here on lands in the catch.
                                String data = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(data);
                                int code = jsonObject.getInt("code");
                                if (code == 0) {
                                    JSONObject headPicData = jsonObject.getJSONObject("data");
                                    String headPicUrl = headPicData.getString("headpic");
                                    // Only LoginManager is updated here, because headImage already
                                    // shows the cropped file from the crop result.
                                    LoginManager.getInstance().setHeadPic(headPicUrl);
                                } else {
                                    ToastUtil.show(jsonObject.getString("message"));
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                ImageLoader.loadImageWithPlaceholder(getApplicationContext(), headImage, LoginManager.getInstance().getHeadPic(), AppResources.drawable.bg_user_default);
                                ToastUtil.show("数据异常");
                            }
                        }
                    }
                });
    }

}
