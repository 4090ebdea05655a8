/*
 * Describes one search hit with album, artist, content id, name, an integer type and two image
 * links, set and read through plain accessors, with a toString that prints all seven fields.
 */
package com.quavador.dca.resource.bean.search;

import java.io.Serializable;

public class Hifi implements Serializable {
    private String albumname;
    private String artistname;
    private String albumimg;
    private String contentid;
    private String name;
    /**
     * type is a bare int with no mapping here; it defaults to 0 until set.
     */
    private int type;
    /**
     * Capitalised unlike the other fields; the accessors getImgurl and setImgurl still give the
     * bean property name imgurl.
     */
    private String Imgurl;


    public String getAlbumimg() {
        return albumimg;
    }

    public String getAlbumname() {
        return albumname;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getContentid() {
        return contentid;
    }

    public String getImgurl() {
        return Imgurl;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setAlbumimg(String albumimg) {
        this.albumimg = albumimg;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    /**
     * The parameter imgurl differs from the field Imgurl only in case, so the plain assignment
     * reaches the field without needing this.
     */
    public void setImgurl(String imgurl) {
        Imgurl = imgurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Hifi{" +
                "albumname='" + albumname + '\'' +
                ", artistname='" + artistname + '\'' +
                ", albumimg='" + albumimg + '\'' +
                ", contentid='" + contentid + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", Imgurl='" + Imgurl + '\'' +
                '}';
    }
}
