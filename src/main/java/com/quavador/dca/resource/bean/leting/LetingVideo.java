/*
 * Describes one video record with identity, catalog, media links, timing and text fields, filled
 * through setters and read back through getters with no logic between them; toString prints all
 * fifteen fields in declaration order.
 */
package com.quavador.dca.resource.bean.leting;

/**
 * It does not implement Serializable, so unlike Catalog and the request beans it cannot go through
 * standard Java serialization.
 */
public class LetingVideo  {
    private String sid;
    /**
     * The underscore names carry into the accessors, so JavaBeans introspection reports properties
     * such as catalog_id and human_time rather than camel-case names.
     */
    private String catalog_id;
    private String catalog_name;
    private String title;
    private String image;
    private String audio;
    /**
     * A plain int with no unit stated here; the setter stores whatever it is given, and an unset
     * value reads as 0.
     */
    private int duration;
    private String source;
    /**
     * Like duration, hot is an unchecked int that reads 0 until set.
     */
    private int hot;
    private String human_time;
    /**
     * Held as an int alongside updated_at, while human_time and hms keep their own text forms;
     * nothing here derives one from the other.
     */
    private int pub_time;
    private int updated_at;

    /**
     * tags is held as a single String, and this class does no splitting of it.
     */
    private String tags;

    private String hms;
    private String content;

    public String getAudio() {
        return audio;
    }

    public String getCatalog_id() {
        return catalog_id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public String getHms() {
        return hms;
    }

    public int getHot() {
        return hot;
    }

    public String getHuman_time() {
        return human_time;
    }

    public String getImage() {
        return image;
    }

    public int getPub_time() {
        return pub_time;
    }

    public String getSid() {
        return sid;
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

    public int getUpdated_at() {
        return updated_at;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCatalog_id(String catalog_id) {
        this.catalog_id = catalog_id;
    }

    public void setCatalog_name(String catalog_name) {
        this.catalog_name = catalog_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHms(String hms) {
        this.hms = hms;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setHuman_time(String human_time) {
        this.human_time = human_time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPub_time(int pub_time) {
        this.pub_time = pub_time;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Strings are wrapped in single quotes and ints printed bare, so an unset string shows as
     * 'null' and an unset int as 0.
     */
    @Override
    public String toString() {
        return "LetingVideo{" +
                "sid='" + sid + '\'' +
                ", catalog_id='" + catalog_id + '\'' +
                ", catalog_name='" + catalog_name + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", audio='" + audio + '\'' +
                ", duration=" + duration +
                ", source='" + source + '\'' +
                ", hot=" + hot +
                ", human_time='" + human_time + '\'' +
                ", pub_time=" + pub_time +
                ", updated_at=" + updated_at +
                ", tags='" + tags + '\'' +
                ", hms='" + hms + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
