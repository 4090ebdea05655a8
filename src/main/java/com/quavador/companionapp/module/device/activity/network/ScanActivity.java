/*
 * Hosts a QR scanning fragment in the fl_container frame and returns what it decodes to the caller
 * as an activity result. One analyzeCallback serves both live camera scans and images picked from
 * the gallery. The album link starts a picker, and onActivityResult turns the chosen Uri into a
 * file path for CodeUtils.analyzeBitmap. Success and failure both finish with RESULT_OK, and
 * the caller tells them apart by result_type in the extras.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import unnamed.BasePresenter;

/**
 * 二维码扫描
 */
@Route(path = "/device/activity/network/ScanActivity")
public class ScanActivity extends BaseActivity {

    @BindView(R2.id.fl_container)
    FrameLayout flContainer;
    @BindView(R2.id.iv_scan_back)
    ImageView   ivScanBack;
    @BindView(R2.id.tv_scan_photo_album)
    TextView    tvScanPhoto;

    @Autowired
    boolean swipeFamily;

    private CaptureFragment captureFragment;
    private String          photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Clears the fullscreen flag and the no-limits flag so the window is no longer fullscreen,
        // then hides any action bar.
        params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // swipeFamily must already hold the value from the intent here, because
        // initCaptureFragment reads it once to choose the camera layout.
        initCaptureFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        closeFloatWindow();
    }

    private void initCaptureFragment() {
        captureFragment = new CaptureFragment();
        if (swipeFamily) {
            CodeUtils.setFragmentArgs(captureFragment, R.layout.swipe_family);
        } else {
            CodeUtils.setFragmentArgs(captureFragment, R.layout.quavador_camera_layout);
        }

        // replace swaps out any fragment already in the container, so a recreated activity does
        // not stack two scanners.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, captureFragment)
                .commit();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_scan;
    }

    @OnClick(R2.id.iv_scan_back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R2.id.tv_scan_photo_album)
    public void onPhotoViewClicked() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 10101 is the request code that onActivityResult checks to recognise the gallery pick.
        startActivityForResult(intent, 10101);
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.i("ScanActivity", "\n onAnalyzeSuccess : " + result);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // result_type 1 marks a decoded code, and the decoded text goes in result_string.
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Log.e("ScanActivity", "\n onAnalyzeFailed!");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // result_type 2 marks a failed decode with an empty result_string. The result code is
            // still RESULT_OK, so callers must check result_type rather than the result code.
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10101 && resultCode == RESULT_OK) {
            Log.d("ScanActivity", "############### data =" + data.getData());
            Uri uri = data.getData();
            String authority = uri.getAuthority();
            // A Uri with an authority is resolved to a file path through the media DATA column. A
            // Uri without one is treated as a file Uri, and its path is used directly.
            if (!TextUtils.isEmpty(authority)) {
                Cursor cursor = getContentResolver().query(uri, new String[]{
                        MediaStore.Images.Media.DATA}, null, null, null);
                // A null cursor shows a toast and returns without analysing anything, so the
                // activity stays open for another try.
                if (null == cursor) {
                    Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                    return;
                }
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (!cursor.moveToFirst() || columnIndex < 0) {
                    cursor.close();
                    Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
                    return;
                }
                photoPath = cursor.getString(columnIndex);
                cursor.close();
            } else {
                photoPath = data.getData().getPath();
            }
            Log.d("ScanActivity", "############### photo_path = " + photoPath);
            // Decoding the picked image reports through the same analyzeCallback, so a gallery
            // result ends this activity the same way a camera scan does.
            CodeUtils.analyzeBitmap(photoPath, analyzeCallback);
        }
        // Other request codes and cancelled picks go straight to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
