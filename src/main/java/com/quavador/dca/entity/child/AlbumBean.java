/*
 * Serializable album entry with string fields and an int play count, read and written through
 * plain accessors. Snake_case names such as front_url and play_count are kept as they are, so
 * under field-name mapping they match keys of the same spelling.
 */
package com.quavador.dca.entity.child;

import java.io.Serializable;

/**
 * Implements Serializable so instances can pass through Java serialization.
 */
public class AlbumBean implements Serializable {

    /**
     * The id is a string, not a number.
     */
    private String id;
    private String name;
    private String description;
    private String front_url;
    private String information;
    private String source;
    private String type;
    /**
     * Reads 0 when never set or absent from the input.
     */
    private int play_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFront_url() {
        return front_url;
    }

    public void setFront_url(String front_url) {
        this.front_url = front_url;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }
}
