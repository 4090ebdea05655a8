/*
 * Describes one audio track from a search result, carrying identity, album and series numbers,
 * text metadata, cover links in three sizes, two fixed playback variants suffixed 32 and 64, and
 * an open-ended list of further playback entries in ContentsBean. Everything is set and read
 * through plain accessors with no derived values, and toString prints all 26 fields. Audio and
 * ContentsBean both implement Serializable, so a whole track serializes as long as the contents
 * list itself does.
 */
package com.quavador.dca.resource.bean.search;

import java.io.Serializable;
import java.util.List;

public class Audio implements Serializable {
    private String artist;
    private int episode;
    private String trackIntro;
    /**
     * source, sourceHan and sourceId are three independent fields, two strings and an int; nothing
     * in this class keeps them consistent with one another.
     */
    private String source;
    private String coverUrlMiddle;
    private String type;
    private String languageName;
    private String trackTitle;
    /**
     * playUrl64 pairs with playSize64, as playUrl32 pairs with playSize32; each url and size is
     * set on its own, so a url can be present with a size of 0.
     */
    private String playUrl64;
    /**
     * An int with no unit recorded here; reads 0 until setDuration runs.
     */
    private int duration;
    private int playSize64;
    private String albumTitle;
    /**
     * id and albumId are separate ints, both defaulting to 0, so a 0 cannot be told apart from an
     * id that was never set.
     */
    private int id;
    private String coverUrlLarge;
    private String period;
    private String copyRight;
    private String author;
    /**
     * albumSeries is an int kept apart from albumTitle and albumId; nothing links the three here.
     */
    private int albumSeries;
    private int playSize32;
    private String playUrl32;
    private String sourceHan;
    /**
     * Stored as one String, unlike contents, which is a typed list.
     */
    private String trackTags;
    private int sourceId;
    private int albumId;
    /**
     * Null until setContents is called, so code that iterates it has to handle null as well as an
     * empty list.
     */
    private List<ContentsBean> contents;
    private String coverUrlSmall;

    public int getAlbumId() {
        return albumId;
    }

    public int getAlbumSeries() {
        return albumSeries;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned reference
     * alter this Audio.
     */
    public List<ContentsBean> getContents() {
        return contents;
    }

    public String getCopyRight() {
        return copyRight;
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

    public int getEpisode() {
        return episode;
    }

    public int getId() {
        return id;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getPeriod() {
        return period;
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

    public String getSourceHan() {
        return sourceHan;
    }

    public int getSourceId() {
        return sourceId;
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

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumSeries(int albumSeries) {
        this.albumSeries = albumSeries;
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

    /**
     * Keeps the caller's list reference rather than copying it; later changes to that list show up
     * here too.
     */
    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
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

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setPeriod(String period) {
        this.period = period;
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

    public void setSourceHan(String sourceHan) {
        this.sourceHan = sourceHan;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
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
     * Field order here differs from declaration order, starting with sourceId, artist and
     * coverUrlSmall, but every field appears once; contents prints through ContentsBean.toString
     * for each element.
     */
    @Override
    public String toString() {
        return "Audio{" +
                "sourceId=" + sourceId +
                ", artist='" + artist + '\'' +
                ", coverUrlSmall='" + coverUrlSmall + '\'' +
                ", albumId=" + albumId +
                ", episode=" + episode +
                ", trackIntro='" + trackIntro + '\'' +
                ", source='" + source + '\'' +
                ", coverUrlMiddle='" + coverUrlMiddle + '\'' +
                ", type='" + type + '\'' +
                ", languageName='" + languageName + '\'' +
                ", trackTitle='" + trackTitle + '\'' +
                ", playUrl64='" + playUrl64 + '\'' +
                ", duration=" + duration +
                ", playSize64=" + playSize64 +
                ", albumTitle='" + albumTitle + '\'' +
                ", id=" + id +
                ", coverUrlLarge='" + coverUrlLarge + '\'' +
                ", period='" + period + '\'' +
                ", copyRight='" + copyRight + '\'' +
                ", author='" + author + '\'' +
                ", albumSeries=" + albumSeries +
                ", playSize32=" + playSize32 +
                ", playUrl32='" + playUrl32 + '\'' +
                ", sourceHan='" + sourceHan + '\'' +
                ", trackTags='" + trackTags + '\'' +
                ", contents=" + contents +
                '}';
    }

    /**
     * Describes one extra playback entry with duration, bitrate, size and link; it implements
     * Serializable so a contents list of these can be serialized along with its Audio.
     */
    public static class ContentsBean implements Serializable{

        private int duration;
        /**
         * bitrate, playSize and duration are ints with no units stated in this class, and all
         * default to 0.
         */
        private int bitrate;
        private int playSize;
        private String playUrl;


        public int getBitrate() {
            return bitrate;
        }

        public int getDuration() {
            return duration;
        }

        public int getPlaySize() {
            return playSize;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setPlaySize(int playSize) {
            this.playSize = playSize;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        /**
         * Prints all four fields, with playUrl quoted and the numbers bare, e.g.
         * ContentsBean{duration=0, bitrate=0, playSize=0, playUrl='null'} for a fresh instance.
         */
        @Override
        public String toString() {
            return "ContentsBean{" +
                    "duration=" + duration +
                    ", bitrate=" + bitrate +
                    ", playSize=" + playSize +
                    ", playUrl='" + playUrl + '\'' +
                    '}';
        }
    }
}
