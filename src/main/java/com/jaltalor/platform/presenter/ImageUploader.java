/*
 * Uploads a locally stored image as a multipart file part and reports the result or a failure
 * through UploadCallback. uploadImage turns the given path or URI into a file through
 * findCoverFile and resolvePath, builds the part map, and sends a request only when a file was
 * found; otherwise it fails at once with no network call. A successful response hands its result
 * to onUploaded, and every failure calls onUploadFailed with no detail. The subscription is
 * registered with the shared SubscriptionEnable.
 */
package com.jaltalor.platform.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jaltalor.http.RequestPart;
import com.jaltalor.platform.http.ApiHolder;
import com.jaltalor.platform.album.model.DiskPathResponse;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.SubscriptionEnable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageUploader {
    private static final String TAG = "UploadImageTAG";

    private UploadCallback callback;
    private final SubscriptionEnable subscriptions;

    public ImageUploader(SubscriptionEnable subscriptions, UploadCallback callback) {
        this.subscriptions = subscriptions;
        this.callback = callback;
    }

    public void uploadImage(String coverPath) {
        final Map<String, RequestPart> params = buildImageMap(coverPath);
        // An empty map means no local file was found, such as for an http URL, a blank path or a
        // missing file, so no request is sent.
        if (params.isEmpty()) {
            callback.onUploadFailed();
            return;
        }

        final Subscription subscription = ApiHolder.ApiService.uploadApi().updateImage(params)
                .subscribeOnMainUI(new Observer<DiskPathResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(DiskPathResponse diskPathResponse) {
                        deliverUpload(diskPathResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.warn(TAG, "uploadImage()", e);
                        callback.onUploadFailed();
                    }

                    private void deliverUpload(DiskPathResponse diskPathResponse) {
                        // A response with its success flag off counts as a failure, just like a
                        // transport error.
                        if (!diskPathResponse.isSuccess()) {
                            callback.onUploadFailed();
                            return;
                        }

                        callback.onUploaded(diskPathResponse.getResult());
                    }
                });
        subscriptions.addSubscription(subscription);
    }

    private Map<String, RequestPart> buildImageMap(String coverPath) {
        Map<String, RequestPart> params = new HashMap<>();
        File coverFile = findCoverFile(coverPath);
        if (coverFile != null) {
            final RequestPart.FilePart image = new RequestPart.FilePart(coverFile.getAbsolutePath());
            // The key embeds a filename parameter built from the file name with .jpg appended, so
            // cover.png yields filename cover.png.jpg.
            params.put("file\"; filename=\"" + coverFile.getName() + ".jpg", image);
        }

        return params;
    }

    /**
     * Get the real image path.
     */
    private File findCoverFile(String coverPath) {
        Logger.traceValuesQuietly(TAG, "getCoverFile() coverPath = " + coverPath);
        // Remote URLs and blank paths are rejected here, so only local sources reach resolvePath.
        if (TextUtils.isEmpty(coverPath) || coverPath.startsWith("http")) return null;

        Uri uri = Uri.parse(coverPath);
        String path = resolvePath(AppContext.getApplication(), uri);
        if (path != null) {
            File file = new File(path);
            // A resolved path is used only if a file exists there; otherwise the method falls
            // through to null.
            if (file.exists()) {
                return file;
            }
        }

        return null;
    }

    /**
     * Maps a URI to a file system path. With no scheme or a file scheme it returns the URI path,
     * so /sdcard/a.png comes back unchanged. With a content scheme it reads the MediaStore DATA
     * column of the first row, and any other scheme gives null.
     */
    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String ret = null;
        if (scheme == null)
            ret = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            ret = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{
                    MediaStore.Images.ImageColumns.DATA
            }, null, null, null);
            // A null cursor, no rows or a missing DATA column all leave ret null.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        ret = cursor.getString(index);
                    }
                }
                // Closed after the read whether or not a row was found.
                cursor.close();
            }
        }
        return ret;
    }
}
