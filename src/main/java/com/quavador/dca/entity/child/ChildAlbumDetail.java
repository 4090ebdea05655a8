/*
 * Plain holder for one album's details: id, title, intro, two cover addresses, type, source, track
 * count and two flags. Each is set and read through its own setter and getter.
 */
package com.quavador.dca.entity.child;

/**
 * Unlike the other beans here, it neither implements Serializable nor overrides toString, so
 * printing it shows only the class name and hash.
 */
public class ChildAlbumDetail {
    private String id;
    /**
     * Both flags are false until set.
     */
    private boolean isfav;
    private boolean isplay;
    private String cover_url_large;
    private String cover_url_middle;
    private String album_title;
    private String album_intro;
    private String type;
    private String source;
    /**
     * Stays 0 until set, so an unset count and an album with no tracks read the same.
     */
    private int include_track_count;
    public String getAlbum_intro() {
        return album_intro;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public String getCover_url_large() {
        return cover_url_large;
    }

    public String getCover_url_middle() {
        return cover_url_middle;
    }

    public String getId() {
        return id;
    }

    public int getInclude_track_count() {
        return include_track_count;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    /**
     * Boolean getters put the is prefix in front of the field name, giving isIsfav and isIsplay.
     */
    public boolean isIsfav() {
        return isfav;
    }

    public boolean isIsplay() {
        return isplay;
    }

    public void setAlbum_intro(String album_intro) {
        this.album_intro = album_intro;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    public void setCover_url_large(String cover_url_large) {
        this.cover_url_large = cover_url_large;
    }

    public void setCover_url_middle(String cover_url_middle) {
        this.cover_url_middle = cover_url_middle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInclude_track_count(int include_track_count) {
        this.include_track_count = include_track_count;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public void setIsplay(boolean isplay) {
        this.isplay = isplay;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }
}
