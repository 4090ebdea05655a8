/*
 * A Serializable bean holding an album, artist, ID, name and an int type, read and written through
 * plain getters and setters.
 */
package com.quavador.companionapp.module.home.entity;

import java.io.Serializable;

public class ClassifySubCategory implements Serializable {

    private String Album;
    private String Artist;
    private String ID;
    private String Name;
    /**
     * Holds 0 until setType is called; the String fields hold null until set.
     */
    private int Type;

    public void setID(String id) {
        this.ID = id;
    }

    public String getID() {
        return ID;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setArtist(String artist) {
        this.Artist = artist;
    }

    public String getArtist() {
        return Artist;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public int getType() {
        return Type;
    }

    public void setAlbum(String album) {
        this.Album = album;
    }

    public String getAlbum() {
        return Album;
    }

}
