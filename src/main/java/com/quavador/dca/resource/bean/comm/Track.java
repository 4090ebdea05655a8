/*
 * Holds one playable track as a mutable, serializable value with getters, setters and a debug
 * toString, and no other logic. It refers to its album only through the albumId and albumTitle
 * strings, not through a CommAlbum reference. Two playback variants are kept side by side, each as
 * a URL with a matching size: playUrl32 with playSize32, and playUrl64 with playSize64. Unset
 * strings stay null, unset ints stay 0, and no setter checks its input.
 */
package com.quavador.dca.resource.bean.comm;

import java.io.Serializable;

public class Track implements Serializable {

    /**
     * The string key of the owning album; nothing here checks that it matches a CommAlbum id or
     * that albumTitle agrees with that album.
     */
    private String albumId;
    private String albumTitle;
    private String artist;
    private String author;
    private String coverUrlLarge;
    private String coverUrlMiddle;
    private String coverUrlSmall;
    /**
     * A primitive int whose unit this class does not fix. Because 0 is both the default and a
     * value a caller can set, it cannot mark an unknown length.
     */
    private int duration;
    private String id;
    private String languageName;
    /**
     * The size paired with playUrl32. Separate setters fill the two halves, so one can be present
     * without the other, for example a null URL beside a size of 0 or more.
     */
    private int playSize32;
    /**
     * The same pairing as the line above, for the 64 variant with playUrl64.
     */
    private int playSize64;
    private String playUrl32;
    private String playUrl64;
    /**
     * A free-form string, like type; neither is checked against ResCommType or any fixed set here.
     */
    private String source;
    private String trackIntro;
    private String trackTags;
    private String trackTitle;
    private String type;

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getArtist() {
        return artist;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getLanguageName() {
        return languageName;
    }

    public int getPlaySize32() {
        return playSize32;
    }

    public int getPlaySize64() {
        return playSize64;
    }

    public String getPlayUrl32() {
        return playUrl32;
    }

    public String getPlayUrl64() {
        return playUrl64;
    }

    public String getSource() {
        return source;
    }

    public String getTrackIntro() {
        return trackIntro;
    }

    public String getTrackTags() {
        return trackTags;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getType() {
        return type;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    public void setCoverUrlMiddle(String coverUrlMiddle) {
        this.coverUrlMiddle = coverUrlMiddle;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setPlaySize32(int playSize32) {
        this.playSize32 = playSize32;
    }

    public void setPlaySize64(int playSize64) {
        this.playSize64 = playSize64;
    }

    public void setPlayUrl32(String playUrl32) {
        this.playUrl32 = playUrl32;
    }

    public void setPlayUrl64(String playUrl64) {
        this.playUrl64 = playUrl64;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTrackIntro(String trackIntro) {
        this.trackIntro = trackIntro;
    }

    public void setTrackTags(String trackTags) {
        this.trackTags = trackTags;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Lists all nineteen fields under the label Track, starting with id and in an order that
     * differs from the declarations. Strings are single-quoted, so unset ones show as 'null',
     * while duration and both play sizes print unquoted; a fresh Track therefore prints
     * duration=0, playSize32=0 and playSize64=0.
     */
    @Override
    public String toString() {
        return "Track{" +
                "id='" + id + '\'' +
                ", coverUrlLarge='" + coverUrlLarge + '\'' +
                ", artist='" + artist + '\'' +
                ", coverUrlSmall='" + coverUrlSmall + '\'' +
                ", author='" + author + '\'' +
                ", albumId='" + albumId + '\'' +
                ", trackIntro='" + trackIntro + '\'' +
                ", coverUrlMiddle='" + coverUrlMiddle + '\'' +
                ", type='" + type + '\'' +
                ", languageName='" + languageName + '\'' +
                ", trackTitle='" + trackTitle + '\'' +
                ", playUrl64='" + playUrl64 + '\'' +
                ", duration=" + duration +
                ", playSize32=" + playSize32 +
                ", playUrl32='" + playUrl32 + '\'' +
                ", playSize64=" + playSize64 +
                ", albumTitle='" + albumTitle + '\'' +
                ", trackTags='" + trackTags + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
