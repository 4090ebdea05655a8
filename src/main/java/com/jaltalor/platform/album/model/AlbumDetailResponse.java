/*
 * Response wrapper whose result holds a single BabyInfo entity, reached as
 * getResult().getEntity(); each getter returns null when its field was never filled.
 */
package com.jaltalor.platform.album.model;

import com.jaltalor.platform.user.BabyInfo;
import com.jaltalor.platform.http.bean.BaseResponse;

public class AlbumDetailResponse extends BaseResponse {

    private AlbumDetailResult result;

    public AlbumDetailResult getResult() {
        return result;
    }

    public class AlbumDetailResult {
        private BabyInfo entity;

        public BabyInfo getEntity() {
            return entity;
        }
    }
}
