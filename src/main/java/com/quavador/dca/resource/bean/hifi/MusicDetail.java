/*
 * Describes one track as a flat set of album, artist, pricing and URL fields plus a list of
 * AudioFileListBean entries, each pairing an int category id with a URL string. Every setter
 * stores its argument as given and every getter returns it, so values such as null strings or
 * negative numbers pass through untouched. Primitive fields read 0 or 0.0 until set, and reference
 * fields read null.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

public class MusicDetail {

    /**
     * albumid and id are long while artistid is a String, so code that copies ids between this
     * class and others must keep each field's own type; in PackDetail.MusicListItemsBean the album
     * id is a String instead.
     */
    private long albumid;
    private String albumimg;
    private String albumname;
    private String artistid;
    private String artistname;
    private String companyname;
    private long id;
    private String language;
    private String listenurl;
    private String lyrics;
    private String name;
    private String playtime;
    private String playurl;
    /**
     * price is a double and productid an int; both stay at zero when no setter runs, which cannot
     * be told apart from an explicit zero.
     */
    private double price;
    private int productid;
    private String publishtime;
    private String smallimg;
    private String technology;
    private List<AudioFileListBean> audioFileList;

    public long getAlbumid() {
        return albumid;
    }

    public String getAlbumimg() {
        return albumimg;
    }

    public String getAlbumname() {
        return albumname;
    }

    public String getArtistid() {
        return artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    /**
     * Returns the stored list reference rather than a copy, so edits through it reach this object;
     * null until setAudioFileList runs.
     */
    public List<AudioFileListBean> getAudioFileList() {
        return audioFileList;
    }

    public String getCompanyname() {
        return companyname;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getListenurl() {
        return listenurl;
    }

    public String getLyrics() {
        return lyrics;
    }

    public String getName() {
        return name;
    }

    public String getPlaytime() {
        return playtime;
    }

    public String getPlayurl() {
        return playurl;
    }

    public double getPrice() {
        return price;
    }

    public int getProductid() {
        return productid;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public String getTechnology() {
        return technology;
    }

    public void setAlbumid(long albumid) {
        this.albumid = albumid;
    }

    public void setAlbumimg(String albumimg) {
        this.albumimg = albumimg;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setAudioFileList(List<AudioFileListBean> audioFileList) {
        this.audioFileList = audioFileList;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setListenurl(String listenurl) {
        this.listenurl = listenurl;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public void setTechnology(String technology) {
        this.technology = technology;
    }

    /**
     * Same two fields as PackDetail.MusicListItemsBean.AudioFileListBean but a distinct type, so a
     * list of one cannot be assigned to the other without copying each entry.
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
