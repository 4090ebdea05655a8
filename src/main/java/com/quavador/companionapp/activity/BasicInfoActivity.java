/*
 * Shows the user's avatar, nickname, sex and phone, and lets the user change the avatar, nickname
 * and sex. User data comes from GlobalInfo, or from the JSON stored under "userinfo" through
 * SpUtils when GlobalInfo has none. An avatar change is a chain of activity results: a gallery
 * pick (300) or a camera capture (400) leads to a crop (500), then the cropped file is uploaded
 * and its returned URL is saved as the head URL. Nickname editing is routed to
 * ChangeUserNameActivity, while sex is updated directly through the SDK user manager. Every SDK
 * Call is kept in uploadCalls so that onDestroy can cancel the ones still running.
 */
package com.quavador.companionapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.ImageUploadBean;
import com.quavador.dca.entity.user.UserInfo;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.ActivityImageTransform;
import unnamed.CommonDialog;
import unnamed.GlobalInfo;
import unnamed.InputUtils;
import unnamed.RxEventBus;
import unnamed.SpUtils;
import unnamed.ToastUtils;
import unnamed.UriPathUtils;
import unnamed.UserInfoContract;
import unnamed.UserInfoPresenter;

@Route(path = "/companionapp/Activity/BasicInfoActivity")
public  class BasicInfoActivity extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View2 {
    @BindView(R.id.ct_basicinfo)
    CommonTitle ctBasicinfo;
    @BindView(R.id.iv_me)
    ImageView ivMe;
    @BindView(R.id.ll_chang_img)
    LinearLayout llChangImg;
    @BindView(R.id.ll_line)
    View llLine;

    @BindView(R.id.ll_username)
    LinearLayout llUsername;
    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.line_name)
    View lineName;

    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.line_sex)
    View lineSex;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;


    CommonDialog imageDialog;
    CommonDialog sexDialog;
    /**
     * Fixed file in the external cache that the crop step is told to write to and that uploadImage
     * later reads; every avatar change reuses the same path.
     */
    private String cropImagePath;
    /**
     * Fixed file the camera intent is told to write to; request 400 then hands this same file to
     * cropImage.
     */
    private String tempImagePath;
    /**
     * Shared Glide options, so the initial avatar load and the reload after a successful head URL
     * update get the same placeholder, transform and cache settings.
     */
    private RequestOptions requestOptions;
    private UserInfo userInfo;

    /**
     * Collects every non-null Call returned by the SDK. Entries are never removed, so onDestroy
     * walks the whole list and cancels any call not already canceled.
     */
    private List<Call> uploadCalls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctBasicinfo.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        cropImagePath = getExternalCacheDir() + "/temp_photo_cut.jpg";
        tempImagePath = getExternalCacheDir() + "/temp_image.jpg";
        // Skips the memory cache but keeps full disk caching. The same drawable serves as both the
        // placeholder and the error image.
        requestOptions = new RequestOptions().placeholder(R.drawable.drawer_login_bj).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.drawer_login_bj).fitCenter();
        // transform returns the options to use, so the result is reassigned to keep the
        // ActivityImageTransform in requestOptions.
        requestOptions = requestOptions.transform(new ActivityImageTransform(getApplicationContext()));
        // In-memory user info wins; the stored JSON is only the fallback. The null check below
        // covers the case where neither source yields a user, and the views then keep their layout
        // text.
        if(GlobalInfo.getCurrentUserInfo() != null){
            userInfo = GlobalInfo.getCurrentUserInfo();
        }else {
            userInfo = JSON.parseObject(SpUtils.getValue(this,"userinfo",""), UserInfo.class);
        }

        if (userInfo != null) {
            Log.d("BasicInfoActivity", "onResume currenUserInfo  " + userInfo.toString());

            Glide.with(getApplicationContext())
                    .load(userInfo.getHead())
                    .apply(requestOptions)
                    .into(ivMe);

            tvUsername.setText(userInfo.getNickName());
            // The numeric sex code maps to a string resource: 0 gives info_male, 1 gives
            // info_female and 2 gives info_null. Any other value, for example 3, leaves tvSex
            // unchanged.
            int sex = userInfo.getSex();
            if (sex == 0) {
                tvSex.setText(getString(R.string.info_male));
            } else if (1 == sex) {
                tvSex.setText(getString(R.string.info_female));
            } else if (2 == sex) {
                tvSex.setText(getString(R.string.info_null));
            }

            tvPhone.setText(String.valueOf(userInfo.getPhone()));

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is re-read on every resume, so a nickname or phone changed while another screen
        // was in front shows up on return. Sex and avatar are only set in onCreate and in the
        // update callbacks.
        if (GlobalInfo.getCurrentUserInfo() != null) {
            userInfo = GlobalInfo.getCurrentUserInfo();
        }else {
            userInfo = JSON.parseObject(SpUtils.getValue(this,"userinfo",""), UserInfo.class);
        }

        if (userInfo != null) {
            tvPhone.setText(String.valueOf(userInfo.getPhone()));
            tvUsername.setText(userInfo.getNickName());
        }
    }

    @Override
    public UserInfoContract.Presenter initPresenter() {
        return new UserInfoPresenter(this);
    }


    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }


    @OnClick(R.id.ll_chang_img)
    public void changeImg(){
        // The permission request is made only when neither storage permission is granted; if at
        // least one is granted, the chooser dialog opens.
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readPermission != PackageManager.PERMISSION_GRANTED && writePermission != PackageManager.PERMISSION_GRANTED) {
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        } else {

            // The dialog is built once and reused. Its first button starts the gallery picker, its
            // second starts the camera and its third hides the dialog.
            if (imageDialog == null) {

                imageDialog = new CommonDialog(this)
                        .builderThreeBtn("相册", "拍照", "取消", new CommonDialog.ThreeBtnListener() {
                            @Override
                            public void onUpClick() {
                                bindFloatListener();
                            }

                            @Override
                            public void onCenterClick() {
                                closeFloatIfNeeded();
                            }

                            @Override
                            public void onDownClick() {
                                imageDialog.unShow();
                            }
                        })
                        .setCancelable(true);
            }
            imageDialog.show();
        }
    }

    /**
     * Starts the system image picker with request code 300; onActivityResult passes the chosen URI
     * to handlePickResult.
     */
    private void bindFloatListener() {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent, 300);
    }

    private void closeFloatIfNeeded() {
            Intent PHOTO = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From API 24 on, a plain file URI cannot be shared with another app, so the capture
            // target is wrapped through the app's FileProvider authority.
            if (Build.VERSION.SDK_INT >= 24) {
                    PHOTO.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this, "com.quavador.companionapp.fileprovider", new File(tempImagePath)));
            } else {
                PHOTO.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImagePath)));
            }
            // The camera starts only when InputUtils reports no missing permissions; otherwise the
            // user gets a toast and InputUtils.gotoMeizuPermission is called instead.
            if (InputUtils.lacksPermissions(this, InputUtils.permissions)){
                ToastUtils.show(this,getString(R.string.lib_camera_null));
                InputUtils.gotoMeizuPermission(this);
            }else{
                startActivityForResult(PHOTO, 400);
            }

    }

    @OnClick(R.id.ll_username)
    public void changeUsername(){
        // The nickname currently on screen is passed as the NICK_NAME extra, which
        // ChangeUserNameActivity uses to prefill its edit field.
        ARouter.getInstance()
                .build("/companionapp/Activity/ChangeUserNameActivity")
                .withString("NICK_NAME", tvUsername.getText().toString())
                .navigation();
    }


    @OnClick(R.id.ll_sex)
    public void changeSex(){
        if (sexDialog == null) {
            // Built once. The first two buttons send their own label text through updateSex, so
            // the same string goes to the server and into tvSex.
            sexDialog = new CommonDialog(this)
                    .builderThreeBtn("男", "女", "取消", new CommonDialog.ThreeBtnListener() {
                        @Override
                        public void onUpClick() {
                            updateSex("男");
                        }

                        @Override
                        public void onCenterClick() {
                            updateSex("女");
                        }

                        @Override
                        public void onDownClick() {
                            sexDialog.unShow();
                        }
                    })
                    .setCancelable(false);
        }
        sexDialog.show();

    }
    /**
     * On success tvSex shows exactly the string that was sent. A failure is ignored, so the old
     * text stays.
     */
    private void updateSex(final String sex) {
        Call call = DcaSdk.getUserManager().updateSex(sex, new Callback2() {
            @Override
            public void onSuccess() {
                tvSex.setText(sex);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });

        if (call != null){
            uploadCalls.add(call);
        }
    }

    @OnClick(R.id.ll_phone)
    public void changePhone(){

    }


    @Override
    public void setData() {

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_basicinfo;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            //人像选择
            if (resultCode != RESULT_OK) {
                return;
            }
            // Request 300 (gallery) needs a data URI to look up the path. Request 400 carries no
            // data because the camera wrote to tempImagePath. Request 500 means the crop file is
            // ready to upload.
            if (requestCode == 300) {
                if (data == null || data.getData() == null) {
                    return;
                }
                handlePickResult(data);

            } else if(requestCode == 400) {
                cropImage(new File(tempImagePath));

            } else if (requestCode == 500) {
                startUpload();

            }
    }

    /**
     * Looks up the file path for the picked URI through the DATA column. If that column is null,
     * it falls back to UriPathUtils.getPath. An empty path, or a cursor with no rows, ends the
     * flow without cropping.
     */
    private void handlePickResult(Intent data) {
        Cursor cursor;
        String selectPath = "";
        String[] pojo = {MediaStore.Images.Media.DATA};
        int columnIndex;
        cursor = getContentResolver().query(data.getData(), pojo, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            selectPath = cursor.getString(columnIndex);
            if (selectPath == null) {
                selectPath = UriPathUtils.getPath(getApplicationContext(), data.getData());
            }
        }
        cursor.close();
        if (!TextUtils.isEmpty(selectPath)) {

            cropImage(new File(selectPath));
        }
    }

    /**
     * Sends the source image to a crop activity and waits for request 500. On API 24 and later the
     * input is shared through the FileProvider with read and write grants; on older versions a
     * plain file URI is used.
     */
    private void cropImage(File tempFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = FileProvider.getUriForFile(this, "com.quavador.companionapp.fileprovider", tempFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(Uri.fromFile(tempFile), "image/*");
        }
        // Asks for a square 1:1 crop scaled to 100 by 100 pixels. return-data false means the
        // image comes back through the EXTRA_OUTPUT file rather than as a bitmap in the result
        // intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", false);
        // The crop output is cropImagePath, the same file that uploadImage reads after request
        // 500.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropImagePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 500);
    }

    private void startUpload() {
        uploadImage();
    }

    /**
     * First network step of the avatar change. It uploads the cropped file, and on a non-null
     * response passes the bean to saveHeadUrl. A null bean or a failure is only logged, and the
     * avatar stays as it was.
     */
    private void uploadImage() {
        File file = new File(cropImagePath);
        Call call = DcaSdk.getAppManager().uploadFile(file, new Callback<ImageUploadBean>() {

            @Override
            public void onSuccess(ImageUploadBean imageUploadBean) {
                if (imageUploadBean != null){
                    Log.d("BasicInfoActivity", "postImageUpload imageUploadBean " + imageUploadBean.toString());
                    saveHeadUrl(imageUploadBean);
                }else {
                    Log.e("BasicInfoActivity", "postImageUpload imageUploadBean " + imageUploadBean);
                }
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("BasicInfoActivity", "postImageUpload errMsg " + errMsg);
            }
        });
        if (call != null){
            uploadCalls.add(call);
        }
    }

    /**
     * Second network step: it stores the uploaded URL as the user's head URL. Only after the
     * server accepts it is ivMe reloaded from that URL and an empty event 7905 posted on
     * RxEventBus for other subscribers.
     */
    private void saveHeadUrl(final ImageUploadBean imageUploadBean) {
        Call call = DcaSdk.getUserManager().updateHeadUrl(imageUploadBean.getUrl(), new Callback2() {
            @Override
            public void onSuccess() {
                Log.d("BasicInfoActivity", "updateHeadUrl onSuccess ");
                Glide.with(getApplicationContext())
                        .load(imageUploadBean.getUrl())
                        .apply(requestOptions)
                        .into(ivMe);
                RxEventBus.getDefault().sendEmptyRxEvent(7905);
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e("BasicInfoActivity", "updateHeadUrl errMsg " + errMsg);
            }
        });
        if (call != null){
            uploadCalls.add(call);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the outstanding SDK calls before the activity is torn down, so their callbacks
        // do not run against views that are gone.
        if (uploadCalls != null && uploadCalls.size() > 0){
            for (Call call : uploadCalls){
                if (call != null && !call.isCanceled()){
                    call.cancel();
                }
            }
        }
        super.onDestroy();
    }
}
