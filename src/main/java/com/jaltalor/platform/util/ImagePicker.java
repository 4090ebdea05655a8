/*
 * Starts a camera or gallery activity from the host Activity and turns its result into one Uri
 * passed to onPicked. takePhoto records the target file in photoFile before it launches the
 * camera, and handleResult later reads that file back, so the same ImagePicker instance must
 * receive the result. Both launch methods call PermissionHelper.ensurePermissions first, and the
 * PermissionDeniedException it can throw reaches the caller.
 */
package com.jaltalor.platform.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jaltalor.platform.util.permission.Permission;
import com.jaltalor.platform.util.permission.PermissionDeniedException;
import com.jaltalor.platform.util.permission.PermissionHelper;

import java.io.File;

/**
 * 取一张图片：拍照或从相册选，结果交给 onPicked；宿主 Activity 把 onActivityResult 转给 handleResult
 */
public class ImagePicker {
    /**
     * Request codes that let handleResult tell a camera result from an album result.
     */
    private static final int REQUEST_CAMERA = 0x5101;
    private static final int REQUEST_ALBUM = 0x5102;

    private final Activity activity;
    private File photoFile;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void takePhoto() throws PermissionDeniedException {
        PermissionHelper.ensurePermissions(activity, Permission.CAMERA, Permission.STORAGE);
        // The timestamped name gives each capture its own file in the app's external directory.
        photoFile = new File(AppContext.getExternalDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void pickFromAlbum() throws PermissionDeniedException {
        PermissionHelper.ensurePermissions(activity, Permission.STORAGE);
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The camera writes to photoFile instead of returning data, so that file is used, and only
        // when it exists.
        if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.exists()) {
            onPicked(Uri.fromFile(photoFile));
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            onPicked(data.getData());
        }
    }

    /**
     * Protected and non-final, so a subclass can override it to receive the picked image; this
     * default only logs the Uri.
     */
    protected void onPicked(Uri imgUri) {
        Logger.debugValues("ImagePicker", "onPicked()", imgUri);
    }
}
