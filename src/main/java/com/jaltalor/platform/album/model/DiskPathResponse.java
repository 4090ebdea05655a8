/*
 * Response wrapper carrying one relative disk path string, read as
 * getResult().getRelativeDiskPath(); the result object itself is null when it was not filled.
 */
package com.jaltalor.platform.album.model;

import com.jaltalor.platform.http.bean.BaseResponse;

public class DiskPathResponse extends BaseResponse {

    private DiskPathResult result;

    public DiskPathResult getResult() {
        return result;
    }

    public class DiskPathResult {
        private String relativeDiskPath;

        public String getRelativeDiskPath() {
            return relativeDiskPath;
        }
    }
}
