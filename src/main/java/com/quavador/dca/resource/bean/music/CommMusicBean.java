/*
 * Describes one music track with ids, titles, artist and album names, cover and play links, two
 * flags and two integer fields, all filled through setters; it has no logic beyond accessors and
 * toString.
 */
package com.quavador.dca.resource.bean.music;

public class CommMusicBean {
    private String musicId;
    private String musicTitle;
    private String musicType;
    private String artistsName;
    private String albumName;
    private int duration;
    /**
     * The two cover links are kept separately; neither falls back to the other when null.
     */
    private String cover_url_middle;
    private String cover_url_large;
    private String play_url;
    /**
     * Primitive booleans default to false, so isfav and isplay both read false until set.
     */
    private boolean isfav;
    private boolean isplay;
    /**
     * sort and source are plain ints with no meaning enforced here; both read 0 until a setter
     * runs.
     */
    private int sort;
    private int source;

    public CommMusicBean() {

    }

    /**
     * Sets only albumName; every other field keeps its default, so strings stay null and numbers
     * and flags stay 0 or false.
     */
    public CommMusicBean(String albumName) {
        this.albumName = albumName;
    }


    public String getAlbumName() {
        return albumName;
    }

    public String getArtistsName() {
        return artistsName;
    }

    public String getCover_url_large() {
        return cover_url_large;
    }

    public String getCover_url_middle() {
        return cover_url_middle;
    }

    public int getDuration() {
        return duration;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicTitle() {
        return musicTitle;
    }

    public String getMusicType() {
        return musicType;
    }

    public String getPlay_url() {
        return play_url;
    }

    public int getSort() {
        return sort;
    }

    public int getSource() {
        return source;
    }

    /**
     * Named isIsfav because the field is already called isfav and boolean getters take the is
     * prefix, which gives the bean property name isfav.
     */
    public boolean isIsfav() {
        return isfav;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArtistsName(String artistsName) {
        this.artistsName = artistsName;
    }

    public void setCover_url_large(String cover_url_large) {
        this.cover_url_large = cover_url_large;
    }

    public void setCover_url_middle(String cover_url_middle) {
        this.cover_url_middle = cover_url_middle;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicTitle(String musicTitle) {
        this.musicTitle = musicTitle;
    }

    public void setMusicType(String musicType) {
        this.musicType = musicType;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * The printed label is MusicBean rather than the class name, and source is the only field left
     * out of the output.
     */
    @Override
    public String toString() {
        return "MusicBean{" +
                "musicId='" + musicId + '\'' +
                ", musicTitle='" + musicTitle + '\'' +
                ", musicType='" + musicType + '\'' +
                ", artistsName='" + artistsName + '\'' +
                ", albumName='" + albumName + '\'' +
                ", duration=" + duration +
                ", cover_url_middle='" + cover_url_middle + '\'' +
                ", cover_url_large='" + cover_url_large + '\'' +
                ", play_url='" + play_url + '\'' +
                ", isfav=" + isfav +
                ", isplay=" + isplay +
                ", sort=" + sort +
                '}';
    }
}
