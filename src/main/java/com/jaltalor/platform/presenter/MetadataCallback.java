/*
 * Receives the metadata list for a category, or a failure with a reason.
 */
package com.jaltalor.platform.presenter;

import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse;

import java.util.List;

public interface MetadataCallback {

    void onLoaded(List<MetadataResponse.Metadata> metadataList);

    void onFailed(String reason);
}
