package com.jaltalor.platform.presenter;

import com.jaltalor.platform.album.model.DiskPathResponse;

/**
 * Triggered when an image upload finishes.
 */
public interface UploadCallback {

    void onUploaded(DiskPathResponse.DiskPathResult result);

    void onUploadFailed();
}
