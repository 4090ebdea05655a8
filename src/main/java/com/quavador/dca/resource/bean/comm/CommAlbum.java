/*
 * Holds one album record as a mutable, serializable value with plain getters and setters and no
 * logic of its own. Every field starts as null, or 0 for trackCount, until a setter assigns it,
 * and no setter checks its input. The category is kept twice, as the free-form type string and as
 * the ResCommType enum, and nothing here keeps the two in step. CommAlbumResult carries lists of
 * these objects.
 */
package com.quavador.dca.resource.bean.comm;

import java.io.Serializable;

public class CommAlbum implements Serializable {

    private String artist;
    private String author;
    private String coverUrlLarge;
    private String coverUrlMiddle;
    private String coverUrlSmall;
    private String id;
    private String intro;
    private String languageName;
    private String releaseTime;
    /**
     * The typed category. When toString prints it, it shows the enum constant name such as
     * XIANG_SHENG, not the shared string that ResCommType.getType returns.
     */
    private ResCommType resCommType;
    private String source;
    private String tags;
    private String title;
    /**
     * A primitive, so an album whose count was never set reads as 0 rather than null; nothing here
     * compares it with any list of tracks.
     */
    private int trackCount;
    private String type;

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

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public ResCommType getResCommType() {
        return resCommType;
    }

    public String getSource() {
        return source;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public String getType() {
        return type;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setResCommType(ResCommType resCommType) {
        this.resCommType = resCommType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a debug string labelled Album, not CommAlbum, that lists all fifteen fields in an
     * order different from the declarations. String fields are wrapped in single quotes, so an
     * unset one prints as 'null', while trackCount and resCommType print unquoted. For example, an
     * album with only id "7" set prints id='7' and trackCount=0 among the other entries.
     */
    @Override
    public String toString() {
        return "Album{" +
                "coverUrlLarge='" + coverUrlLarge + '\'' +
                ", trackCount=" + trackCount +
                ", releaseTime='" + releaseTime + '\'' +
                ", artist='" + artist + '\'' +
                ", coverUrlSmall='" + coverUrlSmall + '\'' +
                ", coverUrlMiddle='" + coverUrlMiddle + '\'' +
                ", author='" + author + '\'' +
                ", intro='" + intro + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", languageName='" + languageName + '\'' +
                ", tags='" + tags + '\'' +
                ", type='" + type + '\'' +
                ", source='" + source + '\'' +
                ", resCommType=" + resCommType +
                '}';
    }
}
