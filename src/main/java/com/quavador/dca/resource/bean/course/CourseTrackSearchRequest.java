/*
 * Carries the criteria of a course track search as a mutable, serializable bean with only getters
 * and setters. Every filter is a nullable string except page and pageSize, which are ints that
 * read as 0 until set. The class applies no defaults, bounds or validation, and has no toString of
 * its own, so printing it shows only the class name and hash.
 */
package com.quavador.dca.resource.bean.course;

import java.io.Serializable;

public class CourseTrackSearchRequest implements Serializable {

    private String album;
    private String appId;
    /**
     * Stored as a string, unlike the int duration on Track, so any numeric comparison needs a
     * conversion outside this class.
     */
    private String duration;
    private String episode;
    private String grade;
    /**
     * Neither page nor pageSize is range-checked, so zero or negative values pass through
     * unchanged to whatever reads them.
     */
    private int page;
    private int pageSize;
    /**
     * The spelling peroid is also part of getPeroid and setPeroid, so the bean property follows
     * the accessor names, not the field alone.
     */
    private String peroid;
    private String person;
    private String subject;
    private String title;
    private String volume;

    public String getAlbum() {
        return album;
    }

    public String getAppId() {
        return appId;
    }

    public String getDuration() {
        return duration;
    }

    public String getEpisode() {
        return episode;
    }

    public String getGrade() {
        return grade;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPeroid() {
        return peroid;
    }

    public String getPerson() {
        return person;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getVolume() {
        return volume;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPeroid(String peroid) {
        this.peroid = peroid;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
