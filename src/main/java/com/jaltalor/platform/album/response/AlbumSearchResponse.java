/*
 * Holds one page of album search results: the result wraps a page, and the page carries its page
 * number, total page count and a list of album summaries. Callers walk
 * getResult().getPage().getList() and check each step for null, since nothing here assigns the
 * fields. The nested types are inner classes, so every instance holds a reference to an enclosing
 * AlbumSearchResponse.
 */
package com.jaltalor.platform.album.response;

import com.jaltalor.platform.http.bean.BaseResponse;

import java.util.List;

public class AlbumSearchResponse extends BaseResponse{

    private AlbumSearchResult result;

    public AlbumSearchResult getResult() {
        return result;
    }

    public class AlbumSearchResult{
        private AlbumPage page;

        public AlbumPage getPage() {
            return page;
        }
    }

    /**
     * Declared beside AlbumSearchResult rather than inside it, but as an inner class it still
     * needs an AlbumSearchResponse instance to exist.
     */
    public class AlbumPage{
        private int pageNo;
        private int totalPage;
        private List<AlbumSummary> list;

        public int getPageNo() {
            return pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<AlbumSummary> getList() {
            return list;
        }
    }

    public class AlbumSummary {
        private String originId;
        private String name;
        private String imgUrl;
        private String description;
        private int audioCount;
        private long playsCount;

        public String getOriginId() {
            return originId;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public long getPlaysCount() {
            return playsCount;
        }
    }
}
