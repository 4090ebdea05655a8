/*
 * Models the recommended-album list. Calling getResult, then getPage, then getList yields
 * AlbumResponse.AlbumEntity records, so recommendation items share the full album type used by the
 * album lookup response.
 */
package com.jaltalor.platform.http.bean.response.album;

import com.jaltalor.platform.http.bean.BaseResponse;

import java.util.List;

/**
 * 获取推荐专辑列表响应结果
 *
 */
public class RecommendResponse extends BaseResponse {

    private RecommendResult result;

    public class RecommendResult {
        private RecommendPage page;

        public RecommendPage getPage() {
            return page;
        }
    }

    public class RecommendPage {
        private List<AlbumResponse.AlbumEntity> list;

        public List<AlbumResponse.AlbumEntity> getList() {
            return list;
        }
    }

    public RecommendResult getResult() {
        return result;
    }
}
