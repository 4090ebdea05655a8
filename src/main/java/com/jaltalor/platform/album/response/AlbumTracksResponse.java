/*
 * Carries one page of an album's tracks together with the album's own details. Data is reached
 * through getResult().getContent(), which splits into getAlbum() for name, cover, description,
 * tags and announcer, and getPage() for the paging counters and the TrackItem list. All fields are
 * only read here, so a missing level comes back as null, and a missing numeric field as 0. Every
 * nested type is a non-static inner class tied to an AlbumTracksResponse instance.
 */
package com.jaltalor.platform.album.response;

import com.jaltalor.platform.http.bean.BaseResponse;

import java.util.List;

public class AlbumTracksResponse extends BaseResponse {

    private TracksResult result;

    public TracksResult getResult() {
        return result;
    }

    public class TracksResult {
        private AlbumContent content;

        public AlbumContent getContent() {
            return content;
        }
    }

    public class AlbumContent {

        private TrackPage page;
        private AlbumInfo album;

        public AlbumInfo getAlbum() {
            return album;
        }

        public TrackPage getPage() {
            return page;
        }
    }

    public class TrackPage {

        /**
         * Kept apart from list; nothing here ties this value to list.size().
         */
        private int count;
        private int pageNo;
        private int totalPage;
        private List<TrackItem> list;

        public int getPageNo() {
            return pageNo;
        }

        public int getCount() {
            return count;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<TrackItem> getList() {
            return list;
        }

    }

    public class AlbumInfo {

        private String name;
        private String imgUrl;
        private String description;
        /**
         * The album's identityId is an int, while its tags and announcer are plain strings with no
         * parsing here.
         */
        private int identityId;
        private String tags;
        private String announcer;

        public int getIdentityId() {
            return identityId;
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

        public String getTags() {
            return tags;
        }

        public String getAnnouncer() {
            return announcer;
        }
    }

    public class TrackItem {

        private String audioUrl;
        /**
         * Each track carries both a numeric identityId and a string originId; the two are
         * independent fields and neither is derived from the other.
         */
        private int identityId;
        private String imgUrl;
        private String originId;
        private String name;
        /**
         * An int with no unit fixed by this code.
         */
        private int duration;
        private String artist;
        private long playsCount;

        public int getIdentityId() {
            return identityId;
        }

        public String getOriginId() {
            return originId;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getArtist() {
            return artist;
        }

        public int getDuration() {
            return duration;
        }

        public long getPlaysCount() {
            return playsCount;
        }
    }
}
