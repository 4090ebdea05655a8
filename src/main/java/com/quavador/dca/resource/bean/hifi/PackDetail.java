/*
 * Models a pack with its own name, image, price and text fields and a list of MusicListItemsBean
 * tracks, each of which carries its own list of AudioFileListBean entries, giving three nested
 * levels. Data flows in only through setters and out through getters, and no method reads one
 * field to compute another. Lists are held by reference, and every reference field stays null and
 * every number zero until its setter runs.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class PackDetail {

    private String bigimg;
    private long id;
    private String introduction;
    private String name;
    private double price;
    /**
     * The pack-level productid is an int, whereas each MusicListItemsBean keeps its productid as a
     * String, so the two cannot be compared without conversion.
     */
    private int productid;
    private String reference;
    private String smallimg;
    private List<MusicListItemsBean> musicListItems;

    public String getBigimg() {
        return bigimg;
    }

    public long getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Returns the held list itself; callers that sort or filter it in place alter this pack's
     * contents.
     */
    public List<MusicListItemsBean> getMusicListItems() {
        return musicListItems;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getProductid() {
        return productid;
    }

    public String getReference() {
        return reference;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMusicListItems(List<MusicListItemsBean> musicListItems) {
        this.musicListItems = musicListItems;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    /**
     * One track in the pack; albumid, artistid and productid are Strings here, while id is a long
     * and trackno an int that read 0 when never set.
     */
    public static class MusicListItemsBean {

        private String albumid;
        private String albumimg;
        private String albumname;
        private String artist;
        private String artistid;
        private long id;
        private String name;
        private double price;
        private String productid;
        /**
         * totaltime is stored as a raw String; no parsing into a number or duration happens in
         * this class.
         */
        private String totaltime;
        private int trackno;
        private List<AudioFileListBean> audioFileList;

        public String getAlbumid() {
            return albumid;
        }

        public String getAlbumimg() {
            return albumimg;
        }

        public String getAlbumname() {
            return albumname;
        }

        public String getArtist() {
            return artist;
        }

        public String getArtistid() {
            return artistid;
        }

        public List<AudioFileListBean> getAudioFileList() {
            return audioFileList;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getProductid() {
            return productid;
        }

        public String getTotaltime() {
            return totaltime;
        }

        public int getTrackno() {
            return trackno;
        }

        public void setAlbumid(String albumid) {
            this.albumid = albumid;
        }

        public void setAlbumimg(String albumimg) {
            this.albumimg = albumimg;
        }

        public void setAlbumname(String albumname) {
            this.albumname = albumname;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setArtistid(String artistid) {
            this.artistid = artistid;
        }

        public void setAudioFileList(List<AudioFileListBean> audioFileList) {
            this.audioFileList = audioFileList;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }

        public void setTotaltime(String totaltime) {
            this.totaltime = totaltime;
        }

        public void setTrackno(int trackno) {
            this.trackno = trackno;
        }

        /**
         * Nested inside MusicListItemsBean and separate from MusicDetail.AudioFileListBean despite
         * identical fields, so values must be copied field by field to move between them.
         */
        public static class AudioFileListBean {

            private int audioCategoryId;
            private String musicUrl;

            public int getAudioCategoryId() {
                return audioCategoryId;
            }

            public String getMusicUrl() {
                return musicUrl;
            }

            public void setAudioCategoryId(int audioCategoryId) {
                this.audioCategoryId = audioCategoryId;
            }

            public void setMusicUrl(String musicUrl) {
                this.musicUrl = musicUrl;
            }
        }
    }
}
