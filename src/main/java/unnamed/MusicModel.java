/*
 * Plain beans for a song with its singer and album, filled and read through setters and getters.
 * The nested classes are serializable, so a Song travels with its Singer and Album as one object
 * graph.
 */
package unnamed;

import java.io.Serializable;

/** A hifi song as the song lists show and play it. */
public class MusicModel {

    /**
     * Every field starts null until its setter runs, and getters return it as stored.
     */
    public static class Song implements Serializable {
        private String id;
        private String mid;
        private String title;
        /**
         * Kept as text exactly as set; nothing here parses it.
         */
        private String totalTime;
        private String url;
        /**
         * Singer and album may be null, so callers check before reading their titles or cover.
         */
        private Singer singer;
        private Album album;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Singer getSinger() {
            return singer;
        }

        public void setSinger(Singer singer) {
            this.singer = singer;
        }

        public Album getAlbum() {
            return album;
        }

        public void setAlbum(Album album) {
            this.album = album;
        }
    }

    public static class Singer implements Serializable {
        /**
         * The id has a setter but no getter here, so it is only carried along, for example through
         * serialization.
         */
        private long id;
        private String title;

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class Album implements Serializable {
        private long id;
        /**
         * Cover image address as given; nothing here checks or loads it.
         */
        private String coverUri;
        private String title;

        /**
         * Like Singer, the album id can be set but not read back.
         */
        public void setId(long id) {
            this.id = id;
        }

        public String getCoverUri() {
            return coverUri;
        }

        public void setCoverUri(String coverUri) {
            this.coverUri = coverUri;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
