/*
 * Feedback screen that gathers a feedback type, a phone number, free text and up to three uploaded
 * images into one UserFeedbackRequest, then posts it through DcaSdk. Text watchers and the option
 * picker write into the request as the user edits. The title's right text submits it after
 * checking that content, type and phone are all non-empty. Images pass through
 * startActivityForResult steps keyed by request code: 300 (gallery) and 400 (camera) both lead to
 * a crop (500). The cropped cache file is uploaded, and the returned URL is appended to picUrls,
 * which the request and the adapter share.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.quavador.companionapp.R;
import com.quavador.companionapp.adapter.GridImageAdapter;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.user.ImageUploadBean;
import com.quavador.dca.entity.user.UserFeedbackRequest;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonDialog;
import unnamed.ScreenUtils;
import unnamed.BasePresenter;
import unnamed.GlobalInfo;
import unnamed.InputUtils;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import unnamed.ToastUtils;
import unnamed.UriPathUtils;

/**
 * Describe : 意见反馈
 */
@Route(path = "/companionapp/Activity/FeedbackActivity")
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.collect_feedback_title)
    CommonTitle mCommonTitle;
    @BindView(R.id.collect_feedback_type)
    RelativeLayout mRelativeLayoutType;
    @BindView(R.id.collect_feedback_phone)
    RelativeLayout mRelativeLayoutPhone;
    @BindView(R.id.collect_feedback_pic)
    RelativeLayout mRelativeLayoutPic;

    @BindView(R.id.collect_feedback_type_tv)
    TextView mTextViewType;
    @BindView(R.id.collect_feedback_phone_et)
    EditText mTextViewPhone_et;
    @BindView(R.id.collect_feedback_number)
    TextView mTextViewNumber;

    @BindView(R.id.collect_feedback_et)
    EmojiEditText mEditTextWithScrollView;
    @BindView(R.id.collect_feedback_rv_pic)
    RecyclerView mRecyclerViewPic;
    GridImageAdapter picAdapter;

    /**
     * Fixed cache paths reused for every image: tempImagePath receives the camera shot and
     * tempCutPath receives the crop output that uploadImage sends, so each new image overwrites
     * the previous files.
     */
    private String tempCutPath;
    private String tempImagePath;

    /**
     * Single request built up over the screen's lifetime; each listener sets its own part, and
     * bindFloatListener only reads and posts it.
     */
    UserFeedbackRequest request;

    /**
     * Uploaded image URLs in the order added. The same list object goes to both the request and
     * the adapter, so every add or remove is followed by setImageUrl and setList to keep them in
     * step.
     */
    private List<String> picUrls = new ArrayList<>();

    /**
     * Feedback type labels, filled once from onCreate; the picker's selected index is looked up
     * directly in this list.
     */
    private List<String> typeOptions = new ArrayList<>();

    /**
     * Held in a field because the custom layout's cancel and confirm handlers must reach the
     * picker being built; it is replaced each time the type row is tapped.
     */
    private OptionsPickerView optionPicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills typeOptions; this must happen before the type row can open the picker.
        closeFloatIfNeeded();

        // Uses the bound views right after super.onCreate, which relies on the view binding
        // already being in place by then.
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        //意见反馈拍照的缓存路径
        tempCutPath = getExternalCacheDir() + "/temp_photo_cut.jpg";
        tempImagePath = getExternalCacheDir() + "/temp_image.jpg";
        request = new UserFeedbackRequest();
        // Prefills the phone in both the request and the field. The text watcher is only added
        // further down, so this setText does not fire it, and the request is set explicitly.
        // setSelection puts the cursor after the last digit, e.g. index 11 for an 11-digit number.
        if (GlobalInfo.getCurrentUserInfo() != null) {
            String phone = String.valueOf(GlobalInfo.getCurrentUserInfo().getPhone());
            if (!TextUtils.isEmpty(phone)) {
                request.setUserPhone(phone);
                mTextViewPhone_et.setText(phone);
                mTextViewPhone_et.setSelection(phone.length());
            }
        }
        //点击右上角事件提交反馈
        mCommonTitle.getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindFloatListener();
            }
        });


        //点击反馈类型选项
        mRelativeLayoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当弹出该反馈类型时，隐藏键盘
                ScreenUtils.hideKeyboard(mTextViewPhone_et);
                ScreenUtils.hideKeyboard(mEditTextWithScrollView);
                initCustomOptionPicker(typeOptions);
            }
        });

        //点击电话输入框时将其设置
        mRelativeLayoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the field text on a row tap as well as on every text change below, so the
                // request always holds the latest phone text, including an empty string once the
                // field is cleared.
                request.setUserPhone(mTextViewPhone_et.getText().toString());
            }
        });
        //电话输入变化时同步到请求
        mTextViewPhone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                request.setUserPhone(mTextViewPhone_et.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPic.setLayoutManager(layoutManager);
        picAdapter = new GridImageAdapter(this, new GridImageAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {

                // Opens a photo source only while fewer than three images are uploaded; with three
                // already added, the add button does nothing.
                if (picUrls.size() < 3) {   //若还有图片位置
                    choosePhotoSource();
                }
            }
        });
        picAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Removes the tapped image's URL and pushes the shortened list to both the request
                // and the adapter; position comes from the adapter and must be a valid index into
                // picUrls.
                if (picUrls != null) {
                    if (picUrls.size() > 0) {
                        picUrls.remove(position);
                        request.setImageUrl(picUrls);
                        picAdapter.setList(picUrls);
                    }
                }
            }
        });
        mRecyclerViewPic.setAdapter(picAdapter);
        picAdapter.setList(picUrls);
    }

    /**
     * Submits the feedback. If content, type or phone is empty, it only shows a hint. Otherwise it
     * hides the keyboards, adds the user's nickname, shows a loading dialog and posts the request.
     * The right title text is disabled while posting so a second tap cannot send it again. On
     * failure it is re-enabled for a retry; on success the screen finishes.
     */
    private void bindFloatListener() {
        boolean contentEmpty = TextUtils.isEmpty(request.getContent());
        boolean typeEmpty = TextUtils.isEmpty(request.getType());
        boolean phoneEmpty = TextUtils.isEmpty(request.getUserPhone());
        if (contentEmpty || typeEmpty || phoneEmpty) {
            Log.d("FeedbackActivity", "mUserFeedbackRequest = " + request.toString());
            ToastUtils.show(this, getString(R.string.feed_back_none));
        } else {
            ScreenUtils.hideKeyboard(mTextViewPhone_et);
            ScreenUtils.hideKeyboard(mEditTextWithScrollView);

            if (GlobalInfo.getCurrentUserInfo() != null) {
                request.setUserNickname(GlobalInfo.getCurrentUserInfo().getNickName());
            }
            Log.i("FeedbackActivity", "mUserFeedbackRequest = " + request.toString());
            showLoadingDialog(null);
            mCommonTitle.getRightText().setEnabled(false);

            DcaSdk.getAppManager().postFeedback(request, new Callback2() {

                @Override
                public void onSuccess() {
                    Log.i("FeedbackActivity", "postFeedback onSuccess");
                    dismissLoadingDialog();
                    ToastUtils.show(FeedbackActivity.this, getString(R.string.feed_back_success));
                    finish();
                }

                @Override
                public void onFailure(int errorId, String error) {
                    Log.i("FeedbackActivity", "postFeedback onFailure " + errorId);
                    mCommonTitle.getRightText().setEnabled(true);
                    dismissLoadingDialog();
                    ToastUtils.show(FeedbackActivity.this, getString(R.string.feed_back_failure));
                }
            });
        }
    }

    /**
     * Adds the feedback type labels in display order; it is called once from onCreate, and a
     * second call would append duplicates.
     */
    private void closeFloatIfNeeded() {
        typeOptions.add("设备配网");
        typeOptions.add("设备使用");
        typeOptions.add("APP使用");
        typeOptions.add("功能和设计建议");
        typeOptions.add("音乐有声等内容");
        typeOptions.add("技能问题");
        typeOptions.add("其他");
    }

    @OnTextChanged(value = R.id.collect_feedback_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        Log.d("FeedbackActivity", "afterTextChanged s = " + s);
        // Shows the current length against 200, e.g. 57 characters gives "57/200"; this method
        // only reports the length and does not shorten the text.
        mTextViewNumber.setText(String.format("%s/200", s.length()));
        // Concatenating with an empty string stores a String snapshot of the Editable, so later
        // edits do not change what the request already holds.
        request.setContent(s + "");
    }

    private void choosePhotoSource() {
        // storageDenied is true only when both storage permissions are missing. In that case it requests
        // both with code 1 and shows no dialog on this tap. Otherwise a three-button dialog
        // appears: the up button launches the camera after a camera-permission check, the center
        // button opens the gallery, and the down button does nothing.
        boolean storageDenied = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (storageDenied) {
            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            new CommonDialog(this).builderThreeBtn("拍照", "相册", "取消", new CommonDialog.ThreeBtnListener() {
                @Override
                public void onUpClick() {
                    // Without camera permissions it shows a hint and calls
                    // InputUtils.gotoMeizuPermission instead of launching the camera.
                    if (InputUtils.lacksPermissions(FeedbackActivity.this, InputUtils.cameraPermissions)) {
                        ToastUtils.show(FeedbackActivity.this, getString(R.string.lib_camera_null));
                        InputUtils.gotoMeizuPermission(FeedbackActivity.this);
                    } else {
                        takePhoto();
                    }
                }

                @Override
                public void onDownClick() {
                }

                @Override
                public void onCenterClick() {
                    pickFromGallery();
                }
            }).setCancelable(true).show();
        }
    }

    /**
     * 从相册中获取图片
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image comes back in onActivityResult under code 300.
        startActivityForResult(intent, 300);
    }

    /**
     * 从相机获取图片
     */
    private void takePhoto() {
        final File tempImage = new File(tempImagePath);//原图
        final File tempImageCut = new File(tempCutPath);//裁剪后的图
        //线程 去除缓存图片
        new Thread() {
            @Override
            public void run() {
                super.run();
                if (tempImageCut.exists()) {
                    tempImageCut.delete();
                }
                if (tempImage.exists()) {
                    tempImage.delete();
                }
            }
        }.start();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this,
                            "com.quavador.companionapp.fileprovider",
                            new File(tempImagePath)));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(tempImagePath)));
        }
        // The camera writes into tempImagePath, and control returns under code 400.
        startActivityForResult(intent, 400);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three codes, so a cancelled crop uploads
        // nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 300:
                // Gallery results without a data URI are skipped.
                if (data != null && data.getData() != null) {
                    handlePickedImage(data);
                }
                break;
            case 400:
                // The camera's output is read from tempImagePath, where takePhoto told it to
                // write; the returned Intent is not used for this code.
                File tempImageFile = new File(tempImagePath);
                cropImage(tempImageFile);
                break;
            case 500:
                onCropResult();
                break;
        }
    }

    /**
     * 裁剪图片
     */
    private void cropImage(File file) {
        // Starts the system crop action on the given file and waits for code 500; the crop is
        // written to tempCutPath, which uploadImage reads next.
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.quavador.companionapp.fileprovider", file);
            // The read and write grants let the cropping app open the content URI on N and above.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
        } else {
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempCutPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 500);
    }

    /**
     * 处理选中的图片
     */
    private void handlePickedImage(Intent data) {
        // Resolves the picked image's file path through the DATA column, falling back to
        // UriPathUtils when that column is null. If the query finds no row or no path results,
        // picturePath stays empty and nothing is cropped.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        String picturePath = "";
        Cursor cursor = getContentResolver().query(data.getData(), filePathColumn, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            picturePath = cursor.getString(columnIndex);
            if (picturePath == null) {
                picturePath = UriPathUtils.getPath(getApplicationContext(), data.getData());
            }
        }
        cursor.close();
        if (!TextUtils.isEmpty(picturePath)) {
            cropImage(new File(picturePath));
        }
    }

    /**
     * 处理裁剪图片结果
     */
    private void onCropResult() {
        //上传图片
        uploadImage();
    }

    /**
     * Uploads the cropped file at tempCutPath. On success, the returned URL is appended and both
     * the request and the adapter are refreshed. On failure, only error code 500 shows a toast;
     * other codes are just logged.
     */
    private void uploadImage() {
        final File cacheFileName = new File(tempCutPath);

        DcaSdk.getAppManager().uploadFile(cacheFileName, new Callback<ImageUploadBean>() {
            @Override
            public void onSuccess(ImageUploadBean imageUploadBean) {
                Log.i("FeedbackActivity", "postImageUpload onSuccess");
                String url = imageUploadBean.getUrl();
                picUrls.add(url);
                request.setImageUrl(picUrls);
                picAdapter.setList(picUrls);
            }

            @Override
            public void onFailure(int errorId, String error) {
                Log.i("FeedbackActivity", "postImageUpload onFailure:" + errorId);
                if (errorId == 500) {
                    ToastUtils.show(FeedbackActivity.this, getString(R.string.str_request_failed));
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        // Hides both keyboards before finishing, so the soft keyboard does not stay up after the
        // screen closes.
        ScreenUtils.hideKeyboard(mTextViewPhone_et);
        ScreenUtils.hideKeyboard(mEditTextWithScrollView);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenUtils.hideKeyboard(mTextViewPhone_et);
        ScreenUtils.hideKeyboard(mEditTextWithScrollView);
    }


    /**
     * Builds and shows a new single-level picker over options on every call, and only the first
     * index is used. For example, options1 = 0 picks the first label and writes it to both the
     * request and the type text. Cancel only dismisses and leaves the previous type. Confirm calls
     * returnData before dismissing.
     */
    public void initCustomOptionPicker(List<String> options) {//条件选择器初始化，自定义布局
        optionPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String type = options.get(options1);
                Log.i("FeedbackActivity", "pvCustomOptions type = " + type);
                request.setType(type);
                mTextViewType.setText(type);
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        final TextView tvDetermine = v.findViewById(R.id.tv_determine);
                        // Colors the confirm text with the same theme color used for the title bar
                        // in onCreate.
                        tvDetermine.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionPicker.dismiss();
                            }
                        });

                        tvDetermine.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionPicker.returnData();
                                optionPicker.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .setOutSideCancelable(false)
                .build();
        optionPicker.setPicker(options);
        optionPicker.show();
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
